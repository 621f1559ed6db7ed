/*
 * Runs as a coroutine body that fetches one image as a bitmap with Glide, waits for it, stores it
 * in a shared reference, then hands off to RecipeHtmlLoader on the main dispatcher. create copies
 * the constructor arguments into a fresh instance and keeps the coroutine scope in result, and
 * invokeSuspend reads that scope back to launch the next coroutine. The shared Ref.ObjectRef
 * carries the bitmap, or null on failure, to RecipeHtmlLoader.
 */
package app.recipes;

import android.webkit.WebView;

import com.welsabex.lunchrecipes.FavoriteDetailActivity;

import java.util.ArrayList;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class FavoriteImageLoader extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Holds the CoroutineScope passed to create. invokeSuspend casts it back, so it must be set
     * before invokeSuspend runs.
     */
    public Object result;

    public final Ref.ObjectRef state;
    public final WebView webView;
    public final String url;
    public final ArrayList titles;
    public final ArrayList images;
    public final String label;
    public final FavoriteDetailActivity activity;

    public FavoriteImageLoader(
            Ref.ObjectRef state, WebView webView, String url, ArrayList titles,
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
    public final Continuation create(Object obj, Continuation completion) {
        FavoriteImageLoader loader = new FavoriteImageLoader(
                state, webView, url, titles, images, label, activity, completion
        );
        loader.result = obj;

        return loader;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance and runs its body at once; the value from invokeSuspend is
        // discarded and Unit is returned.
        FavoriteImageLoader loader = (FavoriteImageLoader) create((CoroutineScope) obj, (Continuation<?>) obj2);
        Unit unit = Unit.INSTANCE;

        loader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed value carries a failure, before any work starts.
        ResultKt.throwOnFailure(obj);
        CoroutineScope scope = (CoroutineScope) this.result;
        // DiskCacheStrategy.ALL keeps both the source data and the decoded image on disk for later
        // loads of the same URL.
        RequestBuilder request = Glide.with(webView).asBitmap()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
                .load(url);

        // Loads the image synchronously through a future target
        FutureTarget target = request.submit();

        // get blocks the calling thread until Glide finishes, so this body must not run on the
        // main thread. Any exception, including interruption, leaves null.
        Object obj2; try { obj2 = target.get(); } catch (Exception e) { obj2 = null; }
        state.element = obj2;
        // The bitmap is written to state before launch, so the main-thread coroutine sees it.
        BuildersKt.launch(
                scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new RecipeHtmlLoader(
                        state, titles, images, label, webView, activity, null
                )
        );
        return Unit.INSTANCE;
    }
}
