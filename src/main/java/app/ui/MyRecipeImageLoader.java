/*
 * Fetches a recipe image as a bitmap off the main thread and hands it, with the recipe's lists and
 * text, to a RecipeHtmlLoader launched on the main dispatcher. It follows the SuspendLambda shape:
 * create copies the captured values into a fresh instance bound to the scope, and invoke builds
 * that instance and runs invokeSuspend. invokeSuspend does the whole job in one pass without
 * suspending. The shared resultRef carries the bitmap to the next coroutine, or keeps its earlier
 * value when loading fails.
 */
package app.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.fenvirix.fishrecipes.MyRecipeDetailActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import java.util.ArrayList;

/**
 * Coroutine that fetches the user recipe's image with a blocking Glide get and then passes it to
 * RecipeHtmlLoader on the main dispatcher (the MyRecipeDetailActivity twin of
 * ImageLoadCoroutine).
 */
public final class MyRecipeImageLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create to the CoroutineScope the coroutine runs in; invokeSuspend uses it as the
     * scope of the follow-up launch.
     */
    public Object scope;
    public final Ref.ObjectRef resultRef;
    public final WebView webView;
    public final String imageUrl;
    public final ArrayList firstList;
    public final ArrayList secondList;
    public final String text;
    public final MyRecipeDetailActivity activity;

    public MyRecipeImageLoader(Ref.ObjectRef resultRef, WebView webView, String imageUrl, ArrayList firstList, ArrayList secondList, String text, MyRecipeDetailActivity activity, Continuation continuation) {
        super(2, continuation);
        this.resultRef = resultRef;
        this.webView = webView;
        this.imageUrl = imageUrl;
        this.firstList = firstList;
        this.secondList = secondList;
        this.text = text;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        MyRecipeImageLoader myRecipeImageLoader = new MyRecipeImageLoader(this.resultRef, this.webView, this.imageUrl, this.firstList, this.secondList, this.text, this.activity, continuation);
        // invokeSuspend reads the scope back from this field, so it must be set before invoke runs
        // the body.
        myRecipeImageLoader.scope = value;
        return myRecipeImageLoader;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((MyRecipeImageLoader) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure the coroutine was started with; otherwise the Unit result is ignored.
        ResultKt.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // DiskCacheStrategy.ALL keeps both the original and the decoded image on disk, so
        // reopening the same recipe can skip the network.
        RequestBuilder<Bitmap> request = Glide.with(this.webView).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).load(this.imageUrl);
        FutureTarget<Bitmap> target = request.submit();
        Ref.ObjectRef bitmapRef = this.resultRef;
        // get() blocks until Glide finishes, so this runs off the main thread.
        try {
            bitmapRef.element = target.get();
        } catch (Exception e) {
            // The page is built without the image.
        }
        BuildersKt.launch(coroutineScope, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                new RecipeHtmlLoader(bitmapRef, this.firstList, this.secondList, this.text, this.webView, this.activity, null));
        return Unit.INSTANCE;
    }
}
