/*
 * On a key-down with code 67 while the input tag is empty, acts on the group's last normal tag:
 * the first press checks it and a second press removes it.
 */
package app.tags;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

public final class BackspaceKeyListener implements View.OnKeyListener {
    public final TagItemView tagView;

    public BackspaceKeyListener(TagItemView tagView) {
        this.tagView = tagView;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        TagItemView lastNormalTagView;
        if (keyCode != 67 || keyEvent.getAction() != 0) {
            return false;
        }
        boolean isEmpty = TextUtils.isEmpty(this.tagView.getText().toString());
        TagItemView inputTag = this.tagView;
        // With text present, or no normal tag to act on, the method returns false and leaves the
        // key to other handlers.
        if (isEmpty && (lastNormalTagView = inputTag.group.getLastNormalTagView()) != null) {
            if (lastNormalTagView.checked) {
                this.tagView.group.removeView(lastNormalTagView);
            } else {
                // Any other checked tag is unchecked first, so only one tag stays checked.
                TagItemView checkedTag = this.tagView.group.getCheckedTag();
                if (checkedTag != null) {
                    checkedTag.setChecked(false);
                }
                lastNormalTagView.setChecked(true);
            }
            return true;
        }
        return false;
    }
}
