/*
 * A dialog button handler whose type picks the action, with target cast to the class that type
 * expects. Types 0 to 6 finish the current activity and start another. Grid and recipe-detail
 * screens reopen themselves with their extras copied, so the same content loads again. Home,
 * my-recipes grid and video grid restart bare. The recipe-images screen moves to the my-recipes
 * grid, and the store returns home. Type 7 only closes the assistant, and any other type shows a
 * toast through a MultiTypeRecipeAdapter. A target of the wrong class throws ClassCastException.
 */
package app.recipes;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.welsabex.lunchrecipes.GridActivity;
import com.welsabex.lunchrecipes.HomeActivity;
import com.welsabex.lunchrecipes.MyRecipeDetailActivity;
import com.welsabex.lunchrecipes.MyRecipeImagesActivity;
import com.welsabex.lunchrecipes.MyRecipesGridActivity;
import com.welsabex.lunchrecipes.R;
import com.welsabex.lunchrecipes.RecipeStoreActivity;
import com.welsabex.lunchrecipes.VideoGridActivity;
import com.welsabex.lunchrecipes.aiassistant.AssistantActivity;
import kotlin.jvm.internal.Intrinsics;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    /**
     * The target class for each type: 0 GridActivity, 1 HomeActivity, 2 MyRecipeDetailActivity, 3
     * MyRecipeImagesActivity, 4 MyRecipesGridActivity, 5 RecipeStoreActivity, 6 VideoGridActivity,
     * 7 AssistantActivity, any other MultiTypeRecipeAdapter.
     */
    public final int type;
    public final Object target;

    public DialogActionListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override 
    public void onClick(DialogInterface dialogInterface, int i) {
        Object obj = this.target;
        switch (this.type) {
            case 0:
                GridActivity gridActivity = (GridActivity) obj;
                // finish only schedules the close, so the activity can still serve as the Intent's
                // context and have its fields read below.
                gridActivity.finish();
                Intent gridIntent = new Intent(gridActivity, (Class<?>) GridActivity.class);
                String urlRealString = gridActivity.urlRealString;
                // All four fields must be set on the old activity. If any is null,
                // UninitializedPropertyAccessException is thrown before startActivity, and the old
                // screen closes with no replacement.
                if (urlRealString == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("urlRealString");
                    throw null;
                }
                // The new instance gets exactly these four extras under the keys url, pageTitle,
                // sortable and paging.
                gridIntent.putExtra("url", urlRealString);
                String pageTitle = gridActivity.pageTitle;
                if (pageTitle == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pageTitle");
                    throw null;
                }
                gridIntent.putExtra("pageTitle", pageTitle);
                String sortable = gridActivity.sortable;
                if (sortable == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sortable");
                    throw null;
                }
                gridIntent.putExtra("sortable", sortable);
                String paging = gridActivity.paging;
                if (paging == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("paging");
                    throw null;
                }
                gridIntent.putExtra("paging", paging);
                gridActivity.startActivity(gridIntent);
                break;
            case 1:
                HomeActivity homeActivity = (HomeActivity) obj;
                homeActivity.finish();
                homeActivity.startActivity(new Intent(homeActivity, (Class<?>) HomeActivity.class));
                break;
            case 2:
                MyRecipeDetailActivity myRecipeDetailActivity = (MyRecipeDetailActivity) obj;
                myRecipeDetailActivity.finish();
                // Same pattern as type 0, with the extras url, id and pageTitle. Here url is
                // filled from the urlString field.
                Intent detailIntent = new Intent(myRecipeDetailActivity, (Class<?>) MyRecipeDetailActivity.class);
                String detailUrl = myRecipeDetailActivity.urlString;
                if (detailUrl == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("urlString");
                    throw null;
                }
                detailIntent.putExtra("url", detailUrl);
                String detailId = myRecipeDetailActivity.id;
                if (detailId == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("id");
                    throw null;
                }
                detailIntent.putExtra("id", detailId);
                String detailTitle = myRecipeDetailActivity.pageTitle;
                if (detailTitle == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pageTitle");
                    throw null;
                }
                detailIntent.putExtra("pageTitle", detailTitle);
                myRecipeDetailActivity.startActivity(detailIntent);
                break;
            case 3:
                MyRecipeImagesActivity myRecipeImagesActivity = (MyRecipeImagesActivity) obj;
                myRecipeImagesActivity.finish();
                // Unlike the other reload cases, this one leaves for the recipes grid instead of
                // reopening the images screen.
                myRecipeImagesActivity.startActivity(new Intent(myRecipeImagesActivity, (Class<?>) MyRecipesGridActivity.class));
                break;
            case 4:
                MyRecipesGridActivity myRecipesGridActivity = (MyRecipesGridActivity) obj;
                myRecipesGridActivity.finish();
                myRecipesGridActivity.startActivity(new Intent(myRecipesGridActivity, (Class<?>) MyRecipesGridActivity.class));
                break;
            case 5:
                RecipeStoreActivity recipeStoreActivity = (RecipeStoreActivity) obj;
                recipeStoreActivity.finish();
                // The store does not reopen itself; it goes back to HomeActivity.
                recipeStoreActivity.startActivity(new Intent(recipeStoreActivity, (Class<?>) HomeActivity.class));
                break;
            case 6:
                VideoGridActivity videoGridActivity = (VideoGridActivity) obj;
                videoGridActivity.finish();
                videoGridActivity.startActivity(new Intent(videoGridActivity, (Class<?>) VideoGridActivity.class));
                break;
            case 7:
                AssistantActivity assistantActivity = (AssistantActivity) obj;
                int i4 = AssistantActivity.STATIC_FLAG;
                Intrinsics.checkNotNullParameter(assistantActivity, "this$0");
                // Nothing new is started, so the user lands on whatever activity lies below the
                // assistant in the back stack.
                assistantActivity.finish();
                break;
            default:
                MultiTypeRecipeAdapter multiTypeRecipeAdapter = (MultiTypeRecipeAdapter) obj;
                Intrinsics.checkNotNullParameter(multiTypeRecipeAdapter, "this$0");
                Context context2 = multiTypeRecipeAdapter.context;
                // Shows a short toast with the reported string from the adapter's context; nothing
                // is sent or stored here.
                Toast.makeText(context2, context2.getString(R.string.reported), Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
