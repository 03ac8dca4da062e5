package app.ui;

/**
 * One photo the user posted to a recipe, with its review status.
 */
public final class RecipeImageItem {
    public final String imageId;
    public final String imageUrl;
    public final String recipeId;
    public final String status;

    /**
     * All four values are stored as given. status is the string code that RecipeImagesAdapter
     * turns into a label.
     */
    public RecipeImageItem(String imageId, String imageUrl, String recipeId, String status) {
        this.imageId = imageId;
        this.imageUrl = imageUrl;
        this.recipeId = recipeId;
        this.status = status;
    }
}
