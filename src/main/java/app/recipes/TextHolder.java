/*
 * Immutable holder for one string, possibly null, set at construction.
 */
package app.recipes;

public final class TextHolder {

    public final String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
