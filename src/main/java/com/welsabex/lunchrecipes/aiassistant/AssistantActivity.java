/*
 * Runs a chat screen backed by the Google generative AI client SDK. onCreate reads the "pref"
 * SharedPreferences for theme, font, background, names and premium flag, and decodes a stored
 * string into systemPrompt. It then builds the GenerativeModel from a generation config, four
 * safety settings and a system-instruction Content, and wires up the views, listeners, suggestion
 * chips and ads. When the assistant has not been shown before, the settings sheet opens; otherwise
 * startChat runs. startChat and sendMessage both check canAskAssistant, which keeps a per-day
 * usage counter in the same preferences, and hand the model work to coroutines that receive this
 * activity; when the limit is reached, showLimitDialog is used instead.
 */
package com.welsabex.lunchrecipes.aiassistant;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import assistant.ExitChatCallback;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import kotlinx.coroutines.CoroutineScopeKt;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welsabex.lunchrecipes.R;
import com.google.ai.client.generativeai.Chat;
import com.google.ai.client.generativeai.GenerativeModel;
import com.google.ai.client.generativeai.type.Content;
import com.google.ai.client.generativeai.type.GenerationConfig;
import com.google.ai.client.generativeai.type.HarmCategory;
import com.google.ai.client.generativeai.type.SafetySetting;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.recipes.MultiTypeRecipeAdapter;
import app.recipes.DismissActionListener;
import app.recipes.DialogActionListener;
import app.recipes.ActionClickListener;
import app.recipes.DialogClickListener3;
import app.bridge.TypedHolder2;

import assistant.AssistantClickListener;
import assistant.chat.ChatMessage;
import assistant.LimitDialogButtonListener;
import assistant.chat.SendMessageReplyCoroutineKt;
import assistant.chat.BottomSheetShowListener;
import assistant.chat.ReceiveReplyCoroutineKt;
import app.search.SuggestionAdapter;

import blocks.SuggestionClickBlock;
import blocks.SystemInstructionBlock;

import config.GenerationConfigBlock;

import app.dispatch.DispatchListener;



import java.util.Arrays;






import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * Most view and helper fields stay null until onCreate assigns them, and the getters below throw
 * UninitializedPropertyAccessException when one is read too early.
 */
public final class AssistantActivity extends AppCompatActivity {
    public static int classInit, STATIC_FLAG, INIT_FLAG, defaultCode;

    public LinearLayoutManager linearLayoutManager;

    public SharedPreferences prefs;
    public Chat chatRunner;
    public GenerativeModel chatModel;

    public MultiTypeRecipeAdapter chatAdapter;

    public EditText composeMessageEdittext;

    public ImageView sendButtonImageview;

    public RecyclerView chatRecyclerview;
    public RecyclerView suggestionRecyclerView;

    public ImageView backgroundImage;

    /**
     * Starts empty and is replaced in onCreate by the decoded preference value; that string
     * becomes the first argument of the GenerativeModel constructor.
     */
    public String systemPrompt = "";

    public TextView assistantNameTextview;

    public TextView assistantStatusTextview;

    public Toolbar toolbar;

    /**
     * Mirrors the "theAssistantShown" preference; false makes onCreate open the settings sheet
     * instead of starting the chat, and showSettingsDialog reads it again.
     */
    public boolean assistantShown;

    /**
     * Read from "premiumuser". The key choice in onCreate treats any nonzero value as premium,
     * while the limit branches compare against exactly 1.
     */
    public int premiumStatus;

    /**
     * Backing list given to the chat adapter; sendMessage appends type-0 ChatMessage entries and
     * then calls notifyDataSetChanged, which RecyclerView requires on the main thread.
     */
    public final ArrayList chatMessages = new ArrayList<>();

    public int fontId;

    public int themeResId;

