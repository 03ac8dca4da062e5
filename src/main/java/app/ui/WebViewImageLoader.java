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
    public Object scope;
    public final Ref.ObjectRef bitmapRef;
    public final WebView webView;
    public final String imageUrl;
    public final ArrayList firstList;
    public final ArrayList secondList;
    public final String text;
    public final DetailActivity activity;

    public WebViewImageLoader(Ref.ObjectRef bitmapRef, WebView webView, String str, ArrayList arrayList, ArrayList arrayList2, String str2, DetailActivity detailActivity, Continuation continuation) {
        super(2, continuation);
        this.bitmapRef = bitmapRef;
        this.webView = webView;
        this.imageUrl = str;
        this.firstList = arrayList;
        this.secondList = arrayList2;
        this.text = str2;
        this.activity = detailActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        WebViewImageLoader webViewImageLoader = new WebViewImageLoader(this.bitmapRef, this.webView, this.imageUrl, this.firstList, this.secondList, this.text, this.activity, continuation);
        webViewImageLoader.scope = obj;
        return webViewImageLoader;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        WebViewImageLoader webViewImageLoader = (WebViewImageLoader) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        webViewImageLoader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        RequestBuilder requestBuilder = ((RequestBuilder) Glide.with(this.webView).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL)).load(this.imageUrl);
        requestBuilder.getClass();
        FutureTarget futureTarget = requestBuilder.submit();
        // Loads the bitmap synchronously, then hands it to the main thread.
        try {
            this.bitmapRef.element = futureTarget.get();
        } catch (InterruptedException | ExecutionException e) {
            throw new RuntimeException(e);
        }
        BuildersKt.launch(coroutineScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new WebViewContentRenderer(this.bitmapRef, this.firstList, this.secondList, this.text, this.webView, this.activity, null));
        return Unit.INSTANCE;
    }
}
