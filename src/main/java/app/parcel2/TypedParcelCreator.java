/*
 * Rebuilds one of twenty-nine parcelable value types from a Parcel, or a DataPacket for any other
 * kind, with the type fixed by the kind given at construction. Both newArray and createFromParcel
 * switch on that same kind, so a creator built with kind 8 yields Credential arrays and Credential
 * objects. Every createFromParcel branch follows one pattern. It takes a bound from d_2.F0 and
 * loops while dataPosition() is below it, reading an int header whose low 16 bits select a field.
 * It hands that header to a d_2 reader for the field, then builds the object from the collected
 * locals. Three branches also record which field ids were seen and check the final position
 * inline.
 */
package app.parcel2;

import android.accounts.Account;
import android.app.PendingIntent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/* imports of the R8-renamed SafeParcelReader (glide d_2) and invented package names
import com.bumptech.glide.d_2;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.auth.api.credentials.IdToken;
import com.google.android.gms.auth.api.identity.AuthorizationRequest;
import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenRequest;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import common.NamedValue;

import parcel.creators.RichContent;

import credentials.CredentialQuery;

import data.DataPacket;

import identity.AuthorizationOutcome;
import identity.IdTokenOptions;
import identity.IdentityRequest;
import identity.LinkingTokenIntentResult;
import identity.PasskeyJsonOptions;
import identity.PasskeyOptions;
import identity.PasswordEntry;
import identity.PasswordIntentResult;
import identity.PasswordOptions;
import identity.PasswordSaveRequest;
import identity.ProfileCredential;
import identity.ResultCode;
import identity.SignInIntentResult;
import identity.SignInOptions;

import java.util.ArrayList;
import java.util.HashSet;

import parsing.ParcelReadException;

import records.RecordBatch;
import records.RecordEntry;
import records.RecordPayload;
import records.RecordStatus;
import records.StringListGroup;

import settings.FlagSettings;

import text.ListJoiner;
*/

/**
 * Parcelable.Creator that reads one of several safe-parcel types from a Parcel,
 * selected by {@code kind}.
 */
public final class TypedParcelCreator implements Parcelable.Creator {
    /**
     * Selects the type both methods produce. Values 0 through 28 have their own branches, and
     * every other value, negative ones included, falls to the DataPacket default. Being final, it
     * cannot change between a newArray call and a createFromParcel call on the same instance, so
     * the two always agree.
     */
    public final int kind;

    /**
     * No range check is made, so a kind outside 0 to 28 is accepted here and later yields
     * DataPacket results instead of an error.
     */
    public TypedParcelCreator(int kind) {
        this.kind = kind;
    }

    /**
     * Returns an array of the element type that matches kind, holding nulls as any new object
     * array does. Size 0 gives a zero-length array, and a negative size throws
     * NegativeArraySizeException at the array creation. The case numbers here must stay in step
     * with those in createFromParcel, or a caller could get an array whose element type differs
     * from the objects it reads.
     */
    @Override
    public final Object[] newArray(int size) {
        /* original newArray switch over the R8-renamed types
        switch (this.kind) {
            case 0: return new EntryOptions[size];
            case 1: return new NamedValue[size];
            case 2: return new FlagSettings[size];
            case 3: return new RecordBatch[size];
            case 4: return new StringListGroup[size];
            case 5: return new RecordEntry[size];
            case 6: return new RecordPayload[size];
            case 7: return new RecordStatus[size];
            case 8: return new Credential[size];
            case 9: return new CredentialPickerConfig[size];
            case 10: return new CredentialQuery[size];
            case 11: return new HintRequest[size];
            case 12: return new IdToken[size];
            case 13: return new AuthorizationRequest[size];
            case 14: return new AuthorizationOutcome[size];
            case 15: return new SignInOptions[size];
            case 16: return new SignInIntentResult[size];
            case 17: return new ResultCode[size];
            case 18: return new IdentityRequest[size];
            case 19: return new IdTokenOptions[size];
            case 20: return new PasskeyJsonOptions[size];
            case 21: return new PasskeyOptions[size];
            case 22: return new PasswordOptions[size];
            case 23: return new SaveAccountLinkingTokenRequest[size];
            case 24: return new LinkingTokenIntentResult[size];
            case 25: return new PasswordSaveRequest[size];
            case 26: return new PasswordIntentResult[size];
            case 27: return new ProfileCredential[size];
            case 28: return new PasswordEntry[size];
            default: return new DataPacket[size];
        }
        */
        // Most element types are play-services-auth safe-parcel classes under the invented names imported above, not served.
        throw new UnsupportedOperationException("play-services-auth safe-parcel internals are not accessible");
    }

