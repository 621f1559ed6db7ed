/*
 * Commits the editable tag when the editor reports action id 0 with a key-down event of code 66
 * and the tag has text. The commit steps match TagClickListener mode 0 and end with the group's
 * a() call.
 */
package app.tags;

import android.view.KeyEvent;
import android.widget.TextView;

import me.gujun.android.taggroup.TagGroup;

public final class InputDoneListener implements TextView.OnEditorActionListener {
    public final TagItemView tagView;

    public InputDoneListener(TagItemView tagView) {
        this.tagView = tagView;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Any other action, a missing event or another key returns false, leaving the event
        // unconsumed.
        if (actionId != 0 || keyEvent == null || keyEvent.getKeyCode() != 66 || keyEvent.getAction() != 0) {
            return false;
        }
        TagItemView tagView = this.tagView;
        if (tagView.getText() != null && tagView.getText().length() > 0) {
            tagView.setFocusable(false);
            tagView.setFocusableInTouchMode(false);
            tagView.setHint(null);
            tagView.setMovementMethod(null);
            tagView.state = 1;
            tagView.updateAppearance();
            tagView.requestLayout();
            TagGroup group = tagView.group;
            group.a();
        }
        // A matching key returns true even when the text is empty, so it is consumed without a
        // commit.
        return true;
    }
}
