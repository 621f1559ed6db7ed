package app.recipes;

import com.google.firebase.storage.h_2;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;

public final class UrlTextFetcher extends nc.h_2 implements tc.p_2 {
    public final URL url;

    public UrlTextFetcher(URL url, lc.d_2 completion) {
        super(2, completion);
        this.url = url;
    }

    public final lc.d_2 create(Object value, lc.d_2 completion) {
        return new UrlTextFetcher(this.url, completion);
    }

    public final Object invoke(Object scope, Object completion) {
        return ((UrlTextFetcher) create((dd.c0_2) scope, (lc.d_2) completion)).invokeSuspend(hc.u_2.a);
    }

    public final Object invokeSuspend(Object result) {
        h_2.f0(result);
        Object text = null;

        try {
            URL url = this.url;
            if (url != null) {
                Charset charset = bd.a_2.a;
                byte[] bytes = com.bumptech.glide.e_2.I(url);
                text = new String(bytes, charset);
            }
            return text;
        } catch (IOException unused) {
            return hc.u_2.a;
        }
    }
}
