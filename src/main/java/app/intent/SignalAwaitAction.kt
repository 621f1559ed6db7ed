/*
 * Suspends until the source's client reports a signal, then returns that result.
 */
package app.intent

class SignalAwaitAction(
    private val source: IntentSource,
) {
    suspend fun run() = source.client.awaitSignal()
}
