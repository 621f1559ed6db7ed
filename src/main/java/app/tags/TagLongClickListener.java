/*
 * onLongClick ignores the view and returns a result fixed by the state given at construction.
 */
package app.tags;

import android.view.View;

public final class TagLongClickListener implements View.OnLongClickListener {
    public final int state;

    public TagLongClickListener(int state) {
        this.state = state;
    }

    // Long clicks are consumed for every tag state except 2.
    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        return this.state != 2;
    }
}
