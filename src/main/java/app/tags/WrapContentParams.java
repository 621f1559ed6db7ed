/*
 * Layout parameters whose width and height are both WRAP_CONTENT (-2).
 */
package app.tags;

import android.view.ViewGroup;

public final class WrapContentParams extends ViewGroup.LayoutParams {
    public WrapContentParams() {
        super(-2, -2);
    }
}
