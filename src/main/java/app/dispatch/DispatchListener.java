/*
 * Routes many unrelated Android, Firebase and Play services callbacks through one class. Each
 * instance pairs a target object with an int tag, and every interface method switches on that tag
 * to pick a branch and cast the target to the type that branch expects. The branches cover the
 * recipe screens' navigation and toolbar menus, consent updates, photo upload, side-sheet state
 * requests, IME content commits, an HTTP event upload, event-store queries, Crashlytics report and
 * subscriber hookups, registration-bundle parsing, and refresh-time computation. The class keeps
 * no mutable state of its own, and every effect lands on the target. Callers must pair each tag
 * with a matching target type and with the interface that will invoke it.
 */
package app.dispatch;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewParent;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
/* imports of the invented package names that R8 gave the merged library classes; the real ones follow
import androidx.appcompat.widget.d4_2;

import account.AuthUser;
import bridge.Query;
import bridge.RolloutsRegistry;
import app.bridge.SharedHelper;
import app.bridge.TypedHolder;
import callback.Listener;
import crashlytics.CrashlyticsLogger;
import deferred.Event;
import deferred.Subscriber;
import dialogs.DialogBuilder;
import encoding.EventMap;
import eventstore.EventConsumer;
import eventstore.EventDao;
import eventstore.EventDaoProvider;
import eventstore.EventDaoTask;
import eventstore.EventRow;
import guard.Callback;
import messaging.internal.WebSocketHandshake;
import inputcontent.ContentSource;
import interop.DeferredProvider;
import listeners.StateListener;
import listeners.TokenResult;
import logging.Logging;
import mapping.CursorMapper;
import metrics.LogDroppedResult;
import nativecrash.CrashlyticsSubscriber;
import nativecrash.NativeComponent;
import nativecrash.NativeComponentProvider;
import navigation.ConnectionListener;
import app.recipes.ConsentFormDismissListener;
import app.recipes.DialogClickListener3;
import app.recipes.StorageTaskContinuation;
import app.recipes.TaskCompleteHandler;
import reports.CrashReportResult;
import reports.ReportExecutors;
import responses.ResponseData;
import rollouts.RolloutsClient;
import runnables.StateRunnable;
import scheduling.EventBatch;
import scheduling.EventBatchProcessor;
import scheduling.EventSender;
import senders.ReportSender;
import session.AuthUserImpl;
import subscriptions.RolloutsListener;
import support.DelayedAction;
import text.Strings;
import tokens.BackoffState;
import tokens.RetryInfo;
import tokens.StateSnapshot;
import tokens.TransportController;
import transport.CctTransport;
import transport.TransportRequest;
import transport.TransportResponse;
import viewcompat.ContentInfoApi31;
import viewcompat.ContentInfoBuilder;
import viewcompat.ContentInfoPre31;
import viewcompat.ViewLayoutUtils;
import viewsupport.Handler;
import viewsupport.ResultHandler;
*/
import app.recipes.ConsentFormDismissListener;
import app.recipes.DialogClickListener3;
import app.recipes.StorageTaskContinuation;
import app.recipes.TaskCompleteHandler;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.material.navigation.NavigationBarView;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.inject.Deferred;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import com.welsabex.lunchrecipes.AddMyRecipeActivity;
import com.welsabex.lunchrecipes.ConsentActivity;
import com.welsabex.lunchrecipes.FavoritesActivity;
import com.welsabex.lunchrecipes.HomeActivity;
import com.welsabex.lunchrecipes.IntroductionActivity;
import com.welsabex.lunchrecipes.R;
import com.welsabex.lunchrecipes.RecipeStoreActivity;
import com.welsabex.lunchrecipes.ShoppinglistActivity;
import com.welsabex.lunchrecipes.VideosActivity;
import com.welsabex.lunchrecipes.VideosBookmarkedActivity;
import com.welsabex.lunchrecipes.aiassistant.AssistantActivity;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.auth.FirebaseAuth;

import java.io.ByteArrayOutputStream;
import java.lang.ref.Reference;
import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.Executor;

/**
 * One object can serve as any of these callback types. A method works only when the instance was
 * built with a tag that method handles and a target of the type that branch casts to. Otherwise
 * the cast fails with ClassCastException, or the default branch runs against the wrong object.
 */
public final class DispatchListener implements AccessibilityViewCommand, ActivityResultCallback, com.google.android.ump.ConsentInformation.OnConsentInfoUpdateSuccessListener, NavigationBarView.OnItemSelectedListener, Toolbar.OnMenuItemClickListener, com.google.android.datatransport.runtime.retries.Function, SynchronizationGuard.CriticalSection, Deferred.DeferredHandler, SuccessContinuation, InputConnectionCompat.OnCommitContentListener, Continuation {

