/*
 * Shows a list of suggestion strings as plain one-line rows and passes each row's tap to
 * ClickDispatcher with code 12 and that row's text. The adapter keeps the list it was given, so
 * the row count and each bound text follow that list directly.
 */
package app.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Search suggestion rows (android simple_list_item_1); a tap puts the text in the search view
 * and searches it (ClickDispatcher 12).
 */
public final class SearchSuggestionHandler extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    public final List<String> items;

    public SearchSuggestionHandler(Activity activity, List<String> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract. The row
        // needs no fields of its own, since each bind looks up text1 on itemView again.
        return new RecyclerView.ViewHolder(inflatedView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String text = this.items.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(text);
        holder.itemView.setOnClickListener(new ClickDispatcher(12, this, text));
    }
}
