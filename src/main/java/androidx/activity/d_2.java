/*
 * Static helpers shared by many classes: guards that throw ClassCastException, a builder for the
 * non-null parameter error, string concatenation shortcuts, code-to-name mappings and view updates
 * for view state codes, thin logging wrappers, and a few value converters. The state codes run 1
 * to 4 for removed, visible, gone and invisible. describeVisibility, applyVisibilityState,
 * visibilityToState and getViewState all share that numbering, so a changed code must change in
 * all four. Every method is stateless and independent of the others.
 */
package androidx.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
/* imports of the R8-renamed library classes (AppLovin, Mobile Ads and Firebase Auth internals, not served); the real one follows
import androidx.fragment.app.u0_2;

import com.applovin.impl.pc_2;
import com.applovin.impl.sj;
import com.applovin.mediation.MaxAdListener;
import com.google.android.gms.internal.ads.zzea;
import com.google.android.gms.internal.firebase_auth_api.zzxr;
import com.google.firebase.storage.h_2;
*/
import androidx.fragment.app.FragmentManager;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

// import text.TextConcat;

public abstract class d_2 {

    /**
     * Returns normally only for null; any non-null value throws ClassCastException, so a caller
     * reaches its next line only with null.
     */
    public static void checkObjectNull(Object obj) {
        if (obj != null) throw new ClassCastException();
    }

    public static void checkParcelableNull(Parcelable obj) {
        if (obj != null) throw new ClassCastException();
    }

    /**
     * Throws every time, whatever obj holds.
     */
    public static void throwClassCast(Object obj) {
        throw new ClassCastException();
    }

    /**
     * Acts only when obj is zero. The scan finds the first stack frame whose class is h_2, skips
     * all consecutive h_2 frames, and names the frame right after them in the message. The current
     * stack must contain such a frame with a caller after it, or the scan runs past the array.
     */
    public static void throwIfNull(int obj, String label) {
        if (obj == 0) {
            /* original library-internal code, kept for reference; see the note after this comment
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            String targetClassName = h_2.class.getName();
            int index = 0;
            while (!stackTrace[index].getClassName().equals(targetClassName)) index++;
            while (stackTrace[index].getClassName().equals(targetClassName)) index++;
            StackTraceElement element = stackTrace[index];
            String message = "Parameter specified as non-null is null: method " +
                             element.getClassName() + "." +
                             element.getMethodName() + ", parameter " +
                             label;
            NullPointerException exception = new NullPointerException(message);
            h_2.W(h_2.class.getName(), exception);
            throw exception;
            */
            // h_2 is Kotlin's Intrinsics (R8-renamed), whose sanitizeStackTrace is package-private.
            throw new UnsupportedOperationException("Kotlin Intrinsics internals are not accessible");
        }
    }

    public static String concatTwo(String first, String second) {
        return first + second;
    }

