/* Stand-in for ExoPlayer's ExtractorsFactory: both ways of asking for the extractors. */
package extractor;

import android.net.Uri;

import java.util.Map;

public interface ExtractorFactory {
    Extractor[] createExtractors();

    Extractor[] getExtractors(Uri uri, Map responseHeaders);
}
