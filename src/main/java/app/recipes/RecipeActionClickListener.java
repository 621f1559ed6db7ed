package app.recipes;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.welsabex.lunchrecipes.DetailActivity;
import com.welsabex.lunchrecipes.MyRecipeImagesActivity;
import com.welsabex.lunchrecipes.R;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import coroutines.Deferred;
import coroutines.Dispatchers;
import dispatch.MainDispatcherHolder;

public final class RecipeActionClickListener implements DialogInterface.OnClickListener
{
    public final int action;
    public final RecipeImagesAdapter adapter;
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
                com.google.firebase.storage.h_2.z(adapter, "this$0");
                String imageId = ((RecipeImage) adapter.imageUrls.get(position)).imageId;
                MyRecipeImagesActivity imagesActivity = adapter.imagesActivity;
                imagesActivity.getProgressBar().setVisibility(0);
                StringBuilder builder = new StringBuilder().append(imagesActivity.contentServer)
                        .append("hbrecipesvideos/imagedelete.php?usermail=");
                String email = imagesActivity.email;
                if (email == null) {
                    com.google.firebase.storage.h_2.h0("email");
                    throw null;
                }
                String urlString = builder.append(email).append("&id=").append(imageId).toString();
                com.google.firebase.storage.h_2.z(urlString, "urlarg");
                URL url = null;
                try {
                    url = new URL(urlString);
                } catch (MalformedURLException malformedURLException) {
                }
                // delete the image in the background, then handle the reply on the main thread
                Deferred deferred = com.bumptech.glide.f_2.J(com.bumptech.glide.c_2.j(imagesActivity), Dispatchers.IO,
                        new ImageDeleteRequest(url, null), 2);
                com.bumptech.glide.f_2.i0(com.bumptech.glide.c_2.j(imagesActivity), MainDispatcherHolder.dispatcher,
                        new ImageDeleteResultHandler(deferred, imagesActivity, null), 2);
                return;
            }
            default: {
                com.google.firebase.storage.h_2.z(adapter, "this$0");
                String contentServer = adapter.contentServer;
                Activity activity = adapter.activity;
                String string = activity.getString(R.string.hbrecipes2);
                ArrayList imageUrls = adapter.imageUrls;
                String recipeId = ((RecipeImage) imageUrls.get(position)).id;
                String lang = adapter.lang;
                String detailUrl = contentServer + string + "/commoncodes/searchdetails4.php?id=" + recipeId + "&lang=" + lang;
                Intent intent = new Intent(activity, DetailActivity.class);
                intent.putExtra("url", detailUrl);
                intent.putExtra("id", ((RecipeImage) imageUrls.get(position)).id);
                intent.putExtra("lang", lang);
                intent.putExtra("pageTitle", "");
                activity.startActivity(intent);
                return;
            }
        }
    }
}
