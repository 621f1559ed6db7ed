/*
 * Carries an ad error made of a numeric code, a numeric domain and a message across a binder call.
 */
package ads.client;

import android.os.Parcel;
import android.os.Parcelable;

public final class AdErrorParcel extends parcelable.ParcelBase {
   public static final Parcelable.Creator<AdErrorParcel> CREATOR = new androidx.activity.result.a_2(17);
   public final int code;
   public final int domain;
   public final String message;

   public AdErrorParcel(int code, int domain, String message) {
      this.code = code;
      this.domain = domain;
      this.message = message;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int header = parcelio.ParcelWriter.beginHeader(20293, parcel);
      // Field ids run 1 to 3 in the order code, domain, message; a reader that maps ids to fields
      // depends on this numbering.
      parcelio.ParcelWriter.writeInt(parcel, 1, this.code);
      parcelio.ParcelWriter.writeInt(parcel, 2, this.domain);
      parcelio.ParcelWriter.writeString(parcel, 3, this.message, false);
      parcelio.ParcelWriter.finishHeader(header, parcel);
   }
}
