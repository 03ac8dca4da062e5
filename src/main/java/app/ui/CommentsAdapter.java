/*
 * Binds a recipe's comments, kept in a list shared with the activity, to item_comment rows. Each
 * bind turns the status code into a label and shows the delete icon only when the host's user
 * email equals the comment's. It then attaches three CommentClickListener objects that carry the
 * adapter and the row position, so each can reach the same list and activity.
 */
package app.ui;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvirix.fishrecipes.CommentsActivity;
import com.fenvirix.fishrecipes.R;

import java.util.ArrayList;

/**
 * Comment rows of a recipe. A tap on a row explains a pending or rejected comment; the delete
 * icon (own comments only) and the report icon go through CommentClickListener 1 and 2.
 */
public final class CommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final CommentsActivity hostActivity;
    public final Context context;
    /**
     * Kept by reference, not copied, so changes the activity makes to this list appear after an
     * adapter notify call.
     */
    public final ArrayList<CommentItem> items;
    // The same list and activity under the names ReportBlockListener and CommentClickListener read.
    public final ArrayList<CommentItem> commentItems;
    public final CommentsActivity listener;
    public final Object object;

    public CommentsAdapter(CommentsActivity hostActivity, Context context, ArrayList<CommentItem> items) {
        this.hostActivity = hostActivity;
        this.context = context;
        this.items = items;
        this.commentItems = items;
        this.listener = hostActivity;
        this.object = hostActivity;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);
        return new CommentHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommentHolder commentHolder = (CommentHolder) holder;
        CommentItem comment = this.items.get(position);
        commentHolder.name.setText(comment.name);
        // Posted messages carry their line breaks as <br>.
        commentHolder.msg.setText(Html.fromHtml(String.valueOf(comment.msg)));
        // Status "1" and any unknown value get the empty label. The literal on the left keeps a
        // null status from throwing.
        if ("0".equals(comment.status)) {
            commentHolder.status.setText(this.context.getString(R.string.comment_pending));
        } else if ("2".equals(comment.status)) {
            commentHolder.status.setText(this.context.getString(R.string.comment_rejected));
        } else {
            commentHolder.status.setText("");
        }
        commentHolder.card.setOnClickListener(new CommentClickListener(this, position, 0));
        // userEmail() must not return null, or equals throws. A comment with a null email never
        // matches, so its delete icon stays hidden.
        if (this.hostActivity.userEmail().equals(comment.email)) {
            commentHolder.delete.setVisibility(View.VISIBLE);
        } else {
            commentHolder.delete.setVisibility(View.GONE);
        }
        // The listener is set even when the icon is GONE; a gone view takes no taps.
        commentHolder.delete.setOnClickListener(new CommentClickListener(this, position, 1));
        commentHolder.report.setOnClickListener(new CommentClickListener(this, position, 2));
    }
}
