package app.recipes;

import charsets.Charsets;
import com.bumptech.glide.e_2;
import com.google.firebase.storage.h_2;
import continuations.Continuation;
import coroutines.SuspendLambda;
import functions.Function2;
import scopes.CoroutineScope;
import units.Unit;

import java.io.IOException;
import java.net.URL;

public final class UrlTextLoader6 extends SuspendLambda implements Function2 {
    public final URL $url;

    public UrlTextLoader6(URL url, Continuation continuation) {
        super(2, continuation);
        this.$url = url;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new UrlTextLoader6(this.$url, continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((UrlTextLoader6) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        h_2.f0(obj);
        try {
            URL url = this.$url;
            if (url != null) {
                return new String(e_2.I(url), Charsets.DEFAULT);
            }
            return null;
        } catch (IOException unused) {
            return Unit.INSTANCE;
        }
    }
}
