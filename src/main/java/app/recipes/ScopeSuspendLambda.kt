package app.recipes

import remote.RecipeApi
import remote.TaskScope

class ScopeSuspendLambda(val api: RecipeApi) : suspend (TaskScope) -> Unit {
    override suspend fun invoke(scope: TaskScope) {
        api.await()
    }
}
