package app.ui;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;

/**
 * Coroutine that reads the whole body of a URL as text.
 */
public final class UrlReadCoroutine extends ha.h_2 implements oa.p_2 {
    public final URL url;

    public UrlReadCoroutine(URL url, fa.d_2 continuation) {
        super(2, continuation);
        this.url = url;
    }

    @Override
    public final fa.d_2 create(Object obj, fa.d_2 continuation) {
        return new UrlReadCoroutine(this.url, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UrlReadCoroutine) create((xa.z_2) obj, (fa.d_2) obj2)).invokeSuspend(ca.g_2.a);
    }

    // Returns the page text, null without a URL, or Unit on a read error.
    @Override
    public final Object invokeSuspend(Object obj) {
        h8.g_2.W(obj);
        Object result;
        try {
            URL url = this.url;
            if (url != null) {
                // Bytes are decoded with the library's default charset, not the one the server
                // declares.
                Charset charset = va.a_2.a;
                byte[] bytes = j8.m1_2.p(url);
                result = new String(bytes, charset);
            } else {
                result = null;
            }
        } catch (IOException e) {
            // Returning Unit on an IO error lets callers tell a failed read apart from a missing
            // URL, which returns null.
            result = ca.g_2.a;
        }
        return result;
    }
}
