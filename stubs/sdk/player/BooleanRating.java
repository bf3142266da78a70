/* Stand-in for ExoPlayer's HeartRating (rating type 0): unrated, or rated with a heart or not. */
package player;

import app.bundle.BundleParserFactory;

public final class BooleanRating extends Rating {
    public static final BundleParserFactory CREATOR = BundleParserFactory.ONE_MODE;
    public final boolean rated, isHeart;

    public BooleanRating() {
        rated = false;
        isHeart = false;
    }

    public BooleanRating(boolean isHeart) {
        rated = true;
        this.isHeart = isHeart;
    }
}
