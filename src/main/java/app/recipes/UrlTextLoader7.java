package app.recipes;

import com.bumptech.glide.e_2;
import com.google.firebase.storage.h_2;
import continuation.Resumable;
import coroutine.SuspendBlock;
import function.BinaryFunction;
import scope.TaskScope;
import text.TextCharsets;
import unit.UnitValue;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;

public final class UrlTextLoader7 extends SuspendBlock implements BinaryFunction {
    public final URL url;
    public UrlTextLoader7(URL url, Resumable completion) {
        super(2, completion);
        this.url = url;
    }
    @Override
    public final Resumable create(Object obj, Resumable completion) {
        return new UrlTextLoader7(this.url, completion);
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        UrlTextLoader7 urlTextLoader7 = (UrlTextLoader7) create((TaskScope) obj, (Resumable) obj2);
        UnitValue unit = UnitValue.INSTANCE;
        return urlTextLoader7.invokeSuspend(unit);
    }
    // Reads the whole URL as text; yields the unit value when reading fails.
    @Override
    public final Object invokeSuspend(Object obj) {
        h_2.f0(obj);
        try {
            if (this.url == null) {
                return null;
            }
            Charset charset = TextCharsets.DEFAULT;
            byte[] byteArrayI = e_2.I(this.url);
            return new String(byteArrayI, charset);
        } catch (IOException e) {
            return UnitValue.INSTANCE;
        }
    }
}
