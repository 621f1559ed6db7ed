/*
 * Bundles many small roles into one class: the kind given to a constructor picks a role, and
 * primary and secondary hold that role's two collaborators. Each method casts these fields to the
 * types it needs without checking kind, so a holder must only get calls meant for the constructor
 * that built it, or a ClassCastException follows. The work-token methods lock on primary and read
 * or change the map in secondary. The class-lookup methods pair a key order list with a bucket
 * map, and the installation methods share one JSON file found through getPersistedFile. The
 * remaining methods act as task continuations or load callbacks, passing results on to a
 * completion source, a fetch generator or a log.
 */
package app.bridge;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.appcompat.widget.j4_2;
import androidx.cardview.widget.CardView;

import adsutil.AdLog;
import adsutil.LoadCallback;

import appcore.AppInstance;

import authcore.AuthState;

import authlisteners.TokenChangeRelay;
import authlisteners.TokenFailureListener;
import authlisteners.TokenSuccessListener;

import authprovider.InternalTokenProvider;

import bounds.BoundValue;

import callbacks.StringResultCallback;

import collection.SortedIndexSet;

import com.google.android.gms.internal.ads.zzapl;
import com.google.android.gms.internal.ads.zzapq;
import com.google.android.gms.internal.measurement.zzdj;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzfb;
import com.google.android.gms.internal.play_billing.zzff;
import com.google.android.gms.internal.play_billing.zzfm;
import com.google.android.gms.internal.play_billing.zzfy;
import com.google.android.gms.internal.play_billing.zzfz;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuth;

import dbapi.Reference;

import dbauth.TokenChangeSource;

import dbcore.DbPath;
import dbcore.ListenerRegistration;
import dbcore.TokenCallback;
import dbcore.TokenListener;
import dbcore.TokenSource;

import dbutil.CallbackExecutor;
import dbutil.TreeVisitor;

import decoding.HeaderListener;

import deferred.DeferredHandle;

import diskcache.WriteLock;

import engine.CacheStrategy;
import engine.FetcherCallback;
import engine.ResourceKey;
import engine.SourceFetchGenerator;

import enums.ChangeComparator;
import enums.Ordinals;

import handlers.ProviderReadyHandler;

import imageresource.DrawableResource;

import inject.Deferred;

import insets.InsetValues;

import installations.InstallationEntry;
import installations.RegistrationStatus;

import iterables.CollectionOps;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import lang.Equality;

import loader.LoadRequest;
import loader.WebViewClientAdapter;

import loadoptions.DecodeOptions;

import measurement.EventInterceptor;
import measurement.MeasurementLogger;
import measurement.MeasurementRuntime;

import messaging.Continuations;

import org.json.JSONException;
import org.json.JSONObject;

import pools.LockPool;

import preconditions.Checks;

import registry.TypeEntry;

import roomsupport.Database;
import roomsupport.ModelCache;

import rpc.InlineExecutor;
import rpc.MessengerRpc;

import snapshot.ChildKey;
import snapshot.Index;
import snapshot.IndexedNode;
import snapshot.NamedNode;
import snapshot.Node;
import snapshot.PriorityIndex;

import strings.Concat;

import tasks.TokenRefreshCall;

import view.Change;
import view.DataEvent;
import view.QueryView;

import workimpl.RunToken;

public final class TypedHolder implements com.bumptech.glide.load.data.d_2, zzapl, StringResultCallback, Continuation, EventInterceptor, SuccessContinuation, TokenSource, TokenChangeSource, TreeVisitor {
    /**
     * Selects the role; every constructor sets it, and among the methods only toString reads it.
     */
    public int kind;
    /**
     * Role-specific collaborators; in the work-token role primary is only a monitor and secondary
     * is the map it guards.
     */
    public Object primary;
    public Object secondary;