    /**
     * Reads fields in the order they appear in the data rather than a fixed order, since each loop
     * pass dispatches on the id in its header. A field absent from the data keeps its initial
     * local value (null, 0, 0L, 0.0f or false). A field appearing twice is assigned twice, so the
     * last occurrence wins. Ids with no branch go to d_2.w0 and do not stop the loop.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        /* original createFromParcel branches: inlined SafeParcelReader decoders of the R8-renamed types
        // Declared once for all branches, though only one branch runs per call; it holds the bound
        // that the chosen branch's loop compares against parcel.dataPosition().
        int end;
        switch (this.kind) {
            case 0: {
                // The loop stops as soon as dataPosition() reaches or passes this value. An object
                // whose data holds no fields therefore skips the loop and is built from the
                // defaults alone.
                end = d_2.F0(parcel);
                String text = null;
                int firstInt = 0;
                int secondInt = 0;
                boolean firstFlag = false;
                boolean secondFlag = false;
                while (parcel.dataPosition() < end) {
                    // Each pass consumes one int header, and the reader chosen next receives the
                    // whole header, not only the id.
                    int header = parcel.readInt();
                    // The char cast keeps the low 16 bits of the header as the field id, so a
                    // header of 0x00100002 gives c == 2 and selects the text field.
                    char c = (char) header;
                    // Ids 2 to 6 map to the constructor arguments in the same order. Id 1 has no
                    // branch here, so a header with id 1 goes to d_2.w0 like any unknown id.
                    if (c == 2) text = d_2.v(header, parcel);
                    else if (c == 3) firstInt = d_2.l0(header, parcel);
                    else if (c == 4) secondInt = d_2.l0(header, parcel);
                    else if (c == 5) firstFlag = d_2.g0(header, parcel);
                    else if (c == 6) secondFlag = d_2.g0(header, parcel);
                    else d_2.w0(header, parcel);
                }
                // Reached once the loop exits, at end or past it if the last field read ran over;
                // the same end is passed on.
                d_2.E(end, parcel);
                return new EntryOptions(text, firstInt, secondInt, firstFlag, secondFlag);
            }
            case 1: {
                end = d_2.F0(parcel);
                String text = null;
                int value = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    // Ids here start at 1, unlike the EntryOptions branch whose fields start at id
                    // 2.
                    if (c == 1) text = d_2.v(header, parcel);
                    else if (c == 2) value = d_2.l0(header, parcel);
                    else d_2.w0(header, parcel);
                }
                d_2.E(end, parcel);
                return new NamedValue(text, value);
            }
            case 2: {
                end = d_2.F0(parcel);
                // All six flags default to false, so a flag never sent cannot be told apart from
                // one sent as false.
                boolean firstFlag=false, secondFlag=false, thirdFlag=false, fourthFlag=false, fifthFlag=false, sixthFlag=false;
                String text=null; float floatValue=0.0f; int intValue=0;
                while(parcel.dataPosition()<end) {
                    int header=parcel.readInt(); char c=(char)header;
                    if(c==2) firstFlag=d_2.g0(header,parcel); else if(c==3) secondFlag=d_2.g0(header,parcel); else if(c==4) text=d_2.v(header,parcel);
                    else if(c==5) thirdFlag=d_2.g0(header,parcel); else if(c==6) {d_2.M0(parcel,header,4); floatValue=parcel.readFloat();} else if(c==7) intValue=d_2.l0(header,parcel);
                    else if(c==8) fourthFlag=d_2.g0(header,parcel); else if(c==9) fifthFlag=d_2.g0(header,parcel); else if(c==10) sixthFlag=d_2.g0(header,parcel);
                    else d_2.w0(header,parcel);
                }
                d_2.E(end,parcel);
                // The argument order follows the ids 2 through 10. The flags are all boolean, so
                // swapping two of them would still compile but would mix up the fields.
                return new FlagSettings(firstFlag,secondFlag,text,thirdFlag,floatValue,intValue,fourthFlag,fifthFlag,sixthFlag);
            }
            case 3: {
                end = d_2.F0(parcel);
                // Collects the ids of the fields actually seen, so RecordBatch can tell a field
                // sent as 0 or null from one never sent. Ids are autoboxed Integers. A repeated id
                // is stored once because this is a set, and unknown ids are never added.
                HashSet present = new HashSet();
                ArrayList entries = null;
                int secondInt = 0;
                int firstInt = 0;
                StringListGroup group = null;
                while(parcel.dataPosition()<end) {
                    int header=parcel.readInt();
                    char c=(char)header;
                    if(c==1) {
                        firstInt = d_2.l0(header,parcel);
                        present.add(1);
                    } else if(c==2) {
                        // Id 2 passes RecordEntry.CREATOR to d_2.z along with the header; entries
                        // stays null, not empty, when id 2 never appears.
                        entries = d_2.z(parcel,header,RecordEntry.CREATOR);
                        present.add(2);
                    } else if(c==3) {
                        secondInt = d_2.l0(header,parcel);
                        present.add(3);
                    } else if(c==4) {
                        group = (StringListGroup)d_2.u(parcel,header,StringListGroup.CREATOR);
                        present.add(4);
                    } else d_2.w0(header,parcel);
                }
                // Reading must end exactly at the declared object size.
                if(parcel.dataPosition()==end) {
                    // The seen-id set comes first, then firstInt (id 1), entries (id 2), secondInt
                    // (id 3) and group (id 4).
                    return new RecordBatch(present,firstInt,entries,secondInt,group);
                }
                // Since the loop only exits at or past end, reaching this line means the last
                // field ran past end. The message carries the end value, and the parcel goes with
                // the exception.
                throw new ParcelReadException(ListJoiner.join("Overread allowed size end=",end),parcel);
            }
            // One int at id 1 and five string lists at ids 2 to 6. Each list stays null unless its
            // id appears, which a reader of the object can tell apart from an empty list.
            case 4: {
                end=d_2.F0(parcel);
                ArrayList firstList=null;
                int intValue=0;
                ArrayList secondList=null;
                ArrayList thirdList=null;
                ArrayList fourthList=null;
                ArrayList fifthList=null;
                while(parcel.dataPosition()<end) {
                    int header=parcel.readInt(); char c=(char)header;
                    if(c==1) {intValue=d_2.l0(header,parcel);}
                    else if(c==2) {firstList=d_2.x(header,parcel);}
                    else if(c==3) {secondList=d_2.x(header,parcel);}
                    else if(c==4) {thirdList=d_2.x(header,parcel);}
                    else if(c==5) {fourthList=d_2.x(header,parcel);}
                    else if(c==6) {fifthList=d_2.x(header,parcel);}
                    else d_2.w0(header,parcel);
                }
                d_2.E(end,parcel);
                return new StringListGroup(intValue,firstList,secondList,thirdList,fourthList,fifthList);
            }
            // Like RecordBatch, this tracks seen ids in a set that goes to the constructor as its
            // first argument. The nested payload at id 2 is passed before the three texts at ids 3
            // to 5, matching id order.
            case 5: {
                end = d_2.F0(parcel);
                int intValue = 0; String firstText=null; String secondText=null; String thirdText=null; RecordPayload payload=null;
                HashSet present = new HashSet();
                while(parcel.dataPosition()<end) {
                    int header=parcel.readInt(); char c=(char)header;
                    if(c==1) {intValue=d_2.l0(header,parcel); present.add(1);}
                    else if(c==2) {payload=(RecordPayload)d_2.u(parcel,header,RecordPayload.CREATOR); present.add(2);}
                    else if(c==3) {firstText=d_2.v(header,parcel); present.add(3);}
                    else if(c==4) {secondText=d_2.v(header,parcel); present.add(4);}
                    else if(c==5) {thirdText=d_2.v(header,parcel); present.add(5);}
                    else d_2.w0(header,parcel);
                }
                // The same exact-position rule as RecordBatch applies: only a loop ending
                // precisely at end yields an object, and any overread throws below.
                if(parcel.dataPosition()==end) {return new RecordEntry(present,intValue,payload,firstText,secondText,thirdText);}
                throw new ParcelReadException(ListJoiner.join("Overread allowed size end=",end),parcel);
            }
            case 6: {
                end = d_2.F0(parcel);
                // A third branch that records seen ids, here 1 through 6. The bytes, intent and
                // status stay null when their ids are absent.
                HashSet present = new HashSet(); String text=null; byte[] bytes=null; PendingIntent intent=null; RecordStatus status=null;
                int firstInt=0, secondInt=0;
                while(parcel.dataPosition()<end) {
                    int header=parcel.readInt(); char c=(char)header;
                    if(c==1) {firstInt=d_2.l0(header,parcel); present.add(1);}
                    else if(c==2) {text=d_2.v(header,parcel); present.add(2);}
                    else if(c==3) {secondInt=d_2.l0(header,parcel); present.add(3);}
                    else if(c==4) {bytes=d_2.s(header,parcel); present.add(4);}
                    else if(c==5) {intent=(PendingIntent)d_2.u(parcel,header,PendingIntent.CREATOR); present.add(5);}
                    else if(c==6) {status=(RecordStatus)d_2.u(parcel,header,RecordStatus.CREATOR); present.add(6);}
                    else d_2.w0(header,parcel);
                }
                // The arguments follow the seen-id set and then ids 1 to 6 in order. Any overread
                // past end falls through to the exception.
                if(parcel.dataPosition()==end) {return new RecordPayload(present,firstInt,text,secondInt,bytes,intent,status);}
                throw new ParcelReadException(ListJoiner.join("Overread allowed size end=",end),parcel);
            }
            // The constructor order differs from the id order here. intValue (id 1), firstFlag (id
            // 2) and secondFlag (id 4) come first, and the long from id 3 is last. Both flags are
            // boolean, so swapping them would compile silently.
            case 7: {
                end = d_2.F0(parcel);
                long longValue=0; int intValue=0; boolean firstFlag=false, secondFlag=false;
                while(parcel.dataPosition()<end) {
                    int header=parcel.readInt(); char c=(char)header;
                    if(c==1) {intValue=d_2.l0(header,parcel);}
                    else if(c==2) {firstFlag=d_2.g0(header,parcel);}
                    else if(c==3) {longValue=d_2.n0(header,parcel);}
                    else if(c==4) {secondFlag=d_2.g0(header,parcel);}
                    else d_2.w0(header,parcel);
                }
                d_2.E(end,parcel);
                return new RecordStatus(intValue,firstFlag,secondFlag,longValue);
            }
            // Ids 7 and 8 have no branch and go to d_2.w0, while ids 9 and 10 fill fifthText and
            // sixthText. All six text arguments are Strings, so the locals must keep their
            // positions in the constructor call or values would swap without a compile error.
            case 8: {
                end = d_2.F0(parcel);
                String firstText=null; String secondText=null; ArrayList tokens=null; String thirdText=null; String fourthText=null; String fifthText=null; String sixthText=null; Uri uri=null;
                while(parcel.dataPosition()<end) {
                    int header=parcel.readInt(); char c=(char)header;
                    if(c==1) {firstText=d_2.v(header,parcel);}
                    else if(c==2) {secondText=d_2.v(header,parcel);}
                    else if(c==3) {uri=(Uri)d_2.u(parcel,header,Uri.CREATOR);}
                    else if(c==4) {tokens=d_2.z(parcel,header,IdToken.CREATOR);}
                    else if(c==5) {thirdText=d_2.v(header,parcel);}
                    else if(c==6) {fourthText=d_2.v(header,parcel);}
                    else if(c==9) {fifthText=d_2.v(header,parcel);}
                    else if(c==10) {sixthText=d_2.v(header,parcel);}
                    else d_2.w0(header,parcel);
                }
                d_2.E(end,parcel);
                // uri from id 3 is the third argument and tokens from id 4 the fourth, matching id
                // order. The remaining texts follow in the order 5, 6, 9, 10.
                return new Credential(firstText,secondText,uri,tokens,thirdText,fourthText,fifthText,sixthText);
            }
            // Id 1000 lies outside the small sequential ids but still fits in the 16 bits kept by
            // the char cast. It fills firstInt, the first constructor argument, ahead of secondInt
            // from id 4 and the flags from ids 1 to 3.
            case 9: {
                end = d_2.F0(parcel);
                int firstInt=0; int secondInt=0; boolean firstFlag=false, secondFlag=false, thirdFlag=false;
                while(parcel.dataPosition()<end) {
                    int header=parcel.readInt(); char c=(char)header;
                    if(c==1) {firstFlag=d_2.g0(header,parcel);}
                    else if(c==2) {secondFlag=d_2.g0(header,parcel);}
                    else if(c==3) {thirdFlag=d_2.g0(header,parcel);}
                    else if(c==4) {secondInt=d_2.l0(header,parcel);}
                    else if(c==1000) {firstInt=d_2.l0(header,parcel);}
                    else d_2.w0(header,parcel);
                }
                d_2.E(end,parcel);
                return new CredentialPickerConfig(firstInt,secondInt,firstFlag,secondFlag,thirdFlag);
            }
            // Two CredentialPickerConfig fields come from ids 3 and 4. The int from id 1000 is the
            // first constructor argument, followed by the values of ids 1 through 8 in order.
            case 10: {
                end = d_2.F0(parcel);
                String[] texts=null; CredentialPickerConfig firstConfig=null, secondConfig=null; boolean firstFlag=false, secondFlag=false, thirdFlag=false; String firstText=null, secondText=null; int intValue=0;
                while(parcel.dataPosition()<end) {
                    int header=parcel.readInt(); char c=(char)header;
                    if(c==1) {firstFlag=d_2.g0(header,parcel);}
                    else if(c==2) {texts=d_2.w(header,parcel);}
                    else if(c==3) {firstConfig=(CredentialPickerConfig)d_2.u(parcel,header,CredentialPickerConfig.CREATOR);}
                    else if(c==4) {secondConfig=(CredentialPickerConfig)d_2.u(parcel,header,CredentialPickerConfig.CREATOR);}
                    else if(c==5) {secondFlag=d_2.g0(header,parcel);}
                    else if(c==6) {firstText=d_2.v(header,parcel);}
                    else if(c==7) {secondText=d_2.v(header,parcel);}
                    else if(c==8) {thirdFlag=d_2.g0(header,parcel);}
                    else if(c==1000) {intValue=d_2.l0(header,parcel);}
                    else d_2.w0(header,parcel);
                }
                d_2.E(end,parcel);
                return new CredentialQuery(intValue,firstFlag,texts,firstConfig,secondConfig,secondFlag,firstText,secondText,thirdFlag);
            }
            // config comes from id 1 but is the second constructor argument, after intValue from
            // id 1000. The rest follow ids 2 to 7.
            case 11: {
                end = d_2.F0(parcel);
                boolean firstFlag=false, secondFlag=false, thirdFlag=false; String[] texts=null; String firstText=null, secondText=null; CredentialPickerConfig config=null; int intValue=0;
                while(parcel.dataPosition()<end) {
                    int header=parcel.readInt(); char c=(char)header;
                    if(c==1) {config=(CredentialPickerConfig)d_2.u(parcel,header,CredentialPickerConfig.CREATOR);}
                    else if(c==2) {firstFlag=d_2.g0(header,parcel);}
                    else if(c==3) {secondFlag=d_2.g0(header,parcel);}
                    else if(c==4) {texts=d_2.w(header,parcel);}
                    else if(c==5) {thirdFlag=d_2.g0(header,parcel);}
                    else if(c==6) {firstText=d_2.v(header,parcel);}
                    else if(c==7) {secondText=d_2.v(header,parcel);}
                    else if(c==1000) {intValue=d_2.l0(header,parcel);}
                    else d_2.w0(header,parcel);
                }
                d_2.E(end,parcel);
                return new HintRequest(intValue,config,firstFlag,secondFlag,texts,thirdFlag,firstText,secondText);
            }
            // Two string fields at ids 1 and 2; either stays null when absent.
            case 12: {
                end = d_2.F0(parcel);
                String firstText=null, secondText=null;
                while(parcel.dataPosition()<end) {
                    int header=parcel.readInt(); char c=(char)header;
                    if(c==1) {firstText=d_2.v(header,parcel);}
                    else if(c==2) {secondText=d_2.v(header,parcel);}
                    else d_2.w0(header,parcel);
                }
                d_2.E(end,parcel);
                return new IdToken(firstText,secondText);
            }
            // The arguments follow id order 1 to 8. scopes is read with Scope.CREATOR and account
            // with Account.CREATOR, and three booleans are spread across ids 3, 4 and 8.
            case 13: {
                end = d_2.F0(parcel);
                ArrayList scopes=null; String firstText=null; Account account=null; String secondText=null, thirdText=null; boolean firstFlag=false, secondFlag=false, thirdFlag=false;
                while(parcel.dataPosition()<end) {
                    int header=parcel.readInt(); char c=(char)header;
                    if(c==1) {scopes=d_2.z(parcel,header,Scope.CREATOR);}
                    else if(c==2) {firstText=d_2.v(header,parcel);}
                    else if(c==3) {firstFlag=d_2.g0(header,parcel);}
                    else if(c==4) {secondFlag=d_2.g0(header,parcel);}
                    else if(c==5) {account=(Account)d_2.u(parcel,header,Account.CREATOR);}
                    else if(c==6) {secondText=d_2.v(header,parcel);}
                    else if(c==7) {thirdText=d_2.v(header,parcel);}
                    else if(c==8) {thirdFlag=d_2.g0(header,parcel);}
                    else d_2.w0(header,parcel);
                }
                d_2.E(end,parcel);
                return new AuthorizationRequest(scopes,firstText,firstFlag,secondFlag,account,secondText,thirdText,thirdFlag);
            }
            // Ids 1 to 6 map in order: three texts, a string list, a GoogleSignInAccount and a
            // PendingIntent, each null when missing.
            case 14: {
                end=d_2.F0(parcel);
                String firstText=null, secondText=null, thirdText=null; ArrayList textList=null; GoogleSignInAccount account=null; PendingIntent intent=null;
                while(parcel.dataPosition()<end) {
                    int header=parcel.readInt(); char c=(char)header;
                    if(c==1) {firstText=d_2.v(header,parcel);}
                    else if(c==2) {secondText=d_2.v(header,parcel);}
                    else if(c==3) {thirdText=d_2.v(header,parcel);}
                    else if(c==4) {textList=d_2.x(header,parcel);}
                    else if(c==5) {account=(GoogleSignInAccount)d_2.u(parcel,header,GoogleSignInAccount.CREATOR);}
                    else if(c==6) {intent=(PendingIntent)d_2.u(parcel,header,PendingIntent.CREATOR);}
                    else d_2.w0(header,parcel);
                }
                d_2.E(end,parcel);
                return new AuthorizationOutcome(firstText,secondText,thirdText,textList,account,intent);
            }
            // Four fields are nested objects of the same types this class builds under kinds 22,
            // 19, 21 and 20. Their readers receive each type's own CREATOR. The arguments follow
            // ids 1 to 7.
            case 15: {
                end=d_2.F0(parcel);
                PasswordOptions passwordOptions=null; IdTokenOptions idTokenOptions=null; String text=null; boolean flag=false; int intValue=0; PasskeyOptions passkeyOptions=null; PasskeyJsonOptions passkeyJsonOptions=null;
                while(parcel.dataPosition()<end) {
                    int header=parcel.readInt(); char c=(char)header;
                    if(c==1) {passwordOptions=(PasswordOptions)d_2.u(parcel,header,PasswordOptions.CREATOR);}
                    else if(c==2) {idTokenOptions=(IdTokenOptions)d_2.u(parcel,header,IdTokenOptions.CREATOR);}
                    else if(c==3) {text=d_2.v(header,parcel);}
                    else if(c==4) {flag=d_2.g0(header,parcel);}
                    else if(c==5) {intValue=d_2.l0(header,parcel);}
                    else if(c==6) {passkeyOptions=(PasskeyOptions)d_2.u(parcel,header,PasskeyOptions.CREATOR);}
                    else if(c==7) {passkeyJsonOptions=(PasskeyJsonOptions)d_2.u(parcel,header,PasskeyJsonOptions.CREATOR);}
                    else d_2.w0(header,parcel);
                }
                d_2.E(end,parcel);
                return new SignInOptions(passwordOptions,idTokenOptions,text,flag,intValue,passkeyOptions,passkeyJsonOptions);
            }
            // Only id 1 is read, so the id is compared inline without a char local. Kinds 24 and
            // 26 repeat this one-PendingIntent shape.
            case 16: {
                end=d_2.F0(parcel);
                PendingIntent intent=null;
                while(parcel.dataPosition()<end) {
                    int header=parcel.readInt();
                    if((char)header==1) {intent=(PendingIntent)d_2.u(parcel,header,PendingIntent.CREATOR);}
                    else d_2.w0(header,parcel);
                }
                d_2.E(end,parcel);
                return new SignInIntentResult(intent);
            }
            // With no header of id 1, the result carries 0.
            case 17: {
                end=d_2.F0(parcel); int intValue=0;
                while(parcel.dataPosition()<end) {
                    int header=parcel.readInt();
                    if((char)header==1) {intValue=d_2.l0(header,parcel);}
                    else d_2.w0(header,parcel);
                }
                d_2.E(end,parcel);
                return new ResultCode(intValue);
            }
            // Four texts at ids 1 to 4, then a boolean at 5 and an int at 6, passed in id order.
            case 18: {
                end=d_2.F0(parcel); String firstText=null, secondText=null, thirdText=null, fourthText=null; boolean flag=false; int intValue=0;
                while(parcel.dataPosition()<end) {
                    int header=parcel.readInt(); char c=(char)header;
                    if(c==1) {firstText=d_2.v(header,parcel);}
                    else if(c==2) {secondText=d_2.v(header,parcel);}
                    else if(c==3) {thirdText=d_2.v(header,parcel);}
                    else if(c==4) {fourthText=d_2.v(header,parcel);}
                    else if(c==5) {flag=d_2.g0(header,parcel);}
                    else if(c==6) {intValue=d_2.l0(header,parcel);}
                    else d_2.w0(header,parcel);
                }
                d_2.E(end,parcel);
                return new IdentityRequest(firstText,secondText,thirdText,fourthText,flag,intValue);
            }
            // The arguments follow ids 1 to 7 in order, with booleans at ids 1, 4 and 7 and a
            // string list at id 6.
            case 19: {
                end=d_2.F0(parcel); boolean firstFlag=false, secondFlag=false, thirdFlag=false; String firstText=null, secondText=null, thirdText=null; ArrayList textList=null;
                while(parcel.dataPosition()<end) {
                    int header=parcel.readInt(); char c=(char)header;
                    if(c==1) {firstFlag=d_2.g0(header,parcel);}
                    else if(c==2) {firstText=d_2.v(header,parcel);}
                    else if(c==3) {secondText=d_2.v(header,parcel);}
                    else if(c==4) {secondFlag=d_2.g0(header,parcel);}
                    else if(c==5) {thirdText=d_2.v(header,parcel);}
                    else if(c==6) {textList=d_2.x(header,parcel);}
                    else if(c==7) {thirdFlag=d_2.g0(header,parcel);}
                    else d_2.w0(header,parcel);
                }
                d_2.E(end,parcel);
                return new IdTokenOptions(firstFlag,firstText,secondText,secondFlag,thirdText,textList,thirdFlag);
            }
            // A boolean at id 1 and a text at id 2, passed in that order.
            case 20: {
                end=d_2.F0(parcel); boolean flag=false; String text=null;
                while(parcel.dataPosition()<end) {
                    int header=parcel.readInt(); char c=(char)header;
                    if(c==1) {flag=d_2.g0(header,parcel);}
                    else if(c==2) {text=d_2.v(header,parcel);}
                    else d_2.w0(header,parcel);
                }
                d_2.E(end,parcel);
                return new PasskeyJsonOptions(flag,text);
            }
            // The constructor order is bytes, text, flag, not the id order flag (1), bytes (2),
            // text (3). The three types differ, so a wrong order would fail to compile rather than
            // swap values.
            case 21: {
                end=d_2.F0(parcel); boolean flag=false; byte[] bytes=null; String text=null;
                while(parcel.dataPosition()<end) {
                    int header=parcel.readInt(); char c=(char)header;
                    if(c==1) {flag=d_2.g0(header,parcel);}
                    else if(c==2) {bytes=d_2.s(header,parcel);}
                    else if(c==3) {text=d_2.v(header,parcel);}
                    else d_2.w0(header,parcel);
                }
                d_2.E(end,parcel);
                return new PasskeyOptions(bytes,text,flag);
            }
            // The single boolean at id 1 defaults to false when absent.
            case 22: {
                end=d_2.F0(parcel); boolean flag=false;
                while(parcel.dataPosition()<end) {
                    int header=parcel.readInt();
                    if((char)header==1) {flag=d_2.g0(header,parcel);}
                    else d_2.w0(header,parcel);
                }
                d_2.E(end,parcel);
                return new PasswordOptions(flag);
            }
            // A PendingIntent at id 1, three texts at ids 2, 3 and 5, a string list at id 4 and an
            // int at id 6. They are passed in id order.
            case 23: {
                end=d_2.F0(parcel); PendingIntent intent=null; String firstText=null, secondText=null, thirdText=null; ArrayList textList=null; int intValue=0;
                while(parcel.dataPosition()<end) {
                    int header=parcel.readInt(); char c=(char)header;
                    if(c==1) {intent=(PendingIntent)d_2.u(parcel,header,PendingIntent.CREATOR);}
                    else if(c==2) {firstText=d_2.v(header,parcel);}
                    else if(c==3) {secondText=d_2.v(header,parcel);}
                    else if(c==4) {textList=d_2.x(header,parcel);}
                    else if(c==5) {thirdText=d_2.v(header,parcel);}
                    else if(c==6) {intValue=d_2.l0(header,parcel);}
                    else d_2.w0(header,parcel);
                }
                d_2.E(end,parcel);
                return new SaveAccountLinkingTokenRequest(intent,firstText,secondText,textList,thirdText,intValue);
            }
            case 24: {
                end=d_2.F0(parcel); PendingIntent intent=null;
                while(parcel.dataPosition()<end) {
                    int header=parcel.readInt();
                    if((char)header==1) {intent=(PendingIntent)d_2.u(parcel,header,PendingIntent.CREATOR);}
                    else d_2.w0(header,parcel);
                }
                d_2.E(end,parcel);
                return new LinkingTokenIntentResult(intent);
            }
            // The nested entry at id 1 is a PasswordEntry, the same type this class builds under
            // kind 28. The text at id 2 and the int at id 3 follow it.
            case 25: {
                end=d_2.F0(parcel); PasswordEntry entry=null; String text=null; int intValue=0;
                while(parcel.dataPosition()<end) {
                    int header=parcel.readInt(); char c=(char)header;
                    if(c==1) {entry=(PasswordEntry)d_2.u(parcel,header,PasswordEntry.CREATOR);}
                    else if(c==2) {text=d_2.v(header,parcel);}
                    else if(c==3) {intValue=d_2.l0(header,parcel);}
                    else d_2.w0(header,parcel);
                }
                d_2.E(end,parcel);
                return new PasswordSaveRequest(entry,text,intValue);
            }
            case 26: {
                end=d_2.F0(parcel); PendingIntent intent=null;
                while(parcel.dataPosition()<end) {
                    int header=parcel.readInt();
                    if((char)header==1) {intent=(PendingIntent)d_2.u(parcel,header,PendingIntent.CREATOR);}
                    else d_2.w0(header,parcel);
                }
                d_2.E(end,parcel);
                return new PasswordIntentResult(intent);
            }
            // Nine fields at ids 1 to 9 map to the constructor in id order. The Uri at id 5 sits
            // between the fourth and fifth texts, and the RichContent at id 9 comes last.
            case 27: {
                end=d_2.F0(parcel); String firstText=null, secondText=null, thirdText=null, fourthText=null, fifthText=null, sixthText=null, seventhText=null, eighthText=null; RichContent richContent=null; Uri uri=null;
                while(parcel.dataPosition()<end) {
                    int header=parcel.readInt(); char c=(char)header;
                    if(c==1) {firstText=d_2.v(header,parcel);}
                    else if(c==2) {secondText=d_2.v(header,parcel);}
                    else if(c==3) {thirdText=d_2.v(header,parcel);}
                    else if(c==4) {fourthText=d_2.v(header,parcel);}
                    else if(c==5) {uri=(Uri)d_2.u(parcel,header,Uri.CREATOR);}
                    else if(c==6) {fifthText=d_2.v(header,parcel);}
                    else if(c==7) {sixthText=d_2.v(header,parcel);}
                    else if(c==8) {seventhText=d_2.v(header,parcel);}
                    else if(c==9) {richContent=(RichContent)d_2.u(parcel,header,RichContent.CREATOR);}
                    else d_2.w0(header,parcel);
                }
                d_2.E(end,parcel);
                return new ProfileCredential(firstText,secondText,thirdText,fourthText,uri,fifthText,sixthText,seventhText,richContent);
            }
            // Two texts at ids 1 and 2, both null when absent.
            case 28: {
                end=d_2.F0(parcel); String firstText=null, secondText=null;
                while(parcel.dataPosition()<end) {
                    int header=parcel.readInt(); char c=(char)header;
                    if(c==1) {firstText=d_2.v(header,parcel);}
                    else if(c==2) {secondText=d_2.v(header,parcel);}
                    else d_2.w0(header,parcel);
                }
                d_2.E(end,parcel);
                return new PasswordEntry(firstText,secondText);
            }
            // Reached for every kind outside 0 to 28. The fields sit at ids 1 to 5 plus id 1000,
            // and a Bundle at id 5 appears in no other branch.
            default: {
                end=d_2.F0(parcel); long gid=0L; byte[] gdata=null; String gmetadata=null; Bundle gbundle=null; int gversion=0,gstatus=0;
                while(parcel.dataPosition()<end) {
                    int header=parcel.readInt(); char c=(char)header;
                    if(c==1) {gmetadata=d_2.v(header,parcel);}
                    else if(c==2) {gstatus=d_2.l0(header,parcel);}
                    else if(c==3) {gid=d_2.n0(header,parcel);}
                    else if(c==4) {gdata=d_2.s(header,parcel);}
                    else if(c==5) {gbundle=d_2.r(header,parcel);}
                    else if(c==1000) {gversion=d_2.l0(header,parcel);}
                    else d_2.w0(header,parcel);
                }
                d_2.E(end,parcel);
                // The constructor order differs from the ids. gversion from id 1000 comes first,
                // then metadata (1), status (2), the long (3), data (4) and bundle (5). gversion
                // and gstatus are both ints, so swapping them would compile silently.
                return new DataPacket(gversion,gmetadata,gstatus,gid,gdata,gbundle);
            }
        }
        */
        // The branches above are R8-inlined copies of play-services-auth CREATORs over the R8-renamed SafeParcelReader
        // (glide d_2) and the invented type names imported above, which are not served.
        throw new UnsupportedOperationException("play-services-auth safe-parcel internals are not accessible");
    }
}
