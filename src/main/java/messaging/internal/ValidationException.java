/*
 * Checked exception whose detail message is exactly the string passed in.
 */
package messaging.internal;

import java.util.Locale;

public final class ValidationException extends Exception {
    public ValidationException(String str) {
        super(str);
        if (str != null) {
            str.toLowerCase(Locale.US);
        }
    }
}
