/*
 * Server-side stub for the IResponseInfo binder interface. zzdF decodes the transaction code,
 * calls the matching abstract getter, and writes "no exception" followed by the value into the
 * reply. asInterface works the other way, giving callers either the local object or a
 * ResponseInfoProxy around a remote binder. Subclasses supply the getters.
 */
package ads.client;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzaxn;
import com.google.android.gms.internal.ads.zzaxo;

import java.util.List;

public abstract class ResponseInfoStub extends zzaxn
        implements ResponseInfo
{
    public ResponseInfoStub()
    {
        super("com.google.android.gms.ads.internal.client.IResponseInfo");
    }

    /**
     * Returns null for a null binder. A binder in this process that implements ResponseInfo is
     * returned unwrapped, which avoids parcel round trips.
     */
    public static ResponseInfo asInterface(IBinder binder)
    {
        if (binder == null)
            return null;
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IResponseInfo");
        if ((localInterface instanceof ResponseInfo))
            return (ResponseInfo)localInterface;
        return new ResponseInfoProxy(binder);
    }

    @Override
    public final boolean zzdF(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException
    {
        List responses;
        MediationResponseParcel mediationResponse;
        Bundle extras;
        // Unknown codes return false so the base class can handle them; code 1 breaks out of the
        // switch to the zzg path below.
        switch (code)
        {
            default:
                return false;
            case 6:
                String sixthValue = zzh();
                // writeNoException has to come before the value, because the reading side checks
                // the exception header before it reads the payload.
                reply.writeNoException();
                reply.writeString(sixthValue);
                return true;
            case 5:
                extras = zze();
                reply.writeNoException();
                zzaxo.zze(reply, extras);
                return true;
            case 4:
                mediationResponse = zzf();
                reply.writeNoException();
                zzaxo.zze(reply, mediationResponse);
                return true;
            case 3:
                responses = zzj();
                reply.writeNoException();
                reply.writeTypedList(responses);
                return true;
            case 2:
                String secondValue = zzi();
                reply.writeNoException();
                reply.writeString(secondValue);
                return true;
            case 1:
                break;
        }
        String firstValue = zzg();
        reply.writeNoException();
        reply.writeString(firstValue);
        return true;
    }
}
