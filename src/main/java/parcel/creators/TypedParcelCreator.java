/*
 * Rebuilds one of thirty parcelable types from a Parcel, and the integer kind fixed at
 * construction picks the type. newArray and createFromParcel switch on the same kind values, so
 * one instance always allocates arrays of the same type it decodes. Kinds 0 to 28 each name a
 * type, and every other value falls through to ClientConfigInfo. Most kinds read a tagged record:
 * an end offset is fetched first, then each header int is cut to its low 16 bits as a field id and
 * dispatched until the parcel position reaches that offset, and the gathered values go to the
 * type's constructor. Kinds 9, 13, 15 and 18 instead read one raw int or string and map it to a
 * value.
 */
package parcel.creators;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.bumptech.glide.d_2;
import com.google.android.gms.fido.common.Transport;
import com.google.android.gms.fido.u2f.api.common.RegisterRequestParams;
import com.google.android.gms.fido.u2f.api.common.SignRequestParams;

import f6.AuthChallengeInfo;
import f6.AuthEntryInfo;
import f6.AuthOptions;
import f6.AuthRequestInfo;
import f6.AuthStringException;
import f6.AuthStringParser;
import f6.AuthTransportEnum;
import f6.AuthTransportException;
import i6.BundleHolder;
import i6.BundleHolderAlt;
import i6.ClientConfigInfo;
import i6.KeyHandleInfo;
import i6.NumericInfo;
import i6.SignedRequestInfo;
import i6.StringLongIntInfo;

import java.util.ArrayList;

/**
 * Implements the raw Parcelable.Creator, so both methods return Object and callers must cast the
 * result. One instance serves exactly one kind, and the kind never changes because the field is
 * final. Any change to a case number must be made in both switches together.
 */
public final class TypedParcelCreator implements Parcelable.Creator {
    // Selects which parcelable type this creator reads and allocates.
    public final int kind;

