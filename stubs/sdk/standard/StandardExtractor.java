/* Stand-in for the (unidentified) ExoPlayer extractor that BundleParserFactory's other modes create. */
package standard;

public final class StandardExtractor implements extractor.Extractor {
}
