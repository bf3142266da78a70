/*
 * Checked exception for encoding failures, created empty, with a message, or wrapping a cause.
 */
package app.codec;

public final class EncodeException extends Exception {
    public EncodeException() {}

    public EncodeException(String message) {
        super(message);
    }

    public EncodeException(Throwable cause) {
        super(cause);
    }
}
