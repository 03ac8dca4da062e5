package app.ui;

/**
 * One comment of a recipe; status "0" is pending, "1" approved and "2" rejected.
 */
public final class CommentItem {
    public final String commentID;
    /** The comment id again, as CommentClickListener reads it. */
    public final String id;
    public final String recipeId;
    public final String reviewID;
    /**
     * Kept as text. The adapter compares it with "0" and "2", so a value written as a number would
     * not match.
     */
    public final String status;
    public final String name;
    public final String msg;
    public final String email;

    public CommentItem(String commentID, String recipeId, String reviewID, String status, String name, String msg, String email) {
        this.commentID = commentID;
        // id always holds the same value as commentID.
        this.id = commentID;
        this.recipeId = recipeId;
        this.reviewID = reviewID;
        this.status = status;
        this.name = name;
        this.msg = msg;
        this.email = email;
    }
}
