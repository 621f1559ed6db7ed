/*
 * Rebuilds one of 29 kinds of objects from a Parcel, choosing the kind by the int given to the
 * constructor. Values 0 to 28 each have their own branch, and any other value, negative ones
 * included, goes to the default branch. Most branches loop over fields: they take an end position,
 * read an int header for each field, switch on its low 16 bits, store the value in a local, and
 * build the object from those locals once the cursor reaches end. Seven branches instead read one
 * bare string and turn it into an enum constant or a parsed value. newArray uses the same
 * numbering, so both switches must change together.
 */
package app.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.common.Transport;

import d6.TransportFormatException;

import e6.LabeledInteger;
import e6.OptionalSetting;
import e6.ComplexRecord;
import e6.BooleanValue;
import e6.NamedTriple;
import e6.ValueParseException;
import e6.ParsedValue;
import e6.TaggedPayload;
import e6.UnknownLabelException;
import e6.LabelEnum;
import e6.CodeEnum;
import e6.UnknownCodeException;
import e6.NamedPair;
import e6.ToggleHolder;
import e6.ItemsHolder;
import e6.ItemEntry;
import e6.LongHolder;
import e6.SwitchHolder;
import e6.TextHolder;
import e6.ByteMatrix;
import e6.TokenParseException;
import e6.ParsedToken;
import e6.ContentInfo;
import e6.AttachmentInfo;
import e6.ExtraInfo;

import java.util.ArrayList;

/**
 * Each instance is tied to one kind for its whole life, because type is final and set only in the
 * constructor, so separate kinds need separate instances.
 */
public final class TypedParcelCreator implements Parcelable.Creator {
    /**
     * Read by both switches: 0 to 28 pick a branch, and any other value means the MessageEnvelope
     * branch.
     */
    public final int type;

    /**
     * The number is not range-checked here, so an out-of-range value is not rejected and is later
     * decoded as the default kind.
     */
    public TypedParcelCreator(int i) {
        this.type = i;
    }

