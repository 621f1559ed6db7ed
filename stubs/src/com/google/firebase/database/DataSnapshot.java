// Stand-in for Firebase Realtime Database, which is not served here: the database is a tree of values kept in
// memory in this process (nothing is sent over the network); reads answer from that tree on the main thread.
package com.google.firebase.database;

import java.util.Map;

/** An immutable copy of the value at one location. */
public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public boolean exists() { return value != null; }

    public <T> T getValue(Class<T> valueType) {
        if (value == null) {
            return null;
        }
        if (valueType.isInstance(value)) {
            return valueType.cast(FirebaseDatabase.copy(value));
        }
        if (valueType == String.class) {
            if (value instanceof Map) {
                throw new DatabaseException("Failed to convert value of type java.util.HashMap to String");
            }
            return valueType.cast(String.valueOf(value));
        }
        if ((valueType == Long.class || valueType == long.class) && value instanceof Number) {
            return (T) Long.valueOf(((Number) value).longValue());
        }
        if ((valueType == Integer.class || valueType == int.class) && value instanceof Number) {
            return (T) Integer.valueOf(((Number) value).intValue());
        }
        if ((valueType == Double.class || valueType == double.class) && value instanceof Number) {
            return (T) Double.valueOf(((Number) value).doubleValue());
        }
        throw new DatabaseException("Failed to convert value of type " + value.getClass().getName()
                + " to " + valueType.getName());
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + value + " }";
    }
}