    public TypedHolder(int i, Object primary, Object secondary) {
        this.kind = i;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Decodes with ImageDecoder, letting HeaderListener apply the requested size and options; any
     * result other than an AnimatedImageDrawable becomes an IOException, so this path never
     * returns a static frame.
     */
    public static DrawableResource decodeAnimatedImage(ImageDecoder.Source source, int width, int height, DecodeOptions options) throws IOException {
        Drawable drawable = ImageDecoder.decodeDrawable(source, new HeaderListener(width, height, options));
        if (drawable instanceof AnimatedImageDrawable) {
            return new DrawableResource((AnimatedImageDrawable) drawable, 2);
        }
        throw new IOException("Received unexpected drawable type for animated webp, failing: " + drawable);
    }

    /**
     * Appends "name=value" to the list that toString joins for kind 16; String.valueOf turns null
     * into "null", so addParam(3, "size") then addParam(null, "tag") prints as Target{size=3,
     * tag=null} when secondary is a Target.
     */
    public final void addParam(Object value, String name) {
        String param = Concat.join(name, "=", String.valueOf(value));
        ((List) this.primary).add(param);
    }

    /**
     * Returns the node from the secondary a_2 only when its b field is set, otherwise null;
     * holders made by createWithOptions share this same secondary object.
     */
    public final Node peekActiveData() {
        com.bumptech.glide.manager.a_2 state = (com.bumptech.glide.manager.a_2) this.secondary;
        if (state.b) {
            return state.a();
        }
        return null;
    }

    /**
     * Same check as peekActiveData but on primary, which createWithOptions replaces with a fresh
     * a_2 for each new holder.
     */
    public final Node peekActive() {
        com.bumptech.glide.manager.a_2 state = (com.bumptech.glide.manager.a_2) this.primary;
        if (state.b) {
            return state.a();
        }
        return null;
    }

    /**
     * Continuation step: the incoming value is the force-refresh flag, and the returned Task is
     * what AuthState's worker yields for the submitted TokenRefreshCall, so the chain waits for
     * that refresh.
     */
    @Override
    public Task then(Object obj) {
        Boolean forceRefresh = (Boolean) obj;
        return ((AuthState) this.secondary).worker.submit(new TokenRefreshCall(this, forceRefresh, 7));
    }

    /**
     * Keeps only changes whose type equals eventType, orders them with ChangeComparator, then adds
     * one DataEvent per change and registration pair, grouped by change in sorted order; events
     * are produced only when eventType is 5, so other types leave events unchanged.
     */
    public final void buildIndexedNodes(ArrayList events, int eventType, ArrayList changes, List registrations, IndexedNode eventCache) {
        ArrayList matching = new ArrayList();
        for (Change change : (ArrayList<Change>) changes) {
            if (Ordinals.equal(change.eventType, eventType)) {
                matching.add(change);
            }
        }
        ChangeComparator comparator = new ChangeComparator(this, 3);
        Collections.sort(matching, comparator);
        for (Change change : (ArrayList<Change>) matching) {
            for (ListenerRegistration registration : (List<ListenerRegistration>) registrations) {
                // getClass() throws NullPointerException on a null registration before any event
                // is built.
                registration.getClass();
                if (eventType == 5) {
                    int changeType;
                    Change resolved;
                    if (!Ordinals.equal(change.eventType, 5) && !Ordinals.equal(changeType = change.eventType, 1)) {
                        IndexedNode changedNode = change.indexedNode;
                        Node node = changedNode.node;
                        Index index = (Index) this.secondary;
                        PriorityIndex priorityIndex = PriorityIndex.INSTANCE;
                        Index cacheIndex = eventCache.index;
                        // The cache must be indexed by the priority index or by the query index
                        // held in secondary; any other index is rejected.
                        if (!cacheIndex.equals(priorityIndex) && !cacheIndex.equals(index)) {
                            throw new IllegalArgumentException("Index not available in IndexedNode!");
                        }
                        eventCache.ensureIndexed();
                        boolean usesFallback = Equality.areEqual(eventCache.indexSet, IndexedNode.FALLBACK_INDEX);
                        ChildKey childKey = change.childKey;
                        if (usesFallback) {
                            eventCache.node.childFor(childKey);
                        } else {
                            SortedIndexSet indexSet = eventCache.indexSet;
                            NamedNode namedNode = new NamedNode(childKey, node);
                            NamedNode previous = (NamedNode) indexSet.entries.keyBefore(namedNode);
                        }
                        resolved = new Change(changeType, changedNode, childKey, change.prevName);
                    } else {
                        resolved = change;
                    }
                    // Each event points at the query view's path through a Reference bound to the
                    // registration's repo, and carries the resolved change's node in a kind 23
                    // SnapshotHolder.
                    DbPath path = ((QueryView) this.primary).path;
                    Reference reference = new Reference(registration.repo, path);
                    SnapshotHolder holder = new SnapshotHolder(23, reference, resolved.indexedNode);
                    events.add(new DataEvent(registration, holder));
                }
            }
        }
    }

    /**
     * Nothing is attached until the Deferred in primary delivers its value; after that,
     * TokenChangeRelay forwards changes to the listener on the given executor.
     */
    @Override
    public void registerTokenListener(CallbackExecutor executor, TokenListener listener) {
        Deferred deferred = (Deferred) this.primary;
        TokenChangeRelay relay = new TokenChangeRelay(executor, listener, 1);
        ((DeferredHandle) deferred).whenAvailable(relay);
    }

    /**
     * primary must be a TaskCompletionSource not yet completed; completing it a second time
     * through either callback throws IllegalStateException.
     */
    @Override
    public final void failWith(String str) {
        ((TaskCompletionSource) this.primary).setException(new Exception(str));
    }

    @Override
    public final void onSuccess(String str) {
        ((TaskCompletionSource) this.primary).setResult(str);
    }

    /**
     * Reads the provider from secondary at call time; while the reference is empty the callback
     * gets null at once instead of waiting. A stored provider must be a FirebaseAuth, and both
     * success and failure of its token task are routed back to the same callback.
     */
    @Override
    public final void fetchIdToken(boolean forceRefresh, TokenCallback callback) {
        InternalTokenProvider provider = (InternalTokenProvider) ((AtomicReference) this.secondary).get();
        if (provider != null) {
            FirebaseAuth firebaseAuth = (FirebaseAuth) provider;
            firebaseAuth.d(firebaseAuth.f, forceRefresh).addOnSuccessListener(new TokenSuccessListener(callback, 1)).addOnFailureListener(new TokenFailureListener(callback, 1));
        } else {
            callback.onToken(null);
        }
    }

    /**
     * Walks buckets in the order getOrCreateList first saw them, keeping each entry's toClass when
     * source fits its fromClass and toClass fits target, and skipping duplicates and missing
     * buckets. Entries Object→String and Object→CharSequence, with source Integer and target
     * CharSequence, yield [String, CharSequence].
     */
    public final synchronized ArrayList findAssignable(Class source, Class target) {
        ArrayList result;
        result = new ArrayList();
        for (String bucket : (List<String>) this.primary) {
            List entries = (List) ((Map) this.secondary).get(bucket);
            if (entries != null) {
                Iterator it = entries.iterator();
                while (it.hasNext()) {
                    TypeEntry entry = (TypeEntry) it.next();
                    if (entry.fromClass.isAssignableFrom(source) && target.isAssignableFrom(entry.toClass) && !result.contains(entry.toClass)) {
                        result.add(entry.toClass);
                    }
                }
            }
        }
        return result;
    }

    /**
     * A RemoteException from the interceptor is logged as a warning when the service's runtime
     * exists and is dropped otherwise, so the caller never sees it.
     */
    public final void forwardEvent(String origin, String name, Bundle params, long timestamp) {
        MeasurementLogger logger;
        try {
            ((zzdj) this.primary).zza(origin, name, params, timestamp);
        } catch (RemoteException e) {
            MeasurementRuntime runtime = ((AppMeasurementDynamiteService) this.secondary).b;
            if (runtime != null) {
                logger = runtime.logger;
                MeasurementRuntime.ensureInitialized(logger);
                logger.warnings.log("Event interceptor threw exception", e);
            }
        }
    }

    /**
     * Synchronized on this like the other list methods, but the work is delegated to the adapter
     * in primary.
     */
    public final synchronized ArrayList getInstances(Class cls) {
        return ((WebViewClientAdapter) this.primary).modelLoadersFor(cls);
    }

    /**
     * Records key once in the order list and creates its bucket on first use; the returned list is
     * the live bucket, so items added to it are what findAssignable later reads. The contains
     * check is linear in the number of keys.
     */
    public final synchronized List getOrCreateList(String key) {
        List list;
        if (!((List) this.primary).contains(key)) {
            ((List) this.primary).add(key);
        }
        list = (List) ((Map) this.secondary).get(key);
        if (list == null) {
            list = new ArrayList();
            ((Map) this.secondary).put(key, list);
        }
        return list;
    }

    /**
     * Locks on primary, the monitor shared by every work-token method, so the lookup never
     * overlaps a put or remove.
     */
    public final boolean hasKey(WorkIdentity id) {
        boolean containsKey;
        synchronized (this.primary) {
            containsKey = ((Map) this.secondary).containsKey(id);
        }
        return containsKey;
    }

    /**
     * Builds the path lazily, with a second null check inside the lock so concurrent first calls
     * create one File; the name is PersistedInstallation.<persistenceKey>.json in the app's files
     * directory, and ensureNotDeleted runs before the app's state is used.
     */
    public final File getPersistedFile() {
        if (((File) this.primary) == null) {
            synchronized (this) {
                if (((File) this.primary) == null) {
                    AppInstance app = (AppInstance) this.secondary;
                    app.ensureNotDeleted();
                    this.primary = new File(app.context.getFilesDir(), "PersistedInstallation." + ((AppInstance) this.secondary).persistenceKey() + ".json");
                }
            }
        }
        return (File) this.primary;
    }

    /**
     * Writes the whole entry to a temp file in the same directory, then renames it over the
     * target, so a reader sees either the old or the new file and never a partial one. A
     * JSONException or IOException, including a failed rename, ends the method without telling the
     * caller.
     */
    public final void persistEntry(InstallationEntry entry) {
        try {
            JSONObject json = new JSONObject();
            json.put("Fid", entry.fid);
            // Stored as the ordinal; readPersistedEntry maps it back with values()[status], so the
            // enum's order must stay stable.
            json.put("Status", entry.status.ordinal());
            json.put("AuthToken", entry.authToken);
            json.put("RefreshToken", entry.refreshToken);
            json.put("TokenCreationEpochInSecs", entry.tokenCreationEpochInSecs);
            json.put("ExpiresInSecs", entry.expiresInSecs);
            json.put("FisError", entry.fisError);
            AppInstance app = (AppInstance) this.secondary;
            app.ensureNotDeleted();
            File tempFile = File.createTempFile("PersistedInstallation", "tmp", app.context.getFilesDir());
            try (FileOutputStream output = new FileOutputStream(tempFile)) {
                output.write(json.toString().getBytes("UTF-8"));
            }
            if (!tempFile.renameTo(getPersistedFile())) {
                throw new IOException("unable to rename the tmpfile to PersistedInstallation");
            }
        } catch (JSONException | IOException e) {
        }
    }

    /**
     * Reads the file into memory in 16384-byte chunks; a missing file, read error or bad JSON
     * gives an empty object, so every field takes its default (null strings, status 0, zero
     * times). A stored status outside RegistrationStatus's range throws
     * ArrayIndexOutOfBoundsException.
     */
    public final InstallationEntry readPersistedEntry() {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384];
        JSONObject json;
        try {
            try (FileInputStream input = new FileInputStream(getPersistedFile())) {
                while (true) {
                    int read = input.read(buffer, 0, 16384);
                    if (read < 0) {
                        json = new JSONObject(output.toString());
                        break;
                    }
                    output.write(buffer, 0, read);
                }
            }
        } catch (IOException | JSONException e) {
            json = new JSONObject();
        }
        String fid = json.optString("Fid", null);
        int status = json.optInt("Status", 0);
        String authToken = json.optString("AuthToken", null);
        String refreshToken = json.optString("RefreshToken", null);
        long tokenCreationEpochInSecs = json.optLong("TokenCreationEpochInSecs", 0L);
        long expiresInSecs = json.optLong("ExpiresInSecs", 0L);
        String fisError = json.optString("FisError", null);
        int marker = InstallationEntry.MARKER;
        // Defaults are set on the builder first and then overwritten with the stored values, so
        // ATTEMPT_MIGRATION lasts only until the stored status is applied.
        j4_2 builder = new j4_2();
        builder.f = 0L;
        builder.l(RegistrationStatus.ATTEMPT_MIGRATION);
        builder.e = 0L;
        builder.a = fid;
        builder.l(RegistrationStatus.values()[status]);
        builder.c = authToken;
        builder.d = refreshToken;
        builder.f = tokenCreationEpochInSecs;
        builder.e = expiresInSecs;
        builder.g = fisError;
        return builder.i();
    }

