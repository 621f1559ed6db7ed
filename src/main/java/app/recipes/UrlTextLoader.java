/*
 * Coroutine body that fetches the bytes behind a URL with UrlBytes and turns them into a UTF-8
 * string, which becomes the coroutine's result.
 */
package app.recipes;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;
import kotlinx.coroutines.CoroutineScope;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;

public final class UrlTextLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final URL url;

    public UrlTextLoader(URL url, Continuation completion) {
        super(2, completion);
        this.url = url;
    }

    public final Continuation create(Object value, Continuation completion) {
        return new UrlTextLoader(this.url, completion);
    }

    public final Object invoke(Object scope, Object completion) {
        // The scope argument is cast to CoroutineScope, then a new instance runs its body
        // immediately.
        return ((UrlTextLoader) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // Stays null when no URL was given, so the coroutine returns null in that case.
        Object text = null;

        // Only IOException is caught and turned into Unit.INSTANCE; any other exception from the
        // read escapes the coroutine.
        try {
            URL url = this.url;
            if (url != null) {
                Charset charset = Charsets.UTF_8;
                byte[] bytes = UrlBytes.read(url);
                text = new String(bytes, charset);
            }
            return text;
        } catch (IOException unused) {
            return Unit.INSTANCE;
        }
    }
}
