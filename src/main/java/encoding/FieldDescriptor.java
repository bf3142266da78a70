/*
 * Names a field to encode, together with a map of extra properties keyed by class. Two descriptors
 * are equal when both the name and the property map are equal, and hashCode combines the same two
 * parts, so descriptors can serve as map keys. of gives a descriptor with an empty, immutable
 * property map.
 */
package encoding;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
    public final String name;
    public final Map<Class<?>, Object> properties;

    @Override
    public final String toString() {
        StringBuilder builder;
        // Prints only the property values, not their class keys.
        return (builder = new StringBuilder("FieldDescriptor{name=")).append(this.name).append(", properties=").append(this.properties.values()).append("}").toString();
    }

    public FieldDescriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    public static FieldDescriptor of(String name) {
        return new FieldDescriptor(name, Collections.emptyMap());
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof FieldDescriptor)) {
            return false;
        } else {
            FieldDescriptor other;
            if (this.name.equals((other = (FieldDescriptor)o).name) && this.properties.equals(other.properties)) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode() * 31 + this.properties.hashCode();
    }
}
