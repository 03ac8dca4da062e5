/*
 * Runs as a coroutine body that downloads everything at a URL in one blocking read and decodes it
 * as UTF-8 text. Its result is untyped, so a caller has to tell text, null and Unit apart by
 * checking it.
 */
package app.ui;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.ByteStreamsKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;
import kotlinx.coroutines.CoroutineScope;

public final class UrlReadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final URL url;

    public UrlReadCoroutine(URL url, Continuation continuation) {
        super(2, continuation);
        this.url = url;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The scope value is ignored because the body needs nothing from it.
        return new UrlReadCoroutine(this.url, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((UrlReadCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    // Returns the page text, null without a URL, or Unit on a read error.
    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Object content;
        try {
            URL url = this.url;
            if (url != null) {
                Charset charset = Charsets.UTF_8;
                // readBytes reads until the end of the stream, so the whole response is held in
                // memory before decoding.
                byte[] bytes = ByteStreamsKt.readBytes(url.openStream());
                content = new String(bytes, charset);
            } else {
                content = null;
            }
        } catch (IOException e) {
            // Unit rather than null lets a caller tell a failed read apart from a missing URL.
            content = Unit.INSTANCE;
        }
        return content;
    }
}
