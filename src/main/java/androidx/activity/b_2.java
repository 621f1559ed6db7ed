/*
 * Runs one deferred action as a Runnable: the kind given at construction picks a branch of run,
 * and that branch casts the single target object to the type it needs. One class serves many
 * unrelated call sites, so kind and target must be paired to match, or run throws
 * ClassCastException. Most branches hand the target to one method. The longer ones recreate an
 * activity, with a reflective relaunch on some platform levels, step a process-wide lifecycle, run
 * a delegate worker only when its constraints hold, and save a queue of strings to shared
 * preferences.
 */
package androidx.activity;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.m_2;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import app.billing.BillingFlowManager;

import collections.ListHelpers;

import compat.ActivityCompatHelper;
import app.dispatch.DispatchListener;
import compat.LifecycleCallback;
import compat.ReflectionCache;

import concurrent.ObservableFuture;

import constraints.ConstraintsTracker;

import drag.DragHelper;

import events.EventHolder;

import flags.FlagHolder;

import futures.CancelledResult;
import futures.ResultFuture;

import impl.WorkManagerCore;

import messaging.AbstractAdService;

import model.ConstraintTrackers;
import model.WorkSpec;
import model.WorkSpecDao;

import persistence.EventDao;

import sync.RefreshScheduler;

import tasks.IndexedRunnable;

import textfield.DropdownController;
import textfield.PopupController;

import work.DelegateWorker;
import work.FailureResult;
import work.RetryResult;
import work.WorkLogger;

import workers.WorkerConstants;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.communicator.AppLovinCommunicatorMessage;
import com.applovin.impl.communicator.MessagingServiceImpl;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.google.android.gms.common.api.internal.v_2;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.firebase.storage.h_2;
import com.google.firebase.storage.q_2;

import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.HashMap;

public final class b_2 implements Runnable {

    /**
     * Selects the branch of run; values with no case of their own, such as 13 or anything above
     * 19, fall to the default branch.
     */
    public final int kind;
    /**
     * Object the chosen branch casts and acts on; it is set once at construction and never
     * replaced.
     */
    public final Object target;

    /**
     * Takes the target first and the kind second, the reverse of the field order.
     */
    public b_2(Object type, int value) {
        this.kind = value;
        this.target = type;
    }

