/*
 * Suspend block that awaits the Deferred; its result and the scope go unused.
 */
package app.recipes

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

class ScopeSuspendLambdaB(val api: Deferred<*>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        api.await()
    }
}
