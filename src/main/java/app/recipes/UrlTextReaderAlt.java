package app.recipes;

import com.bumptech.glide.e_2;
import com.google.firebase.storage.h_2;
import charsets.Charsets;
import continuation.Continuation;
import coroutines.SuspendLambda;
import dispatch.CoroutineScope;
import functions.Function2;
import unit.Unit;

import java.io.IOException;
import java.net.URL;

public final class UrlTextReaderAlt extends SuspendLambda implements Function2 {

    public final URL url;

    public UrlTextReaderAlt(URL url, Continuation continuation) {
        super(2, continuation);
        this.url = url;
    }

    @Override
    public Continuation create(Object obj, Continuation continuation) {
        return new UrlTextReaderAlt(url, continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((UrlTextReaderAlt) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object foo) {
        h_2.f0(foo);
        Object str;
        try {
            str = this.url != null ? new String(e_2.I(this.url), Charsets.DEFAULT) : null;
        } catch (IOException e) {
            str = Unit.INSTANCE;
        }
        return str;
    }

}
