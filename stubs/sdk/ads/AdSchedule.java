/* Stand-in for ExoPlayer's AdPlaybackState.AdGroup: its values and its bundle keys (the field number in base 36). */
package ads;

import android.net.Uri;

/**
 * Holds ad-group values unchecked; ExoPlayer's AdGroup constructor rejects states and uris arrays
 * of differing lengths.
 */
public final class AdSchedule {
    public static final class AdGroup implements player.BundleValue {
        public final long timeUs, contentResumeOffsetUs;
        public final int count;
        public final int[] states;
        public final Uri[] uris;
        public final long[] durationsUs;
        public final boolean isServerSideInserted;

        public AdGroup(long timeUs, int count, int[] states, Uri[] uris, long[] durationsUs, long contentResumeOffsetUs, boolean isServerSideInserted) {
            this.timeUs = timeUs;
            this.count = count;
            this.states = states;
            this.uris = uris;
            this.durationsUs = durationsUs;
            this.contentResumeOffsetUs = contentResumeOffsetUs;
            this.isServerSideInserted = isServerSideInserted;
        }

        public static String keyForField(int field) {
            return Integer.toString(field, 36);
        }
    }
}
