/*
 * Caches the views of one photo card: the card itself, the photo, a name label and a report icon.
 * They are found once per holder, so binding does no layout searches. Each lookup is null-checked
 * and cast, so a layout lacking an id, or using a different view class for it, fails when the
 * holder is created.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvirix.fishrecipes.R;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoHolder extends RecyclerView.ViewHolder {

    public final CardView card;
    public final ImageView photo;
    public final TextView name;
    public final ImageView report;

    public PhotoHolder(View itemView) {
        super(itemView);
        View view = itemView.findViewById(R.id.photocard);
        Intrinsics.checkNotNullExpressionValue(view, "ItemView.findViewById(R.id.photocard)");
        this.card = (CardView)view;
        view = itemView.findViewById(R.id.photoImageview);
        Intrinsics.checkNotNullExpressionValue(view, "ItemView.findViewById(R.id.photoImageview)");
        this.photo = (ImageView)view;
        view = itemView.findViewById(R.id.nameTextview);
        Intrinsics.checkNotNullExpressionValue(view, "ItemView.findViewById(R.id.nameTextview)");
        this.name = (TextView)view;
        view = itemView.findViewById(R.id.reportImageview);
        Intrinsics.checkNotNullExpressionValue(view, "ItemView.findViewById(R.id.reportImageview)");
        this.report = (ImageView)view;
    }
}
