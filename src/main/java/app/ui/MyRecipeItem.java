/*
 * Immutable holder of the five strings one trending entry needs, exposed as public final fields
 * with no other behaviour.
 */
package app.ui;

/**
 * One user recipe of the home "trending" story.
 */
public final class MyRecipeItem {
    public final String id;
    public final String title;
    public final String authorName;
    public final String authorImageUrl;
    public final String thumbnailUrl;

    public MyRecipeItem(String id, String title, String authorName, String authorImageUrl, String thumbnailUrl) {
        this.id = id;
        this.title = title;
        this.authorName = authorName;
        this.authorImageUrl = authorImageUrl;
        this.thumbnailUrl = thumbnailUrl;
    }
}
