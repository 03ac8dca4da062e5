package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.fenvirix.fishrecipes.AddMyRecipeActivity;
import com.fenvirix.fishrecipes.DetailActivity;
import com.fenvirix.fishrecipes.HomeActivity;
import com.fenvirix.fishrecipes.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ScheduledFuture;
import java.util.regex.Pattern;

public final class TaskResultHandler implements OnCompleteListener {
    // Selects which completion behaviour this listener runs.
    public final int type;
    public final Object target;

    public TaskResultHandler(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.type) {
            case 0:
                AddMyRecipeActivity addMyRecipeActivity = (AddMyRecipeActivity) this.target;
                int i = AddMyRecipeActivity.classMarker;
                j8.w0_2.k(addMyRecipeActivity, "this$0");
                j8.w0_2.k(task, "task");
                if (task.isSuccessful()) {
                    String uri = ((Uri) task.getResult()).toString();
                    j8.w0_2.j(uri, "downloadUri.toString()");
                    addMyRecipeActivity.imageUrl = uri;
                    addMyRecipeActivity.getRecipeImage().setVisibility(0);
                    RequestBuilder requestBuilder = Glide.c(addMyRecipeActivity).g(addMyRecipeActivity).n(addMyRecipeActivity.imageUrl);
                    d3.c_2 transitionOptions = new d3.c_2();
                    d0.f_2 crossFadeBuilder = new d0.f_2(1);
                    transitionOptions.a = new j3.a_2(crossFadeBuilder.a, crossFadeBuilder.b);
                    requestBuilder.E(transitionOptions).x(((h3.g_2) new h3.g_2().b()).g(v2.p_2.a)).A(addMyRecipeActivity.getRecipeImage());
                    addMyRecipeActivity.getProgressBar().setVisibility(8);
                    return;
                }
                addMyRecipeActivity.getProgressBar().setVisibility(8);
                Toast.makeText(addMyRecipeActivity, addMyRecipeActivity.getString(R.string.something_went_wrong), 0).show();
                return;
            case 1:
                DetailActivity detailActivity = (DetailActivity) this.target;
                int i2 = DetailActivity.classMarker;
                j8.w0_2.k(detailActivity, "this$0");
                j8.w0_2.k(task, "task");
                if (task.isSuccessful()) {
                    String uri2 = ((Uri) task.getResult()).toString();
                    SharedPreferences sharedPreferences = detailActivity.getSharedPreferences("pref", 0);
                    j8.w0_2.j(sharedPreferences, "this@DetailActivity.getS\u2026ces(\"pref\", MODE_PRIVATE)");
                    String string = sharedPreferences.getString("email", "");
                    String string2 = sharedPreferences.getString("displayname", "");
                    j8.w0_2.h(string2);
                    Pattern compile = Pattern.compile("&");
                    j8.w0_2.j(compile, "compile(pattern)");
                    String replaceAll = compile.matcher(string2).replaceAll("and");
                    j8.w0_2.j(replaceAll, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
                    // Sanitises the display name before it is sent as a query parameter.
                    String replaceAll4 = androidx.activity.e_2.q("\n", "compile(pattern)",
                            androidx.activity.e_2.q("@", "compile(pattern)",
                                    androidx.activity.e_2.q("\"", "compile(pattern)", replaceAll, "'",
                                            "nativePattern.matcher(in\u2026).replaceAll(replacement)"),
                                    "at", "nativePattern.matcher(in\u2026).replaceAll(replacement)"),
                            "<br>", "nativePattern.matcher(in\u2026).replaceAll(replacement)");
                    String string3 = sharedPreferences.getString("photourl", "");
                    Uri.Builder buildUpon = Uri.parse("https://app-backend.example/hbrecipesvideos/userrecipeimage2.php").buildUpon();
                    String str = detailActivity.id;
                    if (str == null) {
                        j8.w0_2.O("id");
                        throw null;
                    }
                    Uri.Builder appendQueryParameter = buildUpon.appendQueryParameter("id", str).appendQueryParameter("imageurl", uri2).appendQueryParameter("username", replaceAll4).appendQueryParameter("usermail", string).appendQueryParameter("userphoto", string3);
                    String str2 = detailActivity.lang;
                    if (str2 == null) {
                        j8.w0_2.O("lang");
                        throw null;
                    }
                    String uri3 = appendQueryParameter.appendQueryParameter("lang", str2).build().toString();
                    j8.w0_2.j(uri3, "parse(\"https://app-backe\u2026      .build().toString()");
                    URL url = null;
                    try {
                        url = new URL(uri3);
                    } catch (MalformedURLException unused) {
                    }
                    xa.e0_2 deferred = j8.y0_2.c(q5.a_2.p(detailActivity), xa.i0_2.b, new UrlTextReader3(url, null), 2);
                    j8.y0_2.s(q5.a_2.p(detailActivity), cb.s.a, new ImageUploadResultCoroutine(deferred, detailActivity, null), 2);
                    return;
                }
                detailActivity.getProgressBar().setVisibility(8);
                Toast.makeText(detailActivity, detailActivity.getString(R.string.something_went_wrong), 0).show();
                return;
            case 2:
                SharedPreferences.Editor editor = (SharedPreferences.Editor) this.target;
                int i3 = HomeActivity.constantZero;
                j8.w0_2.k(task, "task");
                if (task.isSuccessful()) {
                    editor.putInt("notification", 0);
                    editor.commit();
                    return;
                }
                return;
            case 3:
                d9.d0_2.b((Intent) this.target);
                return;
            case 4:
                d9.f0_2 completionHolder = (d9.f0_2) this.target;
                int i4 = d9.e0_2.b;
                completionHolder.b.trySetResult(null);
                return;
            default:
                ((ScheduledFuture) this.target).cancel(false);
                return;
        }
    }
}
