/* Stand-in for ExoPlayer's com.google.android.exoplayer2.Rating: its creator is app.bundle's rating parser. */
package player;

import app.bundle.BundleParserFactory;

public abstract class Rating implements BundleValue {
    public static final BundleParserFactory CREATOR = BundleParserFactory.TWO_MODE;

    public static String keyForField(int field) {
        return Integer.toString(field, 36);
    }
}
