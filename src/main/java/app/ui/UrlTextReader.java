/*
 * Suspendable block that reads everything from a URL stream, decodes it as UTF-8 and returns the
 * text as the coroutine's result. Each invoke builds a new instance through create with the same
 * URL and runs invokeSuspend at once. The body never suspends, so the read blocks whichever
 * dispatcher runs it.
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

public final class UrlTextReader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final URL url;

    public UrlTextReader(URL url, Continuation continuation) {
        super(2, continuation);
        this.url = url;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new UrlTextReader(this.url, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((UrlTextReader) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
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
            // A read failure gives Unit.INSTANCE and a missing URL gives null, so the Object
            // result is a String only on success.
            content = Unit.INSTANCE;
        }
        return content;
    }
}