    /**
     * A null piece is appended as the text null, as with the plus operator in concatTwo.
     */
    public static String l(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c).toString();
    }

    public static String concatFive(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e).toString();
    }

    /**
     * Example: ("w=", 3, " h=", 4) gives "w=3 h=4".
     */
    public static String concatIntPair(String a, int b, String c, int d) {
        return new StringBuilder(a).append(b).append(c).append(d).toString();
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return new StringBuilder(prefix).append(fragment).append(suffix).toString();
    }

    public static String concatLong(String prefix, long value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    /**
     * Returns the builder unfinished, so callers can append more before calling toString.
     */
    public static StringBuilder builderWithInt(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder builderWithStrings(String prefix, String value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder builderWithTwoInts(String prefix, int first,
                                                   String middle, int second, String suffix) {
        return new StringBuilder(prefix).append(first).append(middle).append(second).append(suffix);
    }

    public static StringBuilder builderWithFourStrings(String a, String b, String c,
                                                       String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    /* AppLovin SDK internals (com.applovin.impl.sdk), not served; the original text is kept for reference
    public static Object getExtraParameter(com.applovin.impl.sdk.j_2 sdk, String key) {
        return sdk.g0().getExtraParameters().get(key);
    }
    */

    /**
     * Codes other than 1 and 2 reach throw null, which raises NullPointerException.
     */
    public static String describeResetReason(int reason) {
        if (reason == 1) return "SERVER_RESET";
        if (reason == 2) return "OTHER";
        throw null;
    }

    public static String describeOperationType(int type) {
        if (type == 1) return "NONE";
        if (type == 2) return "ADDING";
        if (type == 3) return "REMOVING";
        // Unknown codes return the four-letter text null, not a null reference.
        return "null";
    }

    public static String describeVisibility(int visibility) {
        if (visibility == 1) return "REMOVED";
        if (visibility == 2) return "VISIBLE";
        if (visibility == 3) return "GONE";
        if (visibility == 4) return "INVISIBLE";
        return "null";
    }

    public static final void applyVisibilityState(int state, View view) {
        // Zero throws NullPointerException through throw null. Negative codes and codes above 4
        // match no branch and change nothing.
        if (state == 0) throw null;
        int index = state - 1;
        if (index == 0) {
            // Code 1 detaches the view from its parent; a view with no parent is left as it is.
            ViewGroup group = (ViewGroup) view.getParent();
            if (group != null) {
                // Each log line depends on FragmentManager.isLoggingEnabled(2); the view change happens either way.
                if (FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager",
                            "SpecialEffectsController: Removing view " + view + " from container " + group);
                }
                group.removeView(view);
            }
        } else if (index == 1) {
            if (FragmentManager.isLoggingEnabled(2)) {
                Log.v("FragmentManager",
                        "SpecialEffectsController: Setting view " + view + " to VISIBLE");
            }
            view.setVisibility(View.VISIBLE);
        } else if (index == 2) {
            if (FragmentManager.isLoggingEnabled(2)) {
                Log.v("FragmentManager",
                        "SpecialEffectsController: Setting view " + view + " to GONE");
            }
            view.setVisibility(View.GONE);
        } else if (index == 3) {
            if (FragmentManager.isLoggingEnabled(2)) {
                Log.v("FragmentManager",
                        "SpecialEffectsController: Setting view " + view + " to INVISIBLE");
            }
            view.setVisibility(View.INVISIBLE);
        }
    }

    public static int visibilityToState(int visibility) {
        // Reverses the visible, gone and invisible steps of applyVisibilityState: VISIBLE 0 gives
        // 2, INVISIBLE 4 gives 4 and GONE 8 gives 3, while any other value, such as 1, throws
        // IllegalArgumentException naming it. Code 1 is never returned.
        if (visibility == 0) return 2;
        if (visibility == 4) return 4;
        if (visibility != 8) {
            throw new IllegalArgumentException("Unknown visibility " + visibility);
        }
        return 3;
    }

    public static int getViewState(View view) {
        // A view that is VISIBLE but has alpha exactly 0 counts as invisible (4), so a fully faded
        // view is grouped with hidden ones.
        if (view.getAlpha() == 0.0f && view.getVisibility() == View.VISIBLE) return 4;
        int visibility = view.getVisibility();
        return visibilityToState(visibility);
    }

    public static void logWithSuffix(String message, int length, String tag) {
        /* original library-internal code, kept for reference; see the note after this comment
        StringBuilder builder = new StringBuilder(message);
        builder.append(length);
        String text = builder.toString();
        zzea.zzf(tag, text);
        */
        // zzea is the Mobile Ads logger (R8-renamed GMA internals), which is not served.
        throw new UnsupportedOperationException("Mobile Ads internals are not served");
    }

    public static void logConcatenated(String suffix, String prefix, String tag) {
        /* original library-internal code, kept for reference; see the note after this comment
        // String.valueOf turns a null suffix into the text null; prefix must be non-null, or
        // concat throws NullPointerException.
        String text = prefix.concat(String.valueOf(suffix));
        zzea.zzf(tag, text);
        */
        // zzea is the Mobile Ads logger (R8-renamed GMA internals), which is not served.
        throw new UnsupportedOperationException("Mobile Ads internals are not served");
    }

    /* AppLovin SDK logger (com.applovin.impl.sdk.n_2), not served; the original text is kept for reference
    public static void logWithName(String message, String name, com.applovin.impl.sdk.n_2 logger, String tag) {
        StringBuilder builder = new StringBuilder(message);
        builder.append(name);
        String text = builder.toString();
        logger.a(tag, text);
    }
    */

    public static void logConcatPair(String prefix, String suffix, String tag) {
        /* original library-internal code, kept for reference; see the note after this comment
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(suffix);
        String text = builder.toString();
        pc_2.d(tag, text);
        */
        // pc_2 is the AppLovin SDK logger, which is not served.
        throw new UnsupportedOperationException("AppLovin SDK is not served");
    }

    /**
     * Appends to the caller's builder, so the builder keeps the added text after the call.
     */
    /* AppLovin mediation internals, not served; the original text is kept for reference
    public static void logMediationBundle(com.applovin.impl.mediation.g_2 loader, StringBuilder builder, String label, Bundle bundle, com.applovin.impl.sdk.n_2 logger, String tag) {
        builder.append(com.applovin.impl.mediation.g_2.c(loader));
        builder.append(label);
        builder.append(bundle);
        String text = builder.toString();
        logger.d(tag, text);
    }
    */

    public static void logIntWithPrefix(String message, int length, String tag) {
        /* original library-internal code, kept for reference; see the note after this comment
        StringBuilder builder = new StringBuilder(message);
        builder.append(length);
        String text = builder.toString();
        pc_2.d(tag, text);
        */
        // pc_2 is the AppLovin SDK logger, which is not served.
        throw new UnsupportedOperationException("AppLovin SDK is not served");
    }

    public static int scaleAndOffset(int value, int divisor, int offset, int min) {
        // Multiplies before dividing, with integer truncation: (10, 3, 4, 1) gives 30 / 4 = 7,
        // plus 1 = 8. An offset of 0 throws ArithmeticException, and a product beyond int range
        // wraps before the division.
        return value * divisor / offset + min;
    }

    /* AppLovin SDK internals (com.applovin.impl.sj), not served; the original text is kept for reference
    public static sj millisParameter(TimeUnit unit, long duration, String key) {
        // SECONDS with 5 gives 5000; toMillis saturates at Long.MAX_VALUE instead of overflowing.
        long millis = unit.toMillis(duration);
        return sj.a(key, Long.valueOf(millis));
    }
    */

    /* Firebase Auth internals (firebase_auth_api.zzxr), not served; the original text is kept for reference
    public static zzxr wrapIntBytes(Integer value, ByteBuffer buffer) {
        // putInt writes four bytes at the buffer's position in its current byte order, big-endian
        // by default, and throws BufferOverflowException when fewer than four remain. array then
        // returns the whole backing array, not only the bytes just written. For example, a fresh
        // four-byte buffer and 7 give 0, 0, 0, 7. A null value throws on intValue.
        buffer.putInt(value.intValue());
        byte[] bytes = buffer.array();
        return zzxr.zza(bytes);
    }
    */

    /* AppLovin SDK internals (MaxAdListener, com.applovin.impl.sdk.n_2), not served; the original text is kept for reference
    public static void appendListenerLog(StringBuilder builder, MaxAdListener listener, com.applovin.impl.sdk.n_2 logger, String tag) {
        // Leaves the listener text appended to the caller's builder, like logMediationBundle.
        builder.append(listener);
        String text = builder.toString();
        logger.a(tag, text);
    }
    */

    public static void putIntEntries(int val1, HashMap map, String val2, int val3, String val4, int val5, String val6, int val7, String val8) {
        // Each int is stored under the string key that follows it in the parameter list, so (1,
        // map, "a", 2, "b", ...) puts a=1 and b=2. The ints are boxed, and a repeated key keeps
        // only the later value.
        map.put(val2, val1);
        map.put(val4, val3);
        map.put(val6, val5);
        map.put(val8, val7);
    }

    public static void putIntEntriesFromMap(int val1, HashMap map, String val2, int val3, String val4, int val5, String val6, int val7, String val8) {
        // Same pairing and overwrite rule as putIntEntries; the map is only written to.
        map.put(val2, val1);
        map.put(val4, val3);
        map.put(val6, val5);
        map.put(val8, val7);
    }
}
