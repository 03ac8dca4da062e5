package app.ui;

/**
 * One kitchen-store ingredient; an empty name marks a section title row.
 */
public final class StoreItem {
    /**
     * Compare with "" to tell a section title row from an ingredient row.
     */
    public final String name;
    public final String recipeImage;

    public StoreItem(String name, String recipeImage) {
        this.name = name;
        this.recipeImage = recipeImage;
    }
}
