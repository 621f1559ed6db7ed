/*
 * Gathers several callback interfaces into one object. Each method picks a behaviour by kind and
 * casts first and second to the types that behaviour expects, so a mismatched pairing fails with
 * ClassCastException. The e() branches either delete stored events by id or store per-key counts.
 * Native ad loads all end in bindNativeAd, which fills a NativeAdView. Task continuations either
 * drop a pending key under a lock, record a fetch outcome, forward custom headers, or open a
 * realtime HTTP connection and settle the client's state from its response code.
 */
package app.dispatch2

import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
/* imports of R8-renamed FCM/AppLovin internals (not public / not served)
import messaging.internal.r_2
import com.applovin.impl.sdk.ad.AppLovinAdImpl
import com.applovin.impl.tl
import com.applovin.impl.wv
*/
import com.welsabex.lunchrecipes.DetailActivity
import com.welsabex.lunchrecipes.R
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
/* imports of R8-renamed datatransport/Remote Config internals (not public)
import d4.h_2
import fa.e_2
import fa.f_2
import ga.j_2
import ga.m_2
import ga.o_2
*/
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Date
import app.recipes.AdViewHolder
import app.recipes.NativeAdViewHolder
import app.recipes.NativeAdViewHolder2
/* imports of R8-renamed names; the real ones follow
import recipes.RecipeAdViewHolder
import v9.c_2
import y4.d_2
*/
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Shared implementation of several callback interfaces; [kind] selects the behaviour
 * and [first] and [second] carry its arguments.
 */
