/*
 * Multiplexes four unrelated jobs onto six untyped fields, and the constructor used decides what
 * each field holds. The jobs are forwarding connection status to a handler, a separator-joined
 * queue kept in SharedPreferences, an overlay session bound to a service and an ad webview, and
 * validation that turns product or SKU lists into BillingFlowParams. Each method group casts the
 * fields to the types its own constructor stored, so mixing groups on one instance fails with
 * ClassCastException. Queue methods lock on the deque, while bindService() locks on the instance.
 */
package app.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.api.internal.f0_2;
import com.google.android.gms.common.api.internal.r0_2;
import com.google.android.gms.internal.ads.zzbbn;
import com.google.android.gms.internal.ads.zzbbw;
import com.google.android.gms.internal.ads.zzbzo;
import com.google.android.gms.internal.ads.zzcej;
import com.google.android.gms.internal.ads.zzfta;
import com.google.android.gms.internal.ads.zzftb;
import com.google.android.gms.internal.ads.zzftk;
import com.google.android.gms.internal.ads.zzftn;
import com.google.android.gms.internal.ads.zzfto;
import com.google.android.gms.internal.ads.zzftp;
import com.google.android.gms.internal.ads.zzfuc;
import com.google.android.gms.internal.play_billing.zzu;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

import logging.ErrorLogger;

public final class BillingFlowManager implements com.google.android.gms.common.internal.d_2 {
    /**
     * Status client, preferences key, app id or account id, depending on which constructor built
     * the instance; the same holds for the fields below.
     */
    public Object queueKey;
    public Object separator;
    /**
     * The queue's ArrayDeque and lock, the bound overlay client, or the SKU list.
     */
    public Object pendingQueue;
    public Object engine;
    /**
     * The queue's SharedPreferences, the ad webview receiving overlay events, or the ProductParams
     * list.
     */
    public Object store;
    public boolean bound;

    /**
     * Connection role; separator is the key later used to find this client's entry in the
     * handler's l map.
     */
    public BillingFlowManager(com.google.android.gms.common.api.internal.h_2 handler, com.google.android.gms.common.api.g_2 client, com.google.android.gms.common.api.internal.a_2 key) {
        engine = handler;
        store = null;
        pendingQueue = null;
        bound = false;
        queueKey = client;
        separator = key;
    }

    /**
     * Billing role with replacementAllowed true; the list fields start null, so build() throws
     * until store or pendingQueue is filled.
     */
    public BillingFlowManager(int unused) {
        BillingConfig config = new BillingConfig();
        config.replacementAllowed = true;
        engine = config;
    }

    /**
     * Overlay role; engine stays null until show() or bindService() creates the callback.
     */
    public BillingFlowManager() {
        this.store = null;
        this.bound = false;
        this.queueKey = null;
        this.pendingQueue = null;
        this.separator = null;
    }

    // Konstruktor untuk topic queue manager
    public BillingFlowManager(SharedPreferences prefs, Executor exec) {
        // The deque is also the monitor for every queue operation.
        this.pendingQueue = new ArrayDeque();
        this.bound = false;
        this.store = prefs;
        this.queueKey = "topic_operation_queue";
        this.separator = ",";
        this.engine = exec;
    }

    // fromPreferences - static dan public (untuk topic queue)
    public static BillingFlowManager fromPreferences(SharedPreferences prefs, Executor exec) {
        // Clears the deque, then refills it from the stored string; a missing key reads as an
        // empty string and leaves it empty.
        BillingFlowManager mgr = new BillingFlowManager(prefs, exec);
        synchronized (mgr.pendingQueue) {
            ((ArrayDeque) mgr.pendingQueue).clear();
            String data = ((SharedPreferences) mgr.store).getString((String) mgr.queueKey, "");
            // Only strings containing the separator are parsed, so a stored "a" loads nothing
            // while "a," loads one item.
            if (!TextUtils.isEmpty(data) && data.contains((String) mgr.separator)) {
                // The -1 limit keeps empty pieces, which the loop drops: "a,,b," gives "a", "",
                // "b", "" and loads a then b.
                String[] parts = data.split((String) mgr.separator, -1);
                if (parts.length == 0) {
                    Log.e("FirebaseMessaging", "Corrupted queue. Please check the queue contents and item separator provided");
                }
                for (String part : parts) {
                    if (!TextUtils.isEmpty(part)) {
                        ((ArrayDeque) mgr.pendingQueue).add(part);
                    }
                }
            }
            return mgr;
        }
    }

    /**
     * Does not handle the status here; it is posted with this instance through the handler's p, so
     * handling happens later, off the caller's stack.
     */
    @Override
    public final void a(app.parcel.ConnectionStatus result) {
        ((com.google.android.gms.common.api.internal.h_2) engine).p.post(new r0_2(2, this, result));
    }

