package androidx.activity.result;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.widget.m_2;
import androidx.appcompat.widget.u0_2;
import androidx.fragment.app.a1_2;
import androidx.fragment.app.q0_2;
import androidx.fragment.app.w0_2;
import androidx.recyclerview.widget.m1_2;
import androidx.recyclerview.widget.n1_2;
import androidx.recyclerview.widget.z_2;
import androidx.versionedparcelable.ParcelImpl;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

import java.util.ArrayList;

import adparcels.CodeInfoParcel;
import adparcels.CodeParcel;
import adparcels.EventParcel;
import adparcels.FlagsParcel;
import adparcels.IntPairParcel;
import adparcels.IntParcel;
import adparcels.ItemClickListener;
import adparcels.RequestParcel;
import adparcels.SpecParcel;
import adparcels.StatusParcel;
import adparcels.StringPairParcel;
import adparcels.StringParcel;

/**
 * Parcelable creator shared by several types; the type index given at construction
 * selects which one is read and which array type is made.
 */
final public class a_2 implements Parcelable.Creator {

    public final int a;

    public a_2(int type) {
        this.a = type;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch(this.a) {
            case 0:
                return new b_2(parcel);
            case 1:
                return new k_2(parcel);
            case 2:
                return new m_2(parcel);
            case 3:
                return new u0_2(parcel);
            case 4:
                return new states.StateParcel(parcel);
            case 5:
                return new androidx.fragment.app.b_2(parcel);
            case 6:
                return new q0_2(parcel);
            case 7:
                return new w0_2(parcel);
            case 8:
                return new a1_2(parcel);
            case 9:
                return new z_2(parcel);
            case 10:
                return new m1_2(parcel);
            case 11:
                return new n1_2(parcel);
            case 12:
                return new ParcelImpl(parcel);
            case 13: {
                // Reads field headers up to the object's end position; unknown field ids are skipped.
                int end = com.bumptech.glide.d_2.F0(parcel);
                boolean flag1 = false;
                IBinder binder2 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            com.bumptech.glide.d_2.w0(header, parcel);
                        } else {
                            binder2 = com.bumptech.glide.d_2.k0(header, parcel);
                        }
                    } else {
                        flag1 = com.bumptech.glide.d_2.g0(header, parcel);
                    }
                }
                com.bumptech.glide.d_2.E(end, parcel);
                return new binders.FlagBinderParcel(flag1, binder2);
            }
            case 14: {
                int end = com.bumptech.glide.d_2.F0(parcel);
                boolean flag1 = false;
                IBinder binder2 = null;
                IBinder binder3 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                com.bumptech.glide.d_2.w0(header, parcel);
                            } else {
                                binder3 = com.bumptech.glide.d_2.k0(header, parcel);
                            }
                        } else {
                            binder2 = com.bumptech.glide.d_2.k0(header, parcel);
                        }
                    } else {
                        flag1 = com.bumptech.glide.d_2.g0(header, parcel);
                    }
                }
                com.bumptech.glide.d_2.E(end, parcel);
                return new binders.FlagBinderPairParcel(flag1, binder2, binder3);
            }
            case 15: {
                int end = com.bumptech.glide.d_2.F0(parcel);
                String string1 = null;
                String string2 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            com.bumptech.glide.d_2.w0(header, parcel);
                        } else {
                            string2 = com.bumptech.glide.d_2.v(header, parcel);
                        }
                    } else {
                        string1 = com.bumptech.glide.d_2.v(header, parcel);
                    }
                }
                com.bumptech.glide.d_2.E(end, parcel);
                return new StringPairParcel(string1, string2);
            }
            case 16: {
                int end = com.bumptech.glide.d_2.F0(parcel);
                int int2 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != '\u0002') {
                        com.bumptech.glide.d_2.w0(header, parcel);
                    } else {
                        int2 = com.bumptech.glide.d_2.l0(header, parcel);
                    }
                }
                com.bumptech.glide.d_2.E(end, parcel);
                return new IntParcel(int2);
            }
            case 17: {
                int end = com.bumptech.glide.d_2.F0(parcel);
                String string3 = null;
                int int2 = 0;
                int int1 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                com.bumptech.glide.d_2.w0(header, parcel);
                            } else {
                                string3 = com.bumptech.glide.d_2.v(header, parcel);
                            }
                        } else {
                            int2 = com.bumptech.glide.d_2.l0(header, parcel);
                        }
                    } else {
                        int1 = com.bumptech.glide.d_2.l0(header, parcel);
                    }
                }
                com.bumptech.glide.d_2.E(end, parcel);
                return new CodeInfoParcel(int1, int2, string3);
            }
            case 18: {
                int end = com.bumptech.glide.d_2.F0(parcel);
                int int1 = 0;
                String string2 = null;
                String string3 = null;
                StatusParcel status4 = null;
                IBinder binder5 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                if (fieldId != '\u0004') {
                                    if (fieldId != '\u0005') {
                                        com.bumptech.glide.d_2.w0(header, parcel);
                                    } else {
                                        binder5 = com.bumptech.glide.d_2.k0(header, parcel);
                                    }
                                } else {
                                    status4 = (StatusParcel) com.bumptech.glide.d_2.u(parcel, header, StatusParcel.CREATOR);
                                }
                            } else {
                                string3 = com.bumptech.glide.d_2.v(header, parcel);
                            }
                        } else {
                            string2 = com.bumptech.glide.d_2.v(header, parcel);
                        }
                    } else {
                        int1 = com.bumptech.glide.d_2.l0(header, parcel);
                    }
                }
                com.bumptech.glide.d_2.E(end, parcel);
                return new StatusParcel(int1, string2, string3, status4, binder5);
            }
            case 19: {
                int end = com.bumptech.glide.d_2.F0(parcel);
                int int1 = 0;
                int int2 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            com.bumptech.glide.d_2.w0(header, parcel);
                        } else {
                            int2 = com.bumptech.glide.d_2.l0(header, parcel);
                        }
                    } else {
                        int1 = com.bumptech.glide.d_2.l0(header, parcel);
                    }
                }
                com.bumptech.glide.d_2.E(end, parcel);
                return new IntPairParcel(int1, int2);
            }
            case 20: {
                int end = com.bumptech.glide.d_2.F0(parcel);
                String string15 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != '\u000f') {
                        com.bumptech.glide.d_2.w0(header, parcel);
                    } else {
                        string15 = com.bumptech.glide.d_2.v(header, parcel);
                    }
                }
                com.bumptech.glide.d_2.E(end, parcel);
                return new StringParcel(string15);
            }
            case 21: {
                int end = com.bumptech.glide.d_2.F0(parcel);
                boolean flag2 = false;
                boolean flag3 = false;
                boolean flag4 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != '\u0002') {
                        if (fieldId != '\u0003') {
                            if (fieldId != '\u0004') {
                                com.bumptech.glide.d_2.w0(header, parcel);
                            } else {
                                flag4 = com.bumptech.glide.d_2.g0(header, parcel);
                            }
                        } else {
                            flag3 = com.bumptech.glide.d_2.g0(header, parcel);
                        }
                    } else {
                        flag2 = com.bumptech.glide.d_2.g0(header, parcel);
                    }
                }
                com.bumptech.glide.d_2.E(end, parcel);
                return new FlagsParcel(flag2, flag3, flag4);
            }
            case 22: {
                int end = com.bumptech.glide.d_2.F0(parcel);
                String string9 = null;
                String string12 = null;
                String string16 = null;
                String string17 = null;
                String string21 = null;
                String string24 = null;
                Bundle bundle3 = null;
                Bundle bundle13 = null;
                Bundle bundle14 = null;
                StringPairParcel stringPair19 = null;
                ArrayList list15 = null;
                ArrayList list22 = null;
                ArrayList list5 = null;
                Location location11 = null;
                StringParcel stringParcel10 = null;
                int int1 = 0;
                int int4 = 0;
                int int7 = 0;
                int int20 = 0;
                int int23 = 0;
                int int25 = 0;
                long long2 = 0;
                long long26 = 0;
                boolean flag6 = false;
                boolean flag8 = false;
                boolean flag18 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) (header & 65535)) {
                        case 1:
                            int1 = com.bumptech.glide.d_2.l0(header, parcel);
                            break;
                        case 2:
                            long2 = com.bumptech.glide.d_2.n0(header, parcel);
                            break;
                        case 3:
                            bundle3 = com.bumptech.glide.d_2.r(header, parcel);
                            break;
                        case 4:
                            int4 = com.bumptech.glide.d_2.l0(header, parcel);
                            break;
                        case 5:
                            list5 = com.bumptech.glide.d_2.x(header, parcel);
                            break;
                        case 6:
                            flag6 = com.bumptech.glide.d_2.g0(header, parcel);
                            break;
                        case 7:
                            int7 = com.bumptech.glide.d_2.l0(header, parcel);
                            break;
                        case 8:
                            flag8 = com.bumptech.glide.d_2.g0(header, parcel);
                            break;
                        case 9:
                            string9 = com.bumptech.glide.d_2.v(header, parcel);
                            break;
                        case 10:
                            stringParcel10 = (StringParcel) com.bumptech.glide.d_2.u(parcel, header, StringParcel.CREATOR);
                            break;
                        case 11:
                            location11 = (Location) com.bumptech.glide.d_2.u(parcel, header, Location.CREATOR);
                            break;
                        case 12:
                            string12 = com.bumptech.glide.d_2.v(header, parcel);
                            break;
                        case 13:
                            bundle13 = com.bumptech.glide.d_2.r(header, parcel);
                            break;
                        case 14:
                            bundle14 = com.bumptech.glide.d_2.r(header, parcel);
                            break;
                        case 15:
                            list15 = com.bumptech.glide.d_2.x(header, parcel);
                            break;
                        case 16:
                            string16 = com.bumptech.glide.d_2.v(header, parcel);
                            break;
                        case 17:
                            string17 = com.bumptech.glide.d_2.v(header, parcel);
                            break;
                        case 18:
                            flag18 = com.bumptech.glide.d_2.g0(header, parcel);
                            break;
                        case 19:
                            stringPair19 = (StringPairParcel) com.bumptech.glide.d_2.u(parcel, header, StringPairParcel.CREATOR);
                            break;
                        case 20:
                            int20 = com.bumptech.glide.d_2.l0(header, parcel);
                            break;
                        case 21:
                            string21 = com.bumptech.glide.d_2.v(header, parcel);
                            break;
                        case 22:
                            list22 = com.bumptech.glide.d_2.x(header, parcel);
                            break;
                        case 23:
                            int23 = com.bumptech.glide.d_2.l0(header, parcel);
                            break;
                        case 24:
                            string24 = com.bumptech.glide.d_2.v(header, parcel);
                            break;
                        case 25:
                            int25 = com.bumptech.glide.d_2.l0(header, parcel);
                            break;
                        case 26:
                            long26 = com.bumptech.glide.d_2.n0(header, parcel);
                            break;
                        default:
                            com.bumptech.glide.d_2.w0(header, parcel);
                            break;
                    }
                }
                com.bumptech.glide.d_2.E(end, parcel);
                return new RequestParcel(int1, long2, bundle3, int4, list5, flag6, int7, flag8, string9, stringParcel10, location11, string12, bundle13, bundle14, list15, string16, string17, flag18,
                        stringPair19, int20, string21, list22, int23, string24, int25, long26);
            }
            case 23: {
                int end = com.bumptech.glide.d_2.F0(parcel);
                SpecParcel[] specs8 = null;
                String string2 = null;
                int int3 = 0;
                int int4 = 0;
                int int6 = 0;
                int int7 = 0;
                boolean flag5 = false;
                boolean flag9 = false;
                boolean flag10 = false;
                boolean flag11 = false;
                boolean flag12 = false;
                boolean flag13 = false;
                boolean flag14 = false;
                boolean flag15 = false;
                boolean flag16 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) (header & 65535)) {
                        case 2:
                            string2 = com.bumptech.glide.d_2.v(header, parcel);
                            break;
                        case 3:
                            int3 = com.bumptech.glide.d_2.l0(header, parcel);
                            break;
                        case 4:
                            int4 = com.bumptech.glide.d_2.l0(header, parcel);
                            break;
                        case 5:
                            flag5 = com.bumptech.glide.d_2.g0(header, parcel);
                            break;
                        case 6:
                            int6 = com.bumptech.glide.d_2.l0(header, parcel);
                            break;
                        case 7:
                            int7 = com.bumptech.glide.d_2.l0(header, parcel);
                            break;
                        case 8:
                            specs8 = (SpecParcel[]) com.bumptech.glide.d_2.y(parcel, header, SpecParcel.CREATOR);
                            break;
                        case 9:
                            flag9 = com.bumptech.glide.d_2.g0(header, parcel);
                            break;
                        case 10:
                            flag10 = com.bumptech.glide.d_2.g0(header, parcel);
                            break;
                        case 11:
                            flag11 = com.bumptech.glide.d_2.g0(header, parcel);
                            break;
                        case 12:
                            flag12 = com.bumptech.glide.d_2.g0(header, parcel);
                            break;
                        case 13:
                            flag13 = com.bumptech.glide.d_2.g0(header, parcel);
                            break;
                        case 14:
                            flag14 = com.bumptech.glide.d_2.g0(header, parcel);
                            break;
                        case 15:
                            flag15 = com.bumptech.glide.d_2.g0(header, parcel);
                            break;
                        case 16:
                            flag16 = com.bumptech.glide.d_2.g0(header, parcel);
                            break;
                        default:
                            com.bumptech.glide.d_2.w0(header, parcel);
                            break;
                    }
                }
                com.bumptech.glide.d_2.E(end, parcel);
                return new SpecParcel(string2, int3, int4, flag5, int6, int7, specs8, flag9, flag10, flag11, flag12, flag13, flag14, flag15, flag16);
            }
            case 24: {
                int end = com.bumptech.glide.d_2.F0(parcel);
                long long4 = 0;
                int int1 = 0;
                int int2 = 0;
                String string3 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                if (fieldId != '\u0004') {
                                    com.bumptech.glide.d_2.w0(header, parcel);
                                } else {
                                    long4 = com.bumptech.glide.d_2.n0(header, parcel);
                                }
                            } else {
                                string3 = com.bumptech.glide.d_2.v(header, parcel);
                            }
                        } else {
                            int2 = com.bumptech.glide.d_2.l0(header, parcel);
                        }
                    } else {
                        int1 = com.bumptech.glide.d_2.l0(header, parcel);
                    }
                }
                com.bumptech.glide.d_2.E(end, parcel);
                return new ItemClickListener(int1, int2, long4, string3);
            }
            case 25: {
                int end = com.bumptech.glide.d_2.F0(parcel);
                String string1 = null;
                long long2 = 0;
                StatusParcel status3 = null;
                Bundle bundle4 = null;
                String string5 = null;
                String string6 = null;
                String string7 = null;
                String string8 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                if (fieldId != '\u0004') {
                                    if (fieldId != '\u0005') {
                                        if (fieldId != '\u0006') {
                                            if (fieldId != '\u0007') {
                                                if (fieldId != '\b') {
                                                    com.bumptech.glide.d_2.w0(header, parcel);
                                                } else {
                                                    string8 = com.bumptech.glide.d_2.v(header, parcel);
                                                }
                                            } else {
                                                string7 = com.bumptech.glide.d_2.v(header, parcel);
                                            }
                                        } else {
                                            string6 = com.bumptech.glide.d_2.v(header, parcel);
                                        }
                                    } else {
                                        string5 = com.bumptech.glide.d_2.v(header, parcel);
                                    }
                                } else {
                                    bundle4 = com.bumptech.glide.d_2.r(header, parcel);
                                }
                            } else {
                                status3 = (StatusParcel) com.bumptech.glide.d_2.u(parcel, header, StatusParcel.CREATOR);
                            }
                        } else {
                            long2 = com.bumptech.glide.d_2.n0(header, parcel);
                        }
                    } else {
                        string1 = com.bumptech.glide.d_2.v(header, parcel);
                    }
                }
                com.bumptech.glide.d_2.E(end, parcel);
                return new EventParcel(string1, long2, status3, bundle4, string5, string6, string7, string8);
            }
            case 26: {
                int end = com.bumptech.glide.d_2.F0(parcel);
                int int2 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != '\u0002') {
                        com.bumptech.glide.d_2.w0(header, parcel);
                    } else {
                        int2 = com.bumptech.glide.d_2.l0(header, parcel);
                    }
                }
                com.bumptech.glide.d_2.E(end, parcel);
                return new CodeParcel(int2);
            }
            case 27: {
                int end = com.bumptech.glide.d_2.F0(parcel);
                String string1 = null;
                String string2 = null;
                String string3 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                com.bumptech.glide.d_2.w0(header, parcel);
                            } else {
                                string3 = com.bumptech.glide.d_2.v(header, parcel);
                            }
                        } else {
                            string2 = com.bumptech.glide.d_2.v(header, parcel);
                        }
                    } else {
                        string1 = com.bumptech.glide.d_2.v(header, parcel);
                    }
                }
                com.bumptech.glide.d_2.E(end, parcel);
                return new triples.StringTripleParcel(string1, string2, string3);
            }
            case 28: {
                int end = com.bumptech.glide.d_2.F0(parcel);
                String string2 = null;
                String string3 = null;
                String string4 = null;
                String string5 = null;
                String string6 = null;
                String string7 = null;
                String string8 = null;
                Intent intent9 = null;
                IBinder binder10 = null;
                boolean flag11 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != '\u0002') {
                        if (fieldId != '\u0003') {
                            if (fieldId != '\u0004') {
                                if (fieldId != '\u0005') {
                                    if (fieldId != '\u0006') {
                                        if (fieldId != '\u0007') {
                                            if (fieldId != '\b') {
                                                if (fieldId != '\t') {
                                                    if (fieldId != '\n') {
                                                        if (fieldId != '\u000b') {
                                                            com.bumptech.glide.d_2.w0(header, parcel);
                                                        } else {
                                                            flag11 = com.bumptech.glide.d_2.g0(header, parcel);
                                                        }
                                                    } else {
                                                        binder10 = com.bumptech.glide.d_2.k0(header, parcel);
                                                    }
                                                } else {
                                                    intent9 = (Intent) com.bumptech.glide.d_2.u(parcel, header, Intent.CREATOR);
                                                }
                                            } else {
                                                string8 = com.bumptech.glide.d_2.v(header, parcel);
                                            }
                                        } else {
                                            string7 = com.bumptech.glide.d_2.v(header, parcel);
                                        }
                                    } else {
                                        string6 = com.bumptech.glide.d_2.v(header, parcel);
                                    }
                                } else {
                                    string5 = com.bumptech.glide.d_2.v(header, parcel);
                                }
                            } else {
                                string4 = com.bumptech.glide.d_2.v(header, parcel);
                            }
                        } else {
                            string3 = com.bumptech.glide.d_2.v(header, parcel);
                        }
                    } else {
                        string2 = com.bumptech.glide.d_2.v(header, parcel);
                    }
                }
                com.bumptech.glide.d_2.E(end, parcel);
                return new intents.IntentInfoParcel(string2, string3, string4, string5, string6, string7, string8, intent9, binder10, flag11);
            }
            default: {
                int end = com.bumptech.glide.d_2.F0(parcel);
                intents.IntentInfoParcel intentInfo2 = null;
                IBinder binder3 = null;
                IBinder binder4 = null;
                IBinder binder5 = null;
                IBinder binder6 = null;
                String string7 = null;
                String string9 = null;
                IBinder binder10 = null;
                String string13 = null;
                nested.NestedInfoParcel nestedInfo14 = null;
                String string16 = null;
                extras.ExtraInfoParcel extraInfo17 = null;
                IBinder binder18 = null;
                String string19 = null;
                String string24 = null;
                String string25 = null;
                IBinder binder26 = null;
                IBinder binder27 = null;
                IBinder binder28 = null;
                boolean flag8 = false;
                boolean flag29 = false;
                int int11 = 0;
                int int12 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) (header & 65535)) {
                        case 2:
                            intentInfo2 = (intents.IntentInfoParcel) com.bumptech.glide.d_2.u(parcel, header, intents.IntentInfoParcel.CREATOR);
                            break;
                        case 3:
                            binder3 = com.bumptech.glide.d_2.k0(header, parcel);
                            break;
                        case 4:
                            binder4 = com.bumptech.glide.d_2.k0(header, parcel);
                            break;
                        case 5:
                            binder5 = com.bumptech.glide.d_2.k0(header, parcel);
                            break;
                        case 6:
                            binder6 = com.bumptech.glide.d_2.k0(header, parcel);
                            break;
                        case 7:
                            string7 = com.bumptech.glide.d_2.v(header, parcel);
                            break;
                        case 8:
                            flag8 = com.bumptech.glide.d_2.g0(header, parcel);
                            break;
                        case 9:
                            string9 = com.bumptech.glide.d_2.v(header, parcel);
                            break;
                        case 10:
                            binder10 = com.bumptech.glide.d_2.k0(header, parcel);
                            break;
                        case 11:
                            int11 = com.bumptech.glide.d_2.l0(header, parcel);
                            break;
                        case 12:
                            int12 = com.bumptech.glide.d_2.l0(header, parcel);
                            break;
                        case 13:
                            string13 = com.bumptech.glide.d_2.v(header, parcel);
                            break;
                        case 14:
                            nestedInfo14 = (nested.NestedInfoParcel) com.bumptech.glide.d_2.u(parcel, header, nested.NestedInfoParcel.CREATOR);
                            break;
                        case 16:
                            string16 = com.bumptech.glide.d_2.v(header, parcel);
                            break;
                        case 17:
                            extraInfo17 = (extras.ExtraInfoParcel) com.bumptech.glide.d_2.u(parcel, header, extras.ExtraInfoParcel.CREATOR);
                            break;
                        case 18:
                            binder18 = com.bumptech.glide.d_2.k0(header, parcel);
                            break;
                        case 19:
                            string19 = com.bumptech.glide.d_2.v(header, parcel);
                            break;
                        case 24:
                            string24 = com.bumptech.glide.d_2.v(header, parcel);
                            break;
                        case 25:
                            string25 = com.bumptech.glide.d_2.v(header, parcel);
                            break;
                        case 26:
                            binder26 = com.bumptech.glide.d_2.k0(header, parcel);
                            break;
                        case 27:
                            binder27 = com.bumptech.glide.d_2.k0(header, parcel);
                            break;
                        case 28:
                            binder28 = com.bumptech.glide.d_2.k0(header, parcel);
                            break;
                        case 29:
                            flag29 = com.bumptech.glide.d_2.g0(header, parcel);
                            break;
                        default:
                            com.bumptech.glide.d_2.w0(header, parcel);
                            break;
                    }
                }
                com.bumptech.glide.d_2.E(end, parcel);
                return new AdOverlayInfoParcel(intentInfo2, binder3, binder4, binder5, binder6, string7, flag8, string9, binder10, int11, int12, string13, nestedInfo14, string16, extraInfo17, binder18, string19, string24, string25, binder26, binder27, binder28, flag29);
            }
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch(this.a) {
            case 0:
                return new b_2[size];
            case 1:
                return new k_2[size];
            case 2:
                return new m_2[size];
            case 3:
                return new u0_2[size];
            case 4:
                return new states.StateParcel[size];
            case 5:
                return new androidx.fragment.app.b_2[size];
            case 6:
                return new q0_2[size];
            case 7:
                return new w0_2[size];
            case 8:
                return new a1_2[size];
            case 9:
                return new z_2[size];
            case 10:
                return new m1_2[size];
            case 11:
                return new n1_2[size];
            case 12:
                return new ParcelImpl[size];
            case 13:
                return new binders.FlagBinderParcel[size];
            case 14:
                return new binders.FlagBinderPairParcel[size];
            case 15:
                return new StringPairParcel[size];
            case 16:
                return new IntParcel[size];
            case 17:
                return new CodeInfoParcel[size];
            case 18:
                return new StatusParcel[size];
            case 19:
                return new IntPairParcel[size];
            case 20:
                return new StringParcel[size];
            case 21:
                return new FlagsParcel[size];
            case 22:
                return new RequestParcel[size];
            case 23:
                return new SpecParcel[size];
            case 24:
                return new ItemClickListener[size];
            case 25:
                return new EventParcel[size];
            case 26:
                return new CodeParcel[size];
            case 27:
                return new triples.StringTripleParcel[size];
            case 28:
                return new intents.IntentInfoParcel[size];
            default:
                return new AdOverlayInfoParcel[size];
        }
    }
}
