package app.ui;

/**
 * Holds two strings in a fixed order; either one may be null.
 */
public final class StringPair {
    public final String component1;
    public final String component2;

    public StringPair(String Str1, String Str2) {
        this.component1 = Str1;
        this.component2 = Str2;
    }
}
