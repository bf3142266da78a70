/*
 * Gathers several unrelated callbacks in one class, chosen by mode. These cover a DRM
 * keys-restored notifier, extractor factories, Bundle readers and a feature-check callback. Mode 1
 * rebuilds a BooleanRating and mode 2 dispatches on a stored rating type to the matching Rating
 * creator. Any other mode reads an ads AdGroup. getExtractors gives a single AlternateExtractor
 * for mode 4 and a single StandardExtractor otherwise.
 */
package app.bundle;

import android.net.Uri;
import android.os.Bundle;

import com.facebook.FacebookSdk;

import player.PercentageRating;
import player.Rating;
import player.StarRating;
import player.ThumbRating;

import java.util.ArrayList;
import java.util.Map;

public final class BundleParserFactory implements com.facebook.internal.FeatureManager.Callback, player.BundleValue.Creator, com.google.android.exoplayer2.util.Consumer, extractor.ExtractorFactory {
    public static final BundleParserFactory ZERO_MODE = new BundleParserFactory(0);
    public static final BundleParserFactory ONE_MODE = new BundleParserFactory(1);
    public static final BundleParserFactory TWO_MODE = new BundleParserFactory(2);
    public static final BundleParserFactory FOUR_MODE = new BundleParserFactory(4);
    public static final BundleParserFactory FIVE_MODE = new BundleParserFactory(5);
    public static final BundleParserFactory SIX_MODE = new BundleParserFactory(6);
    public final int mode;

    @Override
    public final void accept(Object obj) {
        ((drm.DrmEventDispatcher.Listener) obj).onKeysRestored();
    }

    @Override
    public final extractor.Extractor[] getExtractors(Uri uri, Map map) {
        // uri and map are ignored, so every mode goes through createExtractors.
        switch (this.mode) {
            default:
                return createExtractors();
        }
    }

    @Override
    public final player.BundleValue fromBundle(Bundle bundle) {
        switch (this.mode) {
            case 1:
                // The stored type under field 0 must be 0, which is BooleanRating's type. A
                // missing key gives -1 and fails this check with IllegalArgumentException.
                com.google.android.exoplayer2.util.Assertions.checkArgument(bundle.getInt(player.BooleanRating.keyForField(0), -1) == 0);
                // Field 1 says whether a value was stored. If it is true, field 2 holds that
                // value; otherwise the unrated form is built.
                return bundle.getBoolean(player.BooleanRating.keyForField(1), false) ? new player.BooleanRating(bundle.getBoolean(player.BooleanRating.keyForField(2), false)) : new player.BooleanRating();
            case 2:
                // Integer.toString(0, 36) yields "0". Example: a stored 2 hands the same bundle to
                // StarRating.CREATOR, and a missing key gives -1 and throws below.
                int ratingType = bundle.getInt(Integer.toString(0, 36), -1);
                switch (ratingType) {
                    case 0:
                        return (Rating) player.BooleanRating.CREATOR.fromBundle(bundle);
                    case 1:
                        return (Rating) PercentageRating.CREATOR.fromBundle(bundle);
                    case 2:
                        return (Rating) StarRating.CREATOR.fromBundle(bundle);
                    case 3:
                        return (Rating) ThumbRating.CREATOR.fromBundle(bundle);
                    default:
                        throw new IllegalArgumentException("Encountered unknown rating type: " + ratingType);
                }
            default:
                // A missing timeUs or contentResumeOffset reads as 0 and a missing count as -1.
                // Missing states, URIs or durations become empty arrays, and a missing flag is
                // false.
                long timeUs = bundle.getLong(ads.AdSchedule.AdGroup.keyForField(0));
                int count = bundle.getInt(ads.AdSchedule.AdGroup.keyForField(1), -1);
                ArrayList<Uri> parcelableArrayList = bundle.getParcelableArrayList(ads.AdSchedule.AdGroup.keyForField(2));
                int[] intArray = bundle.getIntArray(ads.AdSchedule.AdGroup.keyForField(3));
                long[] longArray = bundle.getLongArray(ads.AdSchedule.AdGroup.keyForField(4));
                return new ads.AdSchedule.AdGroup(timeUs, count, intArray == null ? new int[0] : intArray, parcelableArrayList == null ? new Uri[0] : parcelableArrayList.toArray(new Uri[0]), longArray == null ? new long[0] : longArray, bundle.getLong(ads.AdSchedule.AdGroup.keyForField(5)), bundle.getBoolean(ads.AdSchedule.AdGroup.keyForField(6)));
        }
    }

    // Registers the crash, error and ANR report handlers once the feature is enabled.
    @Override
    public final void onCompleted(boolean enabled) {
        // Nothing is registered when auto logging is off, even if the feature is enabled. Each
        // handler is then checked under its own feature flag.
        if (enabled && FacebookSdk.getAutoLogAppEventsEnabled()) {
            com.facebook.internal.FeatureManager.checkFeature(com.facebook.internal.FeatureManager.Feature.CrashReport, CrashReportHandler.INSTANCE);
            com.facebook.internal.FeatureManager.checkFeature(com.facebook.internal.FeatureManager.Feature.ErrorReport, ErrorReportHandler.INSTANCE);
            com.facebook.internal.FeatureManager.checkFeature(com.facebook.internal.FeatureManager.Feature.AnrReport, AnrReportHandler.INSTANCE);
        }
    }

    public BundleParserFactory(int mode) {
        this.mode = mode;
    }

    public final extractor.Extractor[] createExtractors() {
        switch (this.mode) {
            // Each call returns a new array with a new extractor instance, so callers never share
            // extractor state.
            case 4:
                return new extractor.Extractor[]{new alternate.AlternateExtractor()};
            default:
                return new extractor.Extractor[]{new standard.StandardExtractor()};
        }
    }
}
