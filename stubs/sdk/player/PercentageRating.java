/* Stand-in for ExoPlayer's PercentageRating (rating type 1): field 1 holds the percent, -1 when unrated. */
package player;

public final class PercentageRating extends Rating {
    /**
     * Does not check that field 0 holds type 1, which ExoPlayer's creator checks.
     */
    public static final BundleValue.Creator CREATOR = bundle -> new PercentageRating(bundle.getFloat(keyForField(1), -1f));
    public final float percent;

    public PercentageRating(float percent) {
        this.percent = percent;
    }
}
