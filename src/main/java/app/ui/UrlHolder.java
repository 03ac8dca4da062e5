/*
 * Carries one URL string, fixed at construction, as an immutable value.
 */
package app.ui;

public final class UrlHolder {
    public final String url;

    public UrlHolder(String url) {
        this.url = url;
    }
}