    /**
     * A false flag passes the visit to the visitor in primary, with null as the middle argument;
     * true returns obj2 unchanged. A null flag throws NullPointerException on unboxing.
     */
    @Override
    public Object visit(DbPath path, Object obj, Object obj2) {
        if (!((Boolean) obj).booleanValue()) {
            return ((TreeVisitor) this.primary).visit(path, null, obj2);
        }
        return obj2;
    }

    /**
     * Adds the client info from primary when present, then sends through the transport in
     * secondary; any Throwable is caught and logged, so logging never fails the caller.
     */
    public final void logBillingEvent(zzfb event) {
        try {
            zzfy builder = zzfz.zzv();
            zzfm clientInfo = (zzfm) this.primary;
            if (clientInfo != null) {
                builder.zzk(clientInfo);
            }
            builder.zzi(event);
            ((BillingLogTransport) this.secondary).send((zzfz) builder.zzc());
        } catch (Throwable th) {
            zzb.zzj("BillingLogger", "Unable to log.");
        }
    }

    /**
     * Same path as logBillingEvent, but attaches the event with zzj instead of zzi.
     */
    public final void logPurchaseEvent(zzff event) {
        try {
            zzfy builder = zzfz.zzv();
            zzfm clientInfo = (zzfm) this.primary;
            if (clientInfo != null) {
                builder.zzk(clientInfo);
            }
            builder.zzj(event);
            ((BillingLogTransport) this.secondary).send((zzfz) builder.zzc());
        } catch (Throwable th) {
            zzb.zzj("BillingLogger", "Unable to log.");
        }
    }

