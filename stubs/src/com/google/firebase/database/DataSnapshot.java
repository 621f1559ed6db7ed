// Stand-in for Firebase Realtime Database, which is not served here: the database is a tree of values kept in
// memory in this process (nothing is sent over the network); reads answer from that tree on the main thread.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** An immutable copy of the value at one location. */
public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() { return key; }

    public boolean exists() { return value != null; }

    /** The value: a String, Long, Double, Boolean, or a Map of child values. */
    public Object getValue() { return FirebaseDatabase.copy(value); }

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

    public boolean hasChild(String path) {
        return child(path).exists();
    }

    public boolean hasChildren() {
        return value instanceof Map && !((Map<?, ?>) value).isEmpty();
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        String last = key;
        for (String part : FirebaseDatabase.split(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
            last = part;
        }
        return new DataSnapshot(last, node);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot(String.valueOf(e.getKey()), e.getValue()));
            }
        }
        return children;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + value + " }";
    }
}
