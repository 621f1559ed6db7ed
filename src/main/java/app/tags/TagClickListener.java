/*
 * Handles clicks for a TagGroup in one of two modes. Mode 0 commits the group's input tag when it
 * has text by clearing focus, hint and movement method, setting state 1, redrawing it and calling
 * the group's a(). Other modes treat the clicked view as a tag: with the group's b flag set it
 * checks, unchecks or removes tags, otherwise it opens a grid screen for the tag's text.
 */
package app.tags;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welsabex.lunchrecipes.DetailActivity;
import com.welsabex.lunchrecipes.GridActivity;
import com.welsabex.lunchrecipes.R;

import me.gujun.android.taggroup.TagGroup;

import callbacks.DetailTagCallback;

public final class TagClickListener implements View.OnClickListener {
    // 0 commits the input tag, any other value handles a click on a tag.
    public final int mode;
    public final TagGroup tagGroup;

    public TagClickListener(TagGroup tagGroup, int mode) {
        this.mode = mode;
        this.tagGroup = tagGroup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        TagGroup tagGroup = this.tagGroup;
        switch (mode) {
            case 0:
                {
                    TagItemView inputTag = tagGroup.getInputTag();
                    // A missing input tag, or null or empty text, leaves everything unchanged.
                    if (inputTag != null && inputTag.getText() != null && inputTag.getText().length() > 0) {
                        inputTag.setFocusable(false);
                        inputTag.setFocusableInTouchMode(false);
                        inputTag.setHint(null);
                        inputTag.setMovementMethod(null);
                        inputTag.state = 1;
                        inputTag.updateAppearance();
                        inputTag.requestLayout();
                        tagGroup.a();
                    }
                    return;
                }
            default:
                {
                    TagItemView tagView = (TagItemView) view;
                    if (tagGroup.b) {
                        // Clicking a state-2 tag never checks or removes it; it only clears the
                        // currently checked tag.
                        if (tagView.state == 2) {
                            TagItemView checkedTag = tagGroup.getCheckedTag();
                            if (checkedTag != null) {
                                checkedTag.setChecked(false);
                            }
                        } else if (tagView.checked) {
                            tagGroup.removeView(tagView);
                        } else {
                            // Only one tag stays checked, because the previous one is unchecked
                            // first.
                            TagItemView checkedTag = tagGroup.getCheckedTag();
                            if (checkedTag != null) {
                                checkedTag.setChecked(false);
                            }
                            tagView.setChecked(true);
                        }
                    } else {
                        // Without the b flag the click goes to the group's v handler, cast to
                        // DetailTagCallback; a null v does nothing.
                        TagClickHandler handler = tagGroup.v;
                        if (handler != null) {
                            String text = tagView.getText().toString();
                            DetailTagCallback callback = (DetailTagCallback) handler;
                            int flags = DetailActivity.flags;
                            DetailActivity activity = callback.activity;
                            // The tag text's first character is skipped for the category.
                            String category = text.substring(1);
                            // For the text "#soup" the URL is baseUrl, then the hbrecipes2 string,
                            // then /commoncodes/taggrid.php?category=soup&lang= and the activity's
                            // lang.
                            StringBuilder builder = new StringBuilder().append(activity.baseUrl)
                                    .append(activity.getString(R.string.hbrecipes2))
                                    .append("/commoncodes/taggrid.php?category=").append(Uri.encode(category)).append("&lang=");
                            String lang = activity.lang;
                            // A null lang is passed by name to h0, and if that returns, throw null
                            // raises a NullPointerException, so no screen opens.
                            if (lang == null) {
                                com.google.firebase.storage.h_2.h0("lang");
                                throw null;
                            }
                            String url = builder.append(lang).toString();
                            Intent intent = new Intent(activity, GridActivity.class);
                            intent.putExtra("url", url);
                            intent.putExtra("pageTitle", text);
                            intent.putExtra("sortable", "no");
                            activity.startActivity(intent);
                        }
                    }
                    return;
                }
        }
    }
}
