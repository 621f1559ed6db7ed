package app.recipes;

import android.webkit.WebView;

import com.welsabex.lunchrecipes.DetailActivity;

import java.util.ArrayList;

import nc.h_2;
import tc.p_2;
import lc.d_2;
import dd.c0_2;
import hc.u_2;
import uc.r_2;

public final class RecipeImageLoader extends h_2 implements p_2 {

    public final r_2 bitmapHolder;

    public final WebView webView;

    public final String imageUrl;

    public final ArrayList ingredients;

    public final ArrayList directions;

    public final String title;

    public final DetailActivity activity;

    public Object scope;

    public RecipeImageLoader(r_2 bitmapRef, WebView webView, String str, ArrayList arrayList, ArrayList arrayList2, String str2, DetailActivity detailActivity, d_2 continuation) {
        super(2, continuation);
        this.bitmapHolder = bitmapRef;
        this.webView = webView;
        this.imageUrl = str;
        this.ingredients = arrayList;
        this.directions = arrayList2;
        this.title = str2;
        this.activity = detailActivity;
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation) {
        RecipeImageLoader recipeImageLoader = new RecipeImageLoader(this.bitmapHolder, this.webView, this.imageUrl, this.ingredients, this.directions, this.title, this.activity, continuation);
        recipeImageLoader.scope = obj;
        return recipeImageLoader;
    }

    @Override // tc.p_2
    public final Object invoke(Object obj, Object obj2) {
        RecipeImageLoader imageLoader = (RecipeImageLoader) create((c0_2) obj, (d_2) obj2);
        u_2 unit = u_2.a;
        imageLoader.invokeSuspend(unit);
        return unit;
    }

    // Loads the bitmap synchronously, then builds the page in a new coroutine
    @Override
    public final Object invokeSuspend(Object obj) {
        com.google.firebase.storage.h_2.f0(obj);
        c0_2 coroutineScope = (c0_2) this.scope;
        com.bumptech.glide.o_2 request = ((com.bumptech.glide.o_2) com.bumptech.glide.b_2.h(this.webView).k().g(y2.p_2.a)).B(this.imageUrl);
        request.getClass();
        k3.e_2 future = new k3.e_2();
        request.A(future, future, request, com.bumptech.glide.c_2.g);
        Object obj2 = future.get();
        this.bitmapHolder.b = obj2;
        jd.d_2 dispatcher = dd.l0_2.a;
        com.bumptech.glide.f_2.i0(coroutineScope, id.r_2.a, new RecipePageBuilder(this.bitmapHolder, this.ingredients, this.directions, this.title, this.webView, this.activity, null), 2);
        return u_2.a;
    }
}
