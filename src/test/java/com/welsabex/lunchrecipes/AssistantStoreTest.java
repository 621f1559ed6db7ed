/*
 * Exercises two screens reached from Home. The ingredient store is opened through the bottom
 * navigation; the tests wait for its list to fill from the content server, then tap rows by
 * adapter position and read the toast and the bottom selection. The assistant is opened through
 * the aifab; the tests drive the chat by typing into its compose field, pressing send and counting
 * chatMessages. chatMessages grows by two per accepted exchange: the user's message and the reply.
 * Premium, the daily use count and the last-use day are written straight into the preferences to
 * steer each case.
 */
package com.welsabex.lunchrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.BaseAdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.welsabex.lunchrecipes.aiassistant.AssistantActivity;

import assistant.chat.ChatMessage;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// The ingredient store (Kitchen store) and the AI assistant; the assistant's toolbar menu
// (DispatchListener) and the banner helper's premium check (TypedHolder2.loadBanner).
@RunWith(RobolectricTestRunner.class)
public class AssistantStoreTest extends AppTestBase {
    /**
     * Every test starts after the first run, so Splash always opens Home rather than the language
     * screen.
     */
    @Before
    public void afterFirstRun() {
        prefs().edit().putString("lang", "en").putInt("welcome_done", 1).commit();
    }

    static RecipeStoreActivity openStore() {
        return openStore(false);
    }

