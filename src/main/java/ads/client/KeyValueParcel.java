/*
 * Carries a pair of strings across a binder call as two tagged fields.
 */
package ads.client;

import android.os.Parcel;
import android.os.Parcelable;

public final class KeyValueParcel extends parcelable.ParcelBase {
   /**
    * The same a_2 class builds other parcel types; the int picks which.
    */
   public static final Parcelable.Creator<KeyValueParcel> CREATOR = new androidx.activity.result.a_2(15);
   public final String key;
   public final String value;

   public KeyValueParcel(String key, String value) {
      this.key = key;
      this.value = value;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int header = parcelio.ParcelWriter.beginHeader(20293, parcel);
      // key goes under field 1 and value under field 2, between the beginHeader and finishHeader
      // calls.
      parcelio.ParcelWriter.writeString(parcel, 1, this.key, false);
      parcelio.ParcelWriter.writeString(parcel, 2, this.value, false);
      parcelio.ParcelWriter.finishHeader(header, parcel);
   }
}
