/*
 * Runs as a coroutine body that downloads the bytes at a URL through UrlBytes.read and decodes
 * them as UTF-8 text. The result is the decoded string, null when no URL was given, or Unit when
 * reading throws IOException. Callers must check the type before using the result as a String.
 */
package app.recipes;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;
import kotlinx.coroutines.CoroutineScope;

public final class UrlTextFetcher2 extends SuspendLambda implements Function2<Object, Object, Object> {

    public final URL url;

    public UrlTextFetcher2(URL url, Continuation completion) {
        super(2, completion);
        this.url = url;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> completion) {
        return new UrlTextFetcher2(url, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UrlTextFetcher2 fetcher = (UrlTextFetcher2) create((CoroutineScope) obj, (Continuation<?>) obj2);

        // Runs the body directly and returns its value, so the string, null or Unit reaches the
        // caller of invoke.
        return fetcher.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object string;
        ResultKt.throwOnFailure(obj);

        try {
            URL url = this.url;

            if (url != null) {
                Charset charset = Charsets.UTF_8;
                byte[] bytes = UrlBytes.read(url);

                // Decoding always uses UTF-8 whatever charset the server declares, and malformed
                // bytes become replacement characters.
                string = new String(bytes, charset);
            } else {
                string = null;
            }
        } catch (IOException e) {
            string = Unit.INSTANCE;
        }

        return string;
    }
}
