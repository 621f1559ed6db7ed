/*
 * Coroutine body that downloads a URL and returns its content as UTF-8 text. create and invoke
 * follow the Kotlin coroutine pattern: invoke builds a fresh instance for the new continuation and
 * runs invokeSuspend with Unit. The body never suspends, so it finishes within a single call.
 */
package app.recipes;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.text.Charsets;
import kotlin.Unit;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;

public final class UrlTextLoader7 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final URL url;
    public UrlTextLoader7(URL url, Continuation completion) {
        super(2, completion);
        this.url = url;
    }
    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new UrlTextLoader7(this.url, completion);
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        UrlTextLoader7 urlTextLoader7 = (UrlTextLoader7) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        return urlTextLoader7.invokeSuspend(unit);
    }
    // Reads the whole URL as text; yields the unit value when reading fails.
    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the value passed in is a failure result.
        kotlin.ResultKt.throwOnFailure(obj);
        try {
            // Callers must handle three results: the text, null for a missing URL, and Unit after
            // a read error.
            if (this.url == null) {
                return null;
            }
            Charset charset = Charsets.UTF_8;
            byte[] byteArrayI = UrlBytes.read(this.url);
            return new String(byteArrayI, charset);
        } catch (IOException e) {
            return Unit.INSTANCE;
        }
    }
}
