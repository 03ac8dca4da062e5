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

/**
 * Coroutine body that reads a URL as UTF-8 text.
 */
public final class UrlTextLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final URL $url;

    public UrlTextLoader(URL url, Continuation continuation) {
        super(2, continuation);
        this.$url = url;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new UrlTextLoader(this.$url, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UrlTextLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Object result;
        try {
            URL url = this.$url;
            // A null URL yields null without any network call.
            if (url != null) {
                Charset charset = Charsets.UTF_8;
                byte[] bytes = ByteStreamsKt.readBytes(url.openStream());
                result = new String(bytes, charset);
            } else {
                result = null;
            }
        } catch (IOException e) {
            // An IO failure returns Unit instead of a string, so callers must check the result
            // type and not only for null.
            result = Unit.INSTANCE;
        }
        return result;
    }
}
