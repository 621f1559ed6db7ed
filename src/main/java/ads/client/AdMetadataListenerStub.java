/*
 * Receives metadata-change notifications over binder and forwards them to a wrapped
 * OnAdMetadataChangedListener. Transaction code 1 is the only one handled. When the listener is
 * null the notification is dropped, but it is still acknowledged with writeNoException.
 */
package ads.client;

import android.os.Parcel;

import ads.metadata.OnAdMetadataChangedListener;

import com.google.android.gms.internal.ads.zzaxn;

public final class AdMetadataListenerStub extends zzaxn
        implements AdMetadataChangedListener
{
    public final OnAdMetadataChangedListener listener;
    public AdMetadataListenerStub(OnAdMetadataChangedListener listener)
    {
        super("com.google.android.gms.ads.internal.client.IOnAdMetadataChangedListener");
        this.listener = listener;
    }

    @Override
    public final boolean zzdF(int code, Parcel data, Parcel reply, int flags)
    {
        if (code == 1)
        {
            onAdMetadataChanged();
            reply.writeNoException();
            return true;
        }
        return false;
    }


    @Override
    public final void onAdMetadataChanged()
    {
        // The null check lets the stub be built without a listener.
        if (this.listener != null)
            this.listener.onAdMetadataChanged();
    }
}
