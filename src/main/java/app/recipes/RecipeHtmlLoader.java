/*
 * Builds an HTML page for a recipe and shows it in a WebView. The title, every ingredient and
 * every direction are HTML-escaped, and each list item is followed by two line breaks. On newer
 * Android versions the picture held in imageHolder is embedded as a base64 JPEG. invoke creates a
 * copy bound to the continuation and runs it; the page is then loaded and the WebView is handed
 * back to the activity.
 */
package app.recipes;

import kotlin.ResultKt;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import com.welsabex.lunchrecipes.FavoriteDetailActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class RecipeHtmlLoader extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * A shared reference cell; its element is read as a Bitmap only when the page is built, so it
     * may be filled after construction.
     */
    public final Ref.ObjectRef imageHolder;
    public final ArrayList ingredientList;
    public final ArrayList directionList;
    public final String title;
    public final WebView webView;
    public final FavoriteDetailActivity activity;

    public RecipeHtmlLoader(Ref.ObjectRef imageHolder, ArrayList ingredientList, ArrayList directionList, String title,
            WebView webView, FavoriteDetailActivity activity, Continuation continuation) {
        super(2, continuation);
        this.imageHolder = imageHolder;
        this.ingredientList = ingredientList;
        this.directionList = directionList;
        this.title = title;
        this.webView = webView;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new RecipeHtmlLoader(this.imageHolder, this.ingredientList, this.directionList, this.title, this.webView,
                this.activity, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        RecipeHtmlLoader loader = (RecipeHtmlLoader) this.create(p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        // The result of invokeSuspend is discarded; callers always get Unit.
        loader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);

        int sdkVersion = Build.VERSION.SDK_INT;
        int directionIndex = 0;
        String directions = "";
        String image;
        // the picture is only embedded on API 29 and newer
        if (sdkVersion >= 29) {
            try {
                ByteArrayOutputStream imgStream = new ByteArrayOutputStream();
                Bitmap bitmap = (Bitmap) this.imageHolder.element;
                if (bitmap != null) {
                    // Quality 90 of 100; with no bitmap the stream stays empty and the image
                    // markup below is dropped.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, imgStream);
                }

                String encodedimage = "data:image/jpeg;base64," + Base64.encodeToString(imgStream.toByteArray(), 0);
                // The style rule scales the picture down to the page width while keeping its
                // aspect ratio.
                image = bitmap == null ? "" : "<style>\nimg {\n  max-width: 100%;\n  height: auto;\n}\n</style><img src=\"" + encodedimage + "\" width=\"300\"><br><br>";
            } catch (Exception e) {
                // Any failure while encoding leaves the page without a picture instead of aborting
                // it.
                image = "";
            }
        } else {
            image = "";
        }

        ArrayList ingredientList = this.ingredientList;
        int ingredientCount = ingredientList.size();
        String ingredients = "";
        for (int i = 0; i < ingredientCount; i++) {
            // For example, ["2 eggs", "salt & pepper"] becomes "2 eggs<br><br>salt &amp;
            // pepper<br><br>".
            ingredients = ingredients + encodeText((String) ingredientList.get(i)) + "<br><br>";
        }

        ArrayList directionList = this.directionList;
        int directionCount = directionList.size();
        for (; directionIndex < directionCount; directionIndex++) {
            directions = directions + encodeText((String) directionList.get(directionIndex)) + "<br><br>";
        }

        // trimIndent strips the common leading whitespace and the blank first and last lines of
        // the template.
        String html = StringsKt.trimIndent("\n            <html><body>\n            <center>\n            <h2><u>\n            "
                + encodeText(this.title) + "\n            </u>\n            </h2>\n            <br>\n            " + image
                + "\n            <h3>\n            INGREDIENTS REQUIRED\n            </h3>\n            </center>\n            "
                + ingredients
                + "\n            <br>\n            <h3><center>\n            DIRECTIONS TO PREPARE\n            </h3></center>\n            "
                + directions + "\n            </body></html>\n            ");

        // WebView must be driven from the UI thread, so this lambda has to run on the main
        // dispatcher.
        this.webView.loadDataWithBaseURL(null, html, "text/HTML", "UTF-8", null);
        this.activity.webView = this.webView;
        return Unit.INSTANCE;
    }

    private static String encodeText(String text) {
        // String.valueOf turns a null into the text "null", so a missing title or item is printed
        // as that word rather than throwing.
        return TextUtils.htmlEncode(String.valueOf(text));
    }


}
