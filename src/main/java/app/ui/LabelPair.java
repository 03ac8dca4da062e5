/*
 * Immutable pair of two strings, both fixed when the pair is built.
 */
package app.ui;

public final class LabelPair {
    public final String first;
    public final String second;

    public LabelPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
