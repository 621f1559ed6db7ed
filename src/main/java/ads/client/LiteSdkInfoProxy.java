/*
 * Client proxy for ILiteSdkInfo. Each getter sends an empty request parcel under its transaction
 * code (1 for the version, 2 for the adapter creator), reads the result out of the reply and
 * recycles the reply before returning.
 */
package ads.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzaxm;
import com.google.android.gms.internal.ads.zzaxo;
import com.google.android.gms.internal.ads.zzbol;
import com.google.android.gms.internal.ads.zzbom;

public final class LiteSdkInfoProxy extends zzaxm
        implements LiteSdkInfo
{
    public LiteSdkInfoProxy(IBinder binder)
    {
        super(binder, "com.google.android.gms.ads.internal.client.ILiteSdkInfo");
    }

    @Override
    public final zzbom getAdapterCreator()
            throws RemoteException
    {
        Parcel reply = zzdb(2, zza());
        // The reply holds a binder, which zzbol.zzf converts into an adapter creator.
        zzbom adapterCreator = zzbol.zzf(reply.readStrongBinder());
        reply.recycle();
        return adapterCreator;
    }

    @Override
    public final LiteSdkVersion getLiteSdkVersion()
            throws RemoteException
    {
        Parcel reply = zzdb(1, zza());
        LiteSdkVersion liteSdkVersion = (LiteSdkVersion)zzaxo.zza(reply, LiteSdkVersion.CREATOR);
        reply.recycle();
        return liteSdkVersion;
    }
}
