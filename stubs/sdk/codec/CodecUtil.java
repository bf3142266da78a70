/* Stand-in for ExoPlayer's MediaCodecUtil (its score provider interface is private). */
package codec;

public final class CodecUtil {
    public interface Scorer {
        int score(Object codecInfo);
    }
}
