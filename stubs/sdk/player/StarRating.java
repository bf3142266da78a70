/* Stand-in for ExoPlayer's StarRating (rating type 2): field 1 holds the maximum stars (default 5), field 2 the stars, -1 when unrated. */
package player;

public final class StarRating extends Rating {
    /**
     * Does not check the rating type, unlike ExoPlayer's creator.
     */
    public static final BundleValue.Creator CREATOR = bundle -> new StarRating(bundle.getInt(keyForField(1), 5), bundle.getFloat(keyForField(2), -1f));
    public final int maxStars;
    public final float starRating;

    public StarRating(int maxStars, float starRating) {
        this.maxStars = maxStars;
        this.starRating = starRating;
    }
}