    /**
     * Starts at the parcel's current data position, so the caller must have placed the cursor at
     * the start of this kind's data.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Every case ends in a return or a throw and none falls through, so each case number is
        // tied to the matching newArray case and to whoever builds this creator.
        switch(this.type) {
            case 0: {
                // end bounds the loop below, which runs while the cursor is before end, so each
                // field read must move the cursor forward or the loop would not stop.
                int end = com.bumptech.glide.d_2.F0(parcel);
                String text = null;
                // When field 3 is absent the long keeps -1, not 0, while the int defaults to 0 and
                // the text to null.
                long longValue = -1;
                int intValue = 0;
                // Fields may arrive in any order and any of them may be missing, in which case its
                // local keeps the default set above.
                while(parcel.dataPosition() < end) {
                    // The char cast keeps the header's low 16 bits as the field number, so a
                    // header of 0x00080003 selects case 3 whatever its upper bits hold.
                    int header = parcel.readInt();
                    switch((char)header) {
                        case 1:
                            // If field 1 appears twice, the later value replaces the earlier one;
                            // the same last-one-wins rule holds for every field in these loops.
                            text = com.bumptech.glide.d_2.v(header, parcel);
                            break;
                        case 2:
                            intValue = com.bumptech.glide.d_2.l0(header, parcel);
                            break;
                        case 3:
                            longValue = com.bumptech.glide.d_2.n0(header, parcel);
                            break;
                        // Field numbers this branch does not list, such as 0 or 4, come here, and
                        // no local is set from them.
                        default:
                            com.bumptech.glide.d_2.w0(header, parcel);
                            break;
                    }
                }
                // Runs only once the loop has stopped, with the cursor at or past end, and before
                // the object is built.
                com.bumptech.glide.d_2.E(end, parcel);
                return new TaggedValue(text, intValue, longValue);
            }
            case 1: {
                int end = com.bumptech.glide.d_2.F0(parcel);
                String text = null;
                boolean firstFlag = false;
                boolean secondFlag = false;
                // Six fields: text at 1, the binder at 4 and flags at 2, 3, 5 and 6; the
                // constructor takes them in field-number order, so a new field needs both a case
                // and a constructor argument.
                IBinder binder = null;
                boolean thirdFlag = false;
                boolean fourthFlag = false;
                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch((char)header) {
                        case 1:
                            text = com.bumptech.glide.d_2.v(header, parcel);
                            break;
                        case 2:
                            firstFlag = com.bumptech.glide.d_2.g0(header, parcel);
                            break;
                        case 3:
                            secondFlag = com.bumptech.glide.d_2.g0(header, parcel);
                            break;
                        case 4:
                            // binder stays null when field 4 never appears.
                            binder = com.bumptech.glide.d_2.k0(header, parcel);
                            break;
                        case 5:
                            thirdFlag = com.bumptech.glide.d_2.g0(header, parcel);
                            break;
                        case 6:
                            fourthFlag = com.bumptech.glide.d_2.g0(header, parcel);
                            break;
                        default:
                            com.bumptech.glide.d_2.w0(header, parcel);
                            break;
                    }
                }
                com.bumptech.glide.d_2.E(end, parcel);
                return new ConnectionOptions(text, firstFlag, secondFlag, binder, thirdFlag, fourthFlag);
            }
            case 2: {
                int end = com.bumptech.glide.d_2.F0(parcel);
                String text = null;
                boolean flag = false;
                int firstInt = 0;
                int secondInt = 0;
                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch((char)header) {
                        // Here field 1 is the flag and field 2 the text, the reverse of case 1,
                        // and the constructor gets the flag first.
                        case 1:
                            flag = com.bumptech.glide.d_2.g0(header, parcel);
                            break;
                        case 2:
                            text = com.bumptech.glide.d_2.v(header, parcel);
                            break;
                        case 3:
                            firstInt = com.bumptech.glide.d_2.l0(header, parcel);
                            break;
                        case 4:
                            secondInt = com.bumptech.glide.d_2.l0(header, parcel);
                            break;
                        default:
                            com.bumptech.glide.d_2.w0(header, parcel);
                            break;
                    }
                }
                com.bumptech.glide.d_2.E(end, parcel);
                return new DeviceInfo(flag, text, firstInt, secondInt);
            }
            case 3: {
                int end = com.bumptech.glide.d_2.F0(parcel);
                String text = null;
                boolean firstFlag = false;
                boolean secondFlag = false;
                IBinder binder = null;
                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch((char)header) {
                        case 1:
                            text = com.bumptech.glide.d_2.v(header, parcel);
                            break;
                        // In this layout the binder is field 2 and the flags are 3 and 4, unlike
                        // case 1 where the binder is field 4.
                        case 2:
                            binder = com.bumptech.glide.d_2.k0(header, parcel);
                            break;
                        case 3:
                            firstFlag = com.bumptech.glide.d_2.g0(header, parcel);
                            break;
                        case 4:
                            secondFlag = com.bumptech.glide.d_2.g0(header, parcel);
                            break;
                        default:
                            com.bumptech.glide.d_2.w0(header, parcel);
                            break;
                    }
                }
                com.bumptech.glide.d_2.E(end, parcel);
                return new BinderHolder(text, binder, firstFlag, secondFlag);
            }
            case 4:
                try {
                    // Reads one string with no field header and passes it to Transport.a. The
                    // checked TransportFormatException is wrapped because createFromParcel
                    // declares no checked exceptions, so a bad string reaches the caller as a
                    // RuntimeException with the original as its cause.
                    return Transport.a(parcel.readString());
                } catch(TransportFormatException e) {
                    throw new RuntimeException(e);
                }
            case 5:
                try {
                    String value = parcel.readString();
                    // Scans the constants in declaration order and returns the first whose value
                    // equals the string read, so if two constants share a value the earlier one
                    // wins.
                    e6.StatusEnum[] values = e6.StatusEnum.values();
                    for(e6.StatusEnum option : values) {
                        if(value.equals(option.value)) {
                            return option;
                        }
                    }
                    // Thrown inside the try so the catch below turns it into an unchecked
                    // exception.
                    throw new e6.StatusParseException(value);
                } catch(e6.StatusParseException e) {
                    throw new RuntimeException(e);
                }
            case 6: {
                int end = com.bumptech.glide.d_2.F0(parcel);
                boolean flag = false;
                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Cases 6, 8, 9 and 23 share this one-field layout: only field 1 is stored and
                    // the flag stays false if it is absent. Only the class built at the end
                    // differs, so the kind number alone decides which class comes back.
                    if(((char)header) != 1) {
                        com.bumptech.glide.d_2.w0(header, parcel);
                    }
                    else {
                        flag = com.bumptech.glide.d_2.g0(header, parcel);
                    }

                }
                com.bumptech.glide.d_2.E(end, parcel);
                return new BooleanValue(flag);
            }
            case 7: {
                int end = com.bumptech.glide.d_2.F0(parcel);
                // Defaults to 0 when field 1 is missing, unlike case 0 where the long starts at
                // -1.
                long longValue = 0;
                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if(((char)header) != 1) {
                        com.bumptech.glide.d_2.w0(header, parcel);
                    }
                    else {
                        longValue = com.bumptech.glide.d_2.n0(header, parcel);
                    }

                }
                com.bumptech.glide.d_2.E(end, parcel);
                return new LongHolder(longValue);
            }
            case 8: {
                int end = com.bumptech.glide.d_2.F0(parcel);
                boolean flag = false;
                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if(((char)header) != 1) {
                        com.bumptech.glide.d_2.w0(header, parcel);
                    }
                    else {
                        flag = com.bumptech.glide.d_2.g0(header, parcel);
                    }

                }
                com.bumptech.glide.d_2.E(end, parcel);
                // Same bytes as case 6 would give a BooleanValue; this branch returns a
                // SwitchHolder instead.
                return new SwitchHolder(flag);
            }
            case 9: {
                int end = com.bumptech.glide.d_2.F0(parcel);
                boolean flag = false;
                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if(((char)header) != 1) {
                        com.bumptech.glide.d_2.w0(header, parcel);
                    }
                    else {
                        flag = com.bumptech.glide.d_2.g0(header, parcel);
                    }

                }
                com.bumptech.glide.d_2.E(end, parcel);
                // Same one-field flag layout, returned as EnabledFlag.
                return new e6.EnabledFlag(flag);
            }
            case 10: {
                int end = com.bumptech.glide.d_2.F0(parcel);
                // text stays null when field 1 never appears.
                String text = null;
                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if(((char)header) != 1) {
                        com.bumptech.glide.d_2.w0(header, parcel);
                    }
                    else {
                        text = com.bumptech.glide.d_2.v(header, parcel);
                    }

                }
                com.bumptech.glide.d_2.E(end, parcel);
                return new TextHolder(text);
            }
            case 11: {
                int end = com.bumptech.glide.d_2.F0(parcel);
                // rows stays null unless a non-empty field 1 is read.
                byte[][] rows = null;
                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if(((char)header) != 1) {
                        com.bumptech.glide.d_2.w0(header, parcel);
                    }
                    else {
                        // size is what p0 returns for this header, and start is the cursor right
                        // after that call; start + size is then used as the field's end.
                        int size = com.bumptech.glide.d_2.p0(header, parcel);
                        int start = parcel.dataPosition();

                        // A size of 0 means no array at all, so rows becomes null rather than an
                        // empty outer array, and this clears any rows read from an earlier field
                        // 1.
                        if(size != 0) {
                            // The field body is an int count followed by count byte arrays, each
                            // read with Parcel.createByteArray into its own row.
                            int count = parcel.readInt();
                            byte[][] arrays = new byte[count][];
                            for(int index = 0; index < count; ++index) {
                                arrays[index] = parcel.createByteArray();
                            }
                            // Moves the cursor to start + size whatever the arrays consumed, so
                            // the next header is read from the right place: for example, start 100
                            // and size 24 leaves the cursor at 124.
                            parcel.setDataPosition(start + size);
                            // rows is replaced only after every row is read, so a repeated field 1
                            // replaces the earlier matrix whole.
                            rows = arrays;
                        }
                        else {
                            // an empty field clears any earlier value
                            rows = null;
                        }
                    }
                }
                com.bumptech.glide.d_2.E(end, parcel);
                return new ByteMatrix(rows);
            }
            case 12: {
                // Eleven fields numbered 2 to 12, with no case for 1, so field 1 goes to the
                // default branch. Nested objects are read through their own CREATOR and lists
                // through z with the element CREATOR.
                int end = com.bumptech.glide.d_2.F0(parcel);
                NamedTriple triple = null;
                TaggedPayload payload = null;
                byte[] bytes = null;
                ArrayList labeledIntegers = null;
                // The boxed Double and Integer stay null when their fields are absent, so a
                // missing value can be told apart from 0.
                Double doubleValue = null;
                ArrayList collectionItems = null;
                e6.FeatureRecord featureRecord = null;
                Integer intValue = null;
                NamedPair pair = null;
                String text = null;
                e6.MessageEnvelope envelope = null;
                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch((char)header) {
                        case 2:
                            triple = (NamedTriple)com.bumptech.glide.d_2.u(parcel, header, NamedTriple.CREATOR);
                            break;
                        case 3:
                            payload = (TaggedPayload)com.bumptech.glide.d_2.u(parcel, header, TaggedPayload.CREATOR);
                            break;
                        case 4:
                            bytes = com.bumptech.glide.d_2.s(header, parcel);
                            break;
                        case 5:
                            labeledIntegers = com.bumptech.glide.d_2.z(parcel, header, LabeledInteger.CREATOR);
                            break;
                        case 6:
                            doubleValue = com.bumptech.glide.d_2.j0(header, parcel);
                            break;
                        case 7:
                            collectionItems = com.bumptech.glide.d_2.z(parcel, header, e6.CollectionItem.CREATOR);
                            break;
                        case 8:
                            featureRecord = (e6.FeatureRecord)com.bumptech.glide.d_2.u(parcel, header, e6.FeatureRecord.CREATOR);
                            break;
                        case 9:
                            intValue = com.bumptech.glide.d_2.m0(header, parcel);
                            break;
                        case 10:
                            pair = (NamedPair)com.bumptech.glide.d_2.u(parcel, header, NamedPair.CREATOR);
                            break;
                        case 11:
                            text = com.bumptech.glide.d_2.v(header, parcel);
                            break;
                        case 12:
                            envelope = (e6.MessageEnvelope)com.bumptech.glide.d_2.u(parcel, header, e6.MessageEnvelope.CREATOR);
                            break;
                        default:
                            com.bumptech.glide.d_2.w0(header, parcel);
                            break;
                    }
                }
                com.bumptech.glide.d_2.E(end, parcel);
                // Arguments follow field numbers 2 through 12 in order.
                return new e6.MediaBundle(triple, payload, bytes, labeledIntegers, doubleValue, collectionItems, featureRecord, intValue, pair, text, envelope);
            }
            case 13: {
                // Fields 1 through 8 go to the constructor in number order, so the texts at 1, 2
                // and 8 become its first, second and last arguments.
                int end = com.bumptech.glide.d_2.F0(parcel);
                String firstText = null;
                String secondText = null;
                byte[] bytes = null;
                e6.PreviewData preview = null;
                e6.ImageRef imageRef = null;
                e6.LinkData linkData = null;
                e6.CompositeRecord compositeRecord = null;
                String thirdText = null;
                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch((char)header) {
                        case 1:
                            firstText = com.bumptech.glide.d_2.v(header, parcel);
                            break;
                        case 2:
                            secondText = com.bumptech.glide.d_2.v(header, parcel);
                            break;
                        case 3:
                            bytes = com.bumptech.glide.d_2.s(header, parcel);
                            break;
                        case 4:
                            preview = (e6.PreviewData)com.bumptech.glide.d_2.u(parcel, header, e6.PreviewData.CREATOR);
                            break;
                        case 5:
                            imageRef = (e6.ImageRef)com.bumptech.glide.d_2.u(parcel, header, e6.ImageRef.CREATOR);
                            break;
                        case 6:
                            linkData = (e6.LinkData)com.bumptech.glide.d_2.u(parcel, header, e6.LinkData.CREATOR);
                            break;
                        case 7:
                            compositeRecord = (e6.CompositeRecord)com.bumptech.glide.d_2.u(parcel, header, e6.CompositeRecord.CREATOR);
                            break;
                        case 8:
                            thirdText = com.bumptech.glide.d_2.v(header, parcel);
                            break;
                        default:
                            com.bumptech.glide.d_2.w0(header, parcel);
                            break;
                    }
                }
                com.bumptech.glide.d_2.E(end, parcel);
                // compositeRecord comes from field 7 and is read through CompositeRecord.CREATOR,
                // the same class case 28 returns.
                return new e6.RichContent(firstText, secondText, bytes, preview, imageRef, linkData, compositeRecord, thirdText);
            }
            case 14: {
                // Field 1 has no case and goes to the default branch. The list at field 4 is read
                // with Transport.CREATOR, while case 4 turns a single bare string into a
                // Transport.
                int end = com.bumptech.glide.d_2.F0(parcel);
                String text = null;
                byte[] bytes = null;
                ArrayList transports = null;
                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch((char)header) {
                        case 2:
                            text = com.bumptech.glide.d_2.v(header, parcel);
                            break;
                        case 3:
                            bytes = com.bumptech.glide.d_2.s(header, parcel);
                            break;
                        case 4:
                            transports = com.bumptech.glide.d_2.z(parcel, header, Transport.CREATOR);
                            break;
                        default:
                            com.bumptech.glide.d_2.w0(header, parcel);
                            break;
                    }
                }
                com.bumptech.glide.d_2.E(end, parcel);
                return new e6.CollectionItem(text, bytes, transports);
            }
            case 15: {
                int end = com.bumptech.glide.d_2.F0(parcel);
                // The Integer stays null when field 3 is absent; the constructor takes the text
                // first even though the locals are declared the other way round.
                Integer intValue = null;
                String text = null;
                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch((char)header) {
                        case 2:
                            text = com.bumptech.glide.d_2.v(header, parcel);
                            break;
                        case 3:
                            intValue = com.bumptech.glide.d_2.m0(header, parcel);
                            break;
                        default:
                            com.bumptech.glide.d_2.w0(header, parcel);
                            break;
                    }
                }
                com.bumptech.glide.d_2.E(end, parcel);
                return new LabeledInteger(text, intValue);
            }
            case 16: {
                // Uses several of case 12's field types but at other numbers (the envelope is 9
                // here and 12 there), so field numbers cannot be copied between branches.
                int end = com.bumptech.glide.d_2.F0(parcel);
                byte[] bytes = null;
                Double doubleValue = null;
                String firstText = null;
                ArrayList collectionItems = null;
                Integer intValue = null;
                NamedPair pair = null;
                String secondText = null;
                e6.MessageEnvelope envelope = null;
                // A boxed Long, so an absent field 10 leaves null rather than 0.
                Long longValue = null;
                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch((char)header) {
                        case 2:
                            bytes = com.bumptech.glide.d_2.s(header, parcel);
                            break;
                        case 3:
                            doubleValue = com.bumptech.glide.d_2.j0(header, parcel);
                            break;
                        case 4:
                            firstText = com.bumptech.glide.d_2.v(header, parcel);
                            break;
                        case 5:
                            collectionItems = com.bumptech.glide.d_2.z(parcel, header, e6.CollectionItem.CREATOR);
                            break;
                        case 6:
                            intValue = com.bumptech.glide.d_2.m0(header, parcel);
                            break;
                        case 7:
                            pair = (NamedPair)com.bumptech.glide.d_2.u(parcel, header, NamedPair.CREATOR);
                            break;
                        case 8:
                            secondText = com.bumptech.glide.d_2.v(header, parcel);
                            break;
                        case 9:
                            envelope = (e6.MessageEnvelope)com.bumptech.glide.d_2.u(parcel, header, e6.MessageEnvelope.CREATOR);
                            break;
                        case 10:
                            longValue = com.bumptech.glide.d_2.o0(header, parcel);
                            break;
                        default:
                            com.bumptech.glide.d_2.w0(header, parcel);
                            break;
                    }
                }
                com.bumptech.glide.d_2.E(end, parcel);
                // Arguments follow field numbers 2 through 10 in order.
                return new ComplexRecord(bytes, doubleValue, firstText, collectionItems, intValue, pair, secondText, envelope, longValue);
            }
            case 17: {
                // Fields 2, 3 and 4 map to the first, second and third text in that order; field 1
                // has no case.
                int end = com.bumptech.glide.d_2.F0(parcel);
                String firstText = null;
                String secondText = null;
                String thirdText = null;
                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch((char)header) {
                        case 2:
                            firstText = com.bumptech.glide.d_2.v(header, parcel);
                            break;
                        case 3:
                            secondText = com.bumptech.glide.d_2.v(header, parcel);
                            break;
                        case 4:
                            thirdText = com.bumptech.glide.d_2.v(header, parcel);
                            break;
                        default:
                            com.bumptech.glide.d_2.w0(header, parcel);
                            break;
                    }
                }
                com.bumptech.glide.d_2.E(end, parcel);
                return new NamedTriple(firstText, secondText, thirdText);
            }
            case 18:
                try {
                    // Like case 4, reads one bare string and passes it to ParsedValue.parse,
                    // wrapping the checked ValueParseException in a RuntimeException.
                    return ParsedValue.parse(parcel.readString());
                } catch(ValueParseException e) {
                    throw new RuntimeException(e);
                }
            case 19: {
                // The bytes are field 2 but the last constructor argument, while the texts at 3, 4
                // and 5 become the first three arguments.
                int end = com.bumptech.glide.d_2.F0(parcel);
                String firstText = null;
                String thirdText = null;
                String secondText = null;
                byte[] bytes = null;
                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch((char)header) {
                        case 2:
                            bytes = com.bumptech.glide.d_2.s(header, parcel);
                            break;
                        case 3:
                            firstText = com.bumptech.glide.d_2.v(header, parcel);
                            break;
                        case 4:
                            secondText = com.bumptech.glide.d_2.v(header, parcel);
                            break;
                        case 5:
                            thirdText = com.bumptech.glide.d_2.v(header, parcel);
                            break;
                        default:
                            com.bumptech.glide.d_2.w0(header, parcel);
                            break;
                    }
                }
                com.bumptech.glide.d_2.E(end, parcel);
                return new TaggedPayload(firstText, secondText, thirdText, bytes);
            }
            case 20:
                try {
                    String value = parcel.readString();
                    // Unlike cases 5, 21 and 26, a null string is replaced before the scan, so it
                    // is compared like any other value and ends in UnknownLabelException if no
                    // constant matches.
                    if(value == null) {
                        value = "";
                    }

                    LabelEnum[] values = LabelEnum.values();
                    // Returns the first constant in declaration order whose value equals the
                    // string.
                    for(LabelEnum option : values) {
                        if(value.equals(option.value)) {
                            return option;
                        }
                    }
                    throw new UnknownLabelException(value);
                } catch(UnknownLabelException e) {
                    throw new RuntimeException(e);
                }
            case 21:
                try {
                    String value = parcel.readString();
                    // Same lookup as case 5, over CodeEnum constants in declaration order.
                    CodeEnum[] values = CodeEnum.values();
                    for(CodeEnum option : values) {
                        if(value.equals(option.value)) {
                            return option;
                        }
                    }
                    throw new UnknownCodeException(value);
                } catch(UnknownCodeException e) {
                    throw new RuntimeException(e);
                }
            case 22: {
                int end = com.bumptech.glide.d_2.F0(parcel);
                // Field 2 fills firstText and field 3 secondText; the locals are declared in the
                // other order, but the constructor gets first then second.
                String secondText = null;
                String firstText = null;
                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch((char)header) {
                        case 2:
                            firstText = com.bumptech.glide.d_2.v(header, parcel);
                            break;
                        case 3:
                            secondText = com.bumptech.glide.d_2.v(header, parcel);
                            break;
                        default:
                            com.bumptech.glide.d_2.w0(header, parcel);
                            break;
                    }
                }
                com.bumptech.glide.d_2.E(end, parcel);
                return new NamedPair(firstText, secondText);
            }
            case 23: {
                int end = com.bumptech.glide.d_2.F0(parcel);
                boolean flag = false;
                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Same one-field flag layout as case 6, returned as ToggleHolder.
                    if(((char)header) != 1) {
                        com.bumptech.glide.d_2.w0(header, parcel);
                    }
                    else {
                        flag = com.bumptech.glide.d_2.g0(header, parcel);
                    }

                }
                com.bumptech.glide.d_2.E(end, parcel);
                return new ToggleHolder(flag);
            }
            case 24:
                try {
                    // Reads one bare string and passes it to ParsedToken.parse; a checked
                    // TokenParseException comes back out as a RuntimeException.
                    return ParsedToken.parse(parcel.readString());
                } catch(TokenParseException e) {
                    throw new RuntimeException(e);
                }
            case 25: {
                int end = com.bumptech.glide.d_2.F0(parcel);
                // A list read with ItemEntry.CREATOR from field 1; entries is null, not an empty
                // list, when the field is absent.
                ArrayList entries = null;
                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if(((char)header) != 1) {
                        com.bumptech.glide.d_2.w0(header, parcel);
                    }
                    else {
                        entries = com.bumptech.glide.d_2.z(parcel, header, ItemEntry.CREATOR);
                    }

                }
                com.bumptech.glide.d_2.E(end, parcel);
                return new ItemsHolder(entries);
            }
            case 26:
                try {
                    String value = parcel.readString();
                    // Same first-match scan as case 5, over LevelEnum constants.
                    e6.LevelEnum[] values = e6.LevelEnum.values();
                    for(e6.LevelEnum option : values) {
                        if(value.equals(option.value)) {
                            return option;
                        }
                    }
                    throw new e6.LevelParseException(value);
                } catch(e6.LevelParseException e) {
                    throw new RuntimeException(e);
                }
            case 27: {
                int end = com.bumptech.glide.d_2.F0(parcel);
                int intValue = 0;
                // Both shorts stay 0 when fields 2 and 3 are absent.
                short firstShort = 0;
                short secondShort = 0;
                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch((char)header) {
                        case 1:
                            intValue = com.bumptech.glide.d_2.l0(header, parcel);
                            break;
                        case 2:
                            // M0 is called with the header and 4, and then the value is read
                            // directly with readInt instead of through a field reader.
                            com.bumptech.glide.d_2.M0(parcel, header, 4);
                            // Narrowing to short keeps only the low 16 bits: 70000 becomes 4464
                            // and 40000 becomes -25536.
                            firstShort = (short)parcel.readInt();
                            break;
                        case 3:
                            com.bumptech.glide.d_2.M0(parcel, header, 4);
                            secondShort = (short)parcel.readInt();
                            break;
                        default:
                            com.bumptech.glide.d_2.w0(header, parcel);
                            break;
                    }
                }
                com.bumptech.glide.d_2.E(end, parcel);
                // The constructor takes the int at field 1 and then the shorts at 2 and 3.
                return new ItemEntry(intValue, firstShort, secondShort);
            }
            case 28: {
                // All four fields are nested objects, each null when absent; field 1 is read as
                // the same ItemsHolder class that case 25 returns.
                int end = com.bumptech.glide.d_2.F0(parcel);
                ItemsHolder items = null;
                ContentInfo content = null;
                e6.ExtraContainer extraContainer = null;
                AttachmentInfo attachment = null;
                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch((char)header) {
                        case 1:
                            items = (ItemsHolder)com.bumptech.glide.d_2.u(parcel, header, ItemsHolder.CREATOR);
                            break;
                        case 2:
                            content = (ContentInfo)com.bumptech.glide.d_2.u(parcel, header, ContentInfo.CREATOR);
                            break;
                        case 3:
                            extraContainer = (e6.ExtraContainer)com.bumptech.glide.d_2.u(parcel, header, e6.ExtraContainer.CREATOR);
                            break;
                        case 4:
                            attachment = (AttachmentInfo)com.bumptech.glide.d_2.u(parcel, header, AttachmentInfo.CREATOR);
                            break;
                        default:
                            com.bumptech.glide.d_2.w0(header, parcel);
                            break;
                    }
                }
                com.bumptech.glide.d_2.E(end, parcel);
                return new e6.CompositeRecord(items, content, extraContainer, attachment);
            }
            default: {
                // Every type outside 0 to 28 ends up here. Fields 2 to 11 are nested objects,
                // several of them the classes the one-field branches return, each read through
                // that class's CREATOR; field 1 has no case.
                int end = com.bumptech.glide.d_2.F0(parcel);
                e6.SummaryData summary = null;
                ExtraInfo extraInfo = null;
                ToggleHolder toggle = null;
                BooleanValue booleanValue = null;
                LongHolder longHolder = null;
                SwitchHolder switchHolder = null;
                OptionalSetting optionalSetting = null;
                TextHolder textHolder = null;
                e6.EnabledFlag enabledFlag = null;
                ByteMatrix byteMatrix = null;
                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch((char)header) {
                        case 2:
                            summary = (e6.SummaryData)com.bumptech.glide.d_2.u(parcel, header, e6.SummaryData.CREATOR);
                            break;
                        case 3:
                            extraInfo = (ExtraInfo)com.bumptech.glide.d_2.u(parcel, header, ExtraInfo.CREATOR);
                            break;
                        case 4:
                            toggle = (ToggleHolder)com.bumptech.glide.d_2.u(parcel, header, ToggleHolder.CREATOR);
                            break;
                        case 5:
                            booleanValue = (BooleanValue)com.bumptech.glide.d_2.u(parcel, header, BooleanValue.CREATOR);
                            break;
                        case 6:
                            longHolder = (LongHolder)com.bumptech.glide.d_2.u(parcel, header, LongHolder.CREATOR);
                            break;
                        case 7:
                            switchHolder = (SwitchHolder)com.bumptech.glide.d_2.u(parcel, header, SwitchHolder.CREATOR);
                            break;
                        case 8:
                            optionalSetting = (OptionalSetting)com.bumptech.glide.d_2.u(parcel, header, OptionalSetting.CREATOR);
                            break;
                        case 9:
                            textHolder = (TextHolder)com.bumptech.glide.d_2.u(parcel, header, TextHolder.CREATOR);
                            break;
                        case 10:
                            enabledFlag = (e6.EnabledFlag)com.bumptech.glide.d_2.u(parcel, header, e6.EnabledFlag.CREATOR);
                            break;
                        case 11:
                            byteMatrix = (ByteMatrix)com.bumptech.glide.d_2.u(parcel, header, ByteMatrix.CREATOR);
                            break;
                        default:
                            com.bumptech.glide.d_2.w0(header, parcel);
                            break;
                    }
                }
                com.bumptech.glide.d_2.E(end, parcel);
                // Arguments follow field numbers 2 through 11 in order.
                return new e6.MessageEnvelope(summary, extraInfo, toggle, booleanValue, longHolder, switchHolder, optionalSetting, textHolder, enabledFlag, byteMatrix);
            }
        }
    }

    /**
     * Must give arrays of the same class that createFromParcel returns for this type, as the
     * Parcelable.Creator contract expects, so the numbering here mirrors the switch above, default
     * included.
     */
    @Override
    public final Object[] newArray(int size) {
        // A size of 0 gives an empty array; a negative size makes the array creation throw
        // NegativeArraySizeException.
        switch(this.type) {
            case 0:
                return new TaggedValue[size];
            case 1:
                return new ConnectionOptions[size];
            case 2:
                return new DeviceInfo[size];
            case 3:
                return new BinderHolder[size];
            case 4:
                // Transport and the four enum kinds get arrays of their own class, even though
                // their branches above read only a bare string.
                return new Transport[size];
            case 5:
                return new e6.StatusEnum[size];
            case 6:
                return new BooleanValue[size];
            case 7:
                return new LongHolder[size];
            case 8:
                return new SwitchHolder[size];
            case 9:
                return new e6.EnabledFlag[size];
            case 10:
                return new TextHolder[size];
            case 11:
                return new ByteMatrix[size];
            case 12:
                return new e6.MediaBundle[size];
            case 13:
                return new e6.RichContent[size];
            case 14:
                return new e6.CollectionItem[size];
            case 15:
                return new LabeledInteger[size];
            case 16:
                return new ComplexRecord[size];
            case 17:
                return new NamedTriple[size];
            case 18:
                return new ParsedValue[size];
            case 19:
                return new TaggedPayload[size];
            case 20:
                return new LabelEnum[size];
            case 21:
                return new CodeEnum[size];
            case 22:
                return new NamedPair[size];
            case 23:
                return new ToggleHolder[size];
            case 24:
                return new ParsedToken[size];
            case 25:
                return new ItemsHolder[size];
            case 26:
                return new e6.LevelEnum[size];
            case 27:
                return new ItemEntry[size];
            case 28:
                return new e6.CompositeRecord[size];
            // Matches the default branch of createFromParcel, so out-of-range types give
            // MessageEnvelope arrays.
            default:
                return new e6.MessageEnvelope[size];
        }
    }
}
