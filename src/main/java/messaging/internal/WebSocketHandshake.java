/*
 * Holds four untyped slots (protocol, uri, key, headers) that each constructor fills for a
 * different job. The jobs are building a WebSocket upgrade request and checking the reply,
 * assembling ProcessDetails, finishing a view transition, writing a request as JSON, caching two
 * permission checks, passing messages through a channel to one consumer, and packing toolbar
 * colors into a Bundle. Each method casts the slots to the types its own constructor stored, so it
 * must only be called on an instance built for it; otherwise a ClassCastException or
 * NullPointerException follows.
 */
package messaging.internal;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;
import android.util.JsonWriter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.bridge.SharedHelper;
import app.channels.Channel;
import app.channels.ClosedResult;
import app.channels.FailedResult;
import app.context.ContextKeys;
import app.coroutines.Job;
import app.coroutines.Scope;
import app.datastore.CompletionHandler;
import app.datastore.ConsumeTask;
import app.datastore.ContextFoldFunction;
import app.datastore.Message;
import app.datastore.MessageHandler;
import app.datastore.MultiCaseLambda;
import app.defaults.Defaults;
import app.errors.ChannelClosedException;
import app.format.StringFormat;
import app.gms.ClientHolder;
import app.json.JsonHelper;
import app.json.JsonWritable;
import app.listeners.StateListener;
import app.serialization.SerializationUtils;
import app.strings.PipeListBuilder;
import app.support.ProcessDetails;
import app.text.ListJoiner;
import app.transition.EndCallback;
import app.websocket.HandshakeException;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class WebSocketHandshake implements EndCallback, JsonWritable {
    /**
     * Created lazily by getInstance and reused by every later caller; only getInstance holds the
     * class lock while touching it.
     */
    public static WebSocketHandshake instance;
    public Object protocol;
    public Object uri;
    public Object key;
    public Object headers;

    /**
     * Handshake role: uri is the target, headers holds the caller's extra headers, protocol stays
     * null, and key ends up holding the encoded nonce.
     */
    public WebSocketHandshake(URI uri, HashMap hashMap) {
        this.key = null;
        this.uri = uri;
        this.protocol = null;
        this.headers = hashMap;
        // Random 16-byte nonce for the Sec-WebSocket-Key header.
        byte[] bArr = new byte[16];
        for (int i = 0; i < 16; i++) {
            bArr[i] = (byte) (0 + ((int) (Math.random() * 255.0d)));
        }
        // Flag 2 is Base64.NO_WRAP, so the 16 bytes become one 24-character string with no
        // trailing newline, as a header value needs.
        this.key = Base64.encodeToString(bArr, 2);
    }

    /**
     * Registers a StateListener built around this instance with the held client and keeps it in
     * headers; protocol starts as an empty HashSet.
     */
    public WebSocketHandshake(ClientHolder clientHolder, SharedHelper sharedHelper) {
        this.uri = sharedHelper;
        this.key = clientHolder;
        StateListener listener = new StateListener(this, 0);
        this.headers = listener;
        clientHolder.client.zza(listener);
        this.protocol = new HashSet();
    }

    public WebSocketHandshake(Object obj, Object obj2, Object obj3, Object obj4) {
        this.protocol = obj;
        this.uri = obj2;
        this.key = obj3;
        this.headers = obj4;
    }

    /**
     * For onEnd: protocol is the animated view, uri its container, and key the object whose a() is
     * called last.
     */
    public WebSocketHandshake(View view, ViewGroup viewGroup, androidx.fragment.app.g_2 signal, androidx.fragment.app.j_2 owner) {
        this.headers = owner;
        this.protocol = view;
        this.uri = viewGroup;
        this.key = signal;
    }

    /**
     * For enqueue: protocol is the scope the consumer runs in, key the channel that messages are
     * offered to, and headers a counter starting at zero. When the scope's context has a Job, a
     * CompletionHandler holding the lambda and this instance is attached to it; without a Job
     * nothing is attached.
     */
    public WebSocketHandshake(Scope scope, MultiCaseLambda lambda, MessageHandler handler) {
        ContextFoldFunction contextFoldFunction = ContextFoldFunction.CANCEL_SCOPE;
        this.protocol = scope;
        this.uri = handler;
        this.key = com.bumptech.glide.d_2.a(Integer.MAX_VALUE, 0, 6);
        this.headers = new AtomicInteger(0);
        Job job = (Job) scope.getContext().get(ContextKeys.job);
        if (job != null) {
            job.addCompletionHandler(new CompletionHandler(lambda, this, contextFoldFunction, 0));
        }
    }

    /**
     * Synchronized so two first callers cannot each create an instance. The int constructor's
     * default branch leaves key and uri null, ready for the permission caches.
     */
    public static synchronized WebSocketHandshake getInstance() {
        if (instance == null) {
            instance = new WebSocketHandshake(0);
        }
        return instance;
    }

    /**
     * Keys are looked up in lowercase and values compared ignoring case, so the map must hold
     * lowercase names; a connection value of "Upgrade" passes. Upgrade is checked first, so when
     * both are wrong the message names Upgrade.
     */
    public static void validateUpgradeHeaders(HashMap hashMap) {
        if (!"websocket".equalsIgnoreCase((String) hashMap.get("upgrade"))) {
            throw new HandshakeException("connection failed: missing header field in server handshake: Upgrade");
        }
        if (!"upgrade".equalsIgnoreCase((String) hashMap.get("connection"))) {
            throw new HandshakeException("connection failed: missing header field in server handshake: Connection");
        }
    }

    public static void validateStatusLine(String str) {
        // Takes characters 9 to 11 of the status line: in "HTTP/1.1 101 Switching Protocols" that
        // is "101", the only code accepted. A line shorter than 12 characters throws
        // StringIndexOutOfBoundsException, and a non-numeric code throws NumberFormatException,
        // before any check runs.
        int parseInt = Integer.parseInt(str.substring(9, 12));
        if (parseInt == 407) {
            throw new HandshakeException("connection failed: proxy authentication not supported");
        } else if (parseInt == 404) {
            throw new HandshakeException("connection failed: 404 not found");
        } else if (parseInt != 101) {
            throw new HandshakeException(ListJoiner.join("connection failed: unknown status code ", parseInt));
        }
    }

    public final ProcessDetails build() {
        String str;
        // The name of every null slot is gathered so one exception lists them all; a null protocol
        // and key give "Missing required properties: processName pid", with the leading spaces
        // separating the names.
        if (((String) this.protocol) == null) {
            str = " processName";
        } else {
            str = "";
        }
        if (((Integer) this.key) == null) {
            str = str.concat(" pid");
        }
        if (((Integer) this.headers) == null) {
            str = androidx.activity.d_2.k(str, " importance");
        }
        if (((Boolean) this.uri) == null) {
            str = androidx.activity.d_2.k(str, " defaultProcess");
        }
        // The slots are unboxed only when no name was gathered, so these casts never meet null.
        if (str.isEmpty()) {
            return new ProcessDetails((String) this.protocol, ((Integer) this.key).intValue(), ((Integer) this.headers).intValue(), ((Boolean) this.uri).booleanValue());
        }
        throw new IllegalStateException("Missing required properties:".concat(str));
    }

    /**
     * Clears the view's animation, lets the container finish the transition for it, then calls a()
     * on the object in key.
     */
    @Override
    public final void onEnd() {
        ((View) this.protocol).clearAnimation();
        ((ViewGroup) this.uri).endViewTransition((View) this.protocol);
        ((androidx.fragment.app.g_2) this.key).a();
    }

    @Override
    public final void writeTo(JsonWriter jsonWriter) throws IOException {
        // Here protocol is the request URI, uri the verb, key the header map and headers the
        // optional body.
        String requestUri = (String) this.protocol;
        String verb = (String) this.uri;
        Map map = (Map) this.key;
        byte[] body = (byte[]) this.headers;
        Object helper = JsonHelper.instance;
        // Writes a "params" name, so the caller must already have opened an enclosing object; the
        // final endObject closes only params. The shape is params holding firstline {uri, verb},
        // then the map's entries from JsonHelper.writeMap, then body.
        jsonWriter.name("params").beginObject();
        jsonWriter.name("firstline").beginObject();
        jsonWriter.name("uri").value(requestUri);
        jsonWriter.name("verb").value(verb);
        jsonWriter.endObject();
        JsonHelper.writeMap(jsonWriter, map);
        // A null body leaves the body field out entirely instead of writing null.
        if (body != null) {
            jsonWriter.name("body").value(SerializationUtils.encodeBytes(body));
        }
        jsonWriter.endObject();
    }

    // Builds the HTTP upgrade request that opens the WebSocket.
    public final byte[] createRequest() {
        String path = ((URI) this.uri).getRawPath();
        String query = ((URI) this.uri).getRawQuery();
        // A URI with path /chat, query room=1 and port 8080 gives requestPath "/chat?room=1" and
        // Host "host:8080". Without an explicit port, getPort returns -1 and Host is the bare host
        // name.
        String requestPath = PipeListBuilder.of(path).append(query == null ? "" : "?".concat(query)).toString();
        String host = ((URI) this.uri).getHost();
        String hostHeader = ((URI) this.uri).getPort() != -1
                ? StringFormat.builderOf(host, ":").append(((URI) this.uri).getPort()).toString()
                : host;
        // LinkedHashMap keeps insertion order, so the fixed headers go out first, in this order,
        // and extra ones follow.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("Host", hostHeader);
        linkedHashMap.put("Upgrade", "websocket");
        linkedHashMap.put("Connection", "Upgrade");
        linkedHashMap.put("Sec-WebSocket-Version", "13");
        linkedHashMap.put("Sec-WebSocket-Key", (String) this.key);
        if (((String) this.protocol) != null) {
            linkedHashMap.put("Sec-WebSocket-Protocol", (String) this.protocol);
        }
        if (((Map) this.headers) != null) {
            for (String name : (Set<String>) ((Map) this.headers).keySet()) {
                // An extra header never replaces a fixed one of the same name; the check is
                // case-sensitive, so a differently cased name is sent as well.
                if (!linkedHashMap.containsKey(name)) {
                    linkedHashMap.put(name, (String) ((Map) this.headers).get(name));
                }
            }
        }
        StringBuilder request = PipeListBuilder.of(androidx.activity.d_2.l("GET ", requestPath, " HTTP/1.1\r\n"));
        String str = new String();
        // Each header becomes "Name: value\r\n"; the extra "\r\n" appended afterwards makes the
        // blank line that ends the request head.
        for (String str2 : (Set<String>) linkedHashMap.keySet()) {
            str = StringFormat.finish(new StringBuilder().append(str).append(str2).append(": "), (String) linkedHashMap.get(str2), "\r\n");
        }
        // The text is encoded with the platform default charset.
        byte[] bytes = androidx.activity.d_2.k(request.append(str).toString(), "\r\n").getBytes(Charset.defaultCharset());
        byte[] bArr = new byte[bytes.length];
        System.arraycopy(bytes, 0, bArr, 0, bytes.length);
        return bArr;
    }

    public final boolean hasNetworkStatePermission(Context context) {
        // The result is cached in key on the first call, so later calls skip the check even with
        // another context; 0 is PackageManager.PERMISSION_GRANTED. The debug line is logged on
        // every call while the permission is missing.
        if (((Boolean) this.key) == null) {
            this.key = Boolean.valueOf(context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == 0);
        }
        if (!((Boolean) this.key).booleanValue() && Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Missing Permission: android.permission.ACCESS_NETWORK_STATE this should normally be included by the manifest merger, but may needed to be manually added to your manifest");
        }
        return ((Boolean) this.key).booleanValue();
    }

    public final boolean hasWakeLockPermission(Context context) {
        // Same caching as the network check, with uri as the WAKE_LOCK slot.
        if (((Boolean) this.uri) == null) {
            this.uri = Boolean.valueOf(context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == 0);
        }
        if (!((Boolean) this.uri).booleanValue() && Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Missing Permission: android.permission.WAKE_LOCK this should normally be included by the manifest merger, but may needed to be manually added to your manifest");
        }
        return ((Boolean) this.uri).booleanValue();
    }

    // Offers the message to the channel and starts the consumer for the first pending message.
    public final void enqueue(Message message) {
        try {
            // A ClosedResult rethrows the channel's cause, or a ChannelClosedException when it
            // closed without one; a FailedResult ends in IllegalStateException.
            Object result = ((Channel) this.key).offer(message);
            Throwable cause = null;
            if (result instanceof ClosedResult) {
                cause = ((ClosedResult) result).cause;
                throw cause != null ? cause : new ChannelClosedException("Channel was closed normally", 3);
            } else if (!(result instanceof FailedResult)) {
                // Only the offer that finds the counter at zero launches a ConsumeTask on the
                // scope, so offers made while it is above zero start no second consumer.
                if (((AtomicInteger) this.headers).getAndIncrement() == 0) {
                    com.bumptech.glide.f_2.i0((Scope) this.protocol, null, new ConsumeTask(this, null), 3);
                }
            } else {
                throw new IllegalStateException("Check failed.".toString());
            }
        } catch (Throwable thrown) {
            // The original throwable, checked or not, reaches the caller unchanged.
            throw rethrow(thrown);
        }
    }

    public final Bundle toBundle() {
        // Only the colors that were set become extras; with all four null the bundle is empty.
        Bundle bundle = new Bundle();
        if (((Integer) this.protocol) != null) {
            bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", ((Integer) this.protocol).intValue());
        }
        if (((Integer) this.uri) != null) {
            bundle.putInt("android.support.customtabs.extra.SECONDARY_TOOLBAR_COLOR", ((Integer) this.uri).intValue());
        }
        if (((Integer) this.key) != null) {
            bundle.putInt("androidx.browser.customtabs.extra.NAVIGATION_BAR_COLOR", ((Integer) this.key).intValue());
        }
        if (((Integer) this.headers) != null) {
            bundle.putInt("androidx.browser.customtabs.extra.NAVIGATION_BAR_DIVIDER_COLOR", ((Integer) this.headers).intValue());
        }
        return bundle;
    }

    // The fields set up depend on the variant passed in.
    public WebSocketHandshake(int i) {
        // Variant 4 gets an empty protocol string and an ArrayList in key. Variant 11 gets a
        // LinkedHashSet in protocol, a LinkedHashMap in uri and Defaults.empty in headers, with
        // key null. Variant 8 leaves every slot null. Any other value, such as the 0 from
        // getInstance, nulls three slots and puts an ArrayDeque in headers.
        if (i != 4) {
            if (i != 8) {
                if (i != 11) {
                    this.protocol = null;
                    this.uri = null;
                    this.key = null;
                    this.headers = new ArrayDeque();
                    return;
                }
                this.protocol = new LinkedHashSet();
                this.uri = new LinkedHashMap();
                this.headers = Defaults.empty;
                return;
            }
            return;
        }
        this.uri = null;
        this.key = new ArrayList();
        this.headers = null;
        this.protocol = "";
    }

    // Rethrows any Throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler accepts a checked
        // exception here. The method never returns; its return type only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }
}
