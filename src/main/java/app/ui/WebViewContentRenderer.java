/*
 * A SuspendLambda coroutine body. create copies the captured values into a new instance bound to a
 * continuation, invoke runs that instance at once, and invokeSuspend renders the page and stores
 * the WebView on the activity. The rendering itself is in the static showRecipePage. It builds one
 * HTML string from the title, an optional embedded photo, and the ingredient and direction lines,
 * then loads it without a base URL.
 */
package app.ui;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Base64;
import android.webkit.WebView;

import com.fenvirix.fishrecipes.DetailActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Builds the printable recipe page as HTML and shows it in the given WebView (the
 * DetailActivity twin of RecipeHtmlLoader); WebViewImageLoader launches it on Main.
 */
public final class WebViewContentRenderer extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Ref.ObjectRef imageHolder;
    public final ArrayList ingredients;
    public final ArrayList directions;
    public final String recipeTitle;
    public final WebView webView;
    public final DetailActivity recipeActivity;

    public WebViewContentRenderer(
            Ref.ObjectRef imageHolder,
            ArrayList ingredients,
            ArrayList directions,
            String recipeTitle,
            WebView webView,
            DetailActivity recipeActivity,
            Continuation completion
    ) {
        // Arity 2 matches Function2: the scope and the continuation that invoke receives.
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
        return new WebViewContentRenderer(this.imageHolder, this.ingredients, this.directions, this.recipeTitle, this.webView, this.recipeActivity, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each call builds a fresh instance carrying the given completion and runs its body with
        // Unit, since the body uses no input value.
        return ((WebViewContentRenderer) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure result passed in on resume is rethrown here, before any view is touched.
        ResultKt.throwOnFailure(result);
        showRecipePage(this.imageHolder, this.ingredients, this.directions, this.recipeTitle, this.webView);
        // The reference is set only after the load is requested, so code that reads recipeWebView
        // finds a view already loading this page.
        this.recipeActivity.recipeWebView = this.webView;
        return Unit.INSTANCE;
    }

    /** Loads the printable page (title, image, ingredients, directions) into webView; ImageResultCoroutine uses it too. */
    static void showRecipePage(Ref.ObjectRef imageHolder, ArrayList ingredients, ArrayList directions, String recipeTitle, WebView webView) {
        String imageHtml = "";
        // As in RecipeHtmlLoader, the image is embedded only on API 29 and above.
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                // imageHolder.element is cast to Bitmap. A value of another type throws
                // ClassCastException, which the catch below turns into a page without the image.
                Bitmap selectedBitmap = (Bitmap) imageHolder.element;
                if (selectedBitmap != null) {
                    selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                }
                String imageData = "data:image/png;base64," + Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
                imageHtml = "<style>\nimg {\n  max-width: 100%;\n  height: auto;\n}\n</style><img src=\"" + imageData + "\" width=\"300\"><br><br>";
            } catch (Exception e) {
                // The page is shown without the image.
            }
        }
        String ingredientsHtml = "";
        // Each line is followed by two breaks, and an empty list leaves its heading with nothing
        // under it. The String cast is outside any catch, so a non-String element stops the whole
        // render.
        for (Object ingredient : ingredients) {
            ingredientsHtml = ingredientsHtml + (String) ingredient + "<br><br>";
        }
        String directionsHtml = "";
        for (Object direction : directions) {
            directionsHtml = directionsHtml + (String) direction + "<br><br>";
        }
        // trimIndent drops the blank first and last lines of the template and the indent its lines
        // share, leaving one tag or value per line.
        String html = StringsKt.trimIndent(
                "\n            <html><body>\n            <center>\n            <h2><u>\n            " + recipeTitle
                        + "\n            </u>\n            </h2>\n            <br>\n            " + imageHtml
                        + "\n            <h3>\n            INGREDIENTS REQUIRED\n            </h3>\n            </center>\n            "
                        + ingredientsHtml
                        + "\n            <br>\n            <h3><center>\n            DIRECTIONS TO PREPARE\n            </h3></center>\n            "
                        + directionsHtml
                        + "\n            </body></html>\n            ");
        // The page is decoded as UTF-8 with no base URL or history URL. The photo needs no network
        // access because it is embedded as a data URI.
        webView.loadDataWithBaseURL(null, html, "text/HTML", "UTF-8", null);
    }
}
