/* Stand-in for ExoPlayer's ThumbRating (rating type 3): field 1 tells whether it is rated, field 2 whether thumbs up. */
package player;

public final class ThumbRating extends Rating {
    /**
     * Does not check the rating type, unlike ExoPlayer's creator.
     */
    public static final BundleValue.Creator CREATOR = bundle -> new ThumbRating(bundle.getBoolean(keyForField(1), false), bundle.getBoolean(keyForField(2), false));
    public final boolean rated, isThumbsUp;

    public ThumbRating(boolean rated, boolean isThumbsUp) {
        this.rated = rated;
        this.isThumbsUp = isThumbsUp;
    }
}
