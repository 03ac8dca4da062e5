/*
 * Coroutine body that loads one image as a bitmap with Glide and stores it in a shared
 * Ref.ObjectRef. It then launches WebViewContentRenderer on the main dispatcher with the same ref,
 * lists, text, WebView and DetailActivity. The load blocks the thread it runs on, so the coroutine
 * has to be started on a background dispatcher, and the main-thread step starts only after the
 * bitmap is set.
 */
package app.ui;

import android.webkit.WebView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.fenvirix.fishrecipes.DetailActivity;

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

public final class WebViewImageLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create to the CoroutineScope in which the body launches its follow-up.
     */
    public Object scope;
    public final Ref.ObjectRef bitmapRef;
    public final WebView webView;
    public final String imageUrl;
    public final ArrayList firstList;
    public final ArrayList secondList;
    public final String text;
    public final DetailActivity activity;

    public WebViewImageLoader(Ref.ObjectRef bitmapRef, WebView webView, String imageUrl, ArrayList firstList, ArrayList secondList, String text, DetailActivity activity, Continuation continuation) {
        super(2, continuation);
        this.bitmapRef = bitmapRef;
        this.webView = webView;
        this.imageUrl = imageUrl;
        this.firstList = firstList;
        this.secondList = secondList;
        this.text = text;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        WebViewImageLoader webViewImageLoader = new WebViewImageLoader(this.bitmapRef, this.webView, this.imageUrl, this.firstList, this.secondList, this.text, this.activity, continuation);
        webViewImageLoader.scope = value;
        return webViewImageLoader;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        WebViewImageLoader webViewImageLoader = (WebViewImageLoader) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The body never suspends, so running it directly and returning Unit completes the whole
        // coroutine.
        webViewImageLoader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // Disk caching with ALL keeps both the source data and the decoded bitmap.
        RequestBuilder requestBuilder = ((RequestBuilder) Glide.with(this.webView).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL)).load(this.imageUrl);
        requestBuilder.getClass();
        FutureTarget futureTarget = requestBuilder.submit();
        // Loads the bitmap synchronously, then hands it to the main thread.
        try {
            this.bitmapRef.element = futureTarget.get();
        } catch (InterruptedException | ExecutionException e) {
            // An interrupted or failed load is rethrown unchecked, so the renderer below is never
            // launched.
            throw new RuntimeException(e);
        }
        // The renderer is launched as a child of this coroutine's scope, so it is cancelled along
        // with that scope.
        BuildersKt.launch(coroutineScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new WebViewContentRenderer(this.bitmapRef, this.firstList, this.secondList, this.text, this.webView, this.activity, null));
        return Unit.INSTANCE;
    }
}
