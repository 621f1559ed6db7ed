package app.recipes;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;

import continuation.ResumeCallback;
import core.UnitValue;
import coroutines.LaunchScope;
import functions.BinaryFunction;
import suspending.SuspendBlock;
import textutil.TextCharsets;

// Coroutine body that reads the content at a URL as text.
public final class UrlTextReader5 extends SuspendBlock implements BinaryFunction {
    public final URL url;

    public UrlTextReader5(URL url, ResumeCallback continuation) {
        super(2, continuation);
        this.url = url;
    }

    @Override
    public final ResumeCallback create(Object value, ResumeCallback continuation) {
        return new UrlTextReader5(this.url, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((UrlTextReader5) create((LaunchScope) scope, (ResumeCallback) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        String text;
        com.google.firebase.storage.h_2.f0(result);
        try {
            URL url = this.url;
            if (url != null) {
                byte[] bytes = com.bumptech.glide.e_2.I(url);
                Charset charset = TextCharsets.DEFAULT;
                text = new String(bytes, charset);
            } else {
                text = null;
            }
            return text;
        } catch (IOException e) {
            return UnitValue.INSTANCE;
        }
    }
}
