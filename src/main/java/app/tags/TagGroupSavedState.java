/*
 * Saves a tag group's tags, checked index and input text as view saved state. writeToParcel writes
 * the base state, then the tag count, the tags, the index and the text. The Parcel constructor
 * reads them back in exactly that order and sizes the array from the count, so both must change
 * together.
 */
package app.tags;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;


public final class TagGroupSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<TagGroupSavedState> CREATOR = new Parcelable.Creator<TagGroupSavedState>() { public TagGroupSavedState createFromParcel(Parcel in) { return new TagGroupSavedState(in); } public TagGroupSavedState[] newArray(int size) { return new TagGroupSavedState[size]; } };
    public int checkedIndex;
    public String inputText;
    public String[] tags;

    public TagGroupSavedState(Parcel parcel) {
        super(parcel);
        this.tags = new String[parcel.readInt()];
        parcel.readStringArray(this.tags);
        this.checkedIndex = parcel.readInt();
        this.inputText = parcel.readString();
    }

    @Override // android.view.View.BaseSavedState, android.view.AbsSavedState, android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.tags.length);
        parcel.writeStringArray(this.tags);
        parcel.writeInt(this.checkedIndex);
        parcel.writeString(this.inputText);
    }
}
