/*
 * A coroutine body that downloads the bytes at a URL through UrlBytes.read and decodes them as
 * UTF-8 text. invoke creates a fresh instance and returns whatever invokeSuspend yields. That is
 * the text, null when the URL is null, or Unit when an IOException occurs, so callers must check
 * the result's type. Exceptions other than IOException propagate.
 */
package app.recipes;

import kotlin.ResultKt;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;
import kotlinx.coroutines.CoroutineScope;

public final class UrlTextFetcher3 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final URL url;

    public UrlTextFetcher3(URL url, Continuation continuation) {
        super(2, continuation);
        this.url = url;
    }

    @Override 
    public Continuation create(Object obj, Continuation continuation) {
        return new UrlTextFetcher3(this.url, continuation);
    }

    @Override 
    public Object invoke(Object obj, Object obj2) {
        UrlTextFetcher3 urlTextFetcher3 = (UrlTextFetcher3) create((CoroutineScope) obj, (Continuation) obj2);
        return urlTextFetcher3.invokeSuspend(Unit.INSTANCE);
    }

    @Override 
    public Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        try {
            URL url = this.url;
            String text = null;
            if (url != null) {
                // Always decodes as UTF-8, whatever charset the server declares; for example, the
                // bytes C3 A9 become "é".
                Charset charset = Charsets.UTF_8;
                byte[] bytes = UrlBytes.read(url);
                text = new String(bytes, charset);
            }
            return text;
        } catch (IOException unused) {
            // A failed download yields Unit instead of the text.
            return Unit.INSTANCE;
        }
    }
}