    /**
     * The new holder gets a fresh a_2 as primary but shares this holder's secondary, so peekActive
     * differs per holder while peekActiveData reads common state.
     */
    public final TypedHolder createWithOptions(IndexedNode node, boolean fullyInitialized, boolean filtered) {
        return new TypedHolder(27, new com.bumptech.glide.manager.a_2(node, fullyInitialized, filtered), (com.bumptech.glide.manager.a_2) this.secondary);
    }

    /**
     * Fetch success callback: it is ignored unless the generator is still loading this exact
     * request, so a stale request cannot deliver. Null data, or data the cache strategy won't
     * cache, goes straight to onFetchReady; otherwise it is parked in dataToCache and reschedule
     * is called so a later pass handles caching.
     */
    @Override
    public final void f(Object data) {
        SourceFetchGenerator generator = (SourceFetchGenerator) this.secondary;
        LoadRequest request = (LoadRequest) this.primary;
        if (generator.loadingData == null || generator.loadingData != request) {
            return;
        }
        CacheStrategy strategy = generator.helper.cacheStrategy;
        if (data == null || !strategy.isDataCacheable(request.fetcher.d())) {
            generator.callback.onFetchReady(request.sourceKey, data, request.fetcher, request.fetcher.d(), generator.originalKey);
            return;
        }
        generator.dataToCache = data;
        generator.callback.reschedule();
    }

