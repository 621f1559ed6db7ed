/*
 * Runs as a coroutine lambda that fetches a URL's bytes through UrlBytes.read and decodes them as
 * UTF-8. create copies the URL into a fresh instance for each start, and invoke runs that instance
 * at once.
 */
package app.recipes;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.text.Charsets;

// Coroutine body that reads the content at a URL as text.
public final class UrlTextReader5 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final URL url;

    public UrlTextReader5(URL url, Continuation continuation) {
        super(2, continuation);
        this.url = url;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new UrlTextReader5(this.url, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((UrlTextReader5) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        String text;
        // Rethrows if the coroutine was resumed with a failure result.
        kotlin.ResultKt.throwOnFailure(result);
        try {
            URL url = this.url;
            // A null URL yields a null result instead of an error.
            if (url != null) {
                byte[] bytes = UrlBytes.read(url);
                Charset charset = Charsets.UTF_8;
                text = new String(bytes, charset);
            } else {
                text = null;
            }
            return text;
        } catch (IOException e) {
            // On IOException the result is Unit.INSTANCE rather than a String, so callers must
            // check the type before casting.
            return Unit.INSTANCE;
        }
    }
}
