/*
 * Handles a dialog button for one image in a RecipeImagesAdapter list, picked by its position,
 * with the action given at construction. Action 0 deletes that image on the content server. Any
 * other value opens the image's recipe in DetailActivity. The delete runs its network read as an
 * async coroutine on the IO dispatcher and hands the resulting Deferred to
 * ImageDeleteResultHandler on the main dispatcher. Both run in the images activity's lifecycle
 * scope, so they are cancelled when that lifecycle ends.
 */
package app.recipes;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welsabex.lunchrecipes.DetailActivity;
import com.welsabex.lunchrecipes.MyRecipeImagesActivity;
import com.welsabex.lunchrecipes.R;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;

public final class RecipeActionClickListener implements DialogInterface.OnClickListener
{
    public final int action;
    public final RecipeImagesAdapter adapter;
    /**
     * Index into adapter.items; it must still be in range when the button is pressed, or get
     * throws IndexOutOfBoundsException.
     */
    public final int position;

    public RecipeActionClickListener(RecipeImagesAdapter adapter, int position, int action) {
        this.action = action;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        int action = this.action;
        int position = this.position;
        RecipeImagesAdapter adapter = this.adapter;
        switch (action) {
            case 0: {
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                String imageId = ((RecipeImageItem) adapter.items.get(position)).imageId;
                MyRecipeImagesActivity imagesActivity = adapter.imagesActivity;
                // The progress bar is shown here, and nothing in this method hides it again.
                imagesActivity.getProgressBar().setVisibility(View.VISIBLE);
                StringBuilder builder = new StringBuilder().append(imagesActivity.contentServer)
                        .append("hbrecipesvideos/imagedelete.php?usermail=");
                String email = imagesActivity.email;
                if (email == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("email");
                    throw null;
                }
                // Only the email is encoded, with Uri.encode; "a b@c" becomes "a%20b%40c". imageId
                // is appended as it is.
                String urlString = builder.append(Uri.encode(email)).append("&id=").append(imageId).toString();
                Intrinsics.checkNotNullParameter(urlString, "urlarg");
                // If the string is malformed, the empty catch leaves url null, and that null is
                // passed on to UrlTextReaderB.
                URL url = null;
                try {
                    url = new URL(urlString);
                } catch (MalformedURLException malformedURLException) {
                }
                // delete the image in the background, then handle the reply on the main thread
                Deferred deferred = BuildersKt.async(LifecycleOwnerKt.getLifecycleScope(imagesActivity), Dispatchers.getIO(),
                        CoroutineStart.DEFAULT, new UrlTextReaderB(url, null));
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(imagesActivity), Dispatchers.getMain(),
                        CoroutineStart.DEFAULT, new ImageDeleteResultHandler(deferred, imagesActivity));
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                String contentServer = adapter.contentServer;
                Activity activity = adapter.activity;
                String string = activity.getString(R.string.hbrecipes2);
                ArrayList imageUrls = adapter.items;
                String recipeId = ((RecipeImageItem) imageUrls.get(position)).id;
                String lang = adapter.lang;
                // Built by plain concatenation, so the id and lang go into the query unencoded.
                // The same id is also sent on its own as an extra.
                String detailUrl = contentServer + string + "/commoncodes/searchdetails4.php?id=" + recipeId + "&lang=" + lang;
                Intent intent = new Intent(activity, DetailActivity.class);
                intent.putExtra("url", detailUrl);
                intent.putExtra("id", ((RecipeImageItem) imageUrls.get(position)).id);
                intent.putExtra("lang", lang);
                // The page title is passed as an empty string.
                intent.putExtra("pageTitle", "");
                activity.startActivity(intent);
                return;
            }
        }
    }
}
