/*
 * Checks that FieldDescriptor equality and hashCode depend on both name and properties, that
 * toString lists property values, and that a DataEncoder writes its fields through whatever
 * ObjectEncoderContext it is handed.
 */
package encoding;

import static org.junit.Assert.*;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class FieldDescriptorTest {
    @Test
    public void equalityCoversNameAndPropertiesAndEncoderWritesThroughContext() throws Exception {
        FieldDescriptor name = FieldDescriptor.of("name");
        assertEquals(name, FieldDescriptor.of("name"));
        assertEquals(name.hashCode(), FieldDescriptor.of("name").hashCode());
        // A property map keyed by Integer.class makes it unequal to the bare descriptor of the
        // same name.
        FieldDescriptor tagged = new FieldDescriptor("name", Collections.singletonMap(Integer.class, 7));
        assertNotEquals(name, tagged);
        // toString shows property values only, here [7], not their Integer.class key.
        assertEquals("FieldDescriptor{name=name, properties=[7]}", tagged.toString());

        Map<String, Object> written = new LinkedHashMap<>();
        // A capturing context: the int, long and boolean overloads box and forward to the Object
        // one, so every add lands in written in call order, which LinkedHashMap keeps.
        ObjectEncoderContext context = new ObjectEncoderContext() {
            public ObjectEncoderContext add(FieldDescriptor f, Object v) { written.put(f.name, v); return this; }
            public ObjectEncoderContext add(FieldDescriptor f, int v) { return add(f, (Object) v); }
            public ObjectEncoderContext add(FieldDescriptor f, long v) { return add(f, (Object) v); }
            public ObjectEncoderContext add(FieldDescriptor f, boolean v) { return add(f, (Object) v); }
        };
        // add returns the context, so the encoder chains two fields; for "abc" it writes name=abc,
        // then length=3.
        DataEncoder<String, ObjectEncoderContext> encoder = (value, ctx) -> ctx.add(name, value).add(FieldDescriptor.of("length"), value.length());
        encoder.encode("abc", context);
        assertEquals("{name=abc, length=3}", written.toString());
    }
}
