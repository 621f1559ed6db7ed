/*
 * Handles taps on a favorite recipe's detail screen, with the index set at construction choosing
 * the action. Index 0 opens a dialog showing the unit chart layout. Any other index deletes the
 * recipe from the local database, swaps the favorite icon, reports the removal to the content
 * server through favoriteminus.php and closes the screen. The server call is split into a read job
 * on the global scope and a job on the activity's lifecycle scope that takes its result.
 */
package app.recipes;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.welsabex.lunchrecipes.FavoriteDetailActivity;
import com.welsabex.lunchrecipes.R;

import java.net.MalformedURLException;
import java.net.URL;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

public final class FavoriteClickListener implements View.OnClickListener {

    public final int index;
    public final FavoriteDetailActivity activity;

    public FavoriteClickListener(FavoriteDetailActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        int index = this.index;
        FavoriteDetailActivity activity = this.activity;
        switch (index) {
            case 0: {
                int flag = FavoriteDetailActivity.DEFAULT_VALUE;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setView(LayoutInflater.from(activity).inflate(R.layout.dialogbox_unitchart, null));
                builder.show();
                return;
            }
            default: {
                int flag = FavoriteDetailActivity.DEFAULT_VALUE;
                ImageView favoriteImage = activity.favoriteImageview;
                favoriteImage.setImageResource(R.drawable.favr);
                RecipeDatabase db = activity.helper;
                // recipeId must parse as an int, or parseInt throws NumberFormatException before
                // the server is told.
                db.deleteRecipe(Integer.parseInt(activity.recipeId));

                StringBuilder urlBuilder = new StringBuilder().append(activity.contentServer)
                        .append(activity.getString(R.string.hbrecipes2))
                        .append("/commoncodes/favoriteminus.php?recipeid=");
                // Yields <contentServer><hbrecipes2
                // string>/commoncodes/favoriteminus.php?recipeid=<recipeId>, with the id appended
                // unencoded.
                String urlarg = urlBuilder.append(activity.recipeId).toString();

                // A malformed URL leaves url null, and the request below is still started with it.
                URL url = null;
                try {
                    url = new URL(urlarg);
                } catch (MalformedURLException e) {
                }

                // fetch in the background, then wait for the answer on the main dispatcher
                Deferred request = BuildersKt.async(GlobalScope.INSTANCE, Dispatchers.getIO(),
                        CoroutineStart.DEFAULT, new UrlTextReaderB(url, null));
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getMain(),
                        CoroutineStart.DEFAULT, new ScopeSuspendLambdaB(request));

                // Finishing destroys the activity, which cancels its lifecycle scope and so the
                // waiting job, while the global-scope read keeps running.
                activity.finish();
                return;
            }
        }
    }

}
