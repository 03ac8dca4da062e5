/*
 * Binds the community photos of a recipe into item_photo rows, one per entry of naturalData. Each
 * bind sets the poster name from names at the same index and loads the photo's url (the pair's
 * second value) with Glide. It wires two taps: the photo goes to ClickDispatcher 10 with that url,
 * and the report icon builds a reason dialog whose positive button hands the radio group and
 * position to ReportBlockListener.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenvirix.fishrecipes.R;

import java.util.ArrayList;

/**
 * The community photos of a recipe (item_photo). naturalData holds each photo as (photo id, url),
 * names the poster of each. A photo tap opens its preview; the report icon asks for a reason and
 * blocks the photo through ReportBlockListener.
 */
public final class PhotoCommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    public final Context context;
    public final ArrayList<LabelPair> naturalData;
    public final ArrayList<String> names;

    public PhotoCommentsAdapter(Activity activity, Context context, ArrayList<LabelPair> naturalData, ArrayList<String> names) {
        this.activity = activity;
        this.context = context;
        this.naturalData = naturalData;
        this.names = names;
    }

    @Override
    public int getItemCount() {
        // names is read at the same index, so it must be at least as long as naturalData or
        // binding throws IndexOutOfBoundsException.
        return this.naturalData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false);
        return new PhotoHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhotoHolder photoHolder = (PhotoHolder) holder;
        String photoUrl = this.naturalData.get(position).second;
        photoHolder.name.setText(this.names.get(position));
        Glide.with(this.activity).load(photoUrl).centerCrop().into(photoHolder.photo);
        photoHolder.photo.setOnClickListener(new ClickDispatcher(10, this, photoUrl));
        photoHolder.report.setOnClickListener(view -> {
            // The dialog view is inflated fresh on each report tap and passed on with its radio
            // group, so ReportBlockListener reads the reason chosen in this dialog only.
            View dialogView = LayoutInflater.from(this.context).inflate(R.layout.dialogbox_report_photo, null);
            RadioGroup radioGroup = (RadioGroup) dialogView.findViewById(R.id.radioGroup1);
            AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
            builder.setView(dialogView);
            builder.setTitle(this.context.getString(R.string.report));
            builder.setPositiveButton(this.context.getString(R.string.report),
                    new ReportBlockListener(radioGroup, dialogView, this, position, 1));
            builder.create().show();
        });
    }
}