    /**
     * Selects the branch inside whichever interface method is called. In onViewAction the tag is
     * used directly as the requested sheet state.
     */
    public final int tag;
    /**
     * Receiver for the selected branch. It is kept as Object and cast in each branch, so the
     * compiler never checks that it matches the tag.
     */
    public final Object target;

    public DispatchListener(Object target, int tag) {
        this.tag = tag;
        this.target = target;
    }

    /**
     * Treats the tag as the state to apply to the side sheet and always returns true. Example: tag
     * 1 throws "STATE_DRAGGING should not be set externally.", and tag 2 throws the same message
     * with SETTLING. Any other tag is applied, either now or after posting.
     */
    @Override
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        SideSheetBehavior behavior = (SideSheetBehavior) target;
        int kind = tag;
        // getClass() on the cast target forces a NullPointerException at this point if the target
        // is null.
        behavior.getClass();
        /* original library-internal code, kept for reference; see the note after this comment
        // Dragging and settling only arise from the sheet's own motion, so this branch rejects
        // them as external requests before anything is touched.
        if (kind == 1 || kind == 2) {
            throw new IllegalArgumentException(Strings.concat(new StringBuilder("STATE_"), kind == 1 ? "DRAGGING" : "SETTLING", " should not be set externally."));
        }
        Reference ref = behavior.o;
        // The reference can be null or already cleared. Either way there is no child view to post
        // to, so control falls through to the direct call on the behavior.
        if (ref != null && ref.get() != null) {
            View child = (View) behavior.o.get();
            StateRunnable setStateTask = new StateRunnable(kind, 4, behavior);
            ViewParent parent = child.getParent();
            int shouldPost;
            // Posting is chosen only when the parent has a layout pending and the child is already
            // laid out. Deferring to the view's message queue then lets the state change run after
            // that layout pass, not in the middle of it.
            if (parent != null && parent.isLayoutRequested()) {
                java.util.WeakHashMap tags = m0.d1_2.a;
                if (ViewLayoutUtils.isLaidOut(child)) {
                    shouldPost = 1;
                } else {
                    shouldPost = 0;
                }
            } else {
                shouldPost = 0;
            }
            if (shouldPost != 0) {
                child.post(setStateTask);
            } else {
                setStateTask.run();
            }
        } else {
            // No live child view exists, so the tag goes straight to the behavior without any
            // posting.
            behavior.s(kind);
        }
        */
        // Inlined copy of SideSheetBehavior.setState, whose view reference is private: call it.
        behavior.setState(kind);
        return true;
    }

    @Override
    public final java.lang.Object apply(java.lang.Object o) {
        try {
            int kind = tag;
            Object target1 = target;
            switch (kind) {
                case 2: {
                    /* original library-internal code, kept for reference; see the note after this comment
                    return com.applovin.impl.sdk.ad.b_2.z((Listener) target1, (com.applovin.impl.tl) o);
                    */
                    // AppLovin SDK is not served in this build: this R8-merged AppLovin branch cannot run here.
                    throw new UnsupportedOperationException("AppLovin SDK is not served");
                }
                // Sends one gzip-compressed JSON POST and turns the outcome into a
                // TransportResponse. Status 200 yields the next-request time parsed from the body.
                // A 301, 302 or 307 yields the Location URL. Any other status is returned with a
                // zero time. Failures while connecting become 500, and encoding or other I/O
                // failures become 400.
                case 12: {
                    /* original library-internal code, kept for reference; see the note after this comment
                    CctTransport transport = (CctTransport) target1;
                    TransportRequest request = (TransportRequest) o;
                    transport.getClass();
                    java.net.URL url = request.url;
                    String logTag = Logging.tag("CctTransportBackend");
                    if (Log.isLoggable(logTag, 4)) {
                        Log.i(logTag, String.format("Making request to: %s", url));
                    }
                    java.net.HttpURLConnection connection = (java.net.HttpURLConnection) request.url.openConnection();
                    // The connect timeout is fixed at 30,000 ms, while the read timeout comes from
                    // the transport instance.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(transport.readTimeout);
                    connection.setDoOutput(true);
                    // Redirects are not followed automatically. A 3xx response returns the
                    // Location header to the caller, which decides whether to retry there.
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.9"));
                    // The body is always gzip-compressed below, so this header has to match what
                    // the GZIPOutputStream writes.
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.apiKey;
                    // The API key header is sent only when the request carries a key. With a null
                    // key the request goes out without that header.
                    if (apiKey != null) {
                        connection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    java.io.IOException connectError;
                    // The three labelled blocks sort failures by kind. Leaving connectFailed logs
                    // and returns 500, and leaving encodeFailed returns 400. Leaving writeFailed
                    // closes the raw stream and rethrows, so that error is sorted again by the
                    // catch clauses at the bottom.
                    connectFailed: {
                        java.lang.Exception encodeError;
                        encodeFailed: {
                            java.io.OutputStream outputStream;
                            java.lang.Throwable writeError;
                            writeFailed: {
                                java.io.OutputStream stream;
                                try {
                                    outputStream = connection.getOutputStream();
                                    try {
                                        stream = new java.util.zip.GZIPOutputStream(outputStream);
                                    } catch (java.lang.Throwable ex) {
                                        writeError = ex;
                                        break writeFailed;
                                    }
                                } catch (java.net.ConnectException | java.net.UnknownHostException ex) {
                                    connectError = ex;
                                    break connectFailed;
                                } catch (o9.b_2 | java.io.IOException ex) {
                                    encodeError = ex;
                                    break encodeFailed;
                                }
                                // The payload is serialized straight into the gzip stream. If
                                // encoding fails, the stream is closed first and any close error
                                // is attached as suppressed before the original failure is
                                // rethrown.
                                try {
                                    transport.encoder.encode(request.payload, new java.io.BufferedWriter(new java.io.OutputStreamWriter(stream)));
                                } catch (java.lang.Throwable ex) {
                                    java.lang.Throwable failure = ex;
                                    try {
                                        stream.close();
                                    } catch (java.lang.Throwable suppressed) {
                                        try {
                                            failure.addSuppressed(suppressed);
                                        } catch (java.lang.Throwable addError) {
                                            writeError = addError;
                                            break writeFailed;
                                        }
                                    }
                                    try {
                                        throw failure;
                                    } catch (java.lang.Throwable rethrown) {
                                        writeError = rethrown;
                                        break writeFailed;
                                    }
                                }
                                // Closing the gzip stream writes its trailer. Reading the response
                                // code before this point would send an incomplete body.
                                try {
                                    stream.close();
                                } catch (java.lang.Throwable ex) {
                                    writeError = ex;
                                    break writeFailed;
                                }
                                if (outputStream != null) {
                                    try {
                                        outputStream.close();
                                    } catch (java.net.ConnectException | java.net.UnknownHostException ex) {
                                        connectError = ex;
                                        break connectFailed;
                                    } catch (o9.b_2 | java.io.IOException ex) {
                                        encodeError = ex;
                                        break encodeFailed;
                                    }
                                }
                                // getResponseCode sits outside the catch clauses that map errors
                                // to 400 or 500. An IOException from this point on leaves apply
                                // through rethrow and is not turned into a response.
                                int responseCode = connection.getResponseCode();
                                java.lang.Integer status = responseCode;
                                String statusTag = Logging.tag("CctTransportBackend");
                                if (Log.isLoggable(statusTag, 4)) {
                                    Log.i(statusTag, String.format("Status Code: %d", status));
                                }
                                Logging.debug(connection.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s");
                                Logging.debug(connection.getHeaderField("Content-Encoding"), "CctTransportBackend", "Content-Encoding: %s");
                                // Example: status 307 skips this block and returns the Location
                                // URL. Status 404 returns (404, null, 0). Only 200 reads and
                                // parses the body.
                                if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                                    if (responseCode != 200) {
                                        return new TransportResponse(responseCode, null, 0L);
                                    }
                                    java.io.InputStream inputStream = connection.getInputStream();
                                    TransportResponse response;
                                    try {
                                        java.io.InputStream bodyStream;
                                        // The body is unwrapped only when the server says it is
                                        // gzip. Otherwise the raw stream is parsed as is.
                                        if ("gzip".equals(connection.getHeaderField("Content-Encoding"))) {
                                            bodyStream = new java.util.zip.GZIPInputStream(inputStream);
                                        } else {
                                            bodyStream = inputStream;
                                        }
                                        // Both streams are closed on success and on failure. A
                                        // close error during failure handling is attached as
                                        // suppressed so the parse error stays the one thrown.
                                        try {
                                            long nextRequestMillis = x3.n_2.a(new java.io.BufferedReader(new java.io.InputStreamReader(bodyStream))).a;
                                            response = new TransportResponse(responseCode, null, nextRequestMillis);
                                        } catch (java.lang.Throwable ex) {
                                            java.lang.Throwable failure = ex;
                                            if (bodyStream != null) {
                                                try {
                                                    bodyStream.close();
                                                } catch (java.lang.Throwable suppressed) {
                                                    failure.addSuppressed(suppressed);
                                                }
                                            }
                                            throw failure;
                                        }
                                        if (bodyStream != null) {
                                            bodyStream.close();
                                        }
                                    } catch (java.lang.Throwable ex) {
                                        java.lang.Throwable failure = ex;
                                        if (inputStream != null) {
                                            try {
                                                inputStream.close();
                                            } catch (java.lang.Throwable suppressed) {
                                                failure.addSuppressed(suppressed);
                                            }
                                        }
                                        throw failure;
                                    }
                                    if (inputStream != null) {
                                        inputStream.close();
                                    }
                                    return response;
                                }
                                String headerField = connection.getHeaderField("Location");
                                return new TransportResponse(responseCode, new java.net.URL(headerField), 0L);
                            }
                            // Reached only from a writeFailed break. The raw output stream is
                            // closed here, and then the saved error is thrown again so the catch
                            // clauses below can sort it into 500 or 400. Any other Throwable
                            // leaves apply unchanged.
                            try {
                                java.lang.Throwable failure = writeError;
                                if (outputStream != null) {
                                    try {
                                        outputStream.close();
                                    } catch (java.lang.Throwable suppressed) {
                                        failure.addSuppressed(suppressed);
                                    }
                                }
                                throw failure;
                            } catch (java.net.ConnectException | java.net.UnknownHostException ex) {
                                connectError = ex;
                                break connectFailed;
                            } catch (o9.b_2 | java.io.IOException ex) {
                                encodeError = ex;
                            }
                        }
                        Logging.error("CctTransportBackend", "Couldn't encode request, returning with 400", encodeError);
                        return new TransportResponse(400, null, 0L);
                    }
                    Logging.error("CctTransportBackend", "Couldn't open connection, returning with 500", connectError);
                    return new TransportResponse(500, null, 0L);
                    */
                    // CctTransportBackend and its HttpRequest/HttpResponse are package-private in transport-backend-cct;
                    // only that library can run its upload, so this copy cannot be reached from here.
                    throw new UnsupportedOperationException("CctTransportBackend internals are not accessible");
                }
                // Used for every tag except 2 and 12. It groups cursor rows into the target map by
                // the long in column 0, creating each set on first sight of a key. Columns 1 and 2
                // become one EventRow. The cursor is consumed to its end, and the method returns
                // null because the map is filled in place.
                default: {
                    // (class-initialisation read of the event store encoding dropped: the store is package-private)
                    java.util.Map map = (java.util.Map) target1;
                    android.database.Cursor cursor = (android.database.Cursor) o;
                    while (cursor.moveToNext()) {
                        long key = cursor.getLong(0);
                        java.util.Set set = (java.util.Set) map.get(key);
                        if (set == null) {
                            set = new java.util.HashSet();
                            map.put(key, set);
                        }
                        set.add(new java.util.AbstractMap.SimpleImmutableEntry<>(cursor.getString(1), cursor.getString(2)));
                    }
                    return null;
                }
            }
        } catch (java.lang.Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Bottom-navigation callback; see onNavigationItemSelected below.
    public final void onItemSelected(MenuItem item) {
        int kind = tag;
        Object target1 = target;
        switch (kind) {
            case 5: {
                // reading the static field makes sure the activity class is initialized
                int classInit = FavoritesActivity.classInit;
                FavoritesActivity activity = (FavoritesActivity) target1;
                int itemId = item.getItemId();
                // Home starts HomeActivity with an added launch flag and then calls
                // finishAffinity. As a result, the current screen and the others below it in the
                // same task close behind Home.
                if (itemId == R.id.home) {
                    Intent intent = new Intent(activity, HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    activity.startActivity(intent);
                    activity.finishAffinity();
                } else if (itemId == R.id.videos) {
                    activity.startActivity(new Intent(activity, VideosActivity.class));
                } else if (itemId == R.id.shopping_list) {
                    activity.startActivity(new Intent(activity, ShoppinglistActivity.class));
                } else if (itemId == R.id.recipe_finder) {
                    activity.startActivity(new Intent(activity, RecipeStoreActivity.class));
                }
                return;
            }
            case 7: {
                int classInit = RecipeStoreActivity.classInit;
                RecipeStoreActivity activity = (RecipeStoreActivity) target1;
                int itemId = item.getItemId();
                if (itemId == R.id.home) {
                    Intent intent = new Intent(activity, HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    activity.startActivity(intent);
                    activity.finishAffinity();
                } else if (itemId != R.id.recipe_finder) {
                    if (itemId == R.id.videos) {
                        activity.startActivity(new Intent(activity, VideosActivity.class));
                    } else if (itemId == R.id.favorites) {
                        activity.startActivity(new Intent(activity, FavoritesActivity.class));
                    } else if (itemId == R.id.shopping_list) {
                        activity.startActivity(new Intent(activity, ShoppinglistActivity.class));
                    }
                }
                return;
            }
            case 8: {
                int classInit = ShoppinglistActivity.classInit;
                ShoppinglistActivity activity = (ShoppinglistActivity) target1;
                int itemId = item.getItemId();
                if (itemId == R.id.home) {
                    Intent intent = new Intent(activity, HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    activity.startActivity(intent);
                    activity.finishAffinity();
                } else if (itemId == R.id.videos) {
                    activity.startActivity(new Intent(activity, VideosActivity.class));
                } else if (itemId == R.id.favorites) {
                    activity.startActivity(new Intent(activity, FavoritesActivity.class));
                } else if (itemId == R.id.recipe_finder) {
                    activity.startActivity(new Intent(activity, RecipeStoreActivity.class));
                }
                return;
            }
            case 9: {
                int classInit = VideosActivity.classInit;
                VideosActivity activity = (VideosActivity) target1;
                int itemId = item.getItemId();
                if (itemId == R.id.home) {
                    Intent intent = new Intent(activity, HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    activity.startActivity(intent);
                    activity.finishAffinity();
                } else if (itemId != R.id.videos) {
                    if (itemId == R.id.recipe_finder) {
                        activity.startActivity(new Intent(activity, RecipeStoreActivity.class));
                    } else if (itemId == R.id.favorites) {
                        activity.startActivity(new Intent(activity, FavoritesActivity.class));
                    } else if (itemId == R.id.shopping_list) {
                        activity.startActivity(new Intent(activity, ShoppinglistActivity.class));
                    }
                }
                return;
            }
            // Any tag other than 5, 7, 8 or 9 lands here. The target must then be a
            // VideosBookmarkedActivity.
            default: {
                int classInit = VideosBookmarkedActivity.classInit;
                VideosBookmarkedActivity activity = (VideosBookmarkedActivity) target1;
                int itemId = item.getItemId();
                if (itemId == R.id.home) {
                    Intent intent = new Intent(activity, HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    activity.startActivity(intent);
                    activity.finishAffinity();
                } else if (itemId == R.id.videos) {
                    // The bookmarks screen uses finish instead of starting VideosActivity again.
                    // This returns to whatever screen opened it.
                    activity.finish();
                } else if (itemId == R.id.recipe_finder) {
                    activity.startActivity(new Intent(activity, RecipeStoreActivity.class));
                } else if (itemId == R.id.favorites) {
                    activity.startActivity(new Intent(activity, FavoritesActivity.class));
                } else if (itemId == R.id.shopping_list) {
                    activity.startActivity(new Intent(activity, ShoppinglistActivity.class));
                }
                return;
            }
        }
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        onItemSelected(item);
        return true;
    }

    @Override
    public final void onActivityResult(java.lang.Object o) {
        int classInit = AddMyRecipeActivity.classInit;
        AddMyRecipeActivity activity = (AddMyRecipeActivity) target;
        android.net.Uri uri = (android.net.Uri) o;
        if (uri != null) {
            activity.selectedFileUri = uri;
            activity.getProgressBar().setVisibility(View.VISIBLE);
            StorageReference storageRef = FirebaseStorage.getInstance().getReference();
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            String uid = user.getUid();
            // The object name is the user's uid followed by a random UUID. The full path becomes
            // "img/<uid>/<uid><uuid>.jpg", so repeated uploads from one user never overwrite each
            // other.
            String s = uid + UUID.randomUUID();
            StorageReference imageRef = storageRef.child("img/" + uid + "/" + s + ".jpg");
            try {
                // The whole image is read and compressed in memory on the calling thread before
                // the upload starts.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), activity.selectedFileUri);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 70, stream);
                imageRef.putBytes(stream.toByteArray()).continueWithTask(new StorageTaskContinuation(imageRef, 0)).addOnCompleteListener(new TaskCompleteHandler(activity, 0));
            } catch (Exception unused) {
                // a failed image read or upload hides the progress bar and tells the user
                activity.getProgressBar().setVisibility(View.GONE);
                Toast.makeText(activity, activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        } else {
            android.util.Log.d("PhotoPicker", "No media selected");
        }
    }

    @Override
    public final void handle(com.google.firebase.inject.Provider provider) {
        int kind = tag;
        Object target1 = target;
        switch (kind) {
            case 22: {
                /* original library-internal code, kept for reference; see the note after this comment
                NativeComponentProvider componentProvider = (NativeComponentProvider) target1;
                componentProvider.getClass();
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
                }
                NativeComponent component = (NativeComponent) provider.get();
                // The native component is set into the provider's holder. Code that checks that
                // holder sees the component only after this call.
                componentProvider.component.set(component);
                return;
            }
            case 23: {
                CrashlyticsSubscriber subscriber = (CrashlyticsSubscriber) target1;
                RolloutsRegistry registry = ((fa.i_2) (DeferredProvider) provider.get()).a().k;
                ((java.util.Set) registry.subscribers).add(subscriber);
                Task task = ((RolloutsClient) registry.client).load();
                task.addOnSuccessListener((Executor) registry.executor, new RolloutsListener(registry, task, subscriber, 0));
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", "Registering RemoteConfig Rollouts subscriber", null);
                    return;
                }
                return;
                */
                // Firebase Crashlytics is not served in this build.
                throw new UnsupportedOperationException("Firebase Crashlytics is not served");
            }
            case 26: {
                /* original library-internal code, kept for reference; see the note after this comment
                TokenResult result = (TokenResult) provider.get();
                SharedHelper holder = (SharedHelper) target1;
                ((java.util.concurrent.atomic.AtomicReference) holder.reference).set(result);
                return;
                */
                // The holder (app.bridge.SharedHelper, Firebase auth-token interop) is left out of the build.
                throw new UnsupportedOperationException("auth token interop holder is not in the build");
            }
            default: {
                /* original library-internal code, kept for reference; see the note after this comment
                i8.a_2 result = (i8.a_2) provider.get();
                TypedHolder holder = (TypedHolder) target1;
                ((java.util.concurrent.atomic.AtomicReference) holder.reference).set(result);
                return;
                */
                // The holder (app.bridge.TypedHolder, Firebase interop) is left out of the build.
                throw new UnsupportedOperationException("interop holder is not in the build");
            }
        }
    }

    @Override
    public final java.lang.Object execute() {
        int kind = tag;
        Object target1 = target;
        switch (kind) {
            case 13: {
                /* original library-internal code, kept for reference; see the note after this comment
                EventDaoProvider provider = (EventDaoProvider) target1;
                EventDao dao = (EventDao) provider;
                g4.b_2 clock = (g4.b_2) dao.clock;
                // The cutoff passed into the transaction is the clock reading minus the configured
                // cleanup age. Example: a clock at 10,000 ms and an age of 4,000 ms give 6,000 ms.
                // The method returns the transaction's Integer result unboxed.
                long cleanupAge = dao.config.cleanupAgeMillis;
                return ((Integer) (dao.inTransaction(new com.applovin.impl.uv(dao, clock.a() - cleanupAge, 1)))).intValue();
                */
                return ((SQLiteEventStore) target1).cleanUp();
            }
            case 14: {
                /* original library-internal code, kept for reference; see the note after this comment
                EventDao dao = (EventDao) ((EventBatch) target1).store;
                dao.getClass();
                dao.inTransaction(new EventDaoTask(dao, 0));
                return null;
                */
                // The uploader that holds the store keeps it private in transport-runtime.
                throw new UnsupportedOperationException("datatransport uploader internals are not accessible");
            }
            case 15: {
                /* original library-internal code, kept for reference; see the note after this comment
                int classInit = LogDroppedResult.classInit;
                EventDao dao = (EventDao) (e4.c_2) target1;
                dao.getClass();
                WebSocketHandshake handshake = new WebSocketHandshake(4);
                java.util.HashMap map = new java.util.HashMap();
                android.database.sqlite.SQLiteDatabase database = dao.getDatabase();
                // The transaction commits only if setTransactionSuccessful is reached. If the
                // query or the mapper throws, endTransaction in the finally block rolls back and
                // the exception propagates.
                database.beginTransaction();
                LogDroppedResult result;
                try {
                    LogDroppedResult result2 = (LogDroppedResult) EventDao.tryWithCursor(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new CursorMapper(dao, map, handshake, 4));
                    database.setTransactionSuccessful();
                    result = result2;
                } finally {
                    database.endTransaction();
                }
                return result;
                */
                return ((SQLiteEventStore) target1).loadClientMetrics();
            }
            default: {
                /* original library-internal code, kept for reference; see the note after this comment
                EventBatchProcessor processor = (EventBatchProcessor) target1;
                EventDao store = (EventDao) processor.store;
                store.getClass();
                // Each item returned by the query is passed to the sender's schedule, with 1 and
                // false as the other arguments. The method returns null once all items are
                // scheduled.
                for (y3.j_2 context : (Iterable<y3.j_2>) store.inTransaction(new Query(21))) {
                    ((EventSender) processor.sender).schedule(context, 1, false);
                }
                return null;
                */
                // The work initializer that holds the store and scheduler keeps them private in transport-runtime.
                throw new UnsupportedOperationException("datatransport work initializer internals are not accessible");
            }
        }
    }

    /**
     * Turns IME-committed content into a content payload for the target view. It returns false
     * when the permission request fails. Otherwise it returns true only when the final call with
     * the view and the built content returns null.
     */
    public final boolean onCommitContent(InputContentInfoCompat content, int flags, android.os.Bundle bundle) {
        View view = (View) target;
        int sdkInt = Build.VERSION.SDK_INT;
        boolean skipContentInfo = false;
        ContentInfoCompat.Builder builder;
        // On API 25 and above, when bit 1 of flags is set, permission on the content URI is
        // requested before anything is read. The unwrapped platform object is then added to the
        // extras under the fixed key.
        if (sdkInt >= 25 && (flags & 1) != 0) {
            try {
                content.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return skipContentInfo;
            }
            Parcelable parcelable = (Parcelable) content.unwrap();
            if (bundle == null) {
                bundle = new android.os.Bundle();
            } else {
                bundle = new android.os.Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        ClipData data = new ClipData(content.getDescription(), new ClipData.Item(content.getContentUri()));
        // API 31 and above use a different builder class. Both are given the same clip, the same
        // source value 2, the link URI and the extras.
        if (sdkInt >= 31) {
            builder = new ContentInfoCompat.Builder(data, 2);
        } else {
            builder = new ContentInfoCompat.Builder(data, 2);
        }
        builder.setLinkUri(content.getLinkUri());
        builder.setExtras(bundle);
        if (ViewCompat.performReceiveContent(view, builder.build()) == null) {
            skipContentInfo = true;
        }
        return skipContentInfo;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        int kind = tag;
        Object target1 = target;
        int i = 0;
        switch (kind) {
            case 4: {
                int classInit = ConsentActivity.classInit;
                ConsentActivity activity = (ConsentActivity) target1;
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new ConsentFormDismissListener(activity, 0));
                return;
            }
            default: {
                int classInit = IntroductionActivity.classInit;
                IntroductionActivity activity = (IntroductionActivity) target1;
                ConsentInformation consentInfo = activity.consentInformation;
                if (consentInfo.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
                    i = 1;
                }
                activity.privacyOptionsRequired = i;
                return;
            }
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int classInit = AssistantActivity.classInit;
        AssistantActivity activity = (AssistantActivity) target;
        int itemId = item.getItemId();
        boolean handled = true;
        if (itemId == R.id.privacy) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            /* R8 inlined AlertController.AlertParams writes; the public builder calls follow
            e.h_2 params = (e.h_2) builder.params;
            params.f = params.a.getText(R.string.ai_privacy_info);
            */
            builder.setMessage(R.string.ai_privacy_info);
            builder.setCancelable(true);
            DialogClickListener3 listener = new DialogClickListener3(5);
            /* R8 inlined AlertController.AlertParams writes; the public builder call follows
            e.h_2 params1 = (e.h_2) builder.params;
            params1.g = params1.a.getText(R.string.understood);
            params1.h = listener;
            */
            builder.setPositiveButton(R.string.understood, listener);
            builder.create().show();
        } else if (itemId == R.id.settings) {
            activity.showSettingsDialog();
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public final java.lang.Object then(Task task) {
        try {
            int kind = tag;
            Object target1 = target;
            switch (kind) {
                // Reports whether a crash report was enqueued. On success the report file is
                // deleted and true is returned even if the deletion fails, which only logs a
                // warning. On failure the task's exception is logged and false is returned.
                case 24: {
                    /* original library-internal code, kept for reference; see the note after this comment
                    ReportSender sender = (ReportSender) target1;
                    sender.getClass();
                    boolean z;
                    if (task.isSuccessful()) {
                        CrashReportResult result = (CrashReportResult) task.getResult();
                        CrashlyticsLogger logger = CrashlyticsLogger.LOGGER;
                        StringBuilder stringBuilder = new StringBuilder("Crashlytics report successfully enqueued to DataTransport: ");
                        stringBuilder.append(result.reportId);
                        logger.debug(stringBuilder.toString());
                        java.io.File reportFile = result.reportFile;
                        if (reportFile.delete()) {
                            logger.debug("Deleted report file: " + reportFile.getPath());
                        } else {
                            logger.warn("Crashlytics could not delete report file: " + reportFile.getPath(), null);
                        }
                        z = true;
                    } else {
                        Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
                        z = false;
                    }
                    return z;
                    */
                    // Firebase Crashlytics is not served in this build.
                    throw new UnsupportedOperationException("Firebase Crashlytics is not served");
                }
                case 25: {
                    // Releases one count of the latch, whether the task succeeded or not, and
                    // returns null.
                    java.util.concurrent.CountDownLatch latch = (java.util.concurrent.CountDownLatch) target1;
                    /* original library-internal code, kept for reference; see the note after this comment
                    java.util.concurrent.ExecutorService executor = ReportExecutors.executor;
                    */
                    // (class-initialisation read of the Crashlytics report executors dropped: not served)
                    latch.countDown();
                    return null;
                }
                default: {
                    Object sender = target1;
                    sender.getClass();
                    // If the task failed with an IOException, getResult(Class) rethrows it here. A
                    // null bundle is treated as the service being unavailable.
                    android.os.Bundle result = (android.os.Bundle) task.getResult(java.io.IOException.class);
                    if (result == null) {
                        throw new java.io.IOException("SERVICE_NOT_AVAILABLE");
                    }
                    // The checks run in order. registration_id wins, then unregistered. After
                    // that, error "RST" becomes INSTANCE_ID_RESET, and any other error text
                    // becomes the exception message. A bundle with none of these keys is logged
                    // and reported as SERVICE_NOT_AVAILABLE.
                    String value = result.getString("registration_id");
                    if (value == null) {
                        value = result.getString("unregistered");
                        if (value == null) {
                            String error = result.getString("error");
                            if ("RST".equals(error)) {
                                throw new java.io.IOException("INSTANCE_ID_RESET");
                            } else {
                                if (error != null) {
                                    throw new java.io.IOException(error);
                                } else {
                                    Log.w("FirebaseMessaging", "Unexpected response: " + result, new Throwable());
                                    throw new java.io.IOException("SERVICE_NOT_AVAILABLE");
                                }
                            }
                        }
                    }
                    return value;
                }
            }
        } catch (java.lang.Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public final Task then(java.lang.Object o) {
        /* original library-internal code, kept for reference; see the note after this comment
        TransportController controller = (TransportController) target;
        ResponseData data = (ResponseData) o;
        controller.executor.execute(new DelayedAction(28, controller, data));
        controller.currentResponse = data;
        BackoffState backoff = controller.backoff;
        backoff.getClass();
        RetryInfo retryInfo;
        if (data instanceof RetryInfo) {
            retryInfo = (RetryInfo) data;
        } else {
            retryInfo = RetryInfo.parse(((RetryInfo) data).token);
        }
        // The refresh is planned at half the lifetime plus 300,000 ms after issue. Example: issued
        // at 0 with a TTL of 3,600,000 ms gives 2,100,000, which is kept.
        backoff.nextRefreshMillis = retryInfo.issuedAtMillis + (long) (retryInfo.ttlMillis * 0.5) + 300000L;
        // The planned time may not pass expiry. If it does, it is pulled back to 60,000 ms before
        // expiry. Example: a TTL of 400,000 ms first gives 500,000, which is past 400,000, so it
        // becomes 340,000.
        if (backoff.nextRefreshMillis > (retryInfo.issuedAtMillis + retryInfo.ttlMillis)) {
            backoff.nextRefreshMillis = (retryInfo.issuedAtMillis + retryInfo.ttlMillis) - 60000L;
        }
        Iterator iterator = controller.internalListeners.iterator();
        if (iterator.hasNext()) {
            androidx.activity.d_2.v(iterator.next());
            throw null;
        } else {
            // One snapshot is built and handed to every state listener in list order. A listener
            // that throws stops the loop before the task is returned.
            StateSnapshot snapshot = StateSnapshot.from(data);
            Iterator iterator2 = ((java.util.ArrayList<StateListener>) controller.stateListeners).iterator();
            while (true) {
                if (!iterator2.hasNext()) {
                    return Tasks.forResult(data);
                }
                StateListener listener = (StateListener) iterator2.next();
                listener.onStateChanged(snapshot);
            }
        }
        */
        // Token-refresh state of Firebase App Check, which is not served in this build.
        throw new UnsupportedOperationException("Firebase App Check is not served");
    }

    // Rethrows a checked exception from methods that do not declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown unchanged. At
        // each call site T is inferred as an unchecked type, and the "throw rethrow(...)" form
        // satisfies flow analysis even though this method never returns.
        throw (T) thrown;
    }

}
