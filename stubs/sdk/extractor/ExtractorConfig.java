/* Stand-in for the (unidentified) ExoPlayer extractor flags the factory lambda reads. */
package extractor;

public final class ExtractorConfig {
    public static int FLAGS;
}
