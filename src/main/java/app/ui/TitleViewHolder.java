/*
 * Holds a section title row and looks up its text view once, so binding a title only has to set
 * its text.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvirix.fishrecipes.R;

public final class TitleViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public TitleViewHolder(View ItemView) {
        super(ItemView);
        this.titleView = (TextView) ItemView.findViewById(R.id.titleTextview);
    }
}
