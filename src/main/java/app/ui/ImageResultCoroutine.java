/*
 * Runs as a Kotlin suspend lambda with no suspension point. create copies the captured arguments
 * into a new instance bound to the given continuation. invoke creates that instance and runs its
 * invokeSuspend at once, which renders the page in one step through
 * WebViewContentRenderer.showRecipePage and then stores the WebView on the activity.
 */
package app.ui;

import android.webkit.WebView;

import com.fenvirix.fishrecipes.FavoriteDetailActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;

/**
 * Builds the printable recipe page as HTML and shows it in the given WebView (the
 * FavoriteDetailActivity twin of RecipeHtmlLoader; the page is WebViewContentRenderer's);
 * ImageLoadCoroutine launches it on Main.
 */
public final class ImageResultCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Kotlin's box for a captured var. The renderer gets the box itself, so it sees the value the
     * launching code stored in it.
     */
    public final Ref.ObjectRef imageHolder;
    public final ArrayList ingredients;
    public final ArrayList directions;
    public final String recipeTitle;
    public final WebView webView;
    public final FavoriteDetailActivity recipeActivity;

    public ImageResultCoroutine(
            Ref.ObjectRef imageHolder,
            ArrayList ingredients,
            ArrayList directions,
            String recipeTitle,
            WebView webView,
            FavoriteDetailActivity recipeActivity,
            Continuation completion
    ) {
        // Arity 2 matches Function2: the coroutine scope and the continuation.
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
        // The scope value is not kept; each run just gets a new copy of the captured arguments.
        return new ImageResultCoroutine(this.imageHolder, this.ingredients, this.directions, this.recipeTitle, this.webView, this.recipeActivity, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ImageResultCoroutine) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure; on a normal start the result is
        // Unit.
        ResultKt.throwOnFailure(result);
        WebViewContentRenderer.showRecipePage(this.imageHolder, this.ingredients, this.directions, this.recipeTitle, this.webView);
        // Set only after the render call returns, so the activity's field points to the WebView
        // that received the page.
        this.recipeActivity.recipeWebView = this.webView;
        return Unit.INSTANCE;
    }
}
