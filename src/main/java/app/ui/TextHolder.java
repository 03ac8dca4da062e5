/*
 * Immutable wrapper holding a single string, set once at construction.
 */
package app.ui;

public final class TextHolder {
    public final String value;

    public TextHolder(String value) {
        this.value = value;
    }
}
