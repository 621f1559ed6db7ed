/*
 * Immutable pair of two strings, set from a type id and a type name.
 */
package app.recipes;

public final class StringPair {
    public final String first;
    public final String second;

    public StringPair(String type_id, String type_name) {
        this.first = type_id;
        this.second = type_name;
    }
}