    /**
     * No range check is done here. Any int is accepted, and a value outside 0 to 28, negatives
     * included, makes the instance allocate and build ClientConfigInfo.
     */
    public TypedParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns an array of the requested length whose element type matches the object
        // createFromParcel builds for the same kind. For example, kind 7 allocates
        // ParcelableUriBytesParams[] and also decodes ParcelableUriBytesParams. The elements start
        // as null.
        switch (this.kind) {
            case 0:
                return new ExtraContainer[size];
            case 1:
                return new ContentInfo[size];
            case 2:
                return new AttachmentInfo[size];
            case 3:
                return new ImageRef[size];
            case 4:
                return new PreviewData[size];
            case 5:
                return new LinkData[size];
            case 6:
                return new FeatureRecord[size];
            case 7:
                return new ParcelableUriBytesParams[size];
            case 8:
                return new ParcelableUriBytesAltParams[size];
            case 9:
                return new ProtocolVersionParser[size];
            case 10:
                return new LongBytesParams[size];
            case 11:
                return new ExtraInfo[size];
            case 12:
                return new OptionalSetting[size];
            case 13:
                return new EnumByCode[size];
            case 14:
                return new SummaryData[size];
            case 15:
                return new AuthTransportEnum[size];
            case 16:
                return new AuthOptions[size];
            case 17:
                return new AuthChallengeInfo[size];
            case 18:
                return new AuthStringParser[size];
            case 19:
                return new AuthRequestInfo[size];
            case 20:
                return new RegisterRequestParams[size];
            case 21:
                return new AuthEntryInfo[size];
            case 22:
                return new SignRequestParams[size];
            case 23:
                return new SignedRequestInfo[size];
            case 24:
                return new BundleHolder[size];
            case 25:
                return new BundleHolderAlt[size];
            case 26:
                return new KeyHandleInfo[size];
            case 27:
                return new StringLongIntInfo[size];
            case 28:
                return new NumericInfo[size];
            // Reached for kind 29 and for every other unlisted value. This mirrors the default
            // branch of createFromParcel, so the two methods stay consistent for out-of-range
            // kinds.
            default:
                return new ClientConfigInfo[size];
        }
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Declared once for the whole switch and reassigned by each tagged case. size holds the
        // end offset that dataPosition is compared against, not a byte count, so the loops stop
        // when the read position reaches it.
        int size;
        boolean bool;
        switch (this.kind) {
            // Reads a single boolean at field id 1, which stays false if the field never appears.
            // Kind 12 has the same layout and differs only in the type it constructs.
            case 0: {
                size = d_2.F0(parcel);
                bool = false;
                // Fields may arrive in any order. A repeated id overwrites the earlier value, so
                // the last one wins. An id with no branch is handed to d_2.w0 together with its
                // full header.
                while (parcel.dataPosition() < size) {
                    int header = parcel.readInt();
                    // The char cast keeps only the low 16 bits of the header, so a header of
                    // 0x00100001 dispatches as field id 1. Whatever the upper 16 bits hold plays
                    // no part in choosing the branch.
                    if ((char) header != 1) {
                        d_2.w0(header, parcel);
                    } else {
                        bool = d_2.g0(header, parcel);
                    }
                }
                // Called only after the loop has reached the end offset. The constructor below
                // runs after this call returns, so the object is never built while fields are
                // still being read.
                d_2.E(size, parcel);
                return new ExtraContainer(bool);
            }
            // Two byte arrays arrive at ids 1 and 2. Either one stays null when its field is
            // absent, and the constructor takes them in id order.
            case 1: {
                size = d_2.F0(parcel);
                byte[] firstBytes = null;
                byte[] secondBytes = null;
                while (parcel.dataPosition() < size) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            d_2.w0(header, parcel);
                        } else {
                            secondBytes = d_2.s(header, parcel);
                        }
                    } else {
                        firstBytes = d_2.s(header, parcel);
                    }
                }
                d_2.E(size, parcel);
                return new ContentInfo(firstBytes, secondBytes);
            }
            // Id 1 carries the boolean and id 2 the bytes, but the constructor takes the bytes
            // first. Reordering either side without the other would swap the meanings.
            case 2: {
                size = d_2.F0(parcel);
                byte[] bytes = null;
                boolean flag = false;
                while (parcel.dataPosition() < size) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            d_2.w0(header, parcel);
                        } else {
                            bytes = d_2.s(header, parcel);
                        }
                    } else {
                        flag = d_2.g0(header, parcel);
                    }
                }
                d_2.E(size, parcel);
                return new AttachmentInfo(bytes, flag);
            }
            // The ids start at 2, not 1. Ids 2 to 6 fill the five arrays in constructor order. An
            // id 1, if present, gets no branch and goes to the fallback call like any other
            // unknown id.
            case 3: {
                size = d_2.F0(parcel);
                byte[] firstBytes = null;
                byte[] secondBytes = null;
                byte[] thirdBytes = null;
                byte[] fourthBytes = null;
                byte[] fifthBytes = null;
                while (parcel.dataPosition() < size) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 2) {
                        if (fieldId != 3) {
                            if (fieldId != 4) {
                                if (fieldId != 5) {
                                    if (fieldId != 6) {
                                        d_2.w0(header, parcel);
                                    } else {
                                        fifthBytes = d_2.s(header, parcel);
                                    }
                                } else {
                                    fourthBytes = d_2.s(header, parcel);
                                }
                            } else {
                                thirdBytes = d_2.s(header, parcel);
                            }
                        } else {
                            secondBytes = d_2.s(header, parcel);
                        }
                    } else {
                        firstBytes = d_2.s(header, parcel);
                    }
                }
                d_2.E(size, parcel);
                return new ImageRef(firstBytes, secondBytes, thirdBytes, fourthBytes, fifthBytes);
            }
            // Ids 2 to 4 are byte arrays and id 5 is an array of strings. Each stays null when
            // absent, and the constructor follows id order.
            case 4: {
                size = d_2.F0(parcel);
                byte[] firstBytes = null;
                byte[] secondBytes = null;
                byte[] thirdBytes = null;
                String[] strings = null;
                while (parcel.dataPosition() < size) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 2) {
                        if (fieldId != 3) {
                            if (fieldId != 4) {
                                if (fieldId != 5) {
                                    d_2.w0(header, parcel);
                                } else {
                                    strings = d_2.w(header, parcel);
                                }
                            } else {
                                thirdBytes = d_2.s(header, parcel);
                            }
                        } else {
                            secondBytes = d_2.s(header, parcel);
                        }
                    } else {
                        firstBytes = d_2.s(header, parcel);
                    }
                }
                d_2.E(size, parcel);
                return new PreviewData(firstBytes, secondBytes, thirdBytes, strings);
            }
            // Both ints default to 0. A missing id 2 or id 4 therefore reaches the constructor
            // just like an explicit zero and cannot be told apart from it.
            case 5: {
                size = d_2.F0(parcel);
                int firstInt = 0;
                String text = null;
                int secondInt = 0;
                while (parcel.dataPosition() < size) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 2) {
                        if (fieldId != 3) {
                            if (fieldId != 4) {
                                d_2.w0(header, parcel);
                            } else {
                                secondInt = d_2.l0(header, parcel);
                            }
                        } else {
                            text = d_2.v(header, parcel);
                        }
                    } else {
                        firstInt = d_2.l0(header, parcel);
                    }
                }
                d_2.E(size, parcel);
                return new LinkData(firstInt, text, secondInt);
            }
            // The flag is a boxed Boolean, so a missing id 3 reaches FeatureRecord as null rather
            // than false. The constructor follows id order: id 2 firstText, id 3 flag, id 4
            // secondText, id 5 thirdText.
            case 6: {
                size = d_2.F0(parcel);
                String firstText = null;
                String secondText = null;
                String thirdText = null;
                Boolean flag = null;
                while (parcel.dataPosition() < size) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 2) {
                        if (fieldId != 3) {
                            if (fieldId != 4) {
                                if (fieldId != 5) {
                                    d_2.w0(header, parcel);
                                } else {
                                    thirdText = d_2.v(header, parcel);
                                }
                            } else {
                                secondText = d_2.v(header, parcel);
                            }
                        } else {
                            flag = d_2.h0(header, parcel);
                        }
                    } else {
                        firstText = d_2.v(header, parcel);
                    }
                }
                d_2.E(size, parcel);
                return new FeatureRecord(firstText, flag, secondText, thirdText);
            }
            // Nested objects are read through the CREATOR of their own type: id 2 through
            // MediaBundle.CREATOR and id 3 through Uri.CREATOR. Each result is cast back to that
            // type. Id 4 is raw bytes.
            case 7: {
                size = d_2.F0(parcel);
                MediaBundle mediaBundle = null;
                Uri uri = null;
                byte[] bytes = null;
                while (parcel.dataPosition() < size) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 2) {
                        if (fieldId != 3) {
                            if (fieldId != 4) {
                                d_2.w0(header, parcel);
                            } else {
                                bytes = d_2.s(header, parcel);
                            }
                        } else {
                            uri = (Uri) d_2.u(parcel, header, Uri.CREATOR);
                        }
                    } else {
                        mediaBundle = (MediaBundle) d_2.u(parcel, header, MediaBundle.CREATOR);
                    }
                }
                d_2.E(size, parcel);
                return new ParcelableUriBytesParams(mediaBundle, uri, bytes);
            }
            // Same shape as kind 7, except that id 2 is decoded with ComplexRecord.CREATOR and the
            // object built is ParcelableUriBytesAltParams.
            case 8: {
                size = d_2.F0(parcel);
                byte[] bytes = null;
                Uri uri = null;
                ComplexRecord complexRecord = null;
                while (parcel.dataPosition() < size) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 2) {
                        if (fieldId != 3) {
                            if (fieldId != 4) {
                                d_2.w0(header, parcel);
                            } else {
                                bytes = d_2.s(header, parcel);
                            }
                        } else {
                            uri = (Uri) d_2.u(parcel, header, Uri.CREATOR);
                        }
                    } else {
                        complexRecord = (ComplexRecord) d_2.u(parcel, header, ComplexRecord.CREATOR);
                    }
                }
                d_2.E(size, parcel);
                return new ParcelableUriBytesAltParams(complexRecord, uri, bytes);
            }
            // Not a tagged record: a single int is read straight from the current position, with
            // no end offset. createFromParcel cannot declare checked exceptions, so a
            // ProtocolVersionException from parse is rethrown wrapped in a RuntimeException.
            case 9: {
                int version = parcel.readInt();
                try {
                    return ProtocolVersionParser.parse(version);
                } catch (ProtocolVersionException e) {
                    throw new RuntimeException(e);
                }
            }
            // The long at id 1 defaults to 0 when absent. Ids 2 to 4 fill the three byte arrays,
            // and the constructor takes the long first and then the arrays in id order.
            case 10: {
                size = d_2.F0(parcel);
                byte[] firstBytes = null;
                byte[] secondBytes = null;
                byte[] thirdBytes = null;
                long longValue = 0;
                while (parcel.dataPosition() < size) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    d_2.w0(header, parcel);
                                } else {
                                    thirdBytes = d_2.s(header, parcel);
                                }
                            } else {
                                secondBytes = d_2.s(header, parcel);
                            }
                        } else {
                            firstBytes = d_2.s(header, parcel);
                        }
                    } else {
                        longValue = d_2.n0(header, parcel);
                    }
                }
                d_2.E(size, parcel);
                return new LongBytesParams(longValue, firstBytes, secondBytes, thirdBytes);
            }
            // Each list element is decoded with LongBytesParams.CREATOR, the same type that kind
            // 10 produces. The list stays null, not empty, when id 1 is absent.
            case 11: {
                size = d_2.F0(parcel);
                ArrayList parcelableList = null;
                while (parcel.dataPosition() < size) {
                    int header = parcel.readInt();
                    if ((char) header != 1) {
                        d_2.w0(header, parcel);
                    } else {
                        parcelableList = d_2.z(parcel, header, LongBytesParams.CREATOR);
                    }
                }
                d_2.E(size, parcel);
                return new ExtraInfo(parcelableList);
            }
            // Reads a single boolean at id 1, defaulting to false, with the same layout as kind 0.
            case 12: {
                size = d_2.F0(parcel);
                bool = false;
                while (parcel.dataPosition() < size) {
                    int header = parcel.readInt();
                    if ((char) header != 1) {
                        d_2.w0(header, parcel);
                    } else {
                        bool = d_2.g0(header, parcel);
                    }
                }
                d_2.E(size, parcel);
                return new OptionalSetting(bool);
            }
            // Reads one raw int and scans EnumByCode.values() in declaration order, returning the
            // first constant whose code matches. If nothing matches, the EnumCodeException thrown
            // inside the try is caught at once and surfaces as an IllegalArgumentException
            // wrapping it.
            case 13: {
                int code = parcel.readInt();
                try {
                    for (EnumByCode enumByCode : EnumByCode.values()) {
                        if (code == enumByCode.code) {
                            return enumByCode;
                        }
                    }
                    throw new EnumCodeException(code);
                } catch (EnumCodeException e) {
                    throw new IllegalArgumentException(e);
                }
            }
            // Only id 2 is read. Any id 1 goes to the fallback call, and text stays null when id 2
            // is absent.
            case 14: {
                size = d_2.F0(parcel);
                String text = null;
                while (parcel.dataPosition() < size) {
                    int header = parcel.readInt();
                    if ((char) header != 2) {
                        d_2.w0(header, parcel);
                    } else {
                        text = d_2.v(header, parcel);
                    }
                }
                d_2.E(size, parcel);
                return new SummaryData(text);
            }
            // Uses the same linear scan as kind 13, over AuthTransportEnum.values(). An unknown
            // code surfaces as a plain RuntimeException wrapping AuthTransportException, where
            // kind 13 raises IllegalArgumentException.
            case 15: {
                int code = parcel.readInt();
                try {
                    Parcelable.Creator<AuthOptions> creator = AuthOptions.CREATOR;
                    for (AuthTransportEnum authTransportEnum : AuthTransportEnum.values()) {
                        if (code == authTransportEnum.code) {
                            return authTransportEnum;
                        }
                    }
                    throw new AuthTransportException(code);
                } catch (AuthTransportException e) {
                    throw new RuntimeException(e);
                }
            }
            // The int at id 2 defaults to 0. Ids 3 and 4 are the two strings, and the constructor
            // follows id order.
            case 16: {
                size = d_2.F0(parcel);
                int number = 0;
                String firstText = null;
                String secondText = null;
                while (parcel.dataPosition() < size) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 2) {
                        if (fieldId != 3) {
                            if (fieldId != 4) {
                                d_2.w0(header, parcel);
                            } else {
                                secondText = d_2.v(header, parcel);
                            }
                        } else {
                            firstText = d_2.v(header, parcel);
                        }
                    } else {
                        number = d_2.l0(header, parcel);
                    }
                }
                d_2.E(size, parcel);
                return new AuthOptions(number, firstText, secondText);
            }
            // Id 1 is the int, id 2 the bytes, id 3 the text, and id 4 a list decoded with
            // Transport.CREATOR. The constructor instead takes number, text, transports, bytes, so
            // the bytes move from second place to last.
            case 17: {
                size = d_2.F0(parcel);
                int number = 0;
                String text = null;
                ArrayList transports = null;
                byte[] bytes = null;
                while (parcel.dataPosition() < size) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    d_2.w0(header, parcel);
                                } else {
                                    transports = d_2.z(parcel, header, Transport.CREATOR);
                                }
                            } else {
                                text = d_2.v(header, parcel);
                            }
                        } else {
                            bytes = d_2.s(header, parcel);
                        }
                    } else {
                        number = d_2.l0(header, parcel);
                    }
                }
                d_2.E(size, parcel);
                return new AuthChallengeInfo(number, text, transports, bytes);
            }
            // Reads one raw string instead of a tagged record. A checked AuthStringException from
            // parse is rethrown as an unchecked RuntimeException.
            case 18: {
                String text = parcel.readString();
                try {
                    return AuthStringParser.parse(text);
                } catch (AuthStringException e) {
                    throw new RuntimeException(e);
                }
            }
            // The constructor order differs from the ids. Id 2 text goes first, id 4 appIdentifier
            // second, id 1 number third and id 3 bytes last. For example, a record holding only
            // ids 1 and 4 yields AuthRequestInfo(null, appIdentifier, number, null).
            case 19: {
                size = d_2.F0(parcel);
                int number = 0;
                String text = null;
                byte[] bytes = null;
                String appIdentifier = null;
                while (parcel.dataPosition() < size) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    d_2.w0(header, parcel);
                                } else {
                                    appIdentifier = d_2.v(header, parcel);
                                }
                            } else {
                                bytes = d_2.s(header, parcel);
                            }
                        } else {
                            text = d_2.v(header, parcel);
                        }
                    } else {
                        number = d_2.l0(header, parcel);
                    }
                }
                d_2.E(size, parcel);
                return new AuthRequestInfo(text, appIdentifier, number, bytes);
            }
            // Integer and Double are boxed, so an absent id 2 or id 3 reaches the constructor as
            // null. Ids 5 and 6 are lists whose elements are decoded with the CREATORs of the kind
            // 19 and kind 21 types. Id 7 is decoded with the CREATOR of the kind 16 type.
            case 20: {
                size = d_2.F0(parcel);
                Integer integerObject = null;
                Double doubleObject = null;
                Uri uri = null;
                ArrayList requestList = null;
                ArrayList entryList = null;
                AuthOptions authOptions = null;
                String channelIdValue = null;
                while (parcel.dataPosition() < size) {
                    int header = parcel.readInt();
                    // A switch on the 16-bit field id replaces the nested if chains of the shorter
                    // cases. The dispatch rule is unchanged: an unlisted id goes to d_2.w0.
                    switch ((char) header) {
                        case 2:
                            integerObject = d_2.m0(header, parcel);
                            break;
                        case 3:
                            doubleObject = d_2.j0(header, parcel);
                            break;
                        case 4:
                            uri = (Uri) d_2.u(parcel, header, Uri.CREATOR);
                            break;
                        case 5:
                            requestList = d_2.z(parcel, header, AuthRequestInfo.CREATOR);
                            break;
                        case 6:
                            entryList = d_2.z(parcel, header, AuthEntryInfo.CREATOR);
                            break;
                        case 7:
                            authOptions = (AuthOptions) d_2.u(parcel, header, AuthOptions.CREATOR);
                            break;
                        case 8:
                            channelIdValue = d_2.v(header, parcel);
                            break;
                        default:
                            d_2.w0(header, parcel);
                            break;
                    }
                }
                d_2.E(size, parcel);
                return new RegisterRequestParams(integerObject, doubleObject, uri, requestList, entryList, authOptions, channelIdValue);
            }
            case 21: {
                size = d_2.F0(parcel);
                String text = null;
                AuthChallengeInfo authChallengeInfo = null;
                String relyingPartyId = null;
                while (parcel.dataPosition() < size) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 2) {
                        if (fieldId != 3) {
                            if (fieldId != 4) {
                                d_2.w0(header, parcel);
                            } else {
                                relyingPartyId = d_2.v(header, parcel);
                            }
                        } else {
                            text = d_2.v(header, parcel);
                        }
                    } else {
                        authChallengeInfo = (AuthChallengeInfo) d_2.u(parcel, header, AuthChallengeInfo.CREATOR);
                    }
                }
                d_2.E(size, parcel);
                return new AuthEntryInfo(authChallengeInfo, text, relyingPartyId);
            }
            // The layout matches kind 20 except at id 5, which here is a byte array rather than a
            // list of AuthRequestInfo. The constructor follows id order, so changes to either case
            // should be checked against the other.
            case 22: {
                size = d_2.F0(parcel);
                Integer integerObject = null;
                Double doubleObject = null;
                Uri uri = null;
                byte[] keyHandleBytes = null;
                ArrayList entryList = null;
                AuthOptions authOptions = null;
                String channelIdValue = null;
                while (parcel.dataPosition() < size) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            integerObject = d_2.m0(header, parcel);
                            break;
                        case 3:
                            doubleObject = d_2.j0(header, parcel);
                            break;
                        case 4:
                            uri = (Uri) d_2.u(parcel, header, Uri.CREATOR);
                            break;
                        case 5:
                            keyHandleBytes = d_2.s(header, parcel);
                            break;
                        case 6:
                            entryList = d_2.z(parcel, header, AuthEntryInfo.CREATOR);
                            break;
                        case 7:
                            authOptions = (AuthOptions) d_2.u(parcel, header, AuthOptions.CREATOR);
                            break;
                        case 8:
                            channelIdValue = d_2.v(header, parcel);
                            break;
                        default:
                            d_2.w0(header, parcel);
                            break;
                    }
                }
                d_2.E(size, parcel);
                return new SignRequestParams(integerObject, doubleObject, uri, keyHandleBytes, entryList, authOptions, channelIdValue);
            }
            // Eleven fields at ids 2 to 12, passed to the constructor in id order. The three longs
            // default to 0 and the boolean to false, so an absent id 6 reaches the constructor as
            // false.
            case 23: {
                size = d_2.F0(parcel);
                long appIdMask = 0;
                long flags = 0;
                long lastLongValue = 0;
                String firstText = null;
                String secondText = null;
                NumericInfo numericInfo = null;
                String displayText = null;
                KeyHandleInfo keyHandle1 = null;
                KeyHandleInfo keyHandle2 = null;
                KeyHandleInfo keyHandle3 = null;
                boolean notifyOnReply = false;
                while (parcel.dataPosition() < size) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            firstText = d_2.v(header, parcel);
                            break;
                        case 3:
                            secondText = d_2.v(header, parcel);
                            break;
                        case 4:
                            numericInfo = (NumericInfo) d_2.u(parcel, header, NumericInfo.CREATOR);
                            break;
                        case 5:
                            appIdMask = d_2.n0(header, parcel);
                            break;
                        case 6:
                            notifyOnReply = d_2.g0(header, parcel);
                            break;
                        case 7:
                            displayText = d_2.v(header, parcel);
                            break;
                        // The character literals are ids written as escapes: '\b' is 8, '\t' is 9,
                        // '\n' is 10 and '\f' is 12. Ids 8, 10 and 12 are all decoded with
                        // KeyHandleInfo.CREATOR into three separate slots.
                        case '\b':
                            keyHandle1 = (KeyHandleInfo) d_2.u(parcel, header, KeyHandleInfo.CREATOR);
                            break;
                        case '\t':
                            flags = d_2.n0(header, parcel);
                            break;
                        case '\n':
                            keyHandle2 = (KeyHandleInfo) d_2.u(parcel, header, KeyHandleInfo.CREATOR);
                            break;
                        case 11:
                            lastLongValue = d_2.n0(header, parcel);
                            break;
                        case '\f':
                            keyHandle3 = (KeyHandleInfo) d_2.u(parcel, header, KeyHandleInfo.CREATOR);
                            break;
                        default:
                            d_2.w0(header, parcel);
                            break;
                    }
                }
                d_2.E(size, parcel);
                return new SignedRequestInfo(firstText, secondText, numericInfo, appIdMask, notifyOnReply, displayText, keyHandle1, flags, keyHandle2, lastLongValue, keyHandle3);
            }
            // Reads the bundle at id 1. Kind 25 reads its bundle at id 2, so a record in one
            // layout decoded as the other kind ends with a null bundle.
            case 24: {
                size = d_2.F0(parcel);
                Bundle bundle = null;
                while (parcel.dataPosition() < size) {
                    int header = parcel.readInt();
                    if ((char) header != 1) {
                        d_2.w0(header, parcel);
                    } else {
                        bundle = d_2.r(header, parcel);
                    }
                }
                d_2.E(size, parcel);
                return new BundleHolder(bundle);
            }
            // Same as kind 24 except that the bundle sits at id 2, and any id 1 goes to the
            // fallback call.
            case 25: {
                size = d_2.F0(parcel);
                Bundle bundle = null;
                while (parcel.dataPosition() < size) {
                    int header = parcel.readInt();
                    if ((char) header != 2) {
                        d_2.w0(header, parcel);
                    } else {
                        bundle = d_2.r(header, parcel);
                    }
                }
                d_2.E(size, parcel);
                return new BundleHolderAlt(bundle);
            }
            // Id 3 is decoded with the CREATOR of the kind 25 type. The strings at ids 2 and 4
            // stay null and the long at id 5 stays 0 when absent, and the constructor follows id
            // order.
            case 26: {
                size = d_2.F0(parcel);
                String deviceOffsetKey = null;
                BundleHolderAlt bundleHolderAlt = null;
                String keyBase64Data = null;
                long flagsValue = 0;
                while (parcel.dataPosition() < size) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 2) {
                        if (fieldId != 3) {
                            if (fieldId != 4) {
                                if (fieldId != 5) {
                                    d_2.w0(header, parcel);
                                } else {
                                    flagsValue = d_2.n0(header, parcel);
                                }
                            } else {
                                keyBase64Data = d_2.v(header, parcel);
                            }
                        } else {
                            bundleHolderAlt = (BundleHolderAlt) d_2.u(parcel, header, BundleHolderAlt.CREATOR);
                        }
                    } else {
                        deviceOffsetKey = d_2.v(header, parcel);
                    }
                }
                d_2.E(size, parcel);
                return new KeyHandleInfo(deviceOffsetKey, bundleHolderAlt, keyBase64Data, flagsValue);
            }
            // Ids 1 to 3 hold a string, a long and an int in constructor order. The numbers
            // default to 0 when absent.
            case 27: {
                size = d_2.F0(parcel);
                String label = null;
                long timeStamp = 0;
                int seqNo = 0;
                while (parcel.dataPosition() < size) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                d_2.w0(header, parcel);
                            } else {
                                seqNo = d_2.l0(header, parcel);
                            }
                        } else {
                            timeStamp = d_2.n0(header, parcel);
                        }
                    } else {
                        label = d_2.v(header, parcel);
                    }
                }
                d_2.E(size, parcel);
                return new StringLongIntInfo(label, timeStamp, seqNo);
            }
            // Eight fields at ids 1 to 8. Ids 4, 5 and 8 use boxed types, so an absent field
            // reaches NumericInfo as null, while the int at id 1 and the long at id 3 fall back to
            // 0.
            case 28: {
                size = d_2.F0(parcel);
                int flags = 0;
                String appName = null;
                long userId = 0;
                Long epochSeconds = null;
                Float ratio = null;
                String region = null;
                String deviceId = null;
                Double weight = null;
                while (parcel.dataPosition() < size) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            flags = d_2.l0(header, parcel);
                            break;
                        case 2:
                            appName = d_2.v(header, parcel);
                            break;
                        case 3:
                            userId = d_2.n0(header, parcel);
                            break;
                        case 4:
                            epochSeconds = d_2.o0(header, parcel);
                            break;
                        case 5:
                            // A zero-length field stands for an absent float.
                            int floatSize = d_2.p0(header, parcel);
                            if (floatSize == 0) {
                                ratio = null;
                                break;
                            } else {
                                // The 4 passed here is the byte width of one float. The non-empty
                                // field is then read as exactly one float and boxed.
                                d_2.L0(parcel, floatSize, 4);
                                ratio = Float.valueOf(parcel.readFloat());
                                break;
                            }
                        // Ids 6 and 7 are strings and id 8, written as '\b', is a boxed Double
                        // that stays null when absent.
                        case 6:
                            region = d_2.v(header, parcel);
                            break;
                        case 7:
                            deviceId = d_2.v(header, parcel);
                            break;
                        case '\b':
                            weight = d_2.j0(header, parcel);
                            break;
                        default:
                            d_2.w0(header, parcel);
                            break;
                    }
                }
                d_2.E(size, parcel);
                return new NumericInfo(flags, appName, userId, epochSeconds, ratio, region, deviceId, weight);
            }
            // Handles every kind not matched above. Field ids 17, 20 and 33 have no branch and go
            // to the fallback call. The starting values below are what the constructor receives
            // for any field that is absent.
            default: {
                size = d_2.F0(parcel);
                // These four strings start as empty strings, while the other string fields start
                // as null. An absent id 25, 26, 31 or 36 therefore reaches the constructor
                // non-null.
                String stringField25 = "";
                String stringField26 = "";
                String stringField31 = "";
                String stringField36 = "";
                long longField6 = 0;
                long longField7 = 0;
                long longField13 = 0;
                long longField14 = 0;
                long longField22 = 0;
                long longField29 = 0;
                long longField34 = 0;
                // -2147483648L is Integer.MIN_VALUE widened to long. A missing id 11 therefore
                // differs from an explicitly sent 0, unlike the other longs, which default to 0.
                long longField11 = -2147483648L;
                String stringField2 = null;
                String stringField3 = null;
                String stringField4 = null;
                String stringField5 = null;
                String stringField8 = null;
                String stringField12 = null;
                String stringField19 = null;
                Boolean booleanField21 = null;
                ArrayList stringListField23 = null;
                String stringField24 = null;
                String stringField27 = null;
                String stringField35 = null;
                // Ids 9 and 16 default to true while ids 10, 18 and 28 default to false. An absent
                // flag is not always false here.
                boolean flagField9 = true;
                boolean flagField10 = false;
                int intField15 = 0;
                boolean flagField16 = true;
                boolean flagField18 = false;
                boolean flagField28 = false;
                // The int at id 30 defaults to 100, while ids 15 and 32 default to 0.
                int intField30 = 100;
                int intField32 = 0;
                while (parcel.dataPosition() < size) {
                    int header = parcel.readInt();
                    // As in the other switches, the character escapes stand for small ids: '\t' 9,
                    // '\n' 10, '\f' 12 and '\r' 13.
                    switch ((char) header) {
                        case 2:
                            stringField2 = d_2.v(header, parcel);
                            break;
                        case 3:
                            stringField3 = d_2.v(header, parcel);
                            break;
                        case 4:
                            stringField4 = d_2.v(header, parcel);
                            break;
                        case 5:
                            stringField5 = d_2.v(header, parcel);
                            break;
                        case 6:
                            longField6 = d_2.n0(header, parcel);
                            break;
                        case 7:
                            longField7 = d_2.n0(header, parcel);
                            break;
                        case 8:
                            stringField8 = d_2.v(header, parcel);
                            break;
                        case '\t':
                            flagField9 = d_2.g0(header, parcel);
                            break;
                        case '\n':
                            flagField10 = d_2.g0(header, parcel);
                            break;
                        case 11:
                            longField11 = d_2.n0(header, parcel);
                            break;
                        case '\f':
                            stringField12 = d_2.v(header, parcel);
                            break;
                        case '\r':
                            longField13 = d_2.n0(header, parcel);
                            break;
                        case 14:
                            longField14 = d_2.n0(header, parcel);
                            break;
                        case 15:
                            intField15 = d_2.l0(header, parcel);
                            break;
                        case 16:
                            flagField16 = d_2.g0(header, parcel);
                            break;
                        case 18:
                            flagField18 = d_2.g0(header, parcel);
                            break;
                        case 19:
                            stringField19 = d_2.v(header, parcel);
                            break;
                        case 21:
                            // Id 21 is a boxed Boolean, so it stays null when absent, unlike the
                            // primitive flags that take their defaults above.
                            booleanField21 = d_2.h0(header, parcel);
                            break;
                        case 22:
                            longField22 = d_2.n0(header, parcel);
                            break;
                        case 23:
                            // Id 23 is kept as an ArrayList returned by d_2.x. This differs from
                            // kind 4, which takes its string array from d_2.w.
                            stringListField23 = d_2.x(header, parcel);
                            break;
                        case 24:
                            stringField24 = d_2.v(header, parcel);
                            break;
                        case 25:
                            stringField25 = d_2.v(header, parcel);
                            break;
                        case 26:
                            stringField26 = d_2.v(header, parcel);
                            break;
                        case 27:
                            stringField27 = d_2.v(header, parcel);
                            break;
                        case 28:
                            flagField28 = d_2.g0(header, parcel);
                            break;
                        case 29:
                            longField29 = d_2.n0(header, parcel);
                            break;
                        case 30:
                            intField30 = d_2.l0(header, parcel);
                            break;
                        case 31:
                            stringField31 = d_2.v(header, parcel);
                            break;
                        case 32:
                            intField32 = d_2.l0(header, parcel);
                            break;
                        case 34:
                            longField34 = d_2.n0(header, parcel);
                            break;
                        case 35:
                            stringField35 = d_2.v(header, parcel);
                            break;
                        case 36:
                            stringField36 = d_2.v(header, parcel);
                            break;
                        default:
                            d_2.w0(header, parcel);
                            break;
                    }
                }
                d_2.E(size, parcel);
                // The 32 arguments follow ascending field id order and skip 17, 20 and 33. Adding
                // a field means inserting it at the matching place in this call and giving it a
                // starting value above.
                return new ClientConfigInfo(stringField2, stringField3, stringField4, stringField5, longField6, longField7, stringField8, flagField9, flagField10, longField11, stringField12, longField13, longField14, intField15, flagField16, flagField18, stringField19, booleanField21, longField22, stringListField23,
                        stringField24, stringField25, stringField26, stringField27, flagField28, longField29, intField30, stringField31, intField32, longField34, stringField35, stringField36);
            }
        }
    }
}
