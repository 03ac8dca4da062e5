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
    public final Continuation create(Object obj, Continuation completion) {
        return new UrlTextReader5(this.url, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UrlTextReader5) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object element) {
        Object str;
        ResultKt.throwOnFailure(element);
        try {
            if (this.url != null) {
                Charset charset = Charsets.UTF_8;
                byte[] bytes = ByteStreamsKt.readBytes(this.url.openStream());
                str = new String(bytes, charset);
            } else {
                str = null;
            }
            return str;
        } catch (IOException e) {
            return Unit.INSTANCE;
        }
    }
}
