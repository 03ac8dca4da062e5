/*
 * Holds the six views of one comment row, looked up once per inflated row, so CommentsAdapter can
 * set text, visibility and listeners on each bind without searching the layout again.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvirix.fishrecipes.R;

/**
 * Holds one comment row of item_comment: card, poster name, message, review status and the
 * delete and report icons.
 */
public final class CommentHolder extends RecyclerView.ViewHolder {
    public final CardView card;
    public final TextView name;
    public final TextView msg;
    public final TextView status;
    public final ImageView delete;
    public final ImageView report;

    public CommentHolder(View view) {
        // The row view must go to super first. The lookups below expect the item_comment layout;
        // an id missing from the view makes findViewById return null, and binding then fails.
        super(view);
        this.card = (CardView) view.findViewById(R.id.commentcard);
        this.name = (TextView) view.findViewById(R.id.commentnameTextview);
        this.msg = (TextView) view.findViewById(R.id.commentmsgTextview);
        this.status = (TextView) view.findViewById(R.id.commentstatusTextview);
        this.delete = (ImageView) view.findViewById(R.id.commentdeleteImageview);
        this.report = (ImageView) view.findViewById(R.id.commentreportImageview);
    }
}
