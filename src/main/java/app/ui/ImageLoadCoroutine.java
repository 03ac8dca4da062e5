/*
 * Runs as a coroutine body that fetches a bitmap with Glide, waits for it on the current thread
 * and stores it in a shared Ref. It then launches ImageResultCoroutine on the main dispatcher in
 * the same scope, passing the lists, text, web view and activity along unchanged. create copies
 * the captured values into a new instance bound to the given scope, and invoke runs that instance
 * at once.
 */
package app.ui;

import android.webkit.WebView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.fenvirix.fishrecipes.FavoriteDetailActivity;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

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

public final class ImageLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create. invokeSuspend uses it to launch the follow-up, so an instance built
     * directly by the constructor has no scope.
     */
    public Object scope;
    public final Ref.ObjectRef resultRef;
    public final WebView webView;
    public final String imageUrl;
    public final ArrayList firstList;
    public final ArrayList secondList;
    public final String text;
    public final FavoriteDetailActivity activity;

    public ImageLoadCoroutine(Ref.ObjectRef resultRef, WebView webView, String imageUrl, ArrayList firstList, ArrayList secondList, String text, FavoriteDetailActivity activity, Continuation continuation) {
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
        ImageLoadCoroutine imageLoadCoroutine = new ImageLoadCoroutine(this.resultRef, this.webView, this.imageUrl, this.firstList, this.secondList, this.text, this.activity, continuation);
        imageLoadCoroutine.scope = value;
        return imageLoadCoroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ImageLoadCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    // Loads the image synchronously, then hands the result to the main thread.
    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was started with a failed result; there is no suspension
        // point, so only the start value can arrive here.
        ResultKt.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // DiskCacheStrategy.ALL keeps both the downloaded data and the decoded result in Glide's
        // disk cache, so a repeat load of the same URL can skip the network.
        RequestBuilder request = ((RequestBuilder) Glide.with(this.webView).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL)).load(this.imageUrl);
        FutureTarget target = request.submit();
        Ref.ObjectRef bitmapRef = this.resultRef;
        try {
            // get() blocks the calling thread until the load ends, so this body has to run on a
            // background dispatcher.
            bitmapRef.element = target.get();
        } catch (InterruptedException | ExecutionException e) {
            // A failed or interrupted load escapes as a RuntimeException, so the follow-up
            // coroutine is never launched and the Ref keeps its old value.
            throw new RuntimeException(e);
        }
        // The result goes back through the shared reference, and ImageResultCoroutine runs the follow-up on the
        // main dispatcher.
        BuildersKt.launch(coroutineScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ImageResultCoroutine(bitmapRef, this.firstList, this.secondList, this.text, this.webView, this.activity, null));
        return Unit.INSTANCE;
    }
}
