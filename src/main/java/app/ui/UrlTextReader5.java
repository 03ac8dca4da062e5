/*
 * Kotlin coroutine body that fetches everything at url and returns it as a UTF-8 String. Each
 * create call makes a fresh instance holding the same URL and the new completion. invoke creates
 * one and runs invokeSuspend directly, without suspending. Callers get a String, null for a
 * missing URL, or Unit after an IOException, so they have to test the result's type.
 */
package app.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.ByteStreamsKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;

/** Reads the text at a URL; null when there is no URL, Unit when reading fails. */
public final class UrlTextReader5 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final URL url;

    public UrlTextReader5(URL url, Continuation continuation) {
        super(2, continuation);
        this.url = url;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new UrlTextReader5(this.url, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((UrlTextReader5) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object content;
        ResultKt.throwOnFailure(result);
        try {
            if (this.url != null) {
                Charset charset = Charsets.UTF_8;
                // readBytes reads the stream to its end into memory, so the whole response is held
                // before it is decoded.
                byte[] bytes = ByteStreamsKt.readBytes(this.url.openStream());
                content = new String(bytes, charset);
            } else {
                content = null;
            }
            return content;
        } catch (IOException e) {
            return Unit.INSTANCE;
        }
    }
}
