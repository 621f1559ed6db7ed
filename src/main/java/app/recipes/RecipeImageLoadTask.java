package app.recipes;

import android.webkit.WebView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.welsabex.lunchrecipes.MyRecipeDetailActivity;
import com.google.firebase.storage.h_2;
import continuation.Continuation;
import coroutines.SuspendLambda;
import dispatch.CoroutineScope;
import dispatch.Dispatchers;
import functions.Function2;
import futures.ResultFuture;
import main.MainDispatcherLoader;
import options.LoadOption;
import refs.StringHolder;
import scheduler.BackgroundScheduler;
import unit.Unit;

import java.util.ArrayList;

public final class RecipeImageLoadTask extends SuspendLambda implements Function2 {
    public Object scope;
    public final StringHolder imageRef;
    public final WebView webView;
    public final String title;
    public final ArrayList<String> ingredients;
    public final ArrayList<String> directions;
    public final String subtitle;
    public final MyRecipeDetailActivity activity;

    public RecipeImageLoadTask(StringHolder stringHolder, WebView webView, String str, ArrayList<String> arrayList, ArrayList<String> arrayList2, String str2, MyRecipeDetailActivity myRecipeDetailActivity, Continuation continuation) {
        super(2, continuation);
        imageRef = stringHolder;
        this.webView = webView;
        title = str;
        ingredients = arrayList;
        directions = arrayList2;
        subtitle = str2;
        activity = myRecipeDetailActivity;
    }

    @Override
    public Continuation create(Object obj, Continuation continuation) {
        RecipeImageLoadTask recipeImageLoadTask = new RecipeImageLoadTask(imageRef,webView, title,ingredients,directions,subtitle,activity,continuation);
        recipeImageLoadTask.scope = obj;
        return recipeImageLoadTask;
    }

    @Override
    public Object invoke(Object coroutineScope, Object continuation) {
        return ((RecipeImageLoadTask) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {

        h_2.f0(result);
        CoroutineScope scope = (CoroutineScope) this.scope;
        RequestBuilder builder = ((RequestBuilder) Glide.with(webView).k().g(LoadOption.DEFAULT)).load(title);
        ResultFuture future = new ResultFuture();
        builder.A(future, future, builder, com.bumptech.glide.c_2.g);
        Object bitmap = future.get();

        // Convert the image to base64 and update the HTML content
        imageRef.value = bitmap;
        RecipeHtmlTask task = new RecipeHtmlTask(imageRef, ingredients,directions,subtitle, webView,activity,null);
        BackgroundScheduler dispatcher = Dispatchers.BACKGROUND;
        com.bumptech.glide.f_2.i0(scope, MainDispatcherLoader.dispatcher, task, 2);

        return Unit.INSTANCE;
    }

}
