/*
 * Each emitted value is read under a fixed key as a nullable string, wrapped in SessionData and
 * sent downstream.
 */
package app.transport

class SessionIdEmitter(
    private val downstream: gd.d_2<SessionData>,
    private val sessionStore: SessionStore,
) : gd.d_2<Any?> {
    override suspend fun emit(value: Any?) {
        downstream.emit(
            SessionData((value as x0.g_2).a(com.google.firebase.storage.h_2.c) as String?),
        )
    }
}
