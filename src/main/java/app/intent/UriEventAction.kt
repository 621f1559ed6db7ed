/*
 * Hands a URI and an input event to the source's client and suspends until the call finishes.
 */
package app.intent

import android.net.Uri
import android.view.InputEvent

class UriEventAction(
    private val source: IntentSource,
    private val uri: Uri,
    private val event: InputEvent,
) {
    suspend fun run() {
        source.client.handleUriEvent(uri, event)
    }
}
