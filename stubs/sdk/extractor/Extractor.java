/* Stand-in for ExoPlayer's com.google.android.exoplayer2.extractor.Extractor as a type only. */
package extractor;

public interface Extractor {
}
