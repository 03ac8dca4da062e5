/*
 * Coroutine body that reads all bytes from its URL and returns them decoded as UTF-8. A null URL
 * yields null, and an IOException yields Unit, so callers must check whether the result is a
 * String. Nothing in the body suspends, so the whole blocking download happens within a single
 * invokeSuspend call on the dispatcher's thread.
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

public final class UrlTextReader1 extends SuspendLambda implements Function2<Object, Object, Object> {

    public final URL url;

    public UrlTextReader1(URL url, Continuation continuation) {
        super(2, continuation);
        this.url = url;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new UrlTextReader1(this.url, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // A new instance with the same URL is created per invocation, so no coroutine state
        // carries over between runs.
        return ((UrlTextReader1) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);

        Object content;
        try {
            URL source = this.url;
            if (source != null) {
                Charset charset = Charsets.UTF_8;
                byte[] bytes = ByteStreamsKt.readBytes(source.openStream());
                content = new String(bytes, charset);
            } else {
                content = null;
            }
        } catch (IOException e) {
            // a failed download yields Unit instead of text
            content = Unit.INSTANCE;
        }

        return content;
    }
}
