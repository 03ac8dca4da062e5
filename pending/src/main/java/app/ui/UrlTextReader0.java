package app.ui;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;

/**
 * Reads a URL's whole body as UTF-8 text on a coroutine.
 */
public final class UrlTextReader0 extends continuations.ContinuationBase implements functions.Function2 {

    public final URL url;

    public UrlTextReader0(URL url, coroutines.Continuation continuation) {
        super(2, continuation);
        this.url = url;
    }

    @Override
    public final coroutines.Continuation create(Object value, coroutines.Continuation continuation) {
        return new UrlTextReader0(this.url, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((UrlTextReader0) this.create((scopes.CoroutineScope) scope, (coroutines.Continuation) continuation)).invokeSuspend(base.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown before any network work starts.
        results.ResultHelper.throwOnFailure(result);

        Object content;
        try {
            URL source = this.url;
            if (source != null) {
                Charset charset = text.Charsets.UTF_8;
                byte[] bytes = util.UrlReader.readBytes(source);
                content = new String(bytes, charset);
            } else {
                // A null URL yields null, not an error.
                content = null;
            }
        } catch (IOException e) {
            // a failed download yields Unit instead of text
            content = base.Unit.INSTANCE;
        }

        return content;
    }
}
