/*
 * Loads a recipe image by URL with Glide on the coroutine's current thread, stores it in the
 * shared bitmap box, and then launches RecipeHtmlTask on the main dispatcher to render the page.
 * The rendering coroutine is launched in the scope saved by create, so it is a child of that scope
 * and is cancelled with it.
 */
package app.recipes;

import android.webkit.WebView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.welsabex.lunchrecipes.MyRecipeDetailActivity;
import kotlin.ResultKt;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import java.util.ArrayList;

public final class RecipeImageLoadTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create; invokeSuspend casts it to CoroutineScope, so it must be filled before
     * the body runs.
     */
    public Object scope;
    public final Ref.ObjectRef imageRef;
    public final WebView webView;
    public final String imageUrl;
    public final ArrayList<String> ingredients;
    public final ArrayList<String> directions;
    public final String recipeName;
    public final MyRecipeDetailActivity activity;

    public RecipeImageLoadTask(Ref.ObjectRef bitmapHolder, WebView webView, String recipeImageUrl, ArrayList<String> ingredientList, ArrayList<String> directionList, String displayName, MyRecipeDetailActivity myRecipeDetailActivity, Continuation continuation) {
        super(2, continuation);
        imageRef = bitmapHolder;
        this.webView = webView;
        imageUrl = recipeImageUrl;
        ingredients = ingredientList;
        directions = directionList;
        recipeName = displayName;
        activity = myRecipeDetailActivity;
    }

    @Override
    public Continuation create(Object obj, Continuation continuation) {
        RecipeImageLoadTask recipeImageLoadTask = new RecipeImageLoadTask(imageRef,webView, imageUrl,ingredients,directions,recipeName,activity,continuation);
        recipeImageLoadTask.scope = obj;
        return recipeImageLoadTask;
    }

    @Override
    public Object invoke(Object coroutineScope, Object continuation) {
        // create runs first so that scope is set on the new instance before its body reads it.
        return ((RecipeImageLoadTask) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {

        ResultKt.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.scope;
        RequestBuilder builder = Glide.with(webView).asBitmap().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).load(imageUrl);
        FutureTarget future = builder.submit();
        Object bitmap;
        // get() blocks the calling thread until Glide finishes. If loading fails, the box keeps
        // whatever bitmap it already held, which may be null, and the page is then built without a
        // picture.
        try { bitmap = future.get(); } catch (Exception e) { bitmap = imageRef.element; }

        // Convert the image to base64 and update the HTML content
        imageRef.element = bitmap;
        RecipeHtmlTask task = new RecipeHtmlTask(imageRef, ingredients,directions,recipeName, webView,activity,null);
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        // WebView calls must happen on the main thread, so rendering is dispatched there; the
        // task's null continuation is replaced when launch invokes it through create.
        BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, task);

        return Unit.INSTANCE;
    }

}
