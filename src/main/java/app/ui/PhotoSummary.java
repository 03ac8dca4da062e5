package app.ui;

/**
 * One user photo of the home "latest" story; id is the recipe id of the photo.
 */
public final class PhotoSummary {
    /**
     * id is the photo's recipe id, so photos of the same recipe share it.
     */
    public final String id;
    public final String authorName;
    public final String authorImageUrl;
    public final String thumbnailUrl;

    public PhotoSummary(String id, String authorName, String authorImageUrl, String thumbnailUrl) {
        this.id = id;
        this.authorName = authorName;
        this.authorImageUrl = authorImageUrl;
        this.thumbnailUrl = thumbnailUrl;
    }
}
