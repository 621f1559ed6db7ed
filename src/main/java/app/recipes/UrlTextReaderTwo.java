/*
 * Executes a URL read as a coroutine body for a caller holding a CoroutineScope. Its untyped
 * result is a String for a successful read, null if no URL is set, and Unit if an IOException is
 * thrown. Callers need a type check to tell these outcomes apart.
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
import kotlinx.coroutines.CoroutineScope;

/**
 * Reads the text at the given URL as UTF-8. Yields null without a URL and
 * Unit when reading fails.
 */
public final class UrlTextReaderTwo extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Nullable; a null value gives a null result and skips the read.
     */
    public final URL url;

    public UrlTextReaderTwo(URL url, Continuation continuation) {
        super(2, continuation);
        this.url = url;
    }

    /**
     * Makes a new instance around the given continuation with the same URL, so each launch begins
     * with fresh state.
     */
    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new UrlTextReaderTwo(this.url, continuation);
    }

    /**
     * The scope is cast but not otherwise used; the body then runs once with Unit passed in.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object continuation) {
        return ((UrlTextReaderTwo) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        Object result;
        // A failure passed in on resume is rethrown before any work is done.
        kotlin.ResultKt.throwOnFailure(obj);
        try {
            URL url = this.url;
            if (url != null) {
                Charset charset = Charsets.UTF_8;
                // This body never suspends, so the read holds the launching dispatcher's thread
                // until it finishes. Bytes that are not valid UTF-8 are decoded as replacement
                // characters.
                byte[] readBytes = UrlBytes.read(url);
                result = new String(readBytes, charset);
            } else {
                result = null;
            }
        } catch (IOException e) {
            // Only an IOException is turned into Unit; every other exception reaches the
            // coroutine.
            result = Unit.INSTANCE;
        }
        return result;
    }
}
