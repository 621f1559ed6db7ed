/*
 * Unchecks the group's currently checked tag whenever the input tag's text is about to change.
 * Typing therefore cancels a selection that a further click or key press would otherwise remove.
 */
package app.tags;

import android.text.Editable;
import android.text.TextWatcher;

public final class ClearCheckedWatcher implements TextWatcher {
    public final TagItemView tagView;

    public ClearCheckedWatcher(TagItemView tagView) {
        this.tagView = tagView;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // This runs for every edit whatever start, count and after are, while afterTextChanged and
        // onTextChanged do nothing.
        TagItemView checkedTag = this.tagView.group.getCheckedTag();
        if (checkedTag != null) {
            checkedTag.setChecked(false);
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
