/*
 * Writes a SessionIdUpdate that carries the given key, with its second field null, through the
 * data store reached from sessionStore's context.
 */
package app.transport

class SessionKeyWriter(
    private val sessionStore: SessionStore,
    private val key: String,
) {
    suspend fun run() {
        with(SessionStore) { sessionStore.context.dataStore }
            .a(
                x0.h_2(
                    SessionIdUpdate(key, null),
                    null,
                )
            )
    }
}