    /**
     * Does nothing when no unit is registered under separator; otherwise disconnects the unit's
     * client with a message naming its class and the status, then passes the status to m.
     */
    public final void handleSignInFailure(app.parcel.ConnectionStatus result) {
        com.google.android.gms.common.api.internal.h_2 engine = (com.google.android.gms.common.api.internal.h_2) this.engine;
        f0_2 unit = (f0_2) engine.l.get((com.google.android.gms.common.api.internal.a_2) this.separator);
        if (unit != null) {
            checks.ThreadChecks.ensureHandlerThread(unit.o.p);
            com.google.android.gms.common.api.g_2 client = unit.c;
            client.disconnect("onSignInFailed for " + client.getClass().getName() + " with " + result);
            unit.m(result, null);
        }
    }

    // ==================== Queue manager methods ====================
    public final boolean add(String item) {
        if (!TextUtils.isEmpty(item) && !item.contains((String) separator)) {
            synchronized (pendingQueue) {
                boolean added = ((ArrayDeque) pendingQueue).add(item);
                if (added && !bound) {
                    ((Executor) engine).execute(new androidx.activity.b_2(this, 18));
                }
                return added;
            }
        } else {
            return false;
        }
    }

    public final String peek2() {
        synchronized (pendingQueue) {
            return (String) ((ArrayDeque) pendingQueue).peek();
        }
    }

    /**
     * Removes the first equal entry; a miss returns false and schedules nothing.
     */
    public final boolean remove2(Object item) {
        synchronized (pendingQueue) {
            boolean removed = ((ArrayDeque) pendingQueue).remove(item);
            if (removed && !bound) {
                ((Executor) engine).execute(new androidx.activity.b_2(this, 18));
            }
            return removed;
        }
    }

    // ==================== Overlay manager methods ====================
    public final void dispatchEvent(String method, HashMap data) {
        // Delivery runs on zzbzo.zze, so this returns before the event is dispatched.
        zzbzo.zze.execute(new j0.a_2(this, method, data, 5, 0));
    }

    public final void reportError(String message, String action) {
        // Always logs; the onError event is sent only once a webview is stored, so errors before
        // the first show() are only logged.
        ErrorLogger.log(message);
        if (store != null) {
            HashMap data = new HashMap();
            data.put("message", message);
            data.put("action", action);
            dispatchEvent("onError", data);
        }
    }

    public final void show(zzcej adWebview, zzftk params) {
        // A null webview leaves store unchanged, so the report goes to a previously shown webview
        // if there is one.
        if (adWebview == null) {
            reportError("adWebview missing", "onLMDShow");
            return;
        }
        store = adWebview;
        boolean bindOk = bound;
        if (!bindOk) {
            Context context = adWebview.getContext();
            // Binding is tried only when unbound; on failure nothing below runs and the error
            // event reaches this webview.
            if (!bindService(context)) {
                reportError("LMDOverlay not bound", "on_play_store_bind");
                return;
            }
        }
        zzbbn flag = zzbbw.zzkC;
        boolean enabled = ((Boolean) adsconfig.AdsSettings.instance.flags.zza(flag)).booleanValue();
        // With the zzkC flag on, the session token is kept in separator for buildUpdate().
        if (enabled) {
            separator = params.zzh();
        }
        if ((zzftn) engine == null) {
            engine = new h3.a_2(this, 4);
        }
        zzfta client = (zzfta) pendingQueue;
        if (client != null) {
            zzftn callback = (zzftn) engine;
            client.zzd(params, callback);
        }
    }

    /**
     * Returns false without touching bound when zzfuc.zza rejects the context.
     */
    public final synchronized boolean bindService(Context context) {
        if (!zzfuc.zza(context)) {
            return false;
        } else {
            try {
                zzfta client = zzftb.zza(context);
                pendingQueue = client;
            } catch (NullPointerException ex) {
                ErrorLogger.log("Error connecting LMD Overlay service");
                adsruntime.AdsRuntime.instance.errorReporter.zzw(ex, "LastMileDeliveryOverlay.bindLastMileDeliveryService");
            }
            // bound mirrors whether a client is held after this call.
            if ((zzfta) pendingQueue == null) {
                bound = false;
                return false;
            } else {
                if ((zzftn) engine == null) {
                    engine = new h3.a_2(this, 4);
                }
                bound = true;
                return true;
            }
        }
    }

