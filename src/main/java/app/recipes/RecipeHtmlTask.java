/*
 * Renders a recipe as an HTML page in a WebView and then hands that WebView to the detail
 * activity. In one step it embeds the bitmap from bitmapRef as a base64 JPEG data URI when there
 * is one and the device runs API level Q or later. It HTML-escapes the title and every ingredient
 * and direction and joins them into one page. RecipeImageLoadTask fills bitmapRef and launches
 * this task on the main dispatcher.
 */
package app.recipes;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import com.welsabex.lunchrecipes.MyRecipeDetailActivity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public final class RecipeHtmlTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Ref.ObjectRef bitmapRef;
    public final ArrayList<String> directions;
    public final ArrayList<String> ingredients;
    public final WebView webView;
    public final MyRecipeDetailActivity activity;
    public final String title;

    public RecipeHtmlTask(Ref.ObjectRef bitmapHolder, ArrayList<String> ingredientList, ArrayList<String> directionList, String recipeTitle, WebView webView, MyRecipeDetailActivity myRecipeDetailActivity, Continuation continuation) {
        super(2, continuation);
        bitmapRef = bitmapHolder;
        ingredients = ingredientList;
        directions = directionList;
        title = recipeTitle;
        this.webView = webView;
        activity = myRecipeDetailActivity;
    }

    @Override
    public Continuation create(Object obj, Continuation continuation) {
        return new RecipeHtmlTask(bitmapRef, ingredients, directions, title, webView, activity, continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // create builds a fresh instance bound to the real continuation; whatever invokeSuspend
        // returns is discarded and Unit is returned.
        RecipeHtmlTask task = (RecipeHtmlTask) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object result) {
        String str = "";

        ResultKt.throwOnFailure(result);

        String imgbase64 = "";
        String base64 ="";
        // Below API level Q no image is added, and a null bitmap also leaves imgbase64 empty.
        // imgbase64 is assigned last, so a failure while compressing or encoding leaves it empty.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                Bitmap bitmap = (Bitmap) bitmapRef.element;
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
                }
                base64 = "data:image/jpeg;base64," + Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
                // The style caps the picture at the page width, so the preferred width of 300
                // shrinks on narrower screens.
                imgbase64 = bitmap == null ? "" : "<style>\n" +
                        "img {\n" +
                        "  max-width: 100%;\n" +
                        "  height: auto;\n" +
                        "}\n" +
                        "</style><img src=\"" + base64 + "\" width=\"300\"><br><br>";
            } catch (Exception ex) {

            }
        }

        String ingredientTxt = str;
        // Each entry is escaped and followed by a blank line; for example ["2 eggs", "salt &
        // pepper"] gives 2 eggs<br><br>salt &amp; pepper<br><br>. An empty list leaves the section
        // body empty.
        for (String ingredient : ingredients) {
            ingredientTxt = ingredientTxt + htmlText(ingredient) + "<br><br>";
        }
        String dirTxt = str;
        for (String direction : directions) {
            dirTxt = dirTxt + htmlText(direction) + "<br><br>";
        }

        // trimIndent drops the blank first and last lines and the indent shared by all non-blank
        // lines; the unindented image style lines make that shared indent zero, which HTML ignores
        // anyway.
        String rechtml = StringsKt.trimIndent("\n            <html><body>\n            <center>\n            <h2><u>\n            "
                + htmlText(title) + "\n            </u>\n            </h2>\n            <br>\n            " + imgbase64
                + "\n            <h3>\n            INGREDIENTS REQUIRED\n            </h3>\n            </center>\n            "
                + ingredientTxt
                + "\n            <br>\n            <h3><center>\n            DIRECTIONS TO PREPARE\n            </h3></center>\n            "
                + dirTxt + "\n            </body></html>\n            ");

        // A null base URL together with the inline data URI means the page needs no network access
        // to show the picture.
        webView.loadDataWithBaseURL(null, rechtml, "text/HTML", "UTF-8", null);

        activity.webView = webView;
        return Unit.INSTANCE;
    }

    private static String htmlText(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

}
