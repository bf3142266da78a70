package app.codec;

import app.codec.out.EncodedGrid;

import java.util.Map;

public interface MatrixEncoder {
    /**
     * Encoding failures come back as the checked EncodeException, not as an unchecked runtime
     * error.
     */
    EncodedGrid encode(String contents, EncodeFormat format, Map hints) throws EncodeException;
}
