/*
 * Hands one URI to the source's client and suspends until the call finishes.
 */
package app.intent

import android.net.Uri

class UriHandleAction(
    private val source: IntentSource,
    private val uri: Uri,
) {
    suspend fun run() {
        source.client.handleUri(uri)
    }
}
