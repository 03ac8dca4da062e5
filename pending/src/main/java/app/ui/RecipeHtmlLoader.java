package app.ui;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Base64;
import android.webkit.WebView;

import com.fenvirix.fishrecipes.MyRecipeDetailActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Builds the recipe page as HTML and shows it in the given WebView.
 */
public final class RecipeHtmlLoader extends ha.h_2 implements oa.p_2 {
    public final pa.o_2 imageHolder;
    public final ArrayList ingredients;
    public final ArrayList directions;
    public final String recipeTitle;
    public final WebView webView;
    public final MyRecipeDetailActivity recipeActivity;

    public RecipeHtmlLoader(
            pa.o_2 imageHolder,
            ArrayList ingredients,
            ArrayList directions,
            String recipeTitle,
            WebView webView,
            MyRecipeDetailActivity recipeActivity,
            fa.d_2 completion
    ) {
        super(2, completion);
        this.imageHolder = imageHolder;
        this.ingredients = ingredients;
        this.directions = directions;
        this.recipeTitle = recipeTitle;
        this.webView = webView;
        this.recipeActivity = recipeActivity;
    }

    @Override
    public final fa.d_2 create(Object value, fa.d_2 completion) {
        // Builds a fresh instance bound to the new completion; all captured values are carried
        // over unchanged.
        return new RecipeHtmlLoader(this.imageHolder, this.ingredients, this.directions, this.recipeTitle, this.webView, this.recipeActivity, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((RecipeHtmlLoader) create((xa.z_2) scope, (fa.d_2) completion)).invokeSuspend(ca.g_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows when the incoming result carries a failure, before any work starts.
        h8.g_2.W(result);
        String imageData = "";
        String imageHtml = imageData;
        // The image is embedded only on API 29 and above; on older releases the page has no image.
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                Bitmap selectedBitmap = (Bitmap) this.imageHolder.a;
                if (selectedBitmap != null) {
                    // The bitmap is compressed as JPEG at quality 90, yet the data URI below
                    // labels it image/png. With no bitmap the URI still gets built, just with an
                    // empty payload.
                    selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                }
                byte[] byteArray = outputStream.toByteArray();
                // Flag 0 is Base64.DEFAULT, which puts line breaks into the output.
                imageData = "data:image/png;base64," + Base64.encodeToString(byteArray, 0);
                imageHtml = "<style>\nimg {\n  max-width: 100%;\n  height: auto;\n}\n</style><img src=\"" + imageData + "\" width=\"300\"><br><br>";
            } catch (Exception e) {
                // The page is shown without the image.
            }
        }
        String joined = "";
        for (Object ingredient : this.ingredients) {
            // Each entry is followed by "<br><br>"; entries are not HTML-escaped, so markup inside
            // them gets rendered.
            joined = r.h_2.b(r.h_2.c(joined), (String) ingredient, "<br><br>");
        }
        String ingredientsHtml = joined;
        joined = "";
        for (Object direction : this.directions) {
            joined = r.h_2.b(r.h_2.c(joined), (String) direction, "<br><br>");
        }
        String directionsHtml = joined;
        // The title and all entries are inserted as raw HTML.
        String html = j8.w0_2.P(
                "\n            <html><body>\n            <center>\n            <h2><u>\n            " + this.recipeTitle
                        + "\n            </u>\n            </h2>\n            <br>\n            " + imageHtml
                        + "\n            <h3>\n            INGREDIENTS REQUIRED\n            </h3>\n            </center>\n            "
                        + ingredientsHtml
                        + "\n            <br>\n            <h3><center>\n            DIRECTIONS TO PREPARE\n            </h3></center>\n            "
                        + directionsHtml
                        + "\n            </body></html>\n            ");
        // A null base URL means the page cannot resolve relative links.
        this.webView.loadDataWithBaseURL(null, html, "text/HTML", "UTF-8", null);
        // Lets the activity keep a reference to the view that is now showing the page.
        this.recipeActivity.recipeWebView = this.webView;
        return ca.g_2.a;
    }
}
