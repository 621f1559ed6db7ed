/*
 * Server-side counterpart of LiteSdkInfoProxy. asInterface turns a binder into a LiteSdkInfo, and
 * zzdF answers code 1 with the parcelled version and code 2 with the adapter creator, the same
 * codes the proxy sends. Subclasses implement the two getters.
 */
package ads.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzaxn;
import com.google.android.gms.internal.ads.zzaxo;
import com.google.android.gms.internal.ads.zzbom;

public abstract class LiteSdkInfoStub extends zzaxn
        implements LiteSdkInfo
{
    public LiteSdkInfoStub()
    {
        super("com.google.android.gms.ads.internal.client.ILiteSdkInfo");
        return;
    }

    /**
     * A null binder gives null. An in-process LiteSdkInfo is returned as it is, and any other
     * binder is wrapped in a LiteSdkInfoProxy.
     */
    public static LiteSdkInfo asInterface(IBinder binder)
    {
        if (binder == null)
            return null;
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.ILiteSdkInfo");
        if ((localInterface instanceof LiteSdkInfo))
            return (LiteSdkInfo)localInterface;
        return new LiteSdkInfoProxy(binder);
    }

    @Override
    public final boolean zzdF(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException
    {
        LiteSdkVersion liteSdkVersion;
        zzbom adapterCreator;
        switch (code)
        {
            default:
                return false;
            case 1:
                liteSdkVersion = getLiteSdkVersion();
                reply.writeNoException();
                zzaxo.zze(reply, liteSdkVersion);
                return true;
            case 2:
                adapterCreator = getAdapterCreator();
                reply.writeNoException();
                // Case 2 is the last case, so execution leaves the switch and the method returns
                // true below.
                zzaxo.zzf(reply, adapterCreator);
        }
        return true;
    }
}