    /**
     * Serializes the queue into one string with every entry followed by the separator, so entries
     * a and b with separator ',' are stored as 'a,b,' with a trailing separator.
     */
    private void persistJoinedStrings() {
        BillingFlowManager billingFlowManager = (BillingFlowManager) this.target;
        // Holding the queue's monitor for the whole join keeps other code that locks the queue
        // from changing it mid-iteration, which would otherwise throw
        // ConcurrentModificationException or store a partial list.
        synchronized ((ArrayDeque<String>) billingFlowManager.queue) {
            SharedPreferences.Editor editor = ((SharedPreferences) billingFlowManager.preferences).edit();
            String key = (String) billingFlowManager.key;
            StringBuilder builder = new StringBuilder();
            for (String entry : (ArrayDeque<String>) billingFlowManager.queue) {
                builder.append(entry);
                builder.append((String) billingFlowManager.separator);
            }
            // commit writes before returning, while the queue lock is still held; its boolean
            // result is not checked.
            editor.putString(key, builder.toString()).commit();
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {

            case 0: {
                ComponentActivity activity = (ComponentActivity) this.target;
                activity.invalidateMenu();
                return;
            }

            case 1: {
                l_2 helper = (l_2) this.target;
                l_2.a(helper);
                return;
            }

            case 2: {
                r_2 refresher = (r_2) this.target;
                refresher.b();
                return;
            }

            case 3: {
                Activity currentActivity = (Activity) this.target;
                int compatState = ActivityCompatHelper.state;

                // A finishing activity is skipped entirely, with no recreate call at all.
                if (!currentActivity.isFinishing()) {
                    int sdkInt = Build.VERSION.SDK_INT;
                    Class<?> activityThreadClass = ReflectionCache.activityThreadClass;
                    // From API 28 the platform recreate is used directly, with no reflection.
                    if (sdkInt >= 28) {
                        currentActivity.recreate();
                        return;
                    }

                    // API 26/27 request the relaunch directly on the activity thread.
                    boolean relaunchRequired = sdkInt == 26 || sdkInt == 27;
                    Method requestRelaunch = ReflectionCache.requestRelaunchActivity;
                    boolean relaunched = false;
                    // The reflective path needs the relaunch method on API 26/27 and at least one
                    // of the cached stop methods on every level; on API 26 with requestRelaunch
                    // null, for example, the test fails and only the plain recreate at the end
                    // runs.
                    if ((!relaunchRequired || requestRelaunch != null)
                            && (ReflectionCache.performStopLegacyMethod != null
                                    || ReflectionCache.performStopMethod != null)) {
                        try {
                            // Token and main-thread objects come from cached reflective fields; if
                            // either is null, relaunched stays false and the fallback recreate
                            // runs.
                            Object token = ReflectionCache.tokenField.get(currentActivity);
                            if (token != null) {
                                Object activityThread = ReflectionCache.mainThreadField.get(currentActivity);
                                if (activityThread != null) {
                                    Application application = currentActivity.getApplication();
                                    // The callback is registered on the application before the
                                    // relaunch starts, and the token reaches it through a
                                    // main-handler post queued ahead of the relaunch.
                                    LifecycleCallback callbacks = new LifecycleCallback(currentActivity);
                                    application.registerActivityLifecycleCallbacks(callbacks);
                                    Handler mainHandler = ReflectionCache.mainHandler;
                                    mainHandler.post(new androidx.appcompat.widget.j_2(callbacks, token, 2));
                                    try {
                                        if (relaunchRequired) {
                                            // Nine positional arguments: the token, then nulls, a
                                            // zero and false flags, in the order the reflected
                                            // method is invoked with.
                                            Object[] arguments = new Object[9];
                                            arguments[0] = token;
                                            arguments[1] = null;
                                            arguments[2] = null;
                                            arguments[3] = 0;
                                            arguments[4] = Boolean.FALSE;
                                            arguments[5] = null;
                                            arguments[6] = null;
                                            arguments[7] = Boolean.FALSE;
                                            arguments[8] = Boolean.FALSE;
                                            requestRelaunch.invoke(activityThread, arguments);
                                        } else {
                                            currentActivity.recreate();
                                        }
                                    } finally {
                                        // The second post, built from the application and the
                                        // callback, sits in finally, so it is queued even when
                                        // invoke or recreate throws; the exception then reaches
                                        // the outer catch.
                                        mainHandler.post(new androidx.appcompat.widget.j_2(application, callbacks, 3));
                                    }
                                    relaunched = true;
                                }
                            }
                        } catch (Throwable throwable) {
                            // Any reflective failure, including an exception thrown by the invoked
                            // method, is swallowed and turned into the plain recreate below.
                            relaunched = false;
                        }
                    }

                    if (!relaunched) {
                        currentActivity.recreate();
                    }
                }

                return;
            }

            case 4: {
                ProcessLifecycleOwner lifecycleRegistry = (ProcessLifecycleOwner) this.target;
                ProcessLifecycleOwner companion = ProcessLifecycleOwner.k;
                h_2.z(lifecycleRegistry, "this$0");
                // When c is zero, d is set and ON_PAUSE is sent. Then, if b is zero and d is set,
                // ON_STOP is sent and f is set. For example, c=0 and b=0 send both events in that
                // order, while c=1 and b=0 with d already true send ON_STOP only.
                int i = lifecycleRegistry.c;
                if (i == 0) {
                    lifecycleRegistry.d = true;
                    lifecycleRegistry.h.e(m_2.ON_PAUSE);
                }
                if (lifecycleRegistry.b == 0 && lifecycleRegistry.d) {
                    lifecycleRegistry.h.e(m_2.ON_STOP);
                    lifecycleRegistry.f = true;
                }
                return;
            }

            case 5: {
                RefreshScheduler devIntegrationWorker = (RefreshScheduler) this.target;
                Object lock = devIntegrationWorker.lock;

                // Both steps run under lock, so code that reads or sets scheduled while holding
                // the same lock sees the flag cleared only together with the notification.
                synchronized (lock) {
                    devIntegrationWorker.scheduled = false;
                    devIntegrationWorker.callback.notifyChanged();
                }
                return;
            }

            case 6: {
                ConstraintTrackingWorker trackingWorker = (ConstraintTrackingWorker) this.target;
                h_2.z(trackingWorker, "this$0");

                WorkLogger runtimeLog;
                ResultFuture resultFuture;
                String tag;

                // Returns at once when the result future already holds a cancellation, so a
                // cancelled worker never creates or starts its delegate.
                if (trackingWorker.j.value instanceof CancelledResult) {
                    return;
                }

                String delegateClassName = trackingWorker.getInputData().getString("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
                runtimeLog = WorkLogger.get();
                h_2.y(runtimeLog, "get()");
                // A missing or empty class name leaves nothing to run, so the worker fails at once
                // instead of retrying.
                if (delegateClassName == null || delegateClassName.length() == 0) {
                    tag = WorkerConstants.TAG;
                    runtimeLog.error(tag, "No worker to delegate to.");
                    resultFuture = trackingWorker.j;
                    h_2.y(resultFuture, "future");
                    resultFuture.set(new FailureResult());
                    return;
                }

                // The delegate is stored in k before the null check, so the worker keeps it and
                // the start step below reads it back from k.
                trackingWorker.k = trackingWorker.getWorkerFactory().createWorker(trackingWorker.getApplicationContext(), delegateClassName, trackingWorker.g);
                DelegateWorker delegateWorker = trackingWorker.k;

                if (delegateWorker == null) {
                    tag = WorkerConstants.TAG;
                    runtimeLog.debug(tag, "No worker to delegate to.");
                    resultFuture = trackingWorker.j;
                    h_2.y(resultFuture, "future");
                    resultFuture.set(new FailureResult());
                    return;
                }

                WorkManagerCore workManagerImpl = WorkManagerCore.getInstance(trackingWorker.getApplicationContext());
                WorkSpecDao workSpecDao = workManagerImpl.workDatabase.workSpecDao();
                String workId = trackingWorker.getId().toString();
                h_2.y(workId, "id.toString()");
                // The spec is looked up by this worker's own id; if it is no longer in the
                // database, the result is failure.
                WorkSpec workSpec = workSpecDao.getWorkSpec(workId);
                if (workSpec == null) {
                    resultFuture = trackingWorker.j;
                    h_2.y(resultFuture, "future");
                    String str = WorkerConstants.TAG;
                    resultFuture.set(new FailureResult());
                    return;
                }

                ConstraintTrackers trackers = workManagerImpl.trackers;
                h_2.y(trackers, "workManagerImpl.trackers");
                // A tracker built over just this one spec reports whether every constraint for
                // this id is met right now.
                ConstraintsTracker constraintsTracker = new ConstraintsTracker(trackers, trackingWorker);
                constraintsTracker.replace(ListHelpers.listOf(workSpec));
                String workId2 = trackingWorker.getId().toString();
                h_2.y(workId2, "id.toString()");
                // Unmet constraints give a retry result rather than failure, so the work can run
                // again later instead of ending as failed.
                if (!constraintsTracker.areAllConstraintsMet(workId2)) {
                    String str2 = WorkerConstants.TAG;
                    runtimeLog.debug(str2, "Constraints not met for delegate " + delegateClassName + ". Requesting retry.");
                    ResultFuture future4 = trackingWorker.j;
                    h_2.y(future4, "future");
                    future4.set(new RetryResult());
                    return;
                }

                String str3 = WorkerConstants.TAG;
                runtimeLog.debug(str3, "Constraints met for delegate " + delegateClassName);
                try {
                    DelegateWorker worker = trackingWorker.k;
                    h_2.w(worker);
                    ObservableFuture nestedFuture = worker.startWork();
                    h_2.y(nestedFuture, "delegate!!.startWork()");
                    // The delegate's future completes later; when it does, IndexedRunnable kind 8
                    // runs on the background executor with the worker and that future, and this
                    // branch returns without setting j itself.
                    nestedFuture.addListener(new IndexedRunnable(8, trackingWorker, nestedFuture), trackingWorker.getBackgroundExecutor());
                    return;
                } catch (Throwable throwable) {
                    String str4 = WorkerConstants.TAG;
                    String logMessage = d_2.concatThree("Delegated worker ", delegateClassName, " threw exception in startWork.");
                    // Level 3 equals Log.DEBUG, so the stack trace is logged only when the
                    // configured level is debug or more verbose.
                    if (runtimeLog.loggingLevel <= 3) {
                        Log.d(str4, logMessage, throwable);
                    }
                    Object processingLock = trackingWorker.h;
                    // Under lock h the i flag chooses the outcome: clear gives failure, set gives
                    // retry with the unmet-constraints message.
                    synchronized (processingLock) {
                        if (!trackingWorker.i) {
                            ResultFuture future5 = trackingWorker.j;
                            h_2.y(future5, "future");
                            future5.set(new FailureResult());
                        } else {
                            runtimeLog.debug(str4, "Constraints were unmet, Retrying.");
                            ResultFuture future6 = trackingWorker.j;
                            h_2.y(future6, "future");
                            future6.set(new RetryResult());
                        }
                    }
                    return;
                }
            }

            case 7: {
                // Cases 7 to 11 each pass the target to one static method of its own class and do
                // nothing else.
                AppLovinFullscreenActivity activity = (AppLovinFullscreenActivity) this.target;
                AppLovinFullscreenActivity.a(activity);
                return;
            }

            case 8: {
                com.applovin.exoplayer2.ui.b_2 playerControlView = (com.applovin.exoplayer2.ui.b_2) this.target;
                com.applovin.exoplayer2.ui.b_2.b(playerControlView);
                return;
            }

            case 9: {
                AppLovinCommunicatorMessage communicatorMessage = (AppLovinCommunicatorMessage) this.target;
                MessagingServiceImpl.b(communicatorMessage);
                return;
            }

            case 10: {
                MaxNativeAdView nativeAdView = (MaxNativeAdView) this.target;
                MaxNativeAdView.c(nativeAdView);
                return;
            }

            case 11: {
                MaxAdPlacer adPlacer = (MaxAdPlacer) this.target;
                MaxAdPlacer.b(adPlacer);
                return;
            }

            case 12: {
                EventHolder eventHolder = (EventHolder) this.target;
                eventHolder.getClass();
                // The listener is built from the holder and the code 16, then queued on the
                // holder's store rather than run here.
                DispatchListener listener1 = new DispatchListener(eventHolder, 16);
                EventDao dao = (EventDao)eventHolder.store;
                dao.enqueue(listener1);
                return;
            }

            case 14: {
                v_2 dragRunnable = (v_2) this.target;
                // Clears d first. While the behavior's drag helper still reports continued
                // settling, h is called again with c; once settling stops, s(c) runs only when the
                // behavior's h equals 2.
                dragRunnable.d = false;
                SideSheetBehavior behavior = (SideSheetBehavior) dragRunnable.g;
                DragHelper dragHelper = behavior.i;
                if (dragHelper != null && dragHelper.continueSettling()) {
                    dragRunnable.h(dragRunnable.c);
                    return;
                }
                SideSheetBehavior behavior1 = (SideSheetBehavior) dragRunnable.g;
                if (behavior1.h == 2) {
                    behavior1.s(dragRunnable.c);
                }
                return;
            }

            case 15: {
                PopupController controller = (PopupController) this.target;
                // Always sets the popup controller active, whatever its current state.
                controller.setActive(true);
                return;
            }

            case 16: {
                DropdownController controller = (DropdownController) this.target;
                // The active state and popupShowing both take whether the dropdown's popup is on
                // screen at this moment.
                boolean popupShowing = controller.dropdownView.isPopupShowing();
                controller.setActive(popupShowing);
                controller.popupShowing = popupShowing;
                return;
            }

            case 17: {
                FlagHolder flagHolder = (FlagHolder) this.target;
                Object syncLock = FlagHolder.LOCK;
                // Calls update with false on the holder.
                flagHolder.update(false);
                return;
            }

            case 18: {
                persistJoinedStrings();
                return;
            }

            case 19: {
                AbstractAdService adService = (AbstractAdService) this.target;
                // Only the intent action is logged; the result source then gets a null result.
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + adService.intent.getAction() + " finishing.");
                adService.resultSource.trySetResult(null);
                return;
            }

            default: {
                q_2 taskSource = (q_2) this.target;
                HashMap delayedOperations = q_2.j;
                taskSource.getClass();
                try {
                    // b runs in finally, so it follows f even when f throws, and that exception
                    // still propagates.
                    taskSource.f();
                    return;
                } finally {
                    taskSource.b();
                }
            }
        }
    }
}
