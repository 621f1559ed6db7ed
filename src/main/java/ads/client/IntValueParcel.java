/*
 * Carries a single int across a binder call, serialized as a tagged field inside a header that
 * writeToParcel opens and closes.
 */
package ads.client;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntValueParcel extends parcelable.ParcelBase {
   public static final Parcelable.Creator<IntValueParcel> CREATOR = new androidx.activity.result.a_2(26);
   public final int value;

   public IntValueParcel(int value) {
      this.value = value;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int header = parcelio.ParcelWriter.beginHeader(20293, parcel);
      // The value goes under field id 2; no field 1 is written.
      parcelio.ParcelWriter.writeInt(parcel, 2, this.value);
      parcelio.ParcelWriter.finishHeader(header, parcel);
   }
}
