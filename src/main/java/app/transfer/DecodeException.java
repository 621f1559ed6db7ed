/*
 * A ContentException subtype that passes its message and cause straight through.
 */
package app.transfer;

import errors.ContentException;

public final class DecodeException extends ContentException {
    public DecodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
