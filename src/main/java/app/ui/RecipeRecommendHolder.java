/*
 * Caches the four views of one recommendation row: the container that is hidden for blocked
 * recipes and receives clicks, the thumbnail Glide loads into, and the title and duration labels.
 * Lookups run once in the constructor and are null-checked, so a layout missing any id fails when
 * the holder is created, not during binding.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvirix.fishrecipes.R;

import kotlin.jvm.internal.Intrinsics;

public final class RecipeRecommendHolder extends RecyclerView.ViewHolder {

    public final LinearLayout container;
    public final ImageView thumbnail;
    public final TextView title;
    public final TextView duration;

    public RecipeRecommendHolder(View itemView) {
        super(itemView);
        View view = itemView.findViewById(R.id.reciperecommendLinearlayout);
        Intrinsics.checkNotNullExpressionValue(view, "ItemView.findViewById(R.\u2026iperecommendLinearlayout)");
        this.container = (LinearLayout)view;
        view = itemView.findViewById(R.id.thumbnailImageview);
        Intrinsics.checkNotNullExpressionValue(view, "ItemView.findViewById(R.id.thumbnailImageview)");
        this.thumbnail = (ImageView)view;
        view = itemView.findViewById(R.id.recipetitle);
        Intrinsics.checkNotNullExpressionValue(view, "ItemView.findViewById(R.id.recipetitle)");
        this.title = (TextView)view;
        view = itemView.findViewById(R.id.recipeduration);
        Intrinsics.checkNotNullExpressionValue(view, "ItemView.findViewById(R.id.recipeduration)");
        this.duration = (TextView)view;
    }
}
