/*
 * Holds a single String reference that is set once in the constructor.
 */
package app.recipes;

public final class StringHolder {
    public final String value;

    public StringHolder(String value) {
        this.value = value;
    }
}
