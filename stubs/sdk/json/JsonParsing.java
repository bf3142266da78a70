/* Stand-in for a library JSON value parser (not identified): reads one JSON value into String, Double, Boolean, null, List or Map. */
package json;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads one JSON value recursively: arrays become lists, objects become insertion-ordered maps,
 * numbers become doubles, JSON null gives null, and any other token goes to nextString.
 */
public final class JsonParsing {
    public interface ValueParser {
        Object parse(JsonReader reader) throws IOException;
    }

    public static Object parseValue(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case BEGIN_ARRAY:
                List<Object> list = new ArrayList<>();
                reader.beginArray();
                while (reader.hasNext()) list.add(parseValue(reader));
                reader.endArray();
                return list;
            case BEGIN_OBJECT:
                Map<String, Object> map = new LinkedHashMap<>();
                reader.beginObject();
                while (reader.hasNext()) map.put(reader.nextName(), parseValue(reader));
                reader.endObject();
                return map;
            case NUMBER:
                return reader.nextDouble();
            case BOOLEAN:
                return reader.nextBoolean();
            case NULL:
                reader.nextNull();
                return null;
            default:
                return reader.nextString();
        }
    }
}
