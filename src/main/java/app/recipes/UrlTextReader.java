/*
 * Coroutine body that loads the content at a URL through UrlBytes and decodes it as UTF-8,
 * returning the resulting text.
 */
package app.recipes;


import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;

public final class UrlTextReader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final URL url;

    public UrlTextReader(URL url, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.url = url;
    }

    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new UrlTextReader(this.url, completion);
    }

    /**
     * Creates a fresh instance for the given continuation and runs its body at once.
     */
    public final Object invoke(Object scope, Object completion) {
        return ((UrlTextReader) create(scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // Returned as is when url is null, so a missing URL yields null rather than empty text.
        Object text = null;

        // An IOException gives Unit.INSTANCE instead of a String; other exceptions pass through to
        // the caller.
        try {
            URL url = this.url;
            if (url != null) {
                Charset charset = kotlin.text.Charsets.UTF_8;
                byte[] bytes = UrlBytes.read(url);
                text = new String(bytes, charset);
            }
            return text;
        } catch (IOException unused) {
            return kotlin.Unit.INSTANCE;
        }
    }
}
