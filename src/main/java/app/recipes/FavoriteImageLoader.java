package app.recipes;

import android.webkit.WebView;

import com.welsabex.lunchrecipes.FavoriteDetailActivity;

import java.util.ArrayList;

import holders.StringHolder;
import imagecache.CacheMode;
import imagerequest.FutureImageTarget;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.internal.MainDispatcherLoader;

public final class FavoriteImageLoader extends SuspendLambda implements Function2 {

    public Object result;

    public final StringHolder state;
    public final WebView webView;
    public final String url;
    public final ArrayList titles;
    public final ArrayList images;
    public final String label;
    public final FavoriteDetailActivity activity;

    public FavoriteImageLoader(
            StringHolder state, WebView webView, String url, ArrayList titles,
            ArrayList images, String label, FavoriteDetailActivity activity, Continuation completion
    ) {
        super(2, completion);
        this.state = state;
        this.webView = webView;
        this.url = url;
        this.titles = titles;
        this.images = images;
        this.label = label;
        this.activity = activity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        FavoriteImageLoader loader = new FavoriteImageLoader(
                state, webView, url, titles, images, label, activity, completion
        );
        loader.result = obj;

        return loader;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FavoriteImageLoader loader = (FavoriteImageLoader) create((CoroutineScope) obj, (Continuation<?>) obj2);
        Unit unit = Unit.INSTANCE;

        loader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        CoroutineScope scope = (CoroutineScope) this.result;
        com.bumptech.glide.o_2 request = ((com.bumptech.glide.o_2) com.bumptech.glide.b_2.h(webView).k()
            .g(CacheMode.STANDARD))
                .B(url);

        // Loads the image synchronously through a future target
        FutureImageTarget target = new FutureImageTarget();

        request.A(target, target, request, com.bumptech.glide.c_2.g);

        Object obj2 = target.get();
        state.value = obj2;
        com.bumptech.glide.f_2.i0(
                scope, MainDispatcherLoader.dispatcher, new RecipeHtmlLoader(
                        state, titles, images, label, webView, activity, null
                ), 2
        );
        return Unit.INSTANCE;
    }
}
