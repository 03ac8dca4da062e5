/*
 * Coroutine body that downloads the whole content at a URL and returns it decoded as UTF-8 text.
 * create copies the URL into a new instance for each run, and invoke starts that instance
 * immediately. There are no suspension points, so invokeSuspend finishes in one pass and the
 * blocking read runs on whatever thread executes the coroutine.
 */
package app.ui;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.io.ByteStreamsKt;
import kotlin.text.Charsets;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;

public final class UrlTextLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final URL url;

    public UrlTextLoader(URL url, Continuation continuation) {
        super(2, continuation);
        this.url = url;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new UrlTextLoader(this.url, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((UrlTextLoader) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Object content;
        try {
            URL url = this.url;
            if (url != null) {
                Charset charset = Charsets.UTF_8;
                byte[] bytes = ByteStreamsKt.readBytes(url.openStream());
                content = new String(bytes, charset);
            } else {
                content = null;
            }
        } catch (IOException e) {
            // An IOException yields Unit.INSTANCE instead of a string, and a null URL yields null.
            // Callers must check the result type before using it as text.
            content = Unit.INSTANCE;
        }
        return content;
    }
}
