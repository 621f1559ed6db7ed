/*
 * Server-side stub for IAdListener that maps transaction codes 1 to 9 onto the abstract listener
 * callbacks, reading arguments from the data parcel where a code needs them. Every handled code,
 * including 3, which calls nothing, ends with writeNoException; unknown codes return false.
 */
package ads.client;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzaxn;
import com.google.android.gms.internal.ads.zzaxo;

public abstract class AdListenerStub extends zzaxn
  implements AdListener
{
  public AdListenerStub()
  {
    super("com.google.android.gms.ads.internal.client.IAdListener");
    return;
  }

  @Override
  public final boolean zzdF(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    switch (code)
    {
    case 1:
      zzd();
      break;
    case 2:
      // Code 2 carries one int, which is passed to zze.
      int value = data.readInt();
      zzaxo.zzc(data);
      zze(value);
      break;
    case 3:
      break;
    case 4:
      zzi();
      break;
    case 5:
      zzj();
      break;
    case 6:
      zzc();
      break;
    case 7:
      zzg();
      break;
    case 8:
      // Code 8 unparcels an AdErrorParcel through its CREATOR before it is handed to zzf.
      AdErrorParcel error = (AdErrorParcel)zzaxo.zza(data, AdErrorParcel.CREATOR);
      zzaxo.zzc(data);
      zzf(error);
      break;
    case 9:
      zzk();
      break;
    default:
      return false;
    }
    reply.writeNoException();
    return true;
  }
}
