/* Stand-in for ExoPlayer's MediaCodecUtil (its score provider interface and profile pattern are private). */
package codec;

import java.util.regex.Pattern;

public final class CodecUtil {
    public static final Pattern PATTERN = Pattern.compile("^\\D?(\\d+)$");

    public interface Scorer {
        int score(Object codecInfo);
    }
}
