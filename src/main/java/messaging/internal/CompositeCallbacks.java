/*
 * One object serving several callback interfaces. Every method forwards its arguments unchanged to
 * a static helper and returns the helper's result, keeping no state; the constructor ignores its
 * argument.
 */
package messaging.internal;

import android.net.Uri;
import android.os.Bundle;

import app.callback.Callback;

import com.applovin.impl.a7_2;
import com.applovin.impl.k8_2;
import com.applovin.impl.o2_2;
import com.applovin.impl.o8_2;
import com.applovin.impl.r4_2;
import com.applovin.impl.we;
import com.applovin.impl.xa_2;
import com.applovin.impl.xq;
import com.applovin.impl.yc_2;
import com.applovin.impl.ye;
import com.applovin.impl.yu;

import java.util.Map;

public final class CompositeCallbacks implements Callback, r4_2, xa_2.a_2, o2_2.a_2, o8_2, we.a_2 {
    // The parameter is not used.
    public CompositeCallbacks(androidx.emoji2.text.u_2 unused) {
    }

    @Override
    public final o2_2 a(Bundle bundle) {
        return xq.b(bundle);
    }

    /**
     * Casts the argument, so anything but an a7_2.a_2 throws ClassCastException.
     */
    @Override
    public final void accept(Object obj) {
        ((a7_2.a_2) obj).a();
    }

    @Override
    public final Object a_8(Object obj) {
        // Non-Long input fails the cast; a null passes the cast and reaches ye.c as null.
        return ye.c((Long) obj);
    }

    @Override
    public final boolean a(int i, int i2, int i3, int i4, int i5) {
        return xa_2.c(i, i2, i3, i4, i5);
    }

    @Override
    public final k8_2[] a() {
        return yc_2.i();
    }

    @Override
    public final k8_2[] a(Uri uri, Map map) {
        // Passes this instance along with the uri and map.
        return yu.a(this, uri, map);
    }
}