    /**
     * Defaults in force until onCreate reads "fontname" and "theme", which fall back to these same
     * resources.
     */
    public AssistantActivity() {
        this.fontId = R.font.roboto;
        this.themeResId = R.style.DarkTheme;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Assigned to the field before any getPrefs call, because getPrefs throws while the field
        // is still null.
        SharedPreferences prefs = getSharedPreferences("pref", MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(prefs, "this@AssistantActivity.g\u2026ces(\"pref\", MODE_PRIVATE)");
        this.prefs = prefs;
        this.themeResId = getPrefs().getInt("theme", R.style.DarkTheme);
        // Only asserts that the "uid" read is non-null; with the empty default this passes even
        // when no uid is stored.
        Intrinsics.checkNotNull(getPrefs().getString("uid", ""));
        String backgroundUrl = getPrefs().getString("backgroundurl", "");
        this.premiumStatus = getPrefs().getInt("premiumuser", 0);
        this.fontId = getPrefs().getInt("fontname", R.font.roboto);
        int fontsize = getPrefs().getInt("font", 16);
        int textSelectedFontCode = fontId;
        TypedValue outValue = new TypedValue();
        Typeface textFont;
        // The font is resolved only to assert that it exists: a restricted context gives null, and
        // the checkNotNull that follows then throws.
        if (isRestricted()) {
            textFont = null;
        } else {
            textFont = ResourcesCompat.getFont(this, textSelectedFontCode);
        }
        Intrinsics.checkNotNull(textFont);
        this.assistantShown = (getPrefs().getBoolean("theAssistantShown", false));
        // The stored key is Base64 text XOR-ed with a repeating key string
        if (premiumStatus != 0) {
            // Premium users read "gkaip" and everyone else reads "gkai", and both branches run the
            // same decode; a missing preference decodes to an empty array, which leaves
            // systemPrompt empty.
            byte[] decoded = Base64.decode(getPrefs().getString("gkaip", ""), Base64.DEFAULT);
            StringBuilder sb = new StringBuilder();
            String keystring = "XOR_KEY_PLACEHOLDER";
            String keyb = keystring;
            int keyl = keyb.length();
            for (int i4 = 0; i4 < decoded.length; i4++) {
                byte decodedch = decoded[i4];
                // The key index wraps at the key length: for a key of length n, byte i uses key
                // char i % n, so with n = 5 byte 7 uses char 2.
                int key = i4 % keyl;
                byte keych = (byte) keyb.charAt(key);
                byte encodedch = (byte) (decodedch ^ keych);
                // Each XOR result goes from byte to char, so values of 0x80 and above sign-extend
                // into U+FF80 to U+FFFF instead of forming UTF-8 characters; the decoded text is
                // expected to be ASCII.
                sb.append((char) encodedch);
            }
            String output = sb.toString();
            Intrinsics.checkNotNullExpressionValue(output, "output.toString()");
            this.systemPrompt = output;
        } else {
            byte[] decoded = Base64.decode(getPrefs().getString("gkai", ""), Base64.DEFAULT);
            StringBuilder sb = new StringBuilder();
            String keystring = "XOR_KEY_PLACEHOLDER";
            String keyb = keystring;
            int keyl = keyb.length();
            for (int i5 = 0; i5 < decoded.length; i5++) {
                byte decodedch = decoded[i5];
                int key = i5 % keyl;
                byte keych = (byte) keyb.charAt(key);
                byte encodedch = (byte) (decodedch ^ keych);
                sb.append((char) encodedch);
            }
            String output = sb.toString();
            Intrinsics.checkNotNullExpressionValue(output, "output.toString()");
            this.systemPrompt = output;
        }
        // setTheme has to run before setContentView so the inflated layout picks up the chosen
        // theme.
        setTheme(themeResId);
        setContentView(R.layout.activity_assistant);

        View toolbarView = findViewById(R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(toolbarView, "findViewById(R.id.toolbar)");
        this.toolbar = (Toolbar) toolbarView;
        Toolbar toolbar = this.toolbar;
        // The rest of onCreate runs inside this branch; the else only reports an uninitialized
        // toolbar.
        if (toolbar != null) {
            Drawable navigationIcon = toolbar.getNavigationIcon();
            if (navigationIcon != null) {
                navigationIcon.setTint(Color.parseColor("#FFFFFF"));
            }
            View assistantNameView = findViewById(R.id.assistantNameTextview);
            Intrinsics.checkNotNullExpressionValue(assistantNameView, "findViewById(R.id.assistantNameTextview)");
            TextView textView = (TextView) assistantNameView;
            this.assistantNameTextview = textView;
            View assistantStatusView = findViewById(R.id.assistantStatusTextview);
            Intrinsics.checkNotNullExpressionValue(assistantStatusView, "findViewById(R.id.assistantStatusTextview)");
            this.assistantStatusTextview = (TextView) assistantStatusView;
            View chatView = findViewById(R.id.chatRecyclerview);
            Intrinsics.checkNotNullExpressionValue(chatView, "findViewById(R.id.chatRecyclerview)");
            this.chatRecyclerview = (RecyclerView) chatView;
            View composeMessageView = findViewById(R.id.composeMessageEdittext);
            Intrinsics.checkNotNullExpressionValue(composeMessageView, "findViewById(R.id.composeMessageEdittext)");
            this.composeMessageEdittext = (EditText) composeMessageView;
            View sendButtonView = findViewById(R.id.sendButtonImageview);
            Intrinsics.checkNotNullExpressionValue(sendButtonView, "findViewById(R.id.sendButtonImageview)");
            this.sendButtonImageview = (ImageView) sendButtonView;
            View backgroundImageView = findViewById(R.id.backgroundImage);
            Intrinsics.checkNotNullExpressionValue(backgroundImageView, "findViewById(R.id.backgroundImage)");
            this.backgroundImage = (ImageView) backgroundImageView;
            View suggestionListView = findViewById(R.id.recyclerViewAiSuggestion);
            Intrinsics.checkNotNullExpressionValue(suggestionListView, "findViewById(R.id.recyclerViewAiSuggestion)");
            this.suggestionRecyclerView = (RecyclerView) suggestionListView;
            // Eight localized suggestion strings, which are shuffled further down before they are
            // shown.
            List you_can_ask_me_stuff_like = Arrays.asList(new String[]{getString(R.string.suggestion1), getString(R.string.suggestion2), getString(R.string.suggestion3), getString(R.string.suggestion4), getString(R.string.suggestion5), getString(R.string.suggestion6), getString(R.string.suggestion7), getString(R.string.suggestion8)});

            if (backgroundUrl == null) {
                backgroundUrl = "";
            }
            // A non-empty value that does not start with "http" marks a local background, but the
            // stored value is not used as a path: the image is always read from
            // images/background.jpg in the cache dir. A value starting with http goes to the else
            // branch.
            if (!backgroundUrl.startsWith("http") && !Intrinsics.areEqual(backgroundUrl, "")) {
                RequestManager requestManager = Glide.with(this);
                File file = new File(getApplication().getCacheDir(), "/images/background.jpg");
                Uri fromFile = Uri.fromFile(file);
                requestManager.getClass();
                // Disk and memory caching are both off for the local file, so a replaced
                // background.jpg is reloaded instead of being served from Glide's caches.
                RequestBuilder request = (RequestBuilder) ((RequestBuilder) requestManager.load(fromFile).diskCacheStrategy(DiskCacheStrategy.NONE)).skipMemoryCache(true);
                ImageView imageView = this.backgroundImage;
                if (imageView != null) {
                    request.into(imageView);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("backgroundImage");
                    throw null;
                }
            } else {
                // Values starting with http, and the empty value, go straight to Glide with its
                // default caching.
                RequestBuilder request2 = Glide.with(this).load(backgroundUrl);
                ImageView imageView2 = this.backgroundImage;
                if (imageView2 != null) {
                    request2.into(imageView2);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("backgroundImage");
                    throw null;
                }
            }
            // ObjectRef holders carry the name values into SystemInstructionBlock; the assistant
            // name falls back to the assistant_name string when the preference is empty.
            final ObjectRef<String> theAssistantName = new ObjectRef<>();
            String storedAssistantName = getPrefs().getString("theAssistantName", "");
            theAssistantName.element = storedAssistantName;
            if (Intrinsics.areEqual(storedAssistantName, "")) {
                theAssistantName.element = getString(R.string.assistant_name);
            }
            TextView textView2 = this.assistantNameTextview;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("assistantNameTextview");
                throw null;
            }
            textView2.setText((CharSequence) theAssistantName.element);
            String userName = getPrefs().getString("theUserName", "");
            // The user name falls back from "theUserName" to "displayname"; when both are empty,
            // the holder passed to SystemInstructionBlock stays an empty string.
            if (Intrinsics.areEqual(userName, "")) {
                userName = getPrefs().getString("displayname", "");
            }
            final ObjectRef<String> usernameForSystemInstruction = new ObjectRef<>();
            usernameForSystemInstruction.element = "";
            if (!Intrinsics.areEqual(userName, "")) {

                // The user-info text is the userinfofeed string formatted with the resolved name.
                String userInfo = getString(R.string.userinfofeed, userName);
                Intrinsics.checkNotNullExpressionValue(userInfo, "getString(R.string.userinfofeed, userName)");
                usernameForSystemInstruction.element = userInfo;
            }
            String systemInstructions = this.systemPrompt;
            GenerationConfigBlock configBlock = GenerationConfigBlock.INSTANCE;
            GenerationConfig.Builder configBuilder = new GenerationConfig.Builder();
            configBlock.invoke(configBuilder);
            GenerationConfig generationConfig = configBuilder.build();
            // One SafetySetting per harm category, four in total, each built with the
            // single-argument constructor.
            SafetySetting[] safetySettings = new SafetySetting[4];
            HarmCategory harassment = HarmCategory.HARASSMENT;
            safetySettings[0] = new SafetySetting(harassment);
            HarmCategory hateSpeech = HarmCategory.HATE_SPEECH;
            safetySettings[1] = new SafetySetting(hateSpeech);
            HarmCategory sexuallyExplicit = HarmCategory.SEXUALLY_EXPLICIT;
            safetySettings[2] = new SafetySetting(sexuallyExplicit);
            HarmCategory dangerousContent = HarmCategory.DANGEROUS_CONTENT;
            safetySettings[3] = new SafetySetting(dangerousContent);
            List safetySettingList = Arrays.asList(safetySettings);
            SystemInstructionBlock instructionBlock = new SystemInstructionBlock(this, theAssistantName, usernameForSystemInstruction, 1);
            // The instruction Content gets role "user" before SystemInstructionBlock fills it from
            // the activity and the two name holders.
            Content.Builder contentBuilder = new Content.Builder();
            contentBuilder.role = "user";
            instructionBlock.invoke(contentBuilder);
            Content systemInstruction = contentBuilder.build();
            // Built on every onCreate; startChat reads chatModel, so it must exist before either
            // branch below can start a chat.
            this.chatModel = new GenerativeModel(systemInstructions, generationConfig, safetySettingList, systemInstruction);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            this.linearLayoutManager = linearLayoutManager;
            RecyclerView recyclerView = this.chatRecyclerview;
            if (recyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("chatRecyclerview");
                throw null;
            }
            recyclerView.setLayoutManager(linearLayoutManager);
            this.chatAdapter = new MultiTypeRecipeAdapter(2, this, this, this.chatMessages);
            RecyclerView recyclerView2 = this.chatRecyclerview;
            if (recyclerView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("chatRecyclerview");
                throw null;
            }
            recyclerView2.scrollToPosition(this.chatMessages.size() - 1);

            RecyclerView recyclerView3 = this.chatRecyclerview;
            if (recyclerView3 != null) {
                recyclerView3.setAdapter(getChatAdapter());
                // A first visit opens the settings sheet; once "theAssistantShown" is true, the
                // chat starts right away.
                if (!assistantShown) {
                    showSettingsDialog();
                } else {
                    startChat();
                }
                ImageView imageView3 = this.sendButtonImageview;
                if (imageView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sendButtonImageview");
                    throw null;
                }
                // AssistantClickListener is created with codes 0, 1 and 2 for the send button, the
                // compose field and the toolbar navigation icon.
                imageView3.setOnClickListener(new AssistantClickListener(this, 0));
                EditText editText = this.composeMessageEdittext;
                if (editText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("composeMessageEdittext");
                    throw null;
                }
                editText.setOnClickListener(new AssistantClickListener(this, 1));
                Toolbar toolbar2 = this.toolbar;
                if (toolbar2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                    throw null;
                }
                toolbar2.setOnMenuItemClickListener(new DispatchListener(this, 11));
                Toolbar toolbar3 = this.toolbar;
                if (toolbar3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                    throw null;
                }
                toolbar3.setNavigationOnClickListener(new AssistantClickListener(this, 2));
                // Register the back press callback with the dispatcher
                OnBackPressedCallback backCallback = new ExitChatCallback(this);
                OnBackPressedDispatcher onBackPressedDispatcher = getOnBackPressedDispatcher();
                // Added without a LifecycleOwner, so the callback stays registered with the
                // dispatcher until it is removed.
                onBackPressedDispatcher.addCallback(backCallback);
                getSuggestionRecyclerView().setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
                RecyclerView suggestionRecyclerView2 = getSuggestionRecyclerView();
                List list_you_can_ask_me_stuff_like = you_can_ask_me_stuff_like;
                // The shuffle works on a copy, so the chip order changes between visits while the
                // Arrays.asList source stays as it was.
                List shuffled = new ArrayList(list_you_can_ask_me_stuff_like);
                Collections.shuffle(shuffled);
                list_you_can_ask_me_stuff_like = shuffled;
                SuggestionClickBlock suggestionClick = new SuggestionClickBlock(this, 2);
                suggestionRecyclerView2.setAdapter(new SuggestionAdapter(list_you_can_ask_me_stuff_like, suggestionClick));

                final FrameLayout frameLayout = (FrameLayout) findViewById(R.id.ad_frame);
                // Ads appear only when premiumStatus is 0; any other value hides the ad frame.
                if (premiumStatus == 0) {

                    Configuration configuration = getResources().getConfiguration();
                    boolean showBanner = true;
                    // Orientation 1 is Configuration.ORIENTATION_PORTRAIT: portrait loads a bottom
                    // banner through TypedHolder2, and any other orientation adds a LEADERBOARD
                    // AdView straight into the frame.
                    boolean isPortraitMode = configuration.orientation == 1;
                    if (!isPortraitMode) {
                        showBanner = false;
                    }
                    if (showBanner) {
                        Intrinsics.checkNotNullExpressionValue(frameLayout, "ad_frame");
                        TypedHolder2 maxBanner = new TypedHolder2(this, frameLayout);
                        String string4 = getString(R.string.banner_ad_unit_id);
                        Intrinsics.checkNotNullExpressionValue(string4, "getString(R.string.banner_ad_unit_id)");
                        maxBanner.loadBanner(string4, "bottom", false);
                    } else {
                        Intrinsics.checkNotNullExpressionValue(frameLayout, "ad_frame");
                        new AdView(this);
                        String string5 = getString(R.string.banner_ad_unit_id);
                        Intrinsics.checkNotNullExpressionValue(string5, "getString(R.string.banner_ad_unit_id)");
                        AdSize leaderboard = AdSize.LEADERBOARD;
                        Intrinsics.checkNotNullExpressionValue(leaderboard, "LEADERBOARD");
                        BaseAdView adView = new AdView(this);
                        adView.setAdUnitId(string5);
                        adView.setAdSize(leaderboard);
                        frameLayout.addView(adView);
                        AdRequest.Builder build = new AdRequest.Builder();
                        adView.loadAd(build.build());
                    }
                } else {
                    frameLayout.setVisibility(View.GONE);
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("chatRecyclerview");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }
    }

    public static final void sendMessage(AssistantActivity assistantActivity, String message) {

        if (assistantActivity.canAskAssistant()) {
            // The compose field is cleared before the empty check, so an empty send shows the
            // write_something snackbar. A non-empty message hides the suggestions, makes the send
            // button unclickable and shows the typing status while the coroutine works. The
            // message is added as a type-0 ChatMessage and the list scrolls to it.
            assistantActivity.getComposeMessageEdittext().getText().clear();
            if (!Intrinsics.areEqual(message, "")) {
                assistantActivity.getSuggestionRecyclerView().setVisibility(View.INVISIBLE);
                assistantActivity.getSendButtonImageview().setClickable(false);
                assistantActivity.getAssistantStatusTextview().setText(assistantActivity.getString(R.string.typing));
                ChatMessage msgUser = new ChatMessage(message, 0);
                assistantActivity.chatMessages.add(msgUser);
                assistantActivity.getChatAdapter().notifyDataSetChanged();
                assistantActivity.getChatRecyclerview().scrollToPosition(assistantActivity.chatMessages.size() - 1);
                kotlinx.coroutines.CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                // The coroutine runs in a CoroutineScope built on Dispatchers.Main, so it starts
                // on the UI thread; sendMessageReplyCoroutine receives the activity and the
                // message.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> SendMessageReplyCoroutineKt.sendMessageReplyCoroutine(assistantActivity, message, continuation));
            } else {
                Snackbar snackbar = Snackbar.make(assistantActivity.getSuggestionRecyclerView(), assistantActivity.getString(R.string.write_something),
                        Snackbar.LENGTH_LONG);
                snackbar.setAnchorView(assistantActivity.getSuggestionRecyclerView());
                snackbar.show();
            }
        } else if (assistantActivity.premiumStatus == 1) {
            assistantActivity.showLimitDialog(true);
        } else {
            assistantActivity.showLimitDialog(false);
        }
    }

    /**
     * Reads the preferences again instead of using premiumStatus, so a premium change since
     * onCreate takes effect. Premium users may ask while aiChatUseCount is below 100, and that
     * branch has no day reset. Free users get 3 a day by day of month: stored 14 and today 15
     * resets the count to 0 and returns true; stored 15, today 15 and count 2 returns true, and
     * count 3 returns false.
     */
    public final boolean canAskAssistant() {
        SharedPreferences sharedPrefs = getSharedPreferences("pref", MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPrefs, "this@AssistantActivity.g\u2026ces(\"pref\", MODE_PRIVATE)");
        int premium = sharedPrefs.getInt("premiumuser", 0);
        int lastUsedDay = sharedPrefs.getInt("aiChatLastUseDay", 0);
        int useCount = sharedPrefs.getInt("aiChatUseCount", 0);

        if (premium == 1) {
            if (useCount < 100) {
                return true;
            }
            return false;
        }

        Calendar now = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(now, "getInstance()");
        now.setTimeInMillis(System.currentTimeMillis());
        int today = now.get(Calendar.DAY_OF_MONTH);


        if (lastUsedDay != today) {
            // apply() writes asynchronously; the true result does not wait for it.
            SharedPreferences.Editor edit = getSharedPreferences("pref", MODE_PRIVATE).edit();
            edit.putInt("aiChatLastUseDay", today);
            edit.putInt("aiChatUseCount", 0);
            edit.apply();
            return true;
        }

        if (useCount < 3) {
            return true;
        }
        return false;
    }

    /**
     * Adds one to aiChatUseCount, which canAskAssistant compares with 3 for free users and 100 for
     * premium; for example, count 2 becomes 3, after which a free user is refused for the rest of
     * that day.
     */
    public final void incrementUseCount() {
        SharedPreferences sharedPrefs = getSharedPreferences("pref", MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPrefs, "this@AssistantActivity.g\u2026ces(\"pref\", MODE_PRIVATE)");
        int currentCount = sharedPrefs.getInt("aiChatUseCount", 0);
        SharedPreferences.Editor edit = sharedPrefs.edit();
        edit.putInt("aiChatUseCount", currentCount + 1);
        edit.apply();
    }

    public final void showSettingsDialog() {
        SharedPreferences sharedPrefs = getSharedPreferences("pref", MODE_PRIVATE);
        // Refreshes assistantShown from the preferences before the sheet is built.
        this.assistantShown = (sharedPrefs.getBoolean("theAssistantShown", false));
        LayoutInflater factory = LayoutInflater.from(this);
        View alerterView = factory.inflate(R.layout.dialogbox_ai_assistant_settings, null);
        Intrinsics.checkNotNullExpressionValue(alerterView, "factory.inflate(R.layout\u2026assistant_settings, null)");
        BottomSheetDialog alerter = new BottomSheetDialog(this);
        alerter.setContentView(alerterView);
        alerter.setOnShowListener(new BottomSheetShowListener());
        alerter.setOnDismissListener(new DismissActionListener(this, 1));
        alerter.setContentView(alerterView);

        // Both fields are pre-filled with the same fallbacks onCreate uses: assistant_name for an
        // empty assistant name and displayname for an empty user name.
        EditText theName = alerterView.findViewById(R.id.theAssistantName);
        String assistantName = sharedPrefs.getString("theAssistantName", "");
        if (Intrinsics.areEqual(assistantName, "")) {
            assistantName = getString(R.string.assistant_name);
        }
        theName.setText(assistantName);

        final EditText theUserName = alerterView.findViewById(R.id.theUserName);
        String userName = sharedPrefs.getString("theUserName", "");
        if (Intrinsics.areEqual(userName, "")) {
            userName = sharedPrefs.getString("displayname", "");
        }
        theUserName.setText(userName);

        Button saveButton = alerterView.findViewById(R.id.saveButton);

        // The save listener receives both fields and the sheet itself, so it can read the edited
        // names and close the sheet.
        saveButton.setOnClickListener(new ActionClickListener(this, theName, theUserName, alerter, 4));
        alerter.show();
    }

    /**
     * The positive button goes to DialogActionListener with code 7; cancelling, or tapping
     * outside, only closes the dialog.
     */
    public final void showExitDialog() {
        new MaterialAlertDialogBuilder(this)
                .setMessage(R.string.sure_to_end_chat)
                .setCancelable(true)
                .setPositiveButton(R.string.exit_chat, new DialogActionListener(this, 7))
                .setNegativeButton(R.string.cancel, new DialogClickListener3(6))
                .create()
                .show();
    }

    /**
     * isOutOfDailyLimit true is the premium case, with daily-limit texts and an understood button;
     * false is the free case with get_premium. The dialog is not cancelable, so back or an outside
     * tap won't close it, and LimitDialogButtonListener receives the flag, the activity and the
     * dialog.
     */
    public final void showLimitDialog(boolean isOutOfDailyLimit) {
        LayoutInflater factory = LayoutInflater.from(this);
        View alerterView = factory.inflate(R.layout.dialogbox_reached_free_limit, null);
        Intrinsics.checkNotNullExpressionValue(alerterView, "factory.inflate(R.layout\u2026reached_free_limit, null)");


        MaterialAlertDialogBuilder materialBuilder = new MaterialAlertDialogBuilder(this)
                .setCancelable(false)
                .setView(alerterView);

        AlertDialog alerter = materialBuilder.create();

        // getWindow can return null, hence the guard before setting a 50% dim.
        Window alerterWindow = alerter.getWindow();
        if (alerterWindow != null) {
            alerterWindow.setDimAmount(0.5f);
        }
        TextView textbox1 = alerterView.findViewById(R.id.textbox1);
        TextView textbox2 = alerterView.findViewById(R.id.textbox2);
        ImageView imageView = alerterView.findViewById(R.id.imageView);
        Button premiumButton = alerterView.findViewById(R.id.premiumButton);
        if (isOutOfDailyLimit) {
            textbox1.setText(getString(R.string.reached_daily_limit));
            textbox2.setText(getString(R.string.reached_daily_limit_message));
            premiumButton.setText(getString(R.string.understood));
        } else {
            textbox1.setText(getString(R.string.reached_daily_free_limit));
            textbox2.setText(getString(R.string.reached_daily_free_limit_message));
            premiumButton.setText(getString(R.string.get_premium));
        }
        imageView.setImageResource(R.drawable.chef_hat);
        premiumButton.setOnClickListener(new LimitDialogButtonListener(isOutOfDailyLimit, this, alerter));
        alerter.show();
    }

    /**
     * Returns the view once onCreate has assigned it, and throws
     * UninitializedPropertyAccessException before that.
     */
    public final TextView getAssistantStatusTextview() {
        TextView textView = this.assistantStatusTextview;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("assistantStatusTextview");
        throw null;
    }

    public final MultiTypeRecipeAdapter getChatAdapter() {
        MultiTypeRecipeAdapter multiTypeAdapter = this.chatAdapter;
        if (multiTypeAdapter != null) {
            return multiTypeAdapter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("chatAdapter");
        throw null;
    }

    public final RecyclerView getChatRecyclerview() {
        RecyclerView recyclerView = this.chatRecyclerview;
        if (recyclerView != null) {
            return recyclerView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("chatRecyclerview");
        throw null;
    }

    public final EditText getComposeMessageEdittext() {
        EditText editText = this.composeMessageEdittext;
        if (editText != null) {
            return editText;
        }
        Intrinsics.throwUninitializedPropertyAccessException("composeMessageEdittext");
        throw null;
    }

    /**
     * Any read before onCreate assigns prefs throws, which is why onCreate sets the field first.
     */
    public final SharedPreferences getPrefs() {
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences != null) {
            return sharedPreferences;
        }
        Intrinsics.throwUninitializedPropertyAccessException("prefs");
        throw null;
    }

    public final RecyclerView getSuggestionRecyclerView() {
        RecyclerView recyclerView = this.suggestionRecyclerView;
        if (recyclerView != null) {
            return recyclerView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        throw null;
    }

    public final ImageView getSendButtonImageview() {
        ImageView imageView = this.sendButtonImageview;
        if (imageView != null) {
            return imageView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sendButtonImageview");
        throw null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // The home item still falls through to super, so the exit dialog appears and the default
        // handling also runs.
        if (menuItem.getItemId() == android.R.id.home) {
            showExitDialog();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Event names are "AI_" plus the action, so "send" is logged as AI_send; any exception is
     * caught and dropped, so analytics failures never reach the caller.
     */
    public final void logAnalyticsEvent(String action) {
        try {
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
            Intrinsics.checkNotNullExpressionValue(analytics, "getInstance(this@AssistantActivity)");
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", "AssistantActivity");
            bundle.putString("screen_class", "AssistantActivity");
            analytics.logEvent("AI_".concat(action), bundle);
        } catch (Exception ignored) {
        }
    }

    /**
     * Each call builds a new Chat from chatModel with an empty history, so earlier turns are not
     * passed on, then launches receiveReplyCoroutine on a main-thread scope. It uses the same
     * limit check as sendMessage, and a null model throws.
     */
    public final void startChat() {
        if (canAskAssistant()) {
            GenerativeModel model = this.chatModel;
            if (model != null) {
                List emptyList = new ArrayList();
                this.chatRunner = new Chat(model, emptyList);
                kotlinx.coroutines.CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ReceiveReplyCoroutineKt.receiveReplyCoroutine(this, continuation));

            } else {
                Intrinsics.throwUninitializedPropertyAccessException("model");
                throw null;
            }
        } else if (premiumStatus == 1) {
            showLimitDialog(true);
        } else {
            showLimitDialog(false);
        }
    }
}
