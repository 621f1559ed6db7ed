package app.recipes;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import kotlin.io.ByteStreamsKt;

/** Reads the whole body at a URL (Kotlin's URL.readBytes()), closing the stream; an I/O failure is thrown as IOException. */
public final class UrlBytes {
    private UrlBytes() {
    }

    public static byte[] read(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            return ByteStreamsKt.readBytes(in);
        }
    }
}
