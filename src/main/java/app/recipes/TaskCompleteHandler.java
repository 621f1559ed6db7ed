/*
 * Reacts to a finished Play services Task in a way chosen by the integer given at construction,
 * casting the target to the type that branch expects. Action 0 shows an uploaded image's download
 * URI in AddMyRecipeActivity through Glide. Action 1 sends such a URI, with the user's stored
 * profile data, to the content server from DetailActivity. Action 2 resets a notification counter
 * in preferences, and the default branch cancels a ScheduledFuture without interrupting it. A
 * target of the wrong type for its action fails with ClassCastException when the task completes.
 */
package app.recipes;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.welsabex.lunchrecipes.AddMyRecipeActivity;
import com.welsabex.lunchrecipes.DetailActivity;
import com.welsabex.lunchrecipes.HomeActivity;
import com.welsabex.lunchrecipes.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ScheduledFuture;
import java.util.regex.Pattern;

/* imports of the invented package names that R8 gave the merged library classes; the real ones follow
import cache.DiskCachePolicy;
import coroutines.Deferred;
import coroutines.Dispatchers;
import crossfade.CrossFadeFactory;
import dispatch.MainDispatcherHolder;
import fade.FadeSettings;
import messaging.BindRequest;
import messaging.ServiceBinder;
import messaging.WakefulIntentHelper;
import regex.RegexUtils;
import request.ImageOptions;
import transition.CrossFadeOptions;
*/
import androidx.lifecycle.LifecycleOwnerKt;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;

public final class TaskCompleteHandler implements OnCompleteListener
{
    public final int action;
    /**
     * Typed as Object so one class serves every action; the branches that read it cast it to
     * AddMyRecipeActivity, DetailActivity, SharedPreferences.Editor or ScheduledFuture.
     */
    public final Object target;

