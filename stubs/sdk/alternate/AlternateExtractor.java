/* Stand-in for the (unidentified) ExoPlayer extractor that BundleParserFactory mode 4 creates. */
package alternate;

public final class AlternateExtractor implements extractor.Extractor {
}
