/*
 * Receives an object's fields one at a time, each keyed by a FieldDescriptor, with overloads for
 * objects and for int, long and boolean values. Each add returns a context, so calls can be
 * chained.
 */
package encoding;

import java.io.IOException;

public interface ObjectEncoderContext {
    ObjectEncoderContext add(FieldDescriptor field, Object value) throws IOException;
    ObjectEncoderContext add(FieldDescriptor field, int value) throws IOException;
    ObjectEncoderContext add(FieldDescriptor field, long value) throws IOException;
    ObjectEncoderContext add(FieldDescriptor field, boolean value) throws IOException;
}
