package app.ui;

/**
 * One home category card; "-" in every field marks an ad row.
 */
public final class HomeItem {
    /**
     * An image of "-" is what HomeItemAdapter tests to choose the ad row.
     */
    public final String image;
    public final String title;
    public final String words;

    public HomeItem(String image, String title, String words) {
        this.image = image;
        this.title = title;
        this.words = words;
    }
}
