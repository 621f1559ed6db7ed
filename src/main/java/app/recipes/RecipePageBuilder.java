package app.recipes;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import com.welsabex.lunchrecipes.DetailActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import nc.h_2;
import tc.p_2;
import uc.r_2;
import lc.d_2;
import dd.c0_2;
import hc.u_2;

public final class RecipePageBuilder extends h_2 implements p_2 {
    public final r_2 bitmapHolder;
    public final ArrayList ingredients;
    public final ArrayList directions;
    public final String title;
    public final WebView webView;
    public final DetailActivity activity;

    public RecipePageBuilder(r_2 bitmapRef, ArrayList arrayList, ArrayList arrayList2, String str, WebView webView, DetailActivity detailActivity, d_2 continuation) {
        super(2, continuation);
        this.bitmapHolder = bitmapRef;
        this.ingredients = arrayList;
        this.directions = arrayList2;
        this.title = str;
        this.webView = webView;
        this.activity = detailActivity;
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation) {
        return new RecipePageBuilder(this.bitmapHolder, this.ingredients, this.directions, this.title, this.webView, this.activity, continuation);
    }

    @Override // tc.p_2
    public final Object invoke(Object obj, Object obj2) {
        RecipePageBuilder builder = (RecipePageBuilder) create((c0_2) obj, (d_2) obj2);
        u_2 unit = u_2.a;
        builder.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        com.google.firebase.storage.h_2.f0(obj);
        String str2 = "";
        String imageBase64 = str2;
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                Bitmap bitmap = (Bitmap) this.bitmapHolder.b;
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
                }
                imageBase64 = Base64.encodeToString(byteArrayOutputStream.toByteArray(), 0);
                StringBuilder sb = new StringBuilder("data:image/png;base64,");
                sb.append(imageBase64);
                str2 = "<style>\nimg {\n  max-width: 100%;\n  height: auto;\n}\n</style>" + "<img src=\"" + sb.toString() + "\" width=\"300\">" + "<br><br>";
                imageBase64 = str2;
            } catch (Exception unused) {
                imageBase64 = "";
            }
        }

        String str = "";
        int size = this.ingredients.size();
        for (int i2 = 0; i2 < size; i2++) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append(str);
            sb2.append((String) this.ingredients.get(i2));
            sb2.append("<br><br>");
            str = sb2.toString();
        }
        String ingredientsHtml = str;

        String str222 = "";
        int size2 = this.directions.size();
        for (int i3 = 0; i3 < size2; i3++) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append(str222);
            sb3.append((String) this.directions.get(i3));
            sb3.append("<br><br>");
            str222 = sb3.toString();
        }
        String directionsHtml = str222;
        String html = com.bumptech.glide.f_2.t0("\n            <html><body>\n            <center>\n            <h2><u>\n            " +
                TextUtils.htmlEncode(this.title == null ? "null" : this.title) +
                "\n            </u>\n            </h2>\n            <br>\n            " + imageBase64 + "\n" +
                "            <h3>\n            INGREDIENTS REQUIRED\n            </h3>\n            </center>\n            " + ingredientsHtml + "\n" +
                "            <br>\n            <h3><center>\n            DIRECTIONS TO PREPARE\n            </h3></center>\n            " + directionsHtml + "\n            "
                        + "</body></html>\n            ");
        this.webView.loadDataWithBaseURL(null, html, "text/HTML", "UTF-8", null);
        this.activity.webView = webView;
        return u_2.a;
    }
}
