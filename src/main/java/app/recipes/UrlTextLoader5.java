/*
 * Runs as a coroutine body that reads all bytes from a URL through UrlBytes.read and turns them
 * into a UTF-8 string. The value returned by invokeSuspend, and passed straight out of invoke, is
 * that string, null for a null URL, or Unit.INSTANCE when an IOException is thrown. A caller has
 * to tell these three cases apart.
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

// Coroutine block for loading text from a URL without parsing.
public final class UrlTextLoader5 extends SuspendLambda implements Function2<Object, Object, Object> {

    public final URL url;

    public UrlTextLoader5(URL url, Continuation completion) {
        super(2, completion);
        this.url = url;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> completion) {
        // The first argument is not used because this body needs no scope; only the URL is carried
        // over.
        return new UrlTextLoader5(url, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UrlTextLoader5 loader = (UrlTextLoader5) create((CoroutineScope) obj, (Continuation<?>) obj2);
        return loader.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object str;
        ResultKt.throwOnFailure(obj);

        try {
            URL url = this.url;

            if (url != null) {
                Charset charset = Charsets.UTF_8;
                byte[] bytes = UrlBytes.read(url);

                str = new String(bytes, charset);
            } else {
                str = null;
            }
        } catch (IOException unused) {
            // Only IOException is caught; other exceptions propagate out of the coroutine.
            str = Unit.INSTANCE;
        }
        return str;
    }
}
