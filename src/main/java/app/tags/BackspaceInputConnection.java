/*
 * Wraps an InputConnection, created with mutable set to true, and turns a delete of exactly one
 * character before the cursor into key events. Every other delete request goes to the wrapped
 * connection unchanged.
 */
package app.tags;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

public final class BackspaceInputConnection extends InputConnectionWrapper {
    public BackspaceInputConnection(InputConnection inputConnection) {
        super(inputConnection, true);
    }

    // A single backward delete is sent as a DEL key press and release.
    @Override // android.view.inputmethod.InputConnectionWrapper, android.view.inputmethod.InputConnection
    public final boolean deleteSurroundingText(int beforeLength, int afterLength) {
        if (beforeLength != 1 || afterLength != 0) {
            return super.deleteSurroundingText(beforeLength, afterLength);
        }
        // The release is sent only if the press was accepted, and the result is true only when
        // both are accepted.
        return sendKeyEvent(new KeyEvent(0, 67)) && sendKeyEvent(new KeyEvent(1, 67));
    }
}
