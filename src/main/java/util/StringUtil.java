/*
 * Wraps a string in a new StringBuilder that callers can then append to.
 */
package util;

public final class StringUtil {

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder(s);
    }
}
