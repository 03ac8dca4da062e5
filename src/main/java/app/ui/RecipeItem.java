package app.ui;

/**
 * One recipe card: the grid, search and favourite rows, and the home "recommended" strip.
 */
public final class RecipeItem {
    public final String id;
    public final String title;
    public final String calories;
    public final String duration;
    public final String favorites;
    public final String imageUrl;
    /** The duration again, as RecipeGridAdapter reads it. */
    public final String description;

    /**
     * No argument is checked, so any field may be null.
     */
    public RecipeItem(String id, String title, String calories, String duration, String favorites, String imageUrl) {
        this.id = id;
        this.title = title;
        this.calories = calories;
        this.duration = duration;
        this.favorites = favorites;
        this.imageUrl = imageUrl;
        this.description = duration;
    }

    /**
     * The home "personaldata" row (source, qsource, lang, duration): no calories or favourites.
     */
    public RecipeItem(String imageUrl, String title, String id, String duration) {
        // The argument order differs from the main constructor: the image URL comes first and the
        // id third. Calories and favourites become empty strings.
        this(id, title, "", duration, "", imageUrl);
    }
}
