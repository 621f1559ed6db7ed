/*
 * Bundles several single-method roles in one class, with the int field mode choosing which branch
 * each role takes: a value supplier, a binder-to-interface converter, a module version chooser, a
 * predicate, and a JSON settings parser. One instance answers every interface, but usually only
 * the method matching its mode matters; any method called under a mode with no case of its own
 * falls to its default branch. The static launchOverlay method works on its own, without mode. It
 * either notifies the parcel's callbacks and passes the launch on, or starts the ad activity
 * through an Intent that carries the parcel.
 */
package ads.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.internal.ads.zzbfj;
import com.google.android.gms.internal.ads.zzbsi;
import com.google.android.gms.internal.ads.zzbsp;
import com.google.android.gms.internal.ads.zzdeq;

import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import ads.client.AdClickCallback;
import ads.client.AdLoaderBuilderCreatorProxy;
import ads.client.OutOfContextTesterCreatorProxy;

import app.threading.DispatchExecutor;

import binder.BinderConverter;
import config.Defaults;
import dynamic.ModuleVersions;
import dynamic.VersionPolicy;
import factory.DefaultFactory;
import features.FeatureFlags;
import flags.FlagState;
import inject.ValueSource;
import intents.ActivityStarter;
import keys.OptionKeys;
import launch.LaunchInfo;
import launch.LaunchListener;
import modules.ModuleSelection;
import options.Option;
import predicate.Condition;
import services.AdServices;
import session.SessionLimits;
import settings.CrashSettings;
import settings.SettingsParser;
import wiring.Component;