class CallbackDispatcher(val kind: Int, val first: Any?, val second: Any?) :
        NativeAd.OnNativeAdLoadedListener, SynchronizationGuard.CriticalSection<Any?>, Continuation<Any?, Any?> {

    /**
     * Ignores kind: first and second are always cast to String and value to tl, and all three are
     * passed to AppLovinAdImpl.b.
     */
    /* AppLovin branch
    override fun apply(value: Any?): Any? =
            AppLovinAdImpl.b(first as String, second as String, value as tl)
    */
    // AppLovin SDK is not served in this build: its R8-merged mapping function is left out.

    /**
     * Delivers the event to first and then to second, whatever kind is; an exception thrown by the
     * first subscriber means the second never receives it.
     */
    /* subscriber fan-out
    override fun d(event: c_2) {
        val firstSubscriber = first as v9.a_2
        val secondSubscriber = second as v9.a_2
        firstSubscriber.d(event)
        secondSubscriber.d(event)
    }
    */
    // The datatransport/Firebase subscriber types of this fan-out are R8-renamed internals with no public counterpart.

    override fun execute(): Any? {
        /* datatransport event-store critical sections
        when (kind) {
            6 -> {
                val source = first as h_2
                val ids = second as Iterable<*>
                val eventStore = source.c as e4.j_2

                // An empty id collection runs no statement at all; otherwise e4.j_2.o turns the
                // ids into the IN list and the delete runs at once.
                if (ids.iterator().hasNext()) {
                    val query = "DELETE FROM events WHERE _id in " + e4.j_2.o(ids)
                    eventStore.a().compileStatement(query).execute()
                }

                return null
            }
            else -> {
                val source = first as h_2
                val counts = second as Map<*, *>

                // Each entry pairs a String key with an Int count, widened to Long and stored with
                // the fixed reason; a non-Int value throws ClassCastException partway through,
                // after earlier entries were already stored.
                for (entry in counts.entries) {
                    val count = (entry.value as Int).toLong()
                    val reason = b4.c_2.INVALID_PAYLOD
                    val key = entry.key as String
                    val store = source.i as e4.j_2
                    store.f(wv(key, count, reason))
                }

                return null
            }
        }
        */
        // Copies of the transport-runtime Uploader critical sections (delete sent events, record dropped-event
        // counts); the Uploader keeps its event store private, so only that library can run them.
        throw UnsupportedOperationException("datatransport uploader internals are not accessible")
    }

    override fun onNativeAdLoaded(ad: NativeAd) {
        when (kind) {
            // Inflates nativead_detail with no parent, binds the ad, then replaces every existing
            // child of the container with the new view.
            2 -> {
                val container = first as FrameLayout
                val detailActivity = second as DetailActivity

                container.visibility = View.VISIBLE

                val adView = detailActivity.getLayoutInflater()
                        .inflate(R.layout.nativead_detail, null) as NativeAdView
                bindNativeAd(adView, ad)
                container.removeAllViews()
                container.addView(adView)
            }
            // Kinds 3, 4 and the default bind into a view holder's existing adView and differ only
            // in the holder type that second is cast to (RecipeListAdapter2's, HomeFeedAdapter's, SearchResultsAdapter's).
            3 -> bindNativeAd((second as NativeAdViewHolder).adView, ad)
            4 -> bindNativeAd((second as NativeAdViewHolder2).nativeAdView, ad)
            else -> bindNativeAd((second as AdViewHolder).adView, ad)
        }
    }

    /* Fills the native ad view with the loaded ad's assets. */
    private fun bindNativeAd(adView: NativeAdView, ad: NativeAd) {
        // The asset views are registered on the NativeAdView before their contents are set, and
        // setNativeAd comes last, once every asset is in place.
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline))
        adView.setMediaView(adView.findViewById<MediaView>(R.id.contentad_image))
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action))

        (adView.getHeadlineView() as TextView).setText(ad.getHeadline())
        // Set the media view.
        val mediaContent = ad.getMediaContent()
        // With no media content the media view is left unchanged, so a reused view keeps what it
        // showed before.
        if (mediaContent != null) {
            val mediaView = adView.getMediaView()
            mediaView?.setMediaContent(mediaContent)
        }

        // Set other ad assets.

        if (ad.getCallToAction() == null) {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            adView.getCallToActionView()?.visibility = View.INVISIBLE
        } else {
            adView.getCallToActionView()?.visibility = View.VISIBLE

            (adView.getCallToActionView() as Button)
                    .setText(ad.getCallToAction())
        }

        adView.setNativeAd(ad)
    }

    override fun then(task: Task<Any?>): Any? {
        /* FCM / Remote Config continuations
        when (kind) {
            // Removes the key from requests.b while holding the lock on requests, then passes the
            // task on unchanged.
            10 -> {
                val requests = first as r_2
                val key = second as String
                synchronized(requests) {
                    requests.b.remove(key)
                    return task
                }
            }
            11 -> {
                // The outcome is recorded as a side effect, and the same task is returned so the
                // chain continues with its result.
                recordFetchResult(task)
                return task
            }
            12 -> {
                val fetcher = first as j_2
                @Suppress("UNCHECKED_CAST")
                val customHeaders = second as Map<String, String>

                return fetcher.b(0L, task, customHeaders)
            }
            else -> return handleRealtimeConnection()
        }
        */
        // Continuations of FCM RequestDeduplicator and Remote Config ConfigFetchHandler/ConfigRealtimeHttpClient;
        // their state is private to firebase-messaging and firebase-config, so only those libraries can run them.
        throw UnsupportedOperationException("Firebase Messaging / Remote Config internals are not accessible")
    }

    /**
     * On success it writes status -1 and the time taken from second, under the lock on metadata.b;
     * on failure an e_2 exception calls g.g() and any other calls g.f(); a failed task with no
     * exception records nothing.
     */
    /* ConfigFetchHandler.updateLastFetchStatusAndTime copy (private state)
    private fun recordFetchResult(task: Task<*>) {
        val fetcher = first as j_2
        val currentTime = second as Date

        if (task.isSuccessful) {
            val metadata = fetcher.g
            synchronized(metadata.b) {
                metadata.a.edit()
                        .putInt("last_fetch_status", -1)
                        .putLong("last_fetch_time_in_millis", currentTime.time)
                        .apply()
            }
        } else {
            val exception = task.exception
            if (exception != null) {
                if (exception is e_2) {
                    fetcher.g.g()
                } else {
                    fetcher.g.f()
                }
            }
        }
    }
    */

    /* ConfigRealtimeHttpClient realtime-connection copy (private state)
    private fun handleRealtimeConnection(): Task<Any?> {
        val client = first as o_2
        val connectionTask = second as Task<*>

        var connection: HttpURLConnection? = null
        var responseCode: Int? = null
        try {
            // Turning a failed connection task into an IOException sends it through the same catch
            // and finally path as a network error.
            if (!connectionTask.isSuccessful) {
                throw IOException(connectionTask.exception)
            }

            client.i(true)
            connection = connectionTask.result as HttpURLConnection

            responseCode = connection.responseCode
            if (responseCode == 200) {
                // On HTTP 200 record the connected state and hand the connection on.
                synchronized(client) {
                    client.c = 8
                }
                client.o.e(0, m_2.f)
                client.k(connection).c()
            }
        } catch (e: IOException) {
            Log.d("FirebaseRemoteConfig", "Exception connecting to real-time RC backend. Retrying the connection...", e)
        } finally {
            // Runs on every path, including when connection is still null because the task failed.
            o_2.b(connection)
            client.i(false)

            val code = responseCode
            // responseCode stays null when failure comes before the response is read, and null
            // counts as retriable; e.g. a failed task gives null, so client.l gets the current
            // time and client.h() runs.
            val retriable = code == null || o_2.d(code)

            if (retriable) {
                client.l(Date(System.currentTimeMillis()))
            }

            // E.g. code 403 where o_2.d(403) is false: the detail comes from the error stream and
            // f_2 is built with 403; a 200 or any retriable code goes to client.h().
            if (!retriable && code != 200) {
                val message = String.format(
                        "Unable to connect to the server. Try again in a few minutes." +
                                " HTTP status code: %d",
                        code)
                // The !! holds because a non-null code means the connection was assigned before
                // its response code was read.
                val detail = if (code == 403) o_2.f(connection!!.errorStream) else message
                f_2(code!!, detail, 0)
                client.g()
            } else {
                client.h()
            }
        }
        // Always resolves with null; the outcome is reported only through the client calls above.
        return Tasks.forResult<Any?>(null)
    }
    */
}
