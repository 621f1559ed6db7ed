/*
 * On a long press, builds a server URL for the recipe at a fixed adapter position and opens a grid
 * screen that loads it. The adapter supplies the item list, server base, language, region and the
 * activity that starts the new screen.
 */
package app.recipes;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welsabex.lunchrecipes.GridActivity;
import com.welsabex.lunchrecipes.R;
import kotlin.jvm.internal.Intrinsics;

public final class FridgeLongClickListener implements View.OnLongClickListener
{
    public final int position;
    public final RecipeStoreAdapter adapter;
    public FridgeLongClickListener(RecipeStoreAdapter recipesFridgeAdapter, int i)
    {
        this.adapter = recipesFridgeAdapter;
        this.position = i;
    }
    @Override
    public final boolean onLongClick(View view)
    {
        Intrinsics.checkNotNullParameter(this.adapter, "this$0");
        // The adapter index captured when this listener was created.
        int i = this.position;
        RecipeItem3 fridgeItem2FridgeAdapter = (RecipeItem3) this.adapter.items.get(i);
        StringBuilder sb = new StringBuilder();
        sb.append(this.adapter.contentServer);
        // Example: with item id 42, language en and region us, the query ends in
        // obj=42|&lang=en&region=us, with a bar after the id and before the language parameter.
        sb.append(this.adapter.context.getString(R.string.hbrecipes2) + "/commoncodes/fridgeprocess2.php?obj=");
        sb.append(fridgeItem2FridgeAdapter.id);
        sb.append("|&lang=");
        String str = this.adapter.lang;

        sb.append(str);
        sb.append("&region=");
        sb.append(this.adapter.region);
        String string = sb.toString();
        Activity activity = this.adapter.activity;
        Intent intent = new Intent(activity, GridActivity.class);
        intent.putExtra("url", string);
        String string2 = this.adapter.context.getString(R.string.kitchen_store);
        intent.putExtra("pageTitle", string2);
        intent.putExtra("sortable", "no");
        activity.startActivity(intent);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
