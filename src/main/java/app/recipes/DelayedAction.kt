/*
 * Suspends until the given deferred completes, ignoring its result.
 */
package app.recipes

import kotlinx.coroutines.Deferred

class DelayedAction(
    private val dataSource: Deferred<*>
) {
    suspend fun run() {
        dataSource.await()
    }
}
