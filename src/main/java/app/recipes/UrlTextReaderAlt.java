/*
 * Fetches the bytes behind a URL with UrlBytes.read and decodes them as UTF-8, finishing in one
 * step without suspending; its body matches UrlTextReader2.
 */
package app.recipes;

import kotlin.ResultKt;
import kotlin.text.Charsets;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

import java.io.IOException;
import java.net.URL;

public final class UrlTextReaderAlt extends SuspendLambda implements Function2<Object, Object, Object> {

    public final URL url;

    public UrlTextReaderAlt(URL url, Continuation continuation) {
        super(2, continuation);
        this.url = url;
    }

    @Override
    public Continuation create(Object obj, Continuation continuation) {
        // Each create returns a fresh instance with the same URL, so the task can be started more
        // than once.
        return new UrlTextReaderAlt(url, continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((UrlTextReaderAlt) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object foo) {
        ResultKt.throwOnFailure(foo);
        Object str;
        try {
            str = this.url != null ? new String(UrlBytes.read(this.url), Charsets.UTF_8) : null;
        } catch (IOException e) {
            // An IOException turns the result into Unit.INSTANCE and a null url gives null, so
            // only a String means the read worked.
            str = Unit.INSTANCE;
        }
        return str;
    }

}
