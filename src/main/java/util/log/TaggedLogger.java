/*
 * Writes formatted messages to android.util.Log under one tag, each message prefixed by a
 * bracketed label list built once in the constructor. The constructor also probes once for the
 * lowest priority the tag is loggable at. Debug and verbose messages are skipped below that level,
 * while error and warn calls always reach Log.
 */
package util.log;

import android.util.Log;

import java.util.Locale;

import com.google.android.gms.common.internal.GmsLogger;

/**
 * Logger writing to {@link Log} under one tag, with messages prefixed by bracketed labels.
 */
public final class TaggedLogger {

    // Message prefix, the tags.
    public final String prefix;
    public final String tag;
    public final int level;

    public TaggedLogger(String tag, String... tags) {
        prefix = tags.length != 0? generatePrefix(tags) : "";
        this.tag = tag;
        new GmsLogger(tag, null);
        // Lowest priority the tag is loggable at, or one above ASSERT when none is
        int level;
        // Probes from VERBOSE (2) upward and stops at the first loggable priority. For example, a
        // tag loggable only from INFO gives level 4, so debug and verbose are dropped. The result
        // is cached, so later changes to the tag's log setting are not seen.
        for (level = 2; level <= Log.ASSERT && !Log.isLoggable(this.tag, level); level++) {
        }
        this.level = level;
    }

    public final void debug(String message,
                                  Object... args)
    {
        if (level <= Log.DEBUG)
            Log.d(tag, format(message, args));
    }

    public final void errorWithThrowable(Exception e,
                                         String message,
                                         Object... args)
    {
        Log.e(tag, format(message, args), e);
    }

    public final void error(String message,
                                  Object... args)
    {
        Log.e(tag, format(message, args));
    }

    public final String format(String message,
                                Object... args)
    {
        // String.format runs only when arguments are given, so a message with a literal '%' and no
        // arguments is logged unchanged; Locale.US keeps number formatting the same on every
        // device.
        if (args.length > 0)
            message = String.format(Locale.US, message, args);
        return prefix.concat(message);
    }

    private static String generatePrefix(String[] tags) {
        if (tags.length == 0)
            return "";
        StringBuilder prefix = new StringBuilder();
        prefix.append('[');
        for (String element : tags) {
            // The length check skips the comma before the first tag, because '[' alone has length
            // 1. Tags "a","b" give "[a,b] ", but an empty first tag leaves the length at 1, so "",
            // "b" gives "[b] ".
            if (prefix.length() > 1)
                prefix.append(",");
            prefix.append(element);
        }
        prefix.append("] ");
        return prefix.toString();
    }

    public final void verbose(String message,
                                    Object... args)
    {
        if (level <= Log.VERBOSE)
            Log.v(tag, format(message, args));
    }

    public final void warn(String message, Object... args) {
        Log.w(tag, format(message, args));
    }
}
