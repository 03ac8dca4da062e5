/*
 * Reacts to a finished Play services Task, with type choosing what to do and target holding the
 * object that action works on. Types 0 and 1 follow an image upload: 0 shows the uploaded image in
 * AddMyRecipeActivity, and 1 sends the upload URL and the user's profile details to the backend
 * from DetailActivity. Both hide the progress bar and show a toast on failure. Type 2 resets a
 * stored notification flag only on success, while 3, 4 and the default act whatever the outcome.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.fenvirix.fishrecipes.AddMyRecipeActivity;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.fenvirix.fishrecipes.DetailActivity;
import com.fenvirix.fishrecipes.HomeActivity;
import com.fenvirix.fishrecipes.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import androidx.lifecycle.LifecycleOwnerKt;


import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ScheduledFuture;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;

public final class TaskResultHandler implements OnCompleteListener {
    // Selects which completion behaviour this listener runs.
    public final int type;
    /**
     * Its runtime class depends on type: AddMyRecipeActivity for 0, DetailActivity for 1,
     * SharedPreferences.Editor for 2, Intent for 3, d9.f0_2 for 4 and ScheduledFuture otherwise. A
     * mismatch throws ClassCastException in onComplete.
     */
    public final Object target;

    public TaskResultHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.type) {
            case 0:
                AddMyRecipeActivity addMyRecipeActivity = (AddMyRecipeActivity) this.target;
                Intrinsics.checkNotNullParameter(addMyRecipeActivity, "this$0");
                Intrinsics.checkNotNullParameter(task, "task");
                if (task.isSuccessful()) {
                    // The result is cast to Uri, and its string form becomes imageUrl, which Glide
                    // then loads; a result of another type throws ClassCastException.
                    String downloadUrl = ((Uri) task.getResult()).toString();
                    Intrinsics.checkNotNullExpressionValue(downloadUrl, "downloadUri.toString()");
                    addMyRecipeActivity.imageUrl = downloadUrl;
                    addMyRecipeActivity.getRecipeImage().setVisibility(View.VISIBLE);
                    RequestBuilder requestBuilder = Glide.with(addMyRecipeActivity).load(addMyRecipeActivity.imageUrl);
                    DrawableTransitionOptions transitionOptions = DrawableTransitionOptions.withCrossFade();
                    // Cross-fades the image in, cropped to fill the view, with both source and
                    // decoded forms cached on disk.
                    requestBuilder.transition(transitionOptions).apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)).into(addMyRecipeActivity.getRecipeImage());
                    addMyRecipeActivity.getProgressBar().setVisibility(View.GONE);
                    return;
                }
                addMyRecipeActivity.getProgressBar().setVisibility(View.GONE);
                Toast.makeText(addMyRecipeActivity, addMyRecipeActivity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                return;
            case 1:
                DetailActivity detailActivity = (DetailActivity) this.target;
                Intrinsics.checkNotNullParameter(detailActivity, "this$0");
                Intrinsics.checkNotNullParameter(task, "task");
                if (task.isSuccessful()) {
                    String uploadedImageUrl = ((Uri) task.getResult()).toString();
                    // Profile details come from the private "pref" file; a missing email or
                    // photourl becomes an empty string and is still sent.
                    SharedPreferences sharedPreferences = detailActivity.getSharedPreferences("pref", Context.MODE_PRIVATE);
                    Intrinsics.checkNotNullExpressionValue(sharedPreferences, "this@DetailActivity.getS\u2026ces(\"pref\", MODE_PRIVATE)");
                    String email = sharedPreferences.getString("email", "");
                    String displayName = sharedPreferences.getString("displayname", "");
                    Intrinsics.checkNotNull(displayName);
                    Pattern ampersandPattern = Pattern.compile("&");
                    Intrinsics.checkNotNullExpressionValue(ampersandPattern, "compile(pattern)");
                    // The replacement order is & to "and", then " to ', then @ to "at", then
                    // newline to "<br>". For example, Ann & "Bo"@home becomes Ann and 'Bo'athome.
                    String nameWithoutAmpersand = ampersandPattern.matcher(displayName).replaceAll("and");
                    Intrinsics.checkNotNullExpressionValue(nameWithoutAmpersand, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
                    // Sanitises the display name before it is sent as a query parameter.
                    String sanitizedName = Pattern.compile("\n").matcher(
                            Pattern.compile("@").matcher(
                                    Pattern.compile("\"").matcher(nameWithoutAmpersand).replaceAll("'")).replaceAll("at")).replaceAll("<br>");
                    String photoUrl = sharedPreferences.getString("photourl", "");
                    Uri.Builder uriBuilder = Uri.parse("https://app-backend.example/hbrecipesvideos/userrecipeimage2.php").buildUpon();
                    String recipeId = detailActivity.id;
                    if (recipeId == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("id");
                        throw null;
                    }
                    // appendQueryParameter percent-encodes each value, so the sanitised name and
                    // the URLs need no further escaping.
                    Uri.Builder queryBuilder = uriBuilder.appendQueryParameter("id", recipeId).appendQueryParameter("imageurl", uploadedImageUrl).appendQueryParameter("username", sanitizedName).appendQueryParameter("usermail", email).appendQueryParameter("userphoto", photoUrl);
                    String lang = detailActivity.lang;
                    if (lang == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("lang");
                        throw null;
                    }
                    String requestUrl = queryBuilder.appendQueryParameter("lang", lang).build().toString();
                    Intrinsics.checkNotNullExpressionValue(requestUrl, "parse(\"https://app-backe\u2026      .build().toString()");
                    URL url = null;
                    try {
                        url = new URL(requestUrl);
                    } catch (MalformedURLException unused) {
                    }
                    // The request runs on IO in the activity's lifecycle scope, and the
                    // main-dispatcher coroutine receives its Deferred; the progress bar is not
                    // hidden on this success path here.
                    Deferred deferred = BuildersKt.async(LifecycleOwnerKt.getLifecycleScope(detailActivity), Dispatchers.getIO(), CoroutineStart.DEFAULT, new UrlTextReader3(url, null));
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(detailActivity), Dispatchers.getMain(), CoroutineStart.DEFAULT, new ImageUploadResultCoroutine(deferred, detailActivity, null));
                    return;
                }
                detailActivity.getProgressBar().setVisibility(View.GONE);
                Toast.makeText(detailActivity, detailActivity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                return;
            case 2:
                SharedPreferences.Editor editor = (SharedPreferences.Editor) this.target;
                Intrinsics.checkNotNullParameter(task, "task");
                if (task.isSuccessful()) {
                    // Only a successful task resets notification to 0; commit() writes
                    // synchronously and its boolean result is ignored.
                    editor.putInt("notification", 0);
                    editor.commit();
                    return;
                }
                return;
            case 3:
                // Runs without checking whether the task succeeded.
                d9.d0_2.b((Intent) this.target);
                return;
            case 4:
                d9.f0_2 completionHolder = (d9.f0_2) this.target;
                // Also ignores the task's outcome and passes null as the result.
                completionHolder.b.trySetResult(null);
                return;
            // For any other type, the ScheduledFuture is cancelled with false, so a run already in
            // progress is not interrupted.
            default:
                ((ScheduledFuture) this.target).cancel(false);
                return;
        }
    }
}
