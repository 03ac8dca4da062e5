package app.ui;

import android.webkit.WebView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.fenvirix.fishrecipes.DetailActivity;

import java.util.ArrayList;

public final class WebViewImageLoader extends ha.h_2 implements oa.p_2 {
    public Object scope;
    public final pa.o_2 bitmapRef;
    public final WebView webView;
    public final String imageUrl;
    public final ArrayList firstList;
    public final ArrayList secondList;
    public final String text;
    public final DetailActivity activity;

    public WebViewImageLoader(pa.o_2 bitmapRef, WebView webView, String str, ArrayList arrayList, ArrayList arrayList2, String str2, DetailActivity detailActivity, fa.d_2 continuation) {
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
    public final fa.d_2 create(Object obj, fa.d_2 continuation) {
        WebViewImageLoader webViewImageLoader = new WebViewImageLoader(this.bitmapRef, this.webView, this.imageUrl, this.firstList, this.secondList, this.text, this.activity, continuation);
        webViewImageLoader.scope = obj;
        return webViewImageLoader;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        WebViewImageLoader webViewImageLoader = (WebViewImageLoader) create((xa.z_2) obj, (fa.d_2) obj2);
        ca.g_2 unit = ca.g_2.a;
        webViewImageLoader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        h8.g_2.W(obj);
        xa.z_2 coroutineScope = (xa.z_2) this.scope;
        RequestBuilder requestBuilder = ((RequestBuilder) Glide.h(this.webView).k().g(v2.p_2.a)).C(this.imageUrl);
        requestBuilder.getClass();
        h3.e_2 futureTarget = new h3.e_2();
        // Loads the bitmap synchronously, then hands it to the main thread.
        requestBuilder.B(futureTarget, futureTarget, requestBuilder, s5.g_2.d);
        this.bitmapRef.a = futureTarget.get();
        db.d_2 defaultDispatcher = xa.i0_2.a;
        j8.y0_2.s(coroutineScope, cb.s.a, new WebViewContentRenderer(this.bitmapRef, this.firstList, this.secondList, this.text, this.webView, this.activity, null), 2);
        return ca.g_2.a;
    }
}
