/*
 * Tests the chef community and recipe reviews screen in one continuous flow: a signed-in profile
 * opens the community list, posts a comment, deletes its own, reports one comment and blocks
 * another author. Each report or block is written to the "blockedList" preference and only shows
 * up when a fresh CommentsActivity is opened from the previous one. The flow ends by opening a
 * recipe's reviews directly with an intent. The two static helpers find comments by id or by text,
 * and the test uses them to locate rows in the list.
 */
package com.welsabex.lunchrecipes;

import static com.welsabex.lunchrecipes.AccountMyRecipesTest.item;
import static com.welsabex.lunchrecipes.AccountMyRecipesTest.signedInProfile;
import static com.welsabex.lunchrecipes.AccountMyRecipesTest.startedOf;
import static com.welsabex.lunchrecipes.AccountMyRecipesTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import app.recipes.Comment;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// The chef community and recipe reviews (CommentsActivity) against the content stand-in.
@RunWith(RobolectricTestRunner.class)
public class CommunityTest extends AppTestBase {
    @Before
    public void firstRunDone() {
        // as after the first run: language chosen, content server from the Remote Config defaults
        prefs().edit().putString("lang", "en").putInt("welcome_done", 1).putString("contentServer", "http://127.0.0.1:18080/").commit();
        // Signing out here means each test starts with no Firebase user, and signedInProfile then
        // signs one in.
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void communityPostDeleteOwnReportAndBlockAndReviews() {
        UserProfileActivity profile = signedInProfile("Priya", "priya@example.com");
        // This entry is stored before the community opens, so the first list is built with a block
        // entry that matches none of the three comments.
        prefs().edit().putString("blockedList", ",-|12").commit(); // a post reported earlier, gone since
        profile.findViewById(R.id.communitybtn).performClick();
        // The click only records an intent; launching that intent is what creates the screen under
        // test.
        CommentsActivity community = launch(startedOf(profile, CommentsActivity.class), CommentsActivity.class);
        waitFor(() -> community.comments.size() == 3);
        assertEquals(profile.getString(R.string.chef_community), community.title.getText().toString());

        // post: the new comment is listed (waiting for approval) after the others
        community.messageInput.setText("Tea & toast");
        community.sendButton.performClick();
        waitFor(() -> community.comments.size() == 4);
        Comment posted = (Comment) community.comments.get(3);
        // The text is sent as "Tea & toast" and comes back listed as "Tea and toast", so the
        // ampersand has been replaced with "and" by the time the comment is listed.
        assertEquals("Tea and toast", posted.text);
        assertEquals("0", posted.status);

        // delete my own comment: gone from the next list
        int mine = indexOf(community, "1");
        View own = item(community.commentsList, mine);
        assertEquals(View.VISIBLE, own.getVisibility());
        assertEquals(View.VISIBLE, own.findViewById(R.id.deleteImageview).getVisibility());
        own.findViewById(R.id.deleteImageview).performClick();
        waitFor(() -> community.comments.size() == 3);
        assertEquals(-1, indexOf(community, "1"));

        // report another's comment: it is hidden from then on
        item(community.commentsList, indexOf(community, "2")).findViewById(R.id.flagImageview).performClick();
        AlertDialog report = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioButton) report.findViewById(R.id.radio0)).setChecked(true);
        report.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle() lets the work queued by the dialog button run before the preference is read.
        idle();
        assertTrue(prefs().getString("blockedList", "").contains(",-|2"));
        // A fresh activity is needed because the current list is not filtered again after
        // reporting; only a new load hides the reported row.
        CommentsActivity reported = launch(startedOf(community, CommentsActivity.class), CommentsActivity.class);
        waitFor(() -> reported.comments.size() == 3);
        waitFor(() -> reported.getString(R.string.report_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, item(reported.commentsList, indexOf(reported, "2")).getVisibility());

        // block the author: all their comments are hidden
        item(reported.commentsList, indexOf(reported, "6")).findViewById(R.id.flagImageview).performClick();
        AlertDialog block = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioButton) block.findViewById(R.id.radio2)).setChecked(true);
        block.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Blocking stores the author's email, not a comment id, so every comment by that author is
        // hidden.
        assertTrue(prefs().getString("blockedList", "").contains(",lea@example.com"));
        CommentsActivity blocked = launch(startedOf(reported, CommentsActivity.class), CommentsActivity.class);
        waitFor(() -> blocked.comments.size() == 3);
        assertEquals(View.GONE, item(blocked.commentsList, indexOf(blocked, "6")).getVisibility());
        // The user's own post must stay visible after another author is blocked.
        assertEquals(View.VISIBLE, item(blocked.commentsList, indexOf(blocked, indexOfPosted(blocked))).getVisibility());

        // reviews of a recipe, opened as the recipe screen opens them; lea's review stays hidden
        Intent reviews = new Intent(profile, CommentsActivity.class).putExtra("frompage", "reviews").putExtra("recipeid", "107");
        CommentsActivity recipe = launch(reviews, CommentsActivity.class);
        // Recipe 107 has two reviews, and one of them is by the blocked author.
        waitFor(() -> recipe.comments.size() == 2);
        assertEquals(profile.getString(R.string.write_a_review), recipe.title.getText().toString());
        assertEquals(View.GONE, item(recipe.commentsList, indexOf(recipe, "4")).getVisibility());
        assertEquals(View.VISIBLE, item(recipe.commentsList, indexOf(recipe, "3")).getVisibility());
    }

    /**
     * Returns the id, not a position, of the first comment whose text is "Tea and toast", or "?"
     * when there is none; no comment has the id "?", so indexOf then returns -1.
     */
    static String indexOfPosted(CommentsActivity activity) {
        for (Object c : activity.comments) {
            if ("Tea and toast".equals(((Comment) c).text)) return ((Comment) c).id;
        }
        return "?";
    }

    /**
     * Scans the list in order and returns the position of the first Comment with an equal id, or
     * -1. Every entry must be a Comment with a non-null id.
     */
    static int indexOf(CommentsActivity activity, String id) {
        for (int i = 0; i < activity.comments.size(); i++) {
            if (((Comment) activity.comments.get(i)).id.equals(id)) return i;
        }
        return -1;
    }
}
