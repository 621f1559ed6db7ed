/*
 * A coroutine body that downloads the given URL and returns its bytes decoded as UTF-8 text. A
 * null URL returns null and an IOException returns Unit, so a caller must tell a String apart from
 * those two results.
 */
package app.recipes;

import kotlin.text.Charsets;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

import java.io.IOException;
import java.net.URL;

public final class UrlTextLoader6 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final URL $url;

    public UrlTextLoader6(URL url, Continuation continuation) {
        super(2, continuation);
        this.$url = url;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start copies the captured URL into a new instance tied to the given continuation.
        return new UrlTextLoader6(this.$url, continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((UrlTextLoader6) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine resumed with a failure, before any download begins.
        kotlin.ResultKt.throwOnFailure(obj);
        try {
            URL url = this.$url;
            if (url != null) {
                return new String(UrlBytes.read(url), Charsets.UTF_8);
            }
            return null;
        } catch (IOException unused) {
            return Unit.INSTANCE;
        }
    }
}
