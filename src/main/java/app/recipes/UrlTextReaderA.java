/*
 * Downloads the whole body at url as the body of a coroutine and returns it as a UTF-8 string.
 * create gives each launch a new instance with the same URL, and invoke starts it with Unit and
 * returns what invokeSuspend produces. That result is the text, null when url is null, or Unit
 * after an IOException, so callers must check which type they got back.
 */
package app.recipes;

import java.io.IOException;
import java.net.URL;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;
import kotlinx.coroutines.CoroutineScope;

public final class UrlTextReaderA extends SuspendLambda implements Function2<Object, Object, Object> {
    public final URL url;

    public UrlTextReaderA(URL url, Continuation completion) {
        super(2, completion);
        this.url = url;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return (Continuation) (new UrlTextReaderA(this.url, completion));
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((UrlTextReaderA) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }


    @Override
    public Object invokeSuspend(Object result) {
        // A failure passed in on resume is rethrown before any download starts.
        ResultKt.throwOnFailure(result);

        try {
            // readBytes reads the full stream into memory in one blocking call on the thread
            // running the coroutine.
            return this.url == null ? null : new String(TextStreamsKt.readBytes(url), Charsets.UTF_8);
        } catch (Exception e) {
            // readBytes declares no checked exceptions, so IOException is caught through Exception
            if (!(e instanceof IOException)) {
                // Errors other than I/O, such as a SecurityException, propagate unchanged.
                throw e;
            }
            // An I/O failure, such as an unreachable host, yields Unit instead of a string or
            // null.
            return Unit.INSTANCE;
        }
    }
}
