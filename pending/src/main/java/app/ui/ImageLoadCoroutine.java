package app.ui;

import android.webkit.WebView;

import com.fenvirix.fishrecipes.FavoriteDetailActivity;

import java.util.ArrayList;

/**
 * Coroutine that fetches an image with a blocking Glide get and then passes the result to
 * ImageResultCoroutine on the main dispatcher.
 */
public final class ImageLoadCoroutine extends ha.h_2 implements oa.p_2 {
    public Object scope;
    public final pa.o_2 resultRef;
    public final WebView webView;
    public final String imageUrl;
    public final ArrayList firstList;
    public final ArrayList secondList;
    public final String text;
    public final FavoriteDetailActivity activity;

    public ImageLoadCoroutine(pa.o_2 resultRef, WebView webView, String imageUrl, ArrayList firstList, ArrayList secondList, String text, FavoriteDetailActivity activity, fa.d_2 continuation) {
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
    public final fa.d_2 create(Object obj, fa.d_2 continuation) {
        // The coroutine framework calls create for each start. It copies all fields and keeps the
        // scope for the hand-off.
        ImageLoadCoroutine imageLoadCoroutine = new ImageLoadCoroutine(this.resultRef, this.webView, this.imageUrl, this.firstList, this.secondList, this.text, this.activity, continuation);
        imageLoadCoroutine.scope = obj;
        return imageLoadCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ImageLoadCoroutine) create((xa.z_2) obj, (fa.d_2) obj2)).invokeSuspend(ca.g_2.a);
    }

    // Loads the image synchronously, then hands the result to the main thread.
    @Override
    public final Object invokeSuspend(Object obj) {
        h8.g_2.W(obj);
        xa.z_2 coroutineScope = (xa.z_2) this.scope;
        com.bumptech.glide.o_2 request = ((com.bumptech.glide.o_2) com.bumptech.glide.b_2.h(this.webView).k().g(v2.p_2.a)).C(this.imageUrl);
        h3.e_2 target = new h3.e_2();
        request.B(target, target, request, s5.g_2.d);
        pa.o_2 result = this.resultRef;
        // get() blocks until Glide finishes, so this must run off the main thread.
        result.a = target.get();
        db.d_2 dispatcher = xa.i0_2.a;
        // The result goes back through the shared reference, and cb.s.a runs the follow-up on the
        // main dispatcher.
        j8.y0_2.s(coroutineScope, cb.s.a, new ImageResultCoroutine(result, this.firstList, this.secondList, this.text, this.webView, this.activity, null), 2);
        return ca.g_2.a;
    }
}
