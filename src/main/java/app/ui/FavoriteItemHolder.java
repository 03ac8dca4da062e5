package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvirix.fishrecipes.R;

/**
 * Holds one recipe card's views, each looked up once by id from the item view: the card, the
 * recipe name text and the image. AdGatedClickListener and AdCallback switch the card's
 * clickability on and off during an interstitial flow.
 */
public final class FavoriteItemHolder extends RecyclerView.ViewHolder {
    public final CardView card;
    public final TextView title;
    public final ImageView image;

    public FavoriteItemHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.griditemcard);
        this.card = (CardView) findViewById;
        View findViewById2 = view.findViewById(R.id.recipename);
        this.title = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.image);
        this.image = (ImageView) findViewById3;
    }
}
