/*
 * Runs as a Kotlin coroutine body that builds an HTML recipe page from a title, an optional bitmap
 * and lists of ingredient and direction strings. It then loads the page into the given WebView and
 * stores that WebView on the detail activity. create copies the captured values into a new
 * instance for each start, and invoke builds that instance and runs invokeSuspend at once.
 * invokeSuspend does all the work without suspending. Because it touches a WebView, it must run on
 * the main thread.
 */
package app.ui;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Base64;
import android.webkit.WebView;

import com.fenvirix.fishrecipes.MyRecipeDetailActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Builds the recipe page as HTML and shows it in the given WebView.
 */
public final class RecipeHtmlLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Ref.ObjectRef imageHolder;
    public final ArrayList ingredients;
    public final ArrayList directions;
    public final String recipeTitle;
    public final WebView webView;
    public final MyRecipeDetailActivity recipeActivity;

    public RecipeHtmlLoader(
            Ref.ObjectRef imageHolder,
            ArrayList ingredients,
            ArrayList directions,
            String recipeTitle,
            WebView webView,
            MyRecipeDetailActivity recipeActivity,
            Continuation completion
    ) {
        // Arity 2 matches the scope and continuation that invoke receives.
        super(2, completion);
        this.imageHolder = imageHolder;
        this.ingredients = ingredients;
        this.directions = directions;
        this.recipeTitle = recipeTitle;
        this.webView = webView;
        this.recipeActivity = recipeActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new RecipeHtmlLoader(this.imageHolder, this.ingredients, this.directions, this.recipeTitle, this.webView, this.recipeActivity, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((RecipeHtmlLoader) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // throwOnFailure rethrows the exception when the resumed result is a failure, so a page is
        // built only after a successful start.
        ResultKt.throwOnFailure(result);
        String imageData = "";
        String imageHtml = imageData;
        // The image is embedded only on API 29 and later; on older versions imageHtml stays empty
        // and the page has no picture.
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                Bitmap selectedBitmap = (Bitmap) this.imageHolder.element;
                // A null bitmap writes no bytes, so the img tag still appears, but with an empty
                // base64 payload.
                if (selectedBitmap != null) {
                    selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                }
                byte[] byteArray = outputStream.toByteArray();
                // Base64 flag 0 is DEFAULT, which inserts line breaks into long output; the inline
                // style caps the image at the page width.
                imageData = "data:image/png;base64," + Base64.encodeToString(byteArray, 0);
                imageHtml = "<style>\nimg {\n  max-width: 100%;\n  height: auto;\n}\n</style><img src=\"" + imageData + "\" width=\"300\"><br><br>";
            } catch (Exception e) {
                // The page is shown without the image.
            }
        }
        String joined = "";
        for (Object ingredient : this.ingredients) {
            // Each entry is followed by two breaks; for example, [2 fish, salt] gives 2
            // fish<br><br>salt<br><br>. A non-String entry throws ClassCastException.
            joined = joined + (String) ingredient + "<br><br>";
        }
        String ingredientsHtml = joined;
        joined = "";
        for (Object direction : this.directions) {
            joined = joined + (String) direction + "<br><br>";
        }
        String directionsHtml = joined;
        // trimIndent drops the blank first and last lines and the shared leading spaces; the title
        // and list entries are placed into the markup as given.
        String html = StringsKt.trimIndent(
                "\n            <html><body>\n            <center>\n            <h2><u>\n            " + this.recipeTitle
                        + "\n            </u>\n            </h2>\n            <br>\n            " + imageHtml
                        + "\n            <h3>\n            INGREDIENTS REQUIRED\n            </h3>\n            </center>\n            "
                        + ingredientsHtml
                        + "\n            <br>\n            <h3><center>\n            DIRECTIONS TO PREPARE\n            </h3></center>\n            "
                        + directionsHtml
                        + "\n            </body></html>\n            ");
        // With a null base URL the page loads as about:blank; the embedded image is a data URI, so
        // it needs no base.
        this.webView.loadDataWithBaseURL(null, html, "text/HTML", "UTF-8", null);
        this.recipeActivity.recipeWebView = this.webView;
        return Unit.INSTANCE;
    }
}
