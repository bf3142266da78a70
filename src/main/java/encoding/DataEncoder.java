/*
 * Encodes one value into a context supplied by the caller and may fail with IOException.
 */
package encoding;

import java.io.IOException;

public interface DataEncoder<TValue, TContext> {
    void encode(TValue value, TContext context) throws IOException;
}