    public TaskCompleteHandler(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onComplete(Task task) {
        int action = this.action;
        Object target = this.target;
        switch (action) {
            case 0: {
                AddMyRecipeActivity activity = (AddMyRecipeActivity) target;
                int initFlag = AddMyRecipeActivity.INIT_FLAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(task, "task");
                // On success the task result is cast to a Uri; on failure the spinner is hidden
                // and a toast is shown.
                if (task.isSuccessful()) {
                    String downloadUrl = ((Uri) task.getResult()).toString();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(downloadUrl, "downloadUri.toString()");
                    activity.spareText1 = downloadUrl;
                    activity.getRecipeImage().setVisibility(View.VISIBLE);
                    RequestBuilder request = Glide.with(activity).load(activity.spareText1);
                    DrawableTransitionOptions options = new DrawableTransitionOptions();
                    // With cross-fade enabled, the previous drawable fades out while the loaded
                    // image fades in.
                    DrawableCrossFadeFactory.Builder settings = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true);
                    options.crossFade(settings.build());
                    // centerCrop fills the view and crops what overflows; DiskCacheStrategy.ALL
                    // caches both the source and the transformed image.
                    request.transition(options).apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL))
                            .into(activity.getRecipeImage());
                    activity.getProgressBar().setVisibility(View.GONE);
                } else {
                    activity.getProgressBar().setVisibility(View.GONE);
                    Toast.makeText(activity, activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 1: {
                DetailActivity activity = (DetailActivity) target;
                int initFlag = DetailActivity.defaultState;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(task, "task");
                if (task.isSuccessful()) {
                    Uri result = (Uri) task.getResult();
                    SharedPreferences sharedPreferences = activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sharedPreferences,
                            "this@DetailActivity.getS\u2026ces(\"pref\", MODE_PRIVATE)");
                    // Missing email, displayname and photourl values fall back to an empty string.
                    String email = sharedPreferences.getString("email", "");
                    String displayName = sharedPreferences.getString("displayname", "");
                    kotlin.jvm.internal.Intrinsics.checkNotNull(displayName);
                    Pattern pattern = Pattern.compile("&");
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pattern, "compile(pattern)");
                    // "&" is replaced before the three steps below. For example, Ann & "Bo"@home
                    // becomes Ann and 'Bo'athome.
                    String userName = pattern.matcher(displayName).replaceAll("and");
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(userName, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
                    // quotes become apostrophes, "@" becomes "at" and line breaks become <br>
                    String cleanUserName = Pattern.compile("\n").matcher(
                            Pattern.compile("@").matcher(
                            Pattern.compile("\"").matcher(userName).replaceAll("'")
                            ).replaceAll("at")
                            ).replaceAll("<br>");
                    String photoUrl = sharedPreferences.getString("photourl", "");
                    // Each value goes through appendQueryParameter, which percent-encodes it, so
                    // spaces or "&" inside the name or the URI do not split the query. The
                    // parameters are id, imageurl, username, usermail, userphoto and then lang.
                    Uri.Builder builder = Uri.parse(activity.getContentUrl() + "hbrecipesvideos/userrecipeimage2.php").buildUpon();
                    String id = activity.id;
                    if (id == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("id");
                        throw null;
                    }
                    Uri.Builder queryBuilder = builder.appendQueryParameter("id", id)
                            .appendQueryParameter("imageurl", result.toString())
                            .appendQueryParameter("username", cleanUserName).appendQueryParameter("usermail", email)
                            .appendQueryParameter("userphoto", photoUrl);
                    String lang = activity.lang;
                    if (lang == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("lang");
                        throw null;
                    }
                    String uploadUrl = queryBuilder.appendQueryParameter("lang", lang).build().toString();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(uploadUrl,
                            "parse(\"${contentServer}h\u2026      .build().toString()");
                    // A malformed URL leaves url null, and it is still passed to UrlTextReaderOne.
                    URL url = null;
                    try {
                        url = new URL(uploadUrl);
                    } catch (MalformedURLException malformedURLException) {
                    }
                    // The fetch runs on the IO dispatcher, and its Deferred is handed to
                    // handleImageUpload on the main dispatcher; both run in the activity's
                    // lifecycle scope.
                    Deferred deferred = BuildersKt.async(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                            new UrlTextReaderOne(url, null));
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getMain(), CoroutineStart.DEFAULT,
                            (scope, continuation) -> ImageUploadResultHandlerKt.handleImageUpload(deferred, activity, (Continuation) continuation));
                } else {
                    activity.getProgressBar().setVisibility(View.GONE);
                    Toast.makeText(activity, activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 2: {
                // Here the target is an editor, not an activity; the counter is reset only when
                // the task succeeds.
                SharedPreferences.Editor editor = (SharedPreferences.Editor) target;
                int initFlag = HomeActivity.ZERO_VALUE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(task, "task");
                if (task.isSuccessful()) {
                    editor.putInt("notification2", 0);
                    // commit writes synchronously on the calling thread, unlike apply.
                    editor.commit();
                }
                return;
            }
            case 3:
                /* original library-internal code, kept for reference; see the note after this comment
                WakefulIntentHelper.completeIntent((Intent) target);
                return;
                */
                // WakefulIntentHelper is FCM's WakeLockHolder (R8-renamed), which is package-private.
                throw new UnsupportedOperationException("Firebase Messaging internals are not accessible");
            case 4: {
                /* original library-internal code, kept for reference; see the note after this comment
                BindRequest bindRequest = (BindRequest) target;
                int initFlag = ServiceBinder.INIT_FLAG;
                bindRequest.taskCompletionSource.trySetResult(null);
                return;
                */
                // BindRequest is FCM's WithinAppServiceConnection.BindRequest (R8-renamed), which is package-private.
                throw new UnsupportedOperationException("Firebase Messaging internals are not accessible");
            }
            default: {
                ((ScheduledFuture) target).cancel(false);
                return;
            }
        }
    }
}
