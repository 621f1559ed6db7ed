/*
 * Runs on the main thread after the image fetch and turns a recipe into one HTML page: the escaped
 * title, an optional inline JPEG taken from the shared bitmap Ref, then the ingredient and
 * direction lines. The page is loaded into the WebView, which is then stored in the activity's ww
 * field. The image is embedded only on Android 10 (API 29) and above; below that, or when no
 * bitmap was fetched, the page has no picture.
 */
package app.recipes;

import kotlin.ResultKt;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import com.welsabex.lunchrecipes.DetailActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

public final class RecipePageBuilder extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Ref.ObjectRef bitmapHolder;
    public final ArrayList ingredients;
    public final ArrayList directions;
    public final String title;
    public final WebView webView;
    public final DetailActivity activity;

    public RecipePageBuilder(Ref.ObjectRef bitmapRef, ArrayList ingredients, ArrayList directions, String title, WebView webView, DetailActivity detailActivity, Continuation continuation) {
        super(2, continuation);
        this.bitmapHolder = bitmapRef;
        this.ingredients = ingredients;
        this.directions = directions;
        this.title = title;
        this.webView = webView;
        this.activity = detailActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The Ref is passed through, so the new instance reads the bitmap stored by the loader.
        return new RecipePageBuilder(this.bitmapHolder, this.ingredients, this.directions, this.title, this.webView, this.activity, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body directly and returns Unit, since the body never suspends.
        RecipePageBuilder builder = (RecipePageBuilder) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        builder.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        String imageHtml = "";
        // Despite its name, imageBase64 ends up holding the finished image HTML or an empty
        // string, and that is what goes into the page.
        String imageBase64 = imageHtml;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                Bitmap bitmap = (Bitmap) this.bitmapHolder.element;
                if (bitmap != null) {
                    // With no bitmap the stream stays empty; the JPEG quality is 90 out of 100.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
                }
                // Flag 0 is Base64.DEFAULT; the data URI header is put in front to form the img
                // source.
                imageBase64 = Base64.encodeToString(byteArrayOutputStream.toByteArray(), 0);
                StringBuilder sb = new StringBuilder("data:image/jpeg;base64,");
                sb.append(imageBase64);
                // The style block caps the image at the page width while the width attribute asks
                // for 300 pixels; a null bitmap yields an empty string.
                imageHtml = bitmap == null ? "" : "<style>\nimg {\n  max-width: 100%;\n  height: auto;\n}\n</style>" + "<img src=\"" + sb.toString() + "\" width=\"300\">" + "<br><br>";
                imageBase64 = imageHtml;
            } catch (Exception unused) {
                // Any failure in compressing or encoding drops the image, but the page is still
                // built.
                imageBase64 = "";
            }
        }

        String ingredientsText = "";
        int size = this.ingredients.size();
        // Each line is appended as given and followed by two breaks: ["2 eggs", "salt"] yields "2
        // eggs<br><br>salt<br><br>". An empty list leaves its heading with nothing under it.
        for (int i = 0; i < size; i++) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append(ingredientsText);
            sb2.append((String) this.ingredients.get(i));
            sb2.append("<br><br>");
            ingredientsText = sb2.toString();
        }
        String ingredientsHtml = ingredientsText;

        String directionsText = "";
        int size2 = this.directions.size();
        for (int i = 0; i < size2; i++) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append(directionsText);
            sb3.append((String) this.directions.get(i));
            sb3.append("<br><br>");
            directionsText = sb3.toString();
        }
        String directionsHtml = directionsText;
        // trimIndent strips the twelve-space indent shared by the template lines. The title is
        // HTML-escaped and a null title shows as the text null, while the image, ingredient and
        // direction HTML is inserted unchanged.
        String html = kotlin.text.StringsKt.trimIndent("\n            <html><body>\n            <center>\n            <h2><u>\n            " +
                TextUtils.htmlEncode(this.title == null ? "null" : this.title) +
                "\n            </u>\n            </h2>\n            <br>\n            " + imageBase64 + "\n" +
                "            <h3>\n            INGREDIENTS REQUIRED\n            </h3>\n            </center>\n            " + ingredientsHtml + "\n" +
                "            <br>\n            <h3><center>\n            DIRECTIONS TO PREPARE\n            </h3></center>\n            " + directionsHtml + "\n            "
                        + "</body></html>\n            ");
        // With a null base URL the page has no origin of its own to resolve relative links
        // against; the MIME type and encoding are passed as written.
        this.webView.loadDataWithBaseURL(null, html, "text/HTML", "UTF-8", null);
        // ww is set only after the load call, each time this body runs.
        this.activity.ww = webView;
        return Unit.INSTANCE;
    }
}
