/*
 * Holder for two strings that the constructor sets once, stored in final fields named component1
 * and component2.
 */
package app.ui;

public final class StringPair {
    public final String component1;
    public final String component2;

    public StringPair(String first, String second) {
        this.component1 = first;
        this.component2 = second;
    }
}
