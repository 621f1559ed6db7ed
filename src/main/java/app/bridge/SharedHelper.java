/*
 * Bundles many small, unrelated helpers into one class. The constructor picks a kind number and
 * fills two untyped slots, primary and secondary, and each method casts those slots to the types
 * its kind stores. The main groups are a grouped linked map (put, pollLruEntry, evictUnused and
 * the kind 8 toString), a cached key digest, a cross-process file lock (acquireFileLock, then
 * release), preference queries, rollout parsing, an availability cache and several callback
 * adapters. The slots are the only shared state, so a method gives correct results only on a
 * helper built with the matching kind.
 */
package app.bridge;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.e0_2;
import androidx.recyclerview.widget.l0_2;
import androidx.work.impl.WorkDatabase;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import d9.b0_2;
import d9.c0_2;

import f3.x_2;

import i6.p5_2;
import i6.z5_2;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import m0.k2_2;
import m0.z_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The slots have no fixed type, so calling a method on a helper of the wrong kind fails with a
 * ClassCastException at its first cast.
 */
public final class SharedHelper implements e2.t_2, f3.p_2, a4.b_2, w4.b_2, z_2, SuccessContinuation, c0_2, g9.d_2 {
    public int kind;
    public Object primary;
    public Object secondary;

    /**
     * Stores the arguments unchanged; it differs from the (secondary, primary, kind) form below
     * only in argument order.
     */
    public SharedHelper(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Kind 17 pairs an empty SparseIntArray cache, keyed by minimum APK version, with r5.e_2.d,
     * which resolveAvailability calls on a cache miss.
     */
    public SharedHelper(Object obj) {
        r5.e_2 defaultInstance = r5.e_2.d;
        this.kind = 17;
        this.primary = new SparseIntArray();
        this.secondary = defaultInstance;
    }

    public SharedHelper(Object secondary, Object primary, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Exactly one slot ends up non-null: primary holds a Messenger or secondary holds a q5.f_2,
     * depending on the binder's descriptor. Any other descriptor is logged and rejected with a
     * RemoteException, so no half-built helper escapes.
     */
    public SharedHelper(IBinder binder) throws RemoteException {
        this.kind = 16;
        String interfaceDescriptor = binder.getInterfaceDescriptor();
        if (w7.b_2.B(interfaceDescriptor, "android.os.IMessenger")) {
            this.primary = new Messenger(binder);
            this.secondary = null;
            return;
        }
        if (!w7.b_2.B(interfaceDescriptor, "com.google.android.gms.iid.IMessengerCompat")) {
            StringBuilder sb = new StringBuilder("Invalid interface descriptor: ");
            sb.append(interfaceDescriptor);
            Log.w("MessengerIpcClient", sb.toString());
            throw new RemoteException();
        }
        this.secondary = new q5.f_2(binder);
        this.primary = null;
    }

    public SharedHelper(TextView textView) {
        this.kind = 1;
        // Fails fast with a NullPointerException when textView is null.
        textView.getClass();
        this.primary = textView;
    }

    public SharedHelper(Context context, s2.s purchasesListener, TypedHolder typedHolder) {
        this.kind = 5;
        this.primary = context;
        // Passes this to s2.z_2 before the constructor returns, so that object can reach the
        // helper while it is still being built.
        this.secondary = new s2.z_2(this, purchasesListener, typedHolder);
    }

    public SharedHelper(WorkDatabase workDatabase) {
        this.kind = 0;
        this.primary = workDatabase;
        // The adapter receives this helper as well as the database.
        this.secondary = new EntityInsertAdapter(this, workDatabase, 1);
    }

    public SharedHelper(v9.b_2 provider) {
        this.kind = 25;
        this.primary = provider;
        // The reference starts empty, and a(...) answers null until something sets it.
        this.secondary = new AtomicReference();
        ((j8.s) provider).a(new a0.h_2(this, 26));
    }

    public SharedHelper(b9.z_2 worker, m9.c_2 output) {
        this.kind = 26;
        this.secondary = worker;
        this.primary = output;
        // Links the output back to this helper, so the two objects refer to each other.
        output.c = this;
    }

    /**
     * The flags argument is ignored, and kind is already 26 after the delegated call.
     */
    public SharedHelper(b9.z_2 worker, m9.c_2 output, int flags) {
        this(worker, output);
        this.kind = 26;
    }

    /**
     * Kind decides the slots: 7 gets two HashMaps; 8 gets a head node and a HashMap for the
     * grouped map; 9 gets an o3.i_2 cache and a pool for the digest methods; 11 gets an
     * AtomicReference and a p.b_2 for putClasses; 19 gets two Rects; 23 gets two AtomicIntegers.
     * Kinds 12, 21 and 24 leave both slots null.
     */
    public SharedHelper(int kind) {
        this.kind = kind;
        if (kind != 7) {
            if (kind == 8) {
                this.primary = new z2.f_2(null);
                this.secondary = new HashMap();
                return;
            }
            if (kind != 9) {
                if (kind != 11) {
                    if (kind != 12) {
                        if (kind != 19) {
                            if (kind != 21) {
                                if (kind != 23) {
                                    if (kind != 24) {
                                        // Every kind not listed above falls through to here: an
                                        // e0_2 and a p2.j_2, seeded with the initial state through
                                        // setState, which must run after both fields are set.
                                        this.primary = new e0_2();
                                        this.secondary = new p2.j_2();
                                        setState(e2.t_2.a8);
                                        return;
                                    }
                                    return;
                                } else {
                                    this.primary = new AtomicInteger();
                                    this.secondary = new AtomicInteger();
                                    return;
                                }
                            }
                            return;
                        }
                        this.primary = new Rect();
                        this.secondary = new Rect();
                        return;
                    }
                    return;
                } else {
                    this.primary = new AtomicReference();
                    this.secondary = new p.b_2();
                    return;
                }
            }
            this.primary = new o3.i_2(1000L);
            this.secondary = hb.h_2.y(10, new ea.d_2(this, 23));
            return;
        }
        this.primary = new HashMap();
        this.secondary = new HashMap();
    }

    // Returns null when the lock file cannot be opened or locked.
    public static SharedHelper acquireFileLock(Context context) {
        // Both are declared outside the try so the catch block can undo whichever step already
        // succeeded.
        FileChannel channel = null;
        FileLock lock = null;
        try {
            File file = new File(context.getFilesDir(), "generatefid.lock");
            channel = new RandomAccessFile(file, "rw").getChannel();
            // Blocks until the lock is granted. OverlappingFileLockException means this process
            // already holds a lock on the file.
            lock = channel.lock();
            // Kind 28 keeps the channel in primary and the lock in secondary, the layout that
            // release expects.
            return new SharedHelper(28, channel, lock);
        } catch (IOException | Error | OverlappingFileLockException e) {
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
            if (lock != null) {
                try {
                    lock.release();
                } catch (IOException ignored) {
                }
            }
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        }
    }

    public void writeUtf8Bytes(String str) {
        m9.c_2 output = (m9.c_2) this.primary;
        synchronized (output) {
            // Holds the output's monitor so the bytes and their marker go out as one write and do
            // not interleave with other writers.
            output.e(str.getBytes(m9.c_2.m), (byte) 1);
        }
    }

    public String hashKeyToHex(w2.g_2 key) {
        String str;
        // Borrows a digest container from the pool; the finally block always returns it, even when
        // key.b throws.
        Object pooled = ((l0.d_2) this.secondary).e();
        com.bumptech.glide.c_2.d(pooled);
        a3.j_2 container = (a3.j_2) pooled;
        try {
            key.b(container.b);
            byte[] digest = container.b.digest();
            char[] hexChars = o3.m_2.b;
            // The hex buffer is shared, so the lock covers both filling it and copying it into the
            // string. The string spans the whole buffer, so the buffer must be exactly twice the
            // digest length.
            synchronized (hexChars) {
                for (int index = 0; index < digest.length; index++) {
                    // Masking turns a signed byte into 0..255. For example, -85 becomes 171: the
                    // high nibble 10 and the low nibble 11 pick hexDigits[10] and hexDigits[11].
                    int value = digest[index] & 0xff;
                    int offset = index * 2;
                    char[] hexDigits = o3.m_2.a;
                    hexChars[offset] = hexDigits[value >>> 4];
                    hexChars[offset + 1] = hexDigits[value & 15];
                }
                str = new String(hexChars);
            }
            return str;
        } finally {
            ((l0.d_2) this.secondary).a(container);
        }
    }

    public String getCachedDigest(w2.g_2 key) {
        String str;
        // The lock covers only the lookup and the store, so hashing runs unlocked. Two threads
        // that miss on the same key both compute the digest and both store it.
        synchronized (((o3.i_2) this.primary)) {
            str = (String) ((o3.i_2) this.primary).a(key);
        }
        if (str == null) {
            str = hashKeyToHex(key);
        }
        synchronized (((o3.i_2) this.primary)) {
            ((o3.i_2) this.primary).d(key, str);
        }
        return str;
    }

    /**
     * The finally call always closes the sequence opened before the try, while o() runs only when
     * the insert succeeds.
     */
    public void insertPreference(Preference preference) {
        ((q1.z_2) this.primary).b();
        ((q1.z_2) this.primary).c();
        try {
            ((q1.f_2) this.secondary).B(preference);
            ((q1.z_2) this.primary).o();
        } finally {
            ((q1.z_2) this.primary).k();
        }
    }

    public Long readLongPreference(String str) {
        q1.c0_2 query = q1.c0_2.f(1, "SELECT long_value FROM Preference where `key`=?");
        query.l(1, str);
        ((q1.z_2) this.primary).b();
        Long result = null;
        Cursor cursor = zc.k_2.e0((q1.z_2) this.primary, query);
        try {
            // Returns null both when no row matches and when the stored long_value is SQL NULL.
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                result = Long.valueOf(cursor.getLong(0));
            }
            return result;
        } finally {
            // The cursor and the query are released on every path, including a failed read.
            cursor.close();
            query.h();
        }
    }

    @Override
    public Object get() {
        return new z3.f_2((Context) ((gc.a_2) this.primary).get(), (z3.d_2) ((gc.a_2) this.secondary).get());
    }

    /**
     * Builds one entry per element of container.g, all stamped with container.f as version. Any
     * malformed element aborts the whole parse with fa.c_2, so a partial set is never returned.
     */
    public ja.d_2 parseRolloutsState(ga.f_2 container) throws fa.c_2 {
        long version = container.f;
        HashSet hashSet = new HashSet();
        int index = 0;
        while (true) {
            JSONArray rollouts = container.g;
            if (index >= rollouts.length()) {
                return new ja.d_2(hashSet);
            }
            try {
                JSONObject rollout = rollouts.getJSONObject(index);
                String rolloutId = rollout.getString("rolloutId");
                JSONArray affectedKeys = rollout.getJSONArray("affectedParameterKeys");
                if (affectedKeys.length() > 1) {
                    Log.w("FirebaseRemoteConfig", String.format("Rollout has multiple affected parameter keys.Only the first key will be included in RolloutsState. rolloutId: %s, affectedParameterKeys: %s", rolloutId, affectedKeys));
                }
                // Only the first key is used, and an empty string stands in when the array is
                // empty. For ["a","b"], a warning is logged and only "a" is kept.
                String parameterKey = affectedKeys.optString(0, "");
                ga.f_2 activeConfig = ((ga.e_2) this.primary).c();
                String value = null;
                // The value comes from the active config first, then the default config, then "".
                // A missing key in either config counts as absent, not as an error.
                if (activeConfig != null) {
                    try {
                        value = activeConfig.b.getString(parameterKey);
                    } catch (JSONException ignored) {
                    }
                }
                if (value == null) {
                    String fallback = null;
                    ga.f_2 defaultConfig = ((ga.e_2) this.secondary).c();
                    if (defaultConfig != null) {
                        try {
                            fallback = defaultConfig.b.getString(parameterKey);
                        } catch (JSONException ignored) {
                        }
                    }
                    value = fallback != null ? fallback : "";
                }
                // Reading the static field initializes ja.e_2.
                int initMarker = ja.e_2.a;
                ja.b_2 builder = new ja.b_2();
                if (rolloutId == null) {
                    throw new NullPointerException("Null rolloutId");
                }
                builder.a = rolloutId;
                String variantId = rollout.getString("variantId");
                if (variantId == null) {
                    throw new NullPointerException("Null variantId");
                }
                builder.b = variantId;
                if (parameterKey == null) {
                    throw new NullPointerException("Null parameterKey");
                }
                builder.c = parameterKey;
                builder.d = value;
                builder.e = version;
                builder.f |= 1;
                hashSet.add(builder.a());
                index++;
            } catch (JSONException e) {
                throw new fa.c_2("Exception parsing rollouts metadata to create RolloutsState.", e);
            }
        }
    }

    @Override
    public void k() {
        x_2 stream = (x_2) this.primary;
        synchronized (stream) {
            stream.d = stream.b.length;
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, so a checked exception such as
     * IOException escapes j without being declared. The return type lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }

    @Override
    public void j(Bitmap bitmap, z2.d_2 pool) {
        try {
            IOException iOException = ((o3.e_2) this.secondary).c;
            if (iOException != null) {
                // Gives the bitmap back to the pool before throwing, so it is not lost when the
                // stored IOException aborts the call.
                if (bitmap != null) {
                    pool.a(bitmap);
                }
                throw iOException;
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    public final void dispatch(m9.d_2 event) {
        ((b9.z_2) this.secondary).i.execute(new p5_2(15, this, event));
    }

    public final void setState(me.i_2 state) {
        ((e0_2) this.primary).j(state);
        if (state instanceof e2.s) {
            ((p2.j_2) this.secondary).h((e2.s) state);
        } else if (state instanceof e2.q_2) {
            ((p2.j_2) this.secondary).i(((e2.q_2) state).r);
        }
    }

    @Override
    public final Object b(d9.f_2 key, Object value, Object extra) {
        ((List) this.primary).add(new AbstractMap.SimpleImmutableEntry(key, value));
        return null;
    }

    @Override
    public final void a(boolean refresh, d9.k_2 callback) {
        g8.b_2 provider = (g8.b_2) ((AtomicReference) this.secondary).get();
        // With no provider yet, the callback completes at once with null instead of waiting.
        if (provider == null) {
            callback.g(null);
            return;
        }
        ((e8.c_2) provider).b(refresh).addOnSuccessListener(new z8.b_2(callback, 0)).addOnFailureListener(new z8.c_2(callback, 0));
    }

    @Override
    public final void d(g9.b_2 listener, b0_2 callback) {
        ((j8.s) this.primary).a(new z8.a_2(listener, callback, 0));
    }

    public void onTriggerFailed(Throwable throwable) {
        ((z5_2) this.secondary).l();
        ((z5_2) this.secondary).k = false;
        ((z5_2) this.secondary).R();
        ((z5_2) this.secondary).zzj().h.e("registerTriggerAsync failed with throwable", throwable);
    }

    @Override
    public Task then(Object obj) {
        Task forResult;
        v8.a_2 settings = (v8.a_2) obj;
        // Both branches return an already-completed task holding null; only the non-null branch
        // does the extra work.
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null);
            forResult = Tasks.forResult(null);
        } else {
            p8.o_2.b((p8.o_2) ((TypedHolder) ((g1.e_2) this.secondary).c).d);
            ((p8.o_2) ((TypedHolder) ((g1.e_2) this.secondary).c).d).m.t(null, (Executor) this.primary);
            ((p8.o_2) ((TypedHolder) ((g1.e_2) this.secondary).c).d).q.trySetResult(null);
            forResult = Tasks.forResult(null);
        }
        return forResult;
    }

    @Override
    public final k2_2 x(View view, k2_2 insets) {
        // A new l0_2 is built from the stored one on every call and passed along with the view and
        // insets.
        return ((d7.o_2) this.primary).c(view, insets, new l0_2((l0_2) this.secondary));
    }

    /**
     * Walks from the tail (primary.d) toward the head sentinel and returns the last value of the
     * first non-empty entry. Empty entries met on the way are unlinked and their keys dropped;
     * null means every entry was empty.
     */
    public Object evictUnused() {
        z2.f_2 last = ((z2.f_2) this.primary).d;
        while (true) {
            if (last.equals((z2.f_2) this.primary)) {
                return null;
            }
            Object removed = null;
            ArrayList values = last.b;
            int size = values != null ? values.size() : 0;
            if (size > 0) {
                removed = last.b.remove(size - 1);
            }
            if (removed != null) {
                return removed;
            }
            // Unlink the empty entry and drop its key.
            z2.f_2 previous = last.d;
            previous.c = last.c;
            last.c.d = previous;
            Object key = last.a;
            ((Map) this.secondary).remove(key);
            ((z2.k_2) key).a();
            // last.d still points to the previous node after unlinking, because only the
            // neighbours were relinked, so the walk can continue.
            last = last.d;
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 8: {
                StringBuilder sb = new StringBuilder("GroupedLinkedMap( ");
                z2.f_2 current = ((z2.f_2) this.primary).c;
                boolean hasEntries = false;
                // Walks forward from head.c. Two entries, A holding 2 values and B holding none,
                // render as "GroupedLinkedMap( {A:2}, {B:0} )".
                while (!current.equals((z2.f_2) this.primary)) {
                    sb.append('{');
                    sb.append(current.a);
                    sb.append(':');
                    ArrayList values = current.b;
                    sb.append(values != null ? values.size() : 0);
                    sb.append("}, ");
                    current = current.c;
                    hasEntries = true;
                }
                if (hasEntries) {
                    // Trims the trailing ", " left by the last entry.
                    sb.delete(sb.length() - 2, sb.length());
                }
                return sb.append(" )").toString();
            }
            default:
                return super.toString();
        }
    }

    public int resolveAvailability(Context context, com.google.android.gms.common.api.g_2 api) {
        je.b_2.l(context);
        je.b_2.l(api);
        // APIs that do not require the services always report 0, and that result is not cached.
        if (!api.requiresGooglePlayServices()) {
            return 0;
        }
        int minApkVersion = api.getMinApkVersion();
        int cached = ((SparseIntArray) this.primary).get(minApkVersion, -1);
        if (cached != -1) {
            return cached;
        }
        int result = 0;
        int index = 0;
        // A cached version above the requested one with result 0 also settles this one as 0. With
        // the cache {200:0}, a request for 150 returns 0 without calling d. An empty cache goes
        // straight to d.
        while (true) {
            if (index >= ((SparseIntArray) this.primary).size()) {
                result = -1;
                break;
            }
            int keyAt = ((SparseIntArray) this.primary).keyAt(index);
            if (keyAt > minApkVersion && ((SparseIntArray) this.primary).get(keyAt) == 0) {
                break;
            }
            index++;
        }
        if (result == -1) {
            cached = ((r5.f_2) this.secondary).d(context, minApkVersion);
        } else {
            cached = result;
        }
        ((SparseIntArray) this.primary).put(minApkVersion, cached);
        return cached;
    }

    /**
     * Moves the key's entry right after the head (the front) and pops its last value, or returns
     * null. A new key gets an empty entry that stays in the list.
     */
    public Object pollLruEntry(z2.k_2 key) {
        z2.f_2 entry = (z2.f_2) ((Map) this.secondary).get(key);
        if (entry == null) {
            entry = new z2.f_2(key);
            ((Map) this.secondary).put(key, entry);
        } else {
            // For an existing entry, the passed key is not stored; only a() is called on it.
            key.a();
        }
        // Move the entry to the front of the list.
        z2.f_2 previous = entry.d;
        previous.c = entry.c;
        entry.c.d = previous;
        z2.f_2 head = (z2.f_2) this.primary;
        entry.d = head;
        entry.c = head.c;
        entry.c.d = entry;
        entry.d.c = entry;
        ArrayList values = entry.b;
        int size = values != null ? values.size() : 0;
        Object removed = null;
        if (size > 0) {
            removed = entry.b.remove(size - 1);
        }
        return removed;
    }

    public void put(z2.k_2 key, Object value) {
        z2.f_2 entry = (z2.f_2) ((Map) this.secondary).get(key);
        // New entries go just before the head, the end evictUnused walks first, while pollLruEntry
        // moves used entries to the front. Values within an entry come back last-in, first-out.
        if (entry == null) {
            entry = new z2.f_2(key);
            // Move the new entry to the back of the list.
            z2.f_2 previous = entry.d;
            previous.c = entry.c;
            entry.c.d = previous;
            z2.f_2 head = (z2.f_2) this.primary;
            entry.d = head.d;
            entry.c = head;
            head.d = entry;
            entry.d.c = entry;
            ((Map) this.secondary).put(key, entry);
        } else {
            key.a();
        }
        if (entry.b == null) {
            entry.b = new ArrayList<>();
        }
        entry.b.add(value);
    }

    public void putClasses(Class modelClass, Class resourceClass, Class transcodeClass, List list) {
        // Locks the map itself, keyed by the class triple; a later put with the same triple
        // replaces the list.
        synchronized (this.secondary) {
            ((p.b_2) this.secondary).put(new o3.k_2(modelClass, resourceClass, transcodeClass), list);
        }
    }

    public void deliverResult(j0.f_2 result) {
        int resultCode = result.b;
        // Code 0 posts a success carrying result.a; any other code posts a failure carrying that
        // code, always through the Handler in secondary.
        if ((resultCode == 0 ? (char) 1 : (char) 0) != 0) {
            ((Handler) this.secondary).post(new j0.a_2(this, (ea.d_2) this.primary, result.a, 0));
        } else {
            ((Handler) this.secondary).post(new androidx.activity.f_2(this, (ea.d_2) this.primary, resultCode, 4, 0));
        }
    }

    public void onAnalyticsMessage(int id, Bundle bundle) {
        String message = String.format(Locale.US, "Analytics listener received message. ID: %d, Extras: %s", Integer.valueOf(id), bundle);
        // Level 2 is verbose, so the message is logged only when that level is enabled.
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", message, null);
        }
        String string = bundle.getString("name");
        // Messages without a name are ignored. A missing params bundle becomes an empty one, so
        // the "_o" lookup below cannot hit null.
        if (string != null) {
            Bundle params = bundle.getBundle("params");
            if (params == null) {
                params = new Bundle();
            }
            // "_o" equal to "clx" routes to primary and anything else to secondary. A null
            // receiver drops the message.
            n8.b_2 receiver = "clx".equals(params.getString("_o")) ? (n8.b_2) this.primary : (n8.b_2) this.secondary;
            if (receiver != null) {
                receiver.d(params, string);
            }
        }
    }

    public void release() {
        // Releases the lock before closing its channel. An IOException from either step is logged
        // and swallowed.
        try {
            ((FileLock) this.secondary).release();
            ((FileChannel) this.primary).close();
        } catch (IOException e) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }
    }
}
