/*
 * Handles a dialog button press for one image item in a RecipeImagesAdapter, picked by position.
 * Type 0 deletes the image on the server; any other type opens the recipe that image belongs to in
 * DetailActivity. The delete path runs two coroutines in the images activity's lifecycle scope:
 * one reads the delete URL on the IO dispatcher, and one on the main dispatcher is handed the
 * resulting Deferred. Both are therefore cancelled if that activity is destroyed.
 */
package app.ui;

import android.view.View;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.LifecycleOwnerKt;

import com.fenvirix.fishrecipes.DetailActivity;
import com.fenvirix.fishrecipes.MyRecipeImagesActivity;
import com.fenvirix.fishrecipes.R;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;

public final class RecipeDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final RecipeImagesAdapter adapter;
    public final int position;

    public RecipeDialogClickListener(RecipeImagesAdapter adapter, int position, int type) {
        this.type = type;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int type = this.type;
        int position = this.position;
        RecipeImagesAdapter recipeImagesAdapter = this.adapter;
        switch (type) {
            case 0:
                Intrinsics.checkNotNullParameter(recipeImagesAdapter, "this$0");
                String imageId = ((RecipeImageItem) recipeImagesAdapter.items.get(position)).imageId;
                MyRecipeImagesActivity activity = recipeImagesAdapter.imagesActivity;
                // The progress bar is made visible here and is not hidden anywhere in this method.
                activity.getProgressBar().setVisibility(View.VISIBLE);
                StringBuilder deleteUrl = new StringBuilder("https://app-backend.example/hbrecipesvideos/imagedelete.php?usermail=");
                String email = activity.email;
                if (email == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("email");
                    throw null;
                }
                email = Uri.encode(email);
                String urlText = deleteUrl.append(email).append("&id=").append(imageId).toString();
                Intrinsics.checkNotNullParameter(urlText, "urlarg");
                URL url = null;
                try {
                    url = new URL(urlText);
                } catch (MalformedURLException e) {
                }
                // async starts the read at once on IO, and the main-dispatcher coroutine receives
                // its Deferred.
                Deferred deferred = BuildersKt.async(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getIO(), CoroutineStart.DEFAULT, new UrlReadCoroutine(url, null));
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getMain(), CoroutineStart.DEFAULT, new ImageDeleteResultCoroutine(deferred, activity, null));
                break;
            default:
                Intrinsics.checkNotNullParameter(recipeImagesAdapter, "this$0");
                Activity hostActivity = recipeImagesAdapter.hostActivity;
                StringBuilder sb = new StringBuilder("https://app-backend.example/");
                String detailPath = hostActivity.getString(R.string.hbrecipes2);
                ArrayList items = recipeImagesAdapter.items;
                sb.append(detailPath);
                sb.append("/commoncodes/searchdetails4.php?id=");
                // The detail URL carries the item's recipeId and the adapter's lang; the same
                // values also go into the Intent extras, along with an empty pageTitle.
                sb.append(((RecipeImageItem) items.get(position)).recipeId);
                sb.append("&lang=");
                sb.append(recipeImagesAdapter.lang);
                String detailUrl = sb.toString();
                Intent intent = new Intent(hostActivity, DetailActivity.class);
                intent.putExtra("url", detailUrl);
                intent.putExtra("id", ((RecipeImageItem) items.get(position)).recipeId);
                intent.putExtra("lang", recipeImagesAdapter.lang);
                intent.putExtra("pageTitle", "");
                hostActivity.startActivity(intent);
                break;
        }
    }
}
