/*
 * Parcelable wrapping a Bundle that is turned into a Payload on first request.
 */
package messaging.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.core.BundleParams;
import app.creators.ParcelCreator;
import app.safeparcel.ParcelableBase;
import app.serialization.SerializationUtils;

public final class PayloadParcelable extends ParcelableBase {
    public static final Parcelable.Creator<PayloadParcelable> CREATOR = new ParcelCreator(2);
    public Payload payload;
    public final Bundle bundle;

    public PayloadParcelable(Bundle bundle) {
        this.bundle = bundle;
    }

    public final Payload getPayload() {
        // Built lazily and cached. When BundleParams rejects the bundle, this returns null and
        // tries again on the next call.
        if (this.payload == null) {
            Bundle bundle = this.bundle;
            if (BundleParams.isValid(bundle)) {
                this.payload = new Payload(new BundleParams(bundle));
            }
        }
        return this.payload;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = SerializationUtils.beginHeader(20293, parcel);
        // Only the bundle is written, as field 2 between beginHeader and finishHeader; the cached
        // payload is not written and is rebuilt lazily from the bundle.
        SerializationUtils.writeBundle(parcel, 2, this.bundle, false);
        SerializationUtils.finishHeader(start, parcel);
    }
}
