/*
 * Suspending task that fetches a URL's body as text for a coroutine builder. create copies the
 * stored URL into a new instance tied to the supplied continuation, and invoke runs that copy's
 * invokeSuspend right away. The result is a UTF-8 string, null for a missing URL, or Unit after an
 * IOException.
 */
package app.recipes;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;

public final class FetchUrlTextAlt extends SuspendLambda implements Function2<Object, Object, Object> {

    public final URL url;

    public FetchUrlTextAlt(URL url, Continuation continuation) {
        super(2, continuation);
        this.url = url;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new FetchUrlTextAlt(this.url, continuation);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.ResultKt.throwOnFailure($result);

        Object text;
        try {
            URL url = this.url;
            if (url != null) {
                Charset charset = Charsets.UTF_8;
                byte[] bytes = UrlBytes.read(url);
                text = new String(bytes, charset);
            } else {
                text = null;
            }
        } catch (IOException e) {
            // a failed read yields Unit instead of text
            text = Unit.INSTANCE;
        }
        return text;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The first argument is passed to create, which ignores it; only the continuation is used.
        return ((FetchUrlTextAlt) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }


}