    /**
     * Returns the removed token, or null when the identity had none.
     */
    public final RunToken removeWork(WorkIdentity id) {
        RunToken token;
        com.google.firebase.storage.h_2.z(id, "id");
        synchronized (this.primary) {
            token = (RunToken) ((Map) this.secondary).remove(id);
        }
        return token;
    }

    /**
     * Matches are copied out first and removed in a second loop, because removing while iterating
     * entrySet would break the iteration. The returned list keeps the map's iteration order and is
     * empty when nothing matches.
     */
    public final List removeAllByWorkSpecId(String workSpecId) {
        List result;
        com.google.firebase.storage.h_2.z(workSpecId, "workSpecId");
        synchronized (this.primary) {
            Map map = (Map) this.secondary;
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                if (com.google.firebase.storage.h_2.t(((WorkIdentity) entry.getKey()).workSpecId, workSpecId)) {
                    linkedHashMap.put(entry.getKey(), entry.getValue());
                }
            }
            for (WorkIdentity id : (Set<WorkIdentity>) linkedHashMap.keySet()) {
                ((Map) this.secondary).remove(id);
            }
            result = CollectionOps.toList((Iterable) linkedHashMap.values());
        }
        return result;
    }

    /**
     * Stores the requested padding in the card's f rect, then passes each side plus the matching
     * side of d to CardView.a; left 8 with d.left 4 gives 12.
     */
    public final void setContentPadding(int left, int top, int right, int bottom) {
        ((CardView) this.secondary).f.set(left, top, right, bottom);
        Object cardView = this.secondary;
        CardView.a((CardView) cardView, left + ((CardView) cardView).d.left, top + ((CardView) cardView).d.top, right + ((CardView) cardView).d.right,
                bottom + ((CardView) cardView).d.bottom);
    }

    /**
     * Returns the existing token for an identity, so repeated calls yield the same object until
     * removeWork or removeAllByWorkSpecId drops it.
     */
    public final RunToken getOrCreateToken(WorkIdentity id) {
        RunToken token;
        synchronized (this.primary) {
            Map tokens = (Map) this.secondary;
            Object existing = tokens.get(id);
            if (existing == null) {
                existing = new RunToken(id);
                tokens.put(id, existing);
            }
            token = (RunToken) existing;
        }
        return token;
    }

    /**
     * Decrements the lock's interest count; at zero the entry is removed, checked to be the same
     * lock, and returned to the pool. With two interested threads the first release leaves the
     * entry (2→1) and the second removes it (1→0). Releasing a lock with no interest throws
     * IllegalStateException.
     */
    public final void releaseLock(String safeKey) {
        WriteLock writeLock;
        synchronized (this) {
            Object obj = ((Map) this.primary).get(safeKey);
            com.bumptech.glide.c_2.d(obj);
            writeLock = (WriteLock) obj;
            int i = writeLock.interestedThreads;
            if (i < 1) {
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + safeKey + ", interestedThreads: " + writeLock.interestedThreads);
            }
            int i2 = i - 1;
            writeLock.interestedThreads = i2;
            if (i2 == 0) {
                WriteLock removed = (WriteLock) ((Map) this.primary).remove(safeKey);
                if (!removed.equals(writeLock)) {
                    throw new IllegalStateException("Removed the wrong lock, expected to remove: " + writeLock + ", but actually removed: " + removed + ", safeKey: " + safeKey);
                }
                ((LockPool) this.secondary).release(removed);
            }
        }
        // Unlocked after leaving the synchronized block, so this holder's monitor is not held
        // while unlocking.
        writeLock.lock.unlock();
    }

    /**
     * Load failure: logs the URL and error, then delivers null so the callback still gets an
     * answer.
     */
    @Override
    public final void zza(zzapq error) {
        String detail = error.toString();
        AdLog.warn("Failed to load URL: " + (String) this.primary + "\n" + detail);
        ((LoadCallback) this.secondary).deliver(null);
    }

    /**
     * Kind 2 prints both InsetValues as Bounds{lower=… upper=…}; kind 16 prints secondary's simple
     * class name and the addParam entries joined by ", " inside braces; any other kind falls back
     * to Object.toString.
     */
    @Override
    public final String toString() {
        switch (this.kind) {
            case 2:
                return "Bounds{lower=" + ((InsetValues) this.primary) + " upper=" + ((InsetValues) this.secondary) + "}";
            case 16:
                StringBuilder sb = new StringBuilder(100);
                sb.append(this.secondary.getClass().getSimpleName());
                sb.append('{');
                int size = ((List) this.primary).size();
                for (int i = 0; i < size; i++) {
                    sb.append((String) ((List) this.primary).get(i));
                    if (i < size - 1) {
                        sb.append(", ");
                    }
                }
                sb.append('}');
                return sb.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Only a successful result Bundle containing google.messenger triggers resending the stored
     * bundle through the rpc, with Continuations.EXTRACT_RESULT run inline on its success; any
     * other outcome, failures included, returns the original task.
     */
    @Override
    public Object then(Task task) {
        MessengerRpc rpc = (MessengerRpc) this.primary;
        Bundle bundle = (Bundle) this.secondary;
        rpc.getClass();
        if (task.isSuccessful()) {
            Bundle result = (Bundle) task.getResult();
            if (result != null ? result.containsKey("google.messenger") : false) {
                return rpc.send(bundle).onSuccessTask(InlineExecutor.INSTANCE, Continuations.EXTRACT_RESULT);
            }
        }
        return task;
    }

    /**
     * Failure counterpart to f: reported to onFetchFailed only when the generator is still loading
     * this request.
     */
    @Override
    public final void c(Exception exc) {
        SourceFetchGenerator generator = (SourceFetchGenerator) this.secondary;
        LoadRequest request = (LoadRequest) this.primary;
        if (generator.loadingData != null && generator.loadingData == request) {
            FetcherCallback callback = generator.callback;
            ResourceKey originalKey = generator.originalKey;
            com.bumptech.glide.load.data.e_2 fetcher = request.fetcher;
            callback.onFetchFailed(originalKey, exc, fetcher, fetcher.d());
        }
    }

    public TypedHolder(Object secondary, int i) {
        this.kind = i;
        this.secondary = secondary;
    }

    public TypedHolder(Object secondary, Object primary, int i) {
        this.kind = i;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Kind 7 builds the lock map and its pool; kind 10 an order list and bucket map; kind 12 an
     * empty string and a list; kinds 11 and 20 leave both fields null; any other kind gets a
     * monitor object and an insertion-ordered map for the work-token methods.
     */
    public TypedHolder(int i) {
        this.kind = i;
        if (i == 7) {
            this.primary = new HashMap();
            this.secondary = new LockPool(22);
            return;
        }
        if (i != 20) {
            switch (i) {
                case 10:
                    this.primary = new ArrayList();
                    this.secondary = new HashMap();
                    break;
                case 11:
                    break;
                case 12:
                    this.primary = "";
                    this.secondary = new ArrayList();
                    break;
                default:
                    this.primary = new Object();
                    this.secondary = new LinkedHashMap();
                    break;
            }
        }
    }

    public TypedHolder(String url, LoadCallback callback) {
        this.kind = 13;
        this.primary = url;
        this.secondary = callback;
    }

    /**
     * Kind 3 keeps observers in an identity-based set, so two equal but distinct observers are
     * both stored; any other kind pairs the database with an InsertAdapter built from this holder.
     */
    public TypedHolder(Database database, int i) {
        this.kind = i;
        if (i != 3) {
            this.primary = database;
            this.secondary = new InsertAdapter(this, database, 3);
        } else {
            com.google.firebase.storage.h_2.z(database, "database");
            this.primary = database;
            Set observers = Collections.newSetFromMap(new IdentityHashMap());
            com.google.firebase.storage.h_2.y(observers, "newSetFromMap(IdentityHashMap())");
            this.secondary = observers;
        }
    }

    public TypedHolder(Context context, zzfm clientInfo) {
        this.kind = 5;
        this.secondary = new BillingLogTransport(context);
        this.primary = clientInfo;
    }

    public TypedHolder(TypedHolder2 destinationPublisher) {
        this(new WebViewClientAdapter(destinationPublisher));
    }

    public TypedHolder(WebViewClientAdapter webViewClientAdapter) {
        this.kind = 8;
        this.secondary = new ModelCache(3);
        this.primary = webViewClientAdapter;
    }

    /**
     * The AtomicReference starts empty, so fetchIdToken answers null until a provider is stored in
     * it; ProviderReadyHandler is queued to run when the Deferred delivers.
     */
    public TypedHolder(Deferred deferred) {
        this.kind = 23;
        this.primary = deferred;
        this.secondary = new AtomicReference();
        ProviderReadyHandler handler = new ProviderReadyHandler(this, 27);
        ((DeferredHandle) deferred).whenAvailable(handler);
    }

    /**
     * target is passed to Checks.notNull and named in toString; primary collects the addParam
     * strings.
     */
    public TypedHolder(Object target) {
        this.kind = 16;
        Checks.notNull(target);
        this.secondary = target;
        this.primary = new ArrayList();
    }

    /**
     * Caches the query spec's index, which buildIndexedNodes accepts alongside the priority index.
     */
    public TypedHolder(QueryView queryView) {
        this.kind = 26;
        this.primary = queryView;
        this.secondary = queryView.spec.index;
    }

    /**
     * getClass() rejects a null bound with NullPointerException.
     */
    public TypedHolder(BoundValue lower, BoundValue upper) {
        this.kind = 19;
        lower.getClass();
        upper.getClass();
        boolean inRange = 0.0f <= 0.0f;
        if (!inRange) {
            throw new IllegalArgumentException();
        }
        this.primary = lower;
        this.secondary = upper;
    }

    public TypedHolder(Context context) {
        this.kind = 21;
        this.primary = context;
        this.secondary = null;
    }
}
