package app.ui;

/**
 * One video: the home featured/popular stories, the video lists and the bookmarked videos.
 */
public final class VideoItem {
    public final String id;
    public final String url;
    public final String title;
    public final String description;
    public final String thumbnailUrl;
    public final String authorName;
    public final String authorImageUrl;
    // The thumbnail and the author under the names HomeItemClickListener and VideoListAdapter read.
    public final String imageUrl;
    public final String author;
    public final String authorImage;
    public final String channel;

    /**
     * Only seven values are taken. The four alias fields are final and set from them, so they
     * always equal their sources.
     */
    public VideoItem(String id, String url, String title, String description, String thumbnailUrl, String authorName, String authorImageUrl) {
        this.id = id;
        this.url = url;
        this.title = title;
        this.description = description;
        this.thumbnailUrl = thumbnailUrl;
        this.authorName = authorName;
        this.authorImageUrl = authorImageUrl;
        this.imageUrl = thumbnailUrl;
        this.author = authorName;
        this.authorImage = authorImageUrl;
        // channel and author both repeat authorName.
        this.channel = authorName;
    }
}
