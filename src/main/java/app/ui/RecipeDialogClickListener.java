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

    public RecipeDialogClickListener(RecipeImagesAdapter recipeImagesAdapter, int i, int i2) {
        this.type = i2;
        this.adapter = recipeImagesAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.type;
        int i3 = this.position;
        RecipeImagesAdapter recipeImagesAdapter = this.adapter;
        switch (i2) {
            case 0:
                Intrinsics.checkNotNullParameter(recipeImagesAdapter, "this$0");
                String str = ((RecipeImageItem) recipeImagesAdapter.items.get(i3)).imageId;
                MyRecipeImagesActivity activity = recipeImagesAdapter.imagesActivity;
                activity.getProgressBar().setVisibility(View.VISIBLE);
                StringBuilder deleteUrl = new StringBuilder("https://app-backend.example/hbrecipesvideos/imagedelete.php?usermail=");
                String email = activity.email;
                if (email == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("email");
                    throw null;
                }
                email = Uri.encode(email);
                String urlText = deleteUrl.append(email).append("&id=").append(str).toString();
                Intrinsics.checkNotNullParameter(urlText, "urlarg");
                URL url = null;
                try {
                    url = new URL(urlText);
                } catch (MalformedURLException unused) {
                }
                Deferred deferred = BuildersKt.async(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getIO(), CoroutineStart.DEFAULT, new UrlReadCoroutine(url, null));
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getMain(), CoroutineStart.DEFAULT, new ImageDeleteResultCoroutine(deferred, activity, null));
                break;
            default:
                Intrinsics.checkNotNullParameter(recipeImagesAdapter, "this$0");
                Activity activity2 = recipeImagesAdapter.hostActivity;
                StringBuilder sb = new StringBuilder("https://app-backend.example/");
                String string = activity2.getString(R.string.hbrecipes2);
                ArrayList arrayList = recipeImagesAdapter.items;
                sb.append(string);
                sb.append("/commoncodes/searchdetails4.php?id=");
                sb.append(((RecipeImageItem) arrayList.get(i3)).recipeId);
                sb.append("&lang=");
                sb.append(recipeImagesAdapter.lang);
                String sb2 = sb.toString();
                Intent intent = new Intent(activity2, DetailActivity.class);
                intent.putExtra("url", sb2);
                intent.putExtra("id", ((RecipeImageItem) arrayList.get(i3)).recipeId);
                intent.putExtra("lang", recipeImagesAdapter.lang);
                intent.putExtra("pageTitle", "");
                activity2.startActivity(intent);
                break;
        }
    }
}
