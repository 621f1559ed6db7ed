/*
 * Coroutine body that fetches the recipe image as a bitmap through Glide, blocking on the
 * request's future, and stores it, or null on any failure, in a shared Ref. It then launches a
 * RecipePageBuilder on the main dispatcher with that same Ref and the recipe data. The page is
 * therefore built on the UI thread after the fetch completes, with or without an image.
 */
package app.recipes;

import kotlin.ResultKt;
import android.webkit.WebView;

import com.welsabex.lunchrecipes.DetailActivity;

import java.util.ArrayList;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.internal.Ref;

public final class RecipeImageLoader extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Written here and read by RecipePageBuilder, which receives the same Ref.
     */
    public final Ref.ObjectRef bitmapHolder;

    public final WebView webView;

    public final String imageUrl;

    public final ArrayList ingredients;

    public final ArrayList directions;

    public final String title;

    public final DetailActivity activity;

    /**
     * The CoroutineScope receiver, set by create and used in invokeSuspend as the scope for the
     * follow-up launch.
     */
    public Object scope;

    public RecipeImageLoader(Ref.ObjectRef bitmapRef, WebView webView, String imageUrl, ArrayList ingredients, ArrayList directions, String title, DetailActivity detailActivity, Continuation continuation) {
        super(2, continuation);
        this.bitmapHolder = bitmapRef;
        this.webView = webView;
        this.imageUrl = imageUrl;
        this.ingredients = ingredients;
        this.directions = directions;
        this.title = title;
        this.activity = detailActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start gets a fresh instance that keeps the captured values and takes the given
        // continuation.
        RecipeImageLoader recipeImageLoader = new RecipeImageLoader(this.bitmapHolder, this.webView, this.imageUrl, this.ingredients, this.directions, this.title, this.activity, continuation);
        recipeImageLoader.scope = obj;
        return recipeImageLoader;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // invokeSuspend never suspends, so invoke runs the whole body at once and returns Unit
        // rather than the body's result.
        RecipeImageLoader imageLoader = (RecipeImageLoader) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        imageLoader.invokeSuspend(unit);
        return unit;
    }

    // Loads the bitmap synchronously, then builds the page in a new coroutine
    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // DiskCacheStrategy.ALL lets Glide keep both the original download and the decoded bitmap
        // in its disk cache.
        RequestBuilder request = Glide.with(this.webView).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).load(this.imageUrl);
        request.getClass();
        FutureTarget future = request.submit();
        // get blocks the calling thread until Glide finishes; Glide rejects this call on the main
        // thread, and that or any load error is caught and leaves the bitmap null.
        Object bitmap; try { bitmap = future.get(); } catch (Exception e) { bitmap = null; }
        this.bitmapHolder.element = bitmap;
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        // WebView must be used on the UI thread, so the page builder runs on Dispatchers.getMain()
        // in the same scope; its null continuation is replaced when the launch calls create.
        BuildersKt.launch(coroutineScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new RecipePageBuilder(this.bitmapHolder, this.ingredients, this.directions, this.title, this.webView, this.activity, null));
        return Unit.INSTANCE;
    }
}