public class ModalDispatcher
        implements ValueSource, BinderConverter, com.google.android.gms.common.api.internal.t_2,
                   com.google.android.gms.common.internal.r_2, VersionPolicy, SettingsParser, Condition
{
    /**
     * Read on every call by get, queryStatus, isValid and zza; it is public and mutable, so
     * changing it changes which branch later calls take.
     */
    public int mode;

    public ModalDispatcher(int i)
    {
        mode = i;
    }

    /**
     * Takes one of two paths, chosen by the parcel's m and d fields, and returns without a result
     * either way.
     */
    public static final void launchOverlay(Context context, AdOverlayInfoParcel parcel, boolean shouldCallOnOverlayOpened)
    {
        // Only when m is 4 and d is null: the optional callbacks c and w are fired first, then the
        // launch is handed off without building an Intent.
        if(parcel.m == 4 && parcel.d == null){
            Object obj = parcel.c;
            if(obj != null)
                ((AdClickCallback) (obj)).onAdClicked();
            obj = parcel.w;
            if(obj != null)
                ((zzdeq) (obj)).zzdG();
            obj = parcel.f.zzi();
            LaunchInfo launchInfo = parcel.b;
            // The object from parcel.f.zzi() replaces the given context only when launchInfo
            // exists, asks for the activity context, and that object is non-null; otherwise the
            // caller's context is kept.
            if(launchInfo != null && launchInfo.useActivityContext && obj != null)
                context = ((Context) (obj));
            obj = AdServices.instance.overlayLauncher;
            LaunchListener listener = null;
            if(launchInfo != null)
                listener = launchInfo.listener;
            androidx.datastore.preferences.protobuf.i_2.o(context, launchInfo, parcel.k, listener);
            return;
        } else
        {
            // Every other parcel goes to the ad activity by class name, so the activity must be
            // declared in the host app.
            Intent intent = new Intent();
            intent.setClassName(context, "com.google.android.gms.ads.AdActivity");
            intent.putExtra("com.google.android.gms.ads.internal.overlay.useClientJar", parcel.o.f);
            intent.putExtra("shouldCallOnOverlayOpened", shouldCallOnOverlayOpened);
            // The parcel is wrapped in a one-entry Bundle stored under the same key as the extra,
            // so the receiver reads the bundle first and then the parcel inside it.
            Bundle bundle = new Bundle(1);
            bundle.putParcelable("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", parcel);
            intent.putExtra("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", bundle);
            // 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity
            // is started from a context that is not an Activity, such as an application context.
            if(!(context instanceof Activity))
                intent.addFlags(0x10000000);
            ActivityStarter activityStarter = AdServices.instance.activityStarter;
            ActivityStarter.start(context, intent);
            return;
        }
    }

    /**
     * Always returns 1.0, whatever the two arguments are.
     */
    public float scale(float f, float f1)
    {
        return 1.0F;
    }

    /**
     * Always returns null, whatever the argument is.
     */
    @Override
    public final Object d(com.google.android.gms.common.api.s s)
    {
        return null;
    }

    /**
     * Mode 1 gives an executor, mode 2 gives the shared Defaults instance, and any other mode, 0
     * included, gives a new DefaultFactory(1).
     */
    @Override
    public final Object get()
    {
        switch(mode)
        {
        default:
            return new DefaultFactory(1);

        case 1:
            // Each call creates a new single-thread executor, so two calls yield two separate
            // worker threads.
            return new DispatchExecutor(Executors.newSingleThreadExecutor(), 1);

        case 2:
            return Defaults.INSTANCE;
        }
    }

    /**
     * Optional keys fall back to defaults; only "features" is required, and getJSONObject throws
     * JSONException when it is missing.
     */
    @Override
    public final CrashSettings parseSettings(ModalDispatcher clock, JSONObject json)
        throws JSONException
    {
        json.optInt("settings_version", 0);
        // Defaults: cache 3600 seconds, 10 uploads per minute, backoff base 1.2, backoff step 60
        // seconds.
        int cacheDuration = json.optInt("cache_duration", 3600);
        double uploadRate = json.optDouble("on_demand_upload_rate_per_minute", 10D);
        double backoffBase = json.optDouble("on_demand_backoff_base", 1.2D);
        int backoffStep = json.optInt("on_demand_backoff_step_duration_seconds", 60);
        SessionLimits sessionLimits;
        // Without a "session" object, optInt on an empty JSONObject returns the fallback, so the
        // limit is 8.
        if(json.has("session")) {
            JSONObject sessionJson = json.getJSONObject("session");
            sessionLimits = new SessionLimits(sessionJson.optInt("max_custom_exception_events", 8));
        } else {
            sessionLimits = new SessionLimits(new JSONObject().optInt("max_custom_exception_events", 8));
        }
        JSONObject featuresJson = json.getJSONObject("features");
        FeatureFlags featureFlags = new FeatureFlags(featuresJson.optBoolean("collect_reports", true), featuresJson.optBoolean("collect_anrs", false), featuresJson.optBoolean("collect_build_ids", false));
        long expiresAt;
        if(json.has("expires_at")) {
            expiresAt = json.optLong("expires_at");
        } else {
            // The cast to long comes before the multiply; an int product would overflow once
            // cache_duration passed 2147483 seconds. With the default 3600 this gives 3,600,000
            // ms, so settings expire one hour after the current time.
            expiresAt = (long)cacheDuration * 1000L;
            // The clock is not otherwise consulted, but getClass() dereferences it, so a null
            // clock throws NullPointerException.
            clock.getClass();
            expiresAt += System.currentTimeMillis();
        }
        return new CrashSettings(expiresAt, sessionLimits, featureFlags, uploadRate, backoffBase, backoffStep);
    }

    // choice: 1 picks the remote version, -1 the local one, 0 neither.
    @Override
    public final ModuleSelection queryStatus(Context context, String moduleId, ModuleVersions versions)
    {
        // The boolean passed to getRemoteVersion is false when a local version is already known,
        // and true when there is none or, in mode 14, when remote is checked first.
        switch(mode)
        {
        // Remote is checked first and wins whenever it is non-zero; local is read only when remote
        // is 0. If both are 0, choice stays as the ModuleSelection was built.
        case 14:
        {
            ModuleSelection selection = new ModuleSelection();
            selection.remoteVersion = versions.getRemoteVersion(context, moduleId, true);
            if(selection.remoteVersion != 0)
            {
                selection.choice = 1;
            } else
            {
                selection.localVersion = versions.getLocalVersion(context, moduleId);
                if(selection.localVersion != 0)
                    selection.choice = -1;
            }
            return selection;
        }

        // Only the remote version is read; localVersion is never set, so choice is 1 for any
        // non-zero remote and 0 otherwise.
        case 15:
        {
            ModuleSelection selection = new ModuleSelection();
            selection.remoteVersion = versions.getRemoteVersion(context, moduleId, false);
            selection.choice = selection.remoteVersion == 0 ? 0 : 1;
            return selection;
        }

        // Example: local 3 and remote 5 give 1; local 5 and remote 3 give -1; local 4 and remote 4
        // give -1; local 0 and remote 0 give 0.
        case 16:
        {
            ModuleSelection selection = new ModuleSelection();
            selection.localVersion = versions.getLocalVersion(context, moduleId);
            int remote;
            if(selection.localVersion != 0)
                remote = versions.getRemoteVersion(context, moduleId, false);
            else
                remote = versions.getRemoteVersion(context, moduleId, true);
            selection.remoteVersion = remote;
            int local = selection.localVersion;
            if(local == 0 && remote == 0)
                selection.choice = 0;
            else
                selection.choice = local < remote ? 1 : -1;
            return selection;
        }

        // Example: local 0 and remote 5 give 1; local 4 and remote 4 give 1; local 6 and remote 2
        // give -1.
        default:
        {
            ModuleSelection selection = new ModuleSelection();
            selection.localVersion = versions.getLocalVersion(context, moduleId);
            int remote;
            if(selection.localVersion != 0)
                remote = versions.getRemoteVersion(context, moduleId, false);
            else
                remote = versions.getRemoteVersion(context, moduleId, true);
            selection.remoteVersion = remote;
            int local = selection.localVersion;
            if(local == 0 && remote == 0)
                selection.choice = 0;
            else
                // Remote wins ties here, unlike mode 16.
                selection.choice = remote >= local ? 1 : -1;
            return selection;
        }
        }
    }

    /**
     * Any mode other than 24 to 27 accepts every value; in those four modes a value of the wrong
     * type throws ClassCastException.
     */
    @Override
    public final boolean isValid(Object obj)
    {
        switch(mode)
        {
        default:
            return true;

        case 24:
            return ((FlagState)obj).enabled;

        case 25:
            // Unboxing throws NullPointerException when obj is null.
            return ((Boolean)obj).booleanValue();

        case 26:
        {
            // A map without an entry for OptionKeys.PRIMARY yields false rather than throwing.
            Option option = (Option)((Map)obj).get(OptionKeys.PRIMARY);
            return option != null && option.enabled;
        }

        case 27:
            return ((Option)obj).enabled;
        }
    }

    /**
     * Modes 4 and 6 give null for a null binder; modes 5 and 7, and every other mode, pass the
     * binder on to zzb of zzbsi, zzbfj or zzbsp.
     */
    @Override
    public final Object zza(Object obj)
    {
        switch(mode)
        {
        case 6:
        {
            if(obj == null)
                return null;
            // queryLocalInterface returns the in-process implementation when the binder lives in
            // this process; only then is it returned as is, and otherwise a proxy wraps the remote
            // binder.
            IInterface localInterface = ((IBinder) (obj)).queryLocalInterface("com.google.android.gms.ads.internal.client.IAdLoaderBuilderCreator");
            if(localInterface instanceof AdLoaderBuilderCreatorProxy)
                return (AdLoaderBuilderCreatorProxy)localInterface;
            else
                return new AdLoaderBuilderCreatorProxy((IBinder) (obj));
        }

        case 4:
        {
            if(obj == null)
                return null;
            IInterface localInterface = ((IBinder) (obj)).queryLocalInterface("com.google.android.gms.ads.internal.client.IOutOfContextTesterCreator");
            if(localInterface instanceof OutOfContextTesterCreatorProxy)
                return (OutOfContextTesterCreatorProxy)localInterface;
            else
                return new OutOfContextTesterCreatorProxy((IBinder) (obj));
        }

        case 5:
            return zzbsi.zzb((IBinder)obj);

        case 7:
            return zzbfj.zzb((IBinder)obj);
        }
        return zzbsp.zzb((IBinder)obj);
    }

    /**
     * The component is ignored; mode becomes 20, which has no case of its own in any switch here,
     * so every method takes its default branch.
     */
    public ModalDispatcher(Component component)
    {
        this(20);
        mode = 20;
    }

    /**
     * The argument is ignored; mode becomes 18, which likewise falls to each method's default
     * branch.
     */
    public ModalDispatcher(Object obj)
    {
        this(18);
        mode = 18;
    }
}
