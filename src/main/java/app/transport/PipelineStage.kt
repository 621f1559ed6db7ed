/*
 * Routes one suspend callable to a handler chosen by kind, and that handler casts the two untyped
 * arguments to the types its kind expects. Kind 0 logs a read failure and emits a replacement
 * value to a collector. Kinds 1 and 3 go through createAndRun, kind 2 builds content from a
 * response, and any other kind adapts a channel into a stream. Each handler passes its result on
 * by calling d on the pipeline context, and returns without calling d when a lookup or conversion
 * gives nothing. If a kind gets arguments of other types, the cast throws ClassCastException.
 */
package app.transport

import android.util.Log
import dd.d1_2
import java.io.InputStream

class PipelineStage(val kind: Int) : suspend (Any?, Any?) -> Unit {
    override suspend fun invoke(
        context: Any?,
        value: Any?,
    ) =
        when (kind) {
            0 -> handleError(context as gd.d_2<Any?>, value as Throwable)
            1 -> (context as zb.e_2<Any, Any>).createAndRun(value)
            2 -> (context as zb.e_2<Any, Any>).processContent(value as pb.c_2)
            3 -> (context as zb.e_2<Any, Any>).createAndRun(value)
            else -> (context as zb.e_2<Any, Any>).processStream(value as pb.d_2)
        }

    // Kinds 1 and 3 share this entry point; any other kind runs the body transform.
    suspend fun zb.e_2<Any, Any>.createAndRun(body: Any?) {
        if (kind == 1) {
            transformOutgoing(body)
        } else {
            transformBody(body)
        }
    }

    // Falls back to empty stored data when reading fails.
    private suspend fun handleError(collector: gd.d_2<Any?>, error: Throwable) {
        Log.e("FirebaseSessionsRepo", "Error reading stored session data.", error)
        collector.emit(x0.a_2(true))
    }

    private suspend fun zb.e_2<Any, Any>.transformOutgoing(body: Any?) {
        val request = b as ob.c_2
        // If no listener is found, the handler ends before d is called, so nothing is passed on.
        val listener = request.f.c(kb.c_2.a) ?: return
        this.d(
            gb.a_2(body as sb.d_2, request.e, listener),
        )
    }

    private suspend fun zb.e_2<Any, Any>.processContent(response: pb.c_2) {
        // This returns early in the same way as transformOutgoing, but it looks the listener up
        // through the response's call.
        val listener = response.b().c().P().c(kb.c_2.b) ?: return
        val content =
            zc.k_2.b0(
                response.c(),
                response.e(),
                com.bumptech.glide.d_2.n(response),
                listener,
            )
        val call = response.b()
        this.d(
            mb.a_2(call.b, content, call).d(),
        )
    }

    private suspend fun zb.e_2<Any, Any>.transformBody(body: Any?) {
        val request = b as ob.c_2
        val value =
            request.c
                .f("Accept")
        // A wildcard Accept is added only when no Accept header is set, so a value the caller
        // already set stays as it is.
        if (value == null) {
            request.c.d("Accept", "*/*")
        }
        val type = com.bumptech.glide.d_2.o(request)
        // A String with no known type gets rb.e_2.a as its type, and any body type not listed here
        // gives null.
        val content: sb.d_2? =
            when (body) {
                is String ->
                    sb.e_2(
                        body,
                        type ?: rb.e_2.a
                    )
                is ByteArray ->
                    kb.g_2(type, body)
                is io.ktor.utils.io.u_2 ->
                    kb.h_2(this, type, body)
                is sb.d_2 -> body
                is InputStream ->
                    kb.h_2(request, type, body)
                else -> null
            }
        // The step goes on only when content exists and its b() is non-null. body is non-null here
        // because a null body matches no branch and gives null content.
        if (content?.b() != null) {
            request.c.b.remove("Content-Type")
            kb.k_2.a.g(
                "Transformed with default transformers request body for " + request.a + " from " +
                    body!!::class,
            )
            this.d(content)
        }
    }

    // Wraps a channel body as a stream when an InputStream was requested.
    private suspend fun zb.e_2<Any, Any>.processStream(container: pb.d_2) {
        val info = container.a
        val value = container.b
        // Any other value or requested type ends the handler without passing anything on.
        if (value is io.ktor.utils.io.u_2 &&
            info.a == InputStream::class
        ) {
            // The job is taken from the context element under k7.e_2.i and may be null. It is then
            // handed to the stream adapter.
            val job =
                (b as fb.c_2).e().V(k7.e_2.i) as d1_2?
            this.d(
                pb.d_2(
                    info,
                    kb.l_2(io.ktor.utils.io.jvm.javaio.h_2(value, job), this),
                ),
            )
        }
    }
}