    /**
     * Prefers the session token when the zzkC flag is on and it is non-empty, else the app id in
     * queueKey, else reports onLMDupdate; for example flag on, token "", queueKey "x" sets app id
     * x.
     */
    public final zzftp buildUpdate() {
        zzfto builder = zzftp.zzc();
        zzbbn flag = zzbbw.zzkC;
        boolean enabled = ((Boolean) adsconfig.AdsSettings.instance.flags.zza(flag)).booleanValue();
        if (enabled && !TextUtils.isEmpty((String) separator)) {
            builder.zza((String) separator);
        } else {
            String appId = (String) queueKey;
            if (appId != null) {
                builder.zzb(appId);
            } else {
                reportError("Missing session token and/or appId", "onLMDupdate");
            }
        }
        return builder.zzc();
    }

    // ==================== Billing flow methods ====================
    public final BillingFlowParams build() {
        // Exactly one of the SKU list in pendingQueue and the product list in store must be
        // non-empty.
        ArrayList pending = (ArrayList) pendingQueue;
        boolean isEmptyPending = pending == null || pending.isEmpty();
        List products = (List) store;
        boolean isEmptyProducts = products == null || products.isEmpty();
        if (isEmptyPending && isEmptyProducts) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        if (!isEmptyPending && !isEmptyProducts) {
            throw new IllegalArgumentException("Set SkuDetails or ProductDetailsParams, not both.");
        }
        if (isEmptyPending) {
            // Every product must be non-null, and each after the first must share the first's
            // product type unless it is play_pass_subs.
            List list = (List) store;
            ProductParams firstParams = (ProductParams) list.get(0);
            for (int i = 0; i < ((List) store).size(); i++) {
                ProductParams current = (ProductParams) ((List) store).get(i);
                if (current == null) {
                    throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                }
                if (i != 0) {
                    String productType = current.productDetails.productType;
                    String expected = firstParams.productDetails.productType;
                    if (!productType.equals(expected) && !productType.equals("play_pass_subs")) {
                        throw new IllegalArgumentException("All products should have same ProductType.");
                    }
                }
            }
            // Package names must match the first entry's unless either side is play_pass_subs;
            // entries lacking packageName read as empty strings, so two such entries pass.
            String firstPackageName = firstParams.productDetails.parsedJson.optString("packageName");
            Iterator it = ((List) store).iterator();
            while (it.hasNext()) {
                ProductParams next = (ProductParams) it.next();
                String type = next.productDetails.productType;
                String firstType = firstParams.productDetails.productType;
                if (!firstType.equals("play_pass_subs") && !type.equals("play_pass_subs") && !firstPackageName.equals(next.productDetails.parsedJson.optString("packageName"))) {
                    throw new IllegalArgumentException("All products must have the same package name.");
                }
            }
        } else {
            if (((ArrayList) pendingQueue).contains(null)) {
                throw new IllegalArgumentException("SKU cannot be null.");
            }
            if (((ArrayList) pendingQueue).size() > 1) {
                androidx.activity.d_2.v(((ArrayList) pendingQueue).get(0));
                throw null;
            }
        }
        BillingFlowParams params = new BillingFlowParams();
        if (!isEmptyPending) {
            androidx.activity.d_2.v(((ArrayList) pendingQueue).get(0));
            throw null;
        }
        // True only on the product path when the first entry has a non-empty packageName.
        params.hasPackageName = !isEmptyProducts && !((ProductParams) ((List) store).get(0)).productDetails.parsedJson.optString("packageName").isEmpty();
        params.accountId = (String) queueKey;
        params.profileId = (String) separator;
        BillingConfig config = (BillingConfig) engine;
        boolean hasToken = !TextUtils.isEmpty(null) || !TextUtils.isEmpty(null);
        boolean hasTransactionId = !TextUtils.isEmpty(null);
        if (hasToken && hasTransactionId) {
            throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
        }
        if (!config.replacementAllowed && !hasToken && !hasTransactionId) {
            throw new IllegalArgumentException("Old SKU purchase information(token/id) or original external transaction id must be provided.");
        }
        androidx.activity.result.j_2 subParams = new androidx.activity.result.j_2(null);
        subParams.d = null;
        subParams.b = 0;
        subParams.c = 0;
        subParams.f = null;
        params.updateParams = subParams;
        ArrayList pendingCopy = (ArrayList) pendingQueue;
        // The SKU list is copied, so later changes to pendingQueue do not reach the result; null
        // becomes an empty list.
        params.skuDetailsList = pendingCopy != null ? new ArrayList(pendingCopy) : new ArrayList();
        params.offerPersonalized = bound;
        List products2 = (List) store;
        params.productParamsList = products2 != null ? zzu.zzj(products2) : zzu.zzk();
        return params;
    }
}
