package app.recipes

import com.welsabex.lunchrecipes.MyRecipeImagesActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

/**
 * Coroutine block launched on the main dispatcher after a photo delete request: waits for the
 * server's answer and lets refreshRecipeImages reload the photo list or report the failure.
 */
class ImageDeleteResultHandler(val api: Deferred<*>, val activity: MyRecipeImagesActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        refreshRecipeImages(api, activity)
    }
}