    // paid: the test makes the user premium after Home's billing re-check, as the billing stand-in answers unpaid
    static RecipeStoreActivity openStore(boolean paid) {
        HomeActivity home = launch(started(SplashActivity.class, null), HomeActivity.class);
        // The value is written before the store is opened, so the store reads premium when it
        // builds its banner.
        if (paid) prefs().edit().putInt("premiumuser", 1).commit();
        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(R.id.recipe_finder);
        RecipeStoreActivity store = launch(started(home), RecipeStoreActivity.class);
        RecyclerView list = store.findViewById(R.id.list);
        // The store's list loads asynchronously; SettingsPurchaseTest.waitFor polls for up to 5000
        // ms until the adapter has rows.
        SettingsPurchaseTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 5000);
        return store;
    }

    static void tapIngredient(RecipeStoreActivity store, int position) {
        RecyclerView list = store.findViewById(R.id.list);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // list is scrolled and laid out first.
        list.scrollToPosition(position);
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row at " + position, holder);
        // The click goes to the itemcard child, not the row's root view; idle then lets the
        // resulting toast be posted.
        holder.itemView.findViewById(R.id.itemcard).performClick();
        idle();
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void chosenIngredientsFindRecipes() {
        RecipeStoreActivity store = openStore();
        // five sections, each a title row and its items (the stand-in's 8+5+2+7+4; the trailer of each is skipped)
        assertEquals(5 + 8 + 5 + 2 + 7 + 4, ((RecyclerView) store.findViewById(R.id.list)).getAdapter().getItemCount());
        // Position 0 is the first section's title row, so positions 1 to 5 are its first five
        // ingredients, which fill the selection to its cap of five.
        for (int position = 1; position <= 5; position++) tapIngredient(store, position);
        // Position 1 is already chosen, yet the toast is cannot_add_more rather than
        // already_added, so the full-selection rule is applied before the duplicate rule.
        tapIngredient(store, 1);
        assertEquals(store.getString(R.string.cannot_add_more), ShadowToast.getTextOfLatestToast());
        tapIngredient(store, 6);
        assertEquals(store.getString(R.string.cannot_add_more), ShadowToast.getTextOfLatestToast());
        assertEquals(5, store.getBottomItems().size());

        store.findViewById(R.id.find_recipe).performClick();
        Intent grid = started(store);
        // The query lists the taps in order, each name followed by "|": tomato, onion, carrot,
        // spinach, cucumber.
        assertTrue(grid.getStringExtra("url"), grid.getStringExtra("url").contains("fridgeprocess2.php?obj=tomato|onion|carrot|spinach|cucumber|"));
        RecyclerView matching = launch(grid, GridActivity.class).findViewById(R.id.gridlist);
        SettingsPurchaseTest.waitFor(() -> matching.getAdapter() != null && matching.getAdapter().getItemCount() > 0, 5000);
        assertTrue(matching.getAdapter() != null && matching.getAdapter().getItemCount() > 0);

        RecyclerView list = store.findViewById(R.id.list);
        // A long press on position 2, onion, starts a search for that single ingredient, as the
        // "obj=onion|" query shows.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.itemcard).performLongClick();
        assertTrue(started(store).getStringExtra("url").contains("fridgeprocess2.php?obj=onion|"));
    }

    @Test
    public void aRepeatedIngredientIsRefused() {
        RecipeStoreActivity store = openStore();
        tapIngredient(store, 1);
        tapIngredient(store, 1);
        assertEquals(store.getString(R.string.already_added), ShadowToast.getTextOfLatestToast());
        assertEquals(1, store.getBottomItems().size());
    }

    @Test
    public void bannerIsRequestedOnlyForFreeUsers() {
        FrameLayout free = openStore().findViewById(R.id.adView);
        // A free user's adView holds exactly one child, an ad view from the Google Mobile Ads
        // library.
        assertTrue(free.getChildCount() == 1 && free.getChildAt(0) instanceof BaseAdView);
        FrameLayout premium = openStore(true).findViewById(R.id.adView);
        assertEquals(0, premium.getChildCount());
        // For premium no ad view is added and the container is hidden.
        assertEquals(View.GONE, premium.getVisibility());
    }

    static AssistantActivity openAssistant() {
        return openAssistant(false);
    }

    static AssistantActivity openAssistant(boolean paid) {
        HomeActivity home = launch(started(SplashActivity.class, null), HomeActivity.class);
        // As in openStore, premium is set only after Home has finished its own start-up.
        if (paid) prefs().edit().putInt("premiumuser", 1).commit();
        home.findViewById(R.id.aifab).performClick();
        return launch(started(home), AssistantActivity.class);
    }

    static int messages(AssistantActivity assistant) {
        // Counts every chat entry, including the assistant's introduction.
        return assistant.chatMessages.size();
    }

    static void send(AssistantActivity assistant, String text) {
        int before = messages(assistant);
        assistant.getComposeMessageEdittext().setText(text);
        assistant.getSendButtonImageview().performClick();
        // Returns once at least two new entries exist, the user's message and the reply, or after
        // 5000 ms.
        SettingsPurchaseTest.waitFor(() -> messages(assistant) >= before + 2, 5000);
    }

    @Test
    public void firstChatShowsSettingsThenIntroAndAnswers() {
        AssistantActivity assistant = openAssistant();
        // With theAssistantShown unset, the first opening shows the settings sheet before any
        // message.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        ((EditText) sheet.findViewById(R.id.theAssistantName)).setText("Chefbot");
        ((EditText) sheet.findViewById(R.id.theUserName)).setText("Ana");
        // Saving stores the names and the shown flag, and it also triggers the introduction, which
        // arrives asynchronously.
        sheet.findViewById(R.id.saveButton).performClick();
        SettingsPurchaseTest.waitFor(() -> messages(assistant) >= 1, 5000);
        assertEquals("Chefbot", prefs().getString("theAssistantName", ""));
        assertTrue(prefs().getBoolean("theAssistantShown", false));
        assertEquals(1, messages(assistant));
        // Sender 1 is the value the assistant's entries carry; the reply checked below carries it
        // too.
        assertEquals(1, message(assistant, 0).sender);
        assertTrue(message(assistant, 0).text.contains(assistant.getString(R.string.introduce_yourself)));

        send(assistant, "What can I cook with eggs?");
        assertEquals(3, messages(assistant));
        assertEquals("What can I cook with eggs?", message(assistant, 1).text);
        assertEquals(1, message(assistant, 2).sender);
        // The reply returned for this request contains the question's text.
        assertTrue(message(assistant, 2).text, message(assistant, 2).text.contains("What can I cook with eggs?"));
        assertEquals(assistant.getString(R.string.online), assistant.getAssistantStatusTextview().getText().toString());

        // an empty message is refused with the snackbar
        assistant.getComposeMessageEdittext().setText("  ");
        assistant.getSendButtonImageview().performClick();
        idle();
        // The blank text is refused: the message count stays at three.
        assertEquals(3, messages(assistant));
        assertTrue(showsText(assistant.getWindow().getDecorView(), assistant.getString(R.string.write_something)));
    }

    static ChatMessage message(AssistantActivity assistant, int index) {
        return (ChatMessage) assistant.chatMessages.get(index);
    }

    static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void freeQuotaBlocksTheFourthMessageOfADayAndResetsNextDay() {
        prefs().edit().putBoolean("theAssistantShown", true).commit();
        AssistantActivity assistant = openAssistant();
        SettingsPurchaseTest.waitFor(() -> messages(assistant) >= 1, 5000); // the introduction counts as one use
        send(assistant, "one");
        send(assistant, "two");
        // The introduction plus two sends makes three uses, the free daily limit.
        assertEquals(3, prefs().getInt("aiChatUseCount", 0));
        assistant.getComposeMessageEdittext().setText("three");
        assistant.getSendButtonImageview().performClick();
        idle();
        // Before "three" there were five entries, 1 + 2 + 2; the count stays five, so the blocked
        // message is not added.
        assertEquals(5, messages(assistant));
        Dialog limit = ShadowDialog.getLatestDialog();
        assertEquals(assistant.getString(R.string.reached_daily_free_limit), ((TextView) limit.findViewById(R.id.textbox1)).getText().toString());
        limit.findViewById(R.id.premiumButton).performClick();
        // The limit dialog's premium button leads to the purchase screen.
        assertEquals(PurchaseActivity.class.getName(), started(assistant).getComponent().getClassName());

        // the next day the count starts again
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Any day other than today counts as a new day; on the 1st the value 2 is used, because
        // today minus one would give 0.
        prefs().edit().putInt("aiChatLastUseDay", today == 1 ? 2 : today - 1).commit();
        send(assistant, "four");
        // The reset lets "four" through, adding two entries: 5 + 2 = 7.
        assertEquals(7, messages(assistant));

        // a premium user has a total of 100, never reset
        prefs().edit().putInt("aiChatUseCount", 100).commit();
        AssistantActivity premium = openAssistant(true);
        // Premium opens without the settings sheet, since theAssistantShown is already set; the
        // limit dialog is shown at once.
        Dialog total = ShadowDialog.getLatestDialog();
        assertEquals(premium.getString(R.string.reached_daily_limit), ((TextView) total.findViewById(R.id.textbox1)).getText().toString());
        // At the limit not even the introduction is added.
        assertEquals(0, messages(premium));
    }

    @Test
    public void toolbarMenuShowsPrivacyAndSettings() {
        prefs().edit().putBoolean("theAssistantShown", true).commit();
        AssistantActivity assistant = openAssistant();
        Toolbar toolbar = assistant.findViewById(R.id.toolbar);
        // performIdentifierAction returns true only when the menu handled the item.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.privacy, 0));
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.settings, 0));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet.findViewById(R.id.theAssistantName));
    }
}
