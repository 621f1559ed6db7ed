package app.recipes;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.welsabex.lunchrecipes.AddMyRecipeActivity;
import com.welsabex.lunchrecipes.CommentsActivity;
import com.welsabex.lunchrecipes.MyRecipesGridActivity;
import com.welsabex.lunchrecipes.R;

/**
 * Click listener of the account screens' main buttons; [kind] selects the screen:
 * 2 = CommentsActivity "send" (posts a community message or a recipe review),
 * 3 = MyRecipesGridActivity floating button (write a new recipe).
 */
public final class ActivityButtonListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ActivityButtonListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 2: {
                CommentsActivity activity = (CommentsActivity) target;
                String message = activity.messageInput.getText().toString();
                if (message.equals("")) {
                    Toast.makeText(activity, activity.getString(R.string.type_something), Toast.LENGTH_SHORT).show();
                    return;
                }
                // the same clean-up as the older community screens
                message = message.replaceAll("([\\&])", "and");
                message = message.replaceAll("\"", "'");
                message = message.replaceAll("([\\@])", "at");
                message = message.replaceAll("([\\\n])", "<br>");
                Uri.Builder builder = Uri.parse(activity.contentServer + activity.getString(R.string.hbrecipes2)
                        + "/commoncodes/communitypost.php").buildUpon()
                        .appendQueryParameter("name", activity.displayName)
                        .appendQueryParameter("photourl", activity.photoUrl)
                        .appendQueryParameter("email", activity.getEmail())
                        .appendQueryParameter("appname", activity.getString(R.string.appname))
                        .appendQueryParameter("msg", message);
                if (!activity.recipeId.equals("")) {
                    builder.appendQueryParameter("recipeid", activity.recipeId);
                }
                builder.appendQueryParameter("lang", activity.getLang());
                activity.getProgressBar().setVisibility(View.VISIBLE);
                // the reply is the refreshed list, handled like the first load
                activity.loadFromUrl(builder.build().toString());
                activity.messageInput.setText("");
                return;
            }
            default: {
                MyRecipesGridActivity activity = (MyRecipesGridActivity) target;
                // the new-recipe screen goes back to a fresh grid when it closes
                activity.finish();
                activity.startActivity(new Intent(activity, AddMyRecipeActivity.class));
            }
        }
    }
}
