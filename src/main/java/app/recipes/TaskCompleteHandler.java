package app.recipes;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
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

public final class TaskCompleteHandler implements OnCompleteListener
{
    public final int action;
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
                com.google.firebase.storage.h_2.z(activity, "this$0");
                com.google.firebase.storage.h_2.z(task, "task");
                if (task.isSuccessful()) {
                    String downloadUrl = ((Uri) task.getResult()).toString();
                    com.google.firebase.storage.h_2.y(downloadUrl, "downloadUri.toString()");
                    activity.imageUrl = downloadUrl;
                    activity.getRecipeImage().setVisibility(0);
                    com.bumptech.glide.o_2 request = com.bumptech.glide.b_2.c(activity).g(activity).n(activity.imageUrl);
                    CrossFadeOptions options = new CrossFadeOptions();
                    FadeSettings settings = new FadeSettings(1);
                    options.transitionFactory = new CrossFadeFactory(settings.duration, settings.enabled);
                    request.D(options).w(((ImageOptions) new ImageOptions().centerCrop()).diskCacheStrategy(DiskCachePolicy.ALL))
                            .z(activity.getRecipeImage());
                    activity.getProgressBar().setVisibility(8);
                } else {
                    activity.getProgressBar().setVisibility(8);
                    Toast.makeText(activity, activity.getString(R.string.something_went_wrong), 0).show();
                }
                return;
            }
            case 1: {
                DetailActivity activity = (DetailActivity) target;
                int initFlag = DetailActivity.INIT_FLAG;
                com.google.firebase.storage.h_2.z(activity, "this$0");
                com.google.firebase.storage.h_2.z(task, "task");
                if (task.isSuccessful()) {
                    Uri result = (Uri) task.getResult();
                    SharedPreferences sharedPreferences = activity.getSharedPreferences("pref", 0);
                    com.google.firebase.storage.h_2.y(sharedPreferences,
                            "this@DetailActivity.getS\u2026ces(\"pref\", MODE_PRIVATE)");
                    String email = sharedPreferences.getString("email", "");
                    String displayName = sharedPreferences.getString("displayname", "");
                    com.google.firebase.storage.h_2.w(displayName);
                    Pattern pattern = Pattern.compile("&");
                    com.google.firebase.storage.h_2.y(pattern, "compile(pattern)");
                    String userName = pattern.matcher(displayName).replaceAll("and");
                    com.google.firebase.storage.h_2.y(userName, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
                    // quotes become apostrophes, "@" becomes "at" and line breaks become <br>
                    String cleanUserName = RegexUtils.replaceAll("\n", "compile(pattern)",
                            RegexUtils.replaceAll("@", "compile(pattern)",
                            RegexUtils.replaceAll("\"", "compile(pattern)", userName, "'",
                            "nativePattern.matcher(in\u2026).replaceAll(replacement)"), "at",
                            "nativePattern.matcher(in\u2026).replaceAll(replacement)"), "<br>",
                            "nativePattern.matcher(in\u2026).replaceAll(replacement)");
                    String photoUrl = sharedPreferences.getString("photourl", "");
                    Uri.Builder builder = Uri.parse(activity.contentServer + "hbrecipesvideos/userrecipeimage2.php").buildUpon();
                    String id = activity.id;
                    if (id == null) {
                        com.google.firebase.storage.h_2.h0("id");
                        throw null;
                    }
                    Uri.Builder queryBuilder = builder.appendQueryParameter("id", id)
                            .appendQueryParameter("imageurl", result.toString())
                            .appendQueryParameter("username", cleanUserName).appendQueryParameter("usermail", email)
                            .appendQueryParameter("userphoto", photoUrl);
                    String lang = activity.lang;
                    if (lang == null) {
                        com.google.firebase.storage.h_2.h0("lang");
                        throw null;
                    }
                    String uploadUrl = queryBuilder.appendQueryParameter("lang", lang).build().toString();
                    com.google.firebase.storage.h_2.y(uploadUrl,
                            "parse(\"${contentServer}h\u2026      .build().toString()");
                    URL url = null;
                    try {
                        url = new URL(uploadUrl);
                    } catch (MalformedURLException malformedURLException) {
                    }
                    Deferred deferred = com.bumptech.glide.f_2.J(com.bumptech.glide.c_2.j(activity), Dispatchers.IO,
                            new UrlTextReaderOne(url, null), 2);
                    com.bumptech.glide.f_2.i0(com.bumptech.glide.c_2.j(activity), MainDispatcherHolder.dispatcher,
                            new ImageUploadResultHandler(deferred, activity, null), 2);
                } else {
                    activity.getProgressBar().setVisibility(8);
                    Toast.makeText(activity, activity.getString(R.string.something_went_wrong), 0).show();
                }
                return;
            }
            case 2: {
                SharedPreferences.Editor editor = (SharedPreferences.Editor) target;
                int initFlag = HomeActivity.INIT_FLAG;
                com.google.firebase.storage.h_2.z(task, "task");
                if (task.isSuccessful()) {
                    editor.putInt("notification2", 0);
                    editor.commit();
                }
                return;
            }
            case 3:
                WakefulIntentHelper.completeIntent((Intent) target);
                return;
            case 4: {
                BindRequest bindRequest = (BindRequest) target;
                int initFlag = ServiceBinder.INIT_FLAG;
                bindRequest.taskCompletionSource.trySetResult(null);
                return;
            }
            default: {
                ((ScheduledFuture) target).cancel(false);
                return;
            }
        }
    }
}
