// Stand-in for the persistentsearch library (com.quinny898.library.persistentsearch), which is not served here.
// A search bar built from plain views: closed, it shows a menu button and the logo text; open, it shows the
// typed text, a mic button (when voice input is enabled) and the results it was given that match the typed
// text. It reports opening, closing, typing, submitting and picking a result through its listeners.
package com.quinny898.library.persistentsearch;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchBox extends LinearLayout {

    /** Request code of the voice input activity; the host activity gets the words in onActivityResult. */
    public static final int VOICE_RECOGNITION_CODE = 1234;

    public interface MenuListener {
        void onMenuClick();
    }

    public interface SearchListener {
        void onSearchOpened();

        void onSearchCleared();

        void onSearchClosed();

        void onSearchTermChanged(String term);

        void onSearch(String result);

        void onResultClick(SearchResult result);
    }

    private final List<SearchResult> searchables = new ArrayList<SearchResult>();
    private final TextView menuButton;
    private final TextView logo;
    private final EditText searchField;
    private final TextView micButton;
    private final TextView clearButton;
    private final LinearLayout resultsLayout;
    private MenuListener menuListener;
    private SearchListener searchListener;
    private Activity voiceActivity;
    private boolean searchOpen = false;
    private boolean populating = false;

    public SearchBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int pad = dp(8);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad, pad, pad);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        menuButton = button(context, "\u2630");
        menuButton.setContentDescription("menu");
        bar.addView(menuButton, new LayoutParams(dp(40), dp(40)));

        logo = new TextView(context);
        logo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        logo.setTextColor(Color.DKGRAY);
        logo.setSingleLine(true);
        logo.setPadding(pad, 0, pad, 0);
        bar.addView(logo, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        searchField = new EditText(context);
        searchField.setSingleLine(true);
        searchField.setTextColor(Color.BLACK);
        searchField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchField.setVisibility(GONE);
        bar.addView(searchField, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        clearButton = button(context, "\u2715");
        clearButton.setContentDescription("clear");
        clearButton.setVisibility(GONE);
        bar.addView(clearButton, new LayoutParams(dp(40), dp(40)));

        micButton = button(context, "\uD83C\uDFA4");
        micButton.setContentDescription("voice");
        micButton.setVisibility(GONE);
        bar.addView(micButton, new LayoutParams(dp(40), dp(40)));

        resultsLayout = new LinearLayout(context);
        resultsLayout.setOrientation(VERTICAL);
        resultsLayout.setVisibility(GONE);
        addView(resultsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        menuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchOpen) {
                    closeSearch();
                } else if (menuListener != null) {
                    menuListener.onMenuClick();
                }
            }
        });
        logo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearch();
            }
        });
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                searchField.setText("");
                if (searchListener != null) {
                    searchListener.onSearchCleared();
                }
            }
        });
        micButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startVoiceRecognition();
            }
        });
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clearButton.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                if (searchListener != null && !populating) {
                    searchListener.onSearchTermChanged(s.toString());
                }
                updateResults();
            }
        });
        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    search(searchField.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    private TextView button(Context context, String glyph) {
        TextView b = new TextView(context);
        b.setText(glyph);
        b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        b.setTextColor(Color.DKGRAY);
        b.setGravity(Gravity.CENTER);
        b.setClickable(true);
        return b;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void enableVoiceRecognition(Activity activity) {
        this.voiceActivity = activity;
        micButton.setVisibility(searchOpen ? VISIBLE : GONE);
    }

    private void startVoiceRecognition() {
        if (voiceActivity == null) {
            return;
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toString());
        try {
            voiceActivity.startActivityForResult(intent, VOICE_RECOGNITION_CODE);
        } catch (ActivityNotFoundException e) {
            micButton.setVisibility(GONE);
        }
    }

    public void setMenuListener(MenuListener listener) {
        this.menuListener = listener;
    }

    public void setSearchListener(SearchListener listener) {
        this.searchListener = listener;
    }

    public void setLogoText(String text) {
        logo.setText(text);
    }

    public void setHint(String hint) {
        searchField.setHint(hint);
    }

    public void addSearchable(SearchResult result) {
        for (SearchResult existing : searchables) {
            if (existing.title != null && existing.title.equals(result.title)) {
                return;
            }
        }
        searchables.add(result);
        updateResults();
    }

    public void clearSearchable() {
        searchables.clear();
        updateResults();
    }

    public List<SearchResult> getSearchables() {
        return new ArrayList<SearchResult>(searchables);
    }

    /** Puts the given words (for example the voice input result) into the open search field. */
    public void populateEditText(String text) {
        if (!searchOpen) {
            openSearch();
        }
        searchField.setText(text);
        searchField.setSelection(searchField.getText().length());
    }

    /** Shows the box (it may be hidden) and opens the search field. */
    public void revealFromMenuItem(int id, Activity activity) {
        // The id and activity arguments go unused and the box simply becomes visible. The library
        // instead runs a circular reveal animation from that menu item.
        setVisibility(VISIBLE);
        openSearch();
    }

    /** Closes the search field and hides the box. */
    public void hideCircularly(Activity activity) {
        // The activity argument goes unused and the box is hidden at once, where the library
        // animates a circular hide.
        if (searchOpen) {
            closeSearch();
        }
        setVisibility(GONE);
    }

    public void openSearch() {
        if (searchOpen) {
            return;
        }
        searchOpen = true;
        logo.setVisibility(GONE);
        searchField.setVisibility(VISIBLE);
        micButton.setVisibility(voiceActivity != null ? VISIBLE : GONE);
        menuButton.setText("\u2190");
        searchField.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(searchField, 0);
        }
        if (searchListener != null) {
            searchListener.onSearchOpened();
        }
        updateResults();
    }

    public void closeSearch() {
        if (!searchOpen) {
            return;
        }
        searchOpen = false;
        populating = true;
        searchField.setText("");
        populating = false;
        searchField.setVisibility(GONE);
        clearButton.setVisibility(GONE);
        micButton.setVisibility(GONE);
        logo.setVisibility(VISIBLE);
        menuButton.setText("\u2630");
        resultsLayout.setVisibility(GONE);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
        }
        if (searchListener != null) {
            searchListener.onSearchClosed();
        }
    }

    private void search(String text) {
        String term = text.trim();
        if (term.length() == 0) {
            return;
        }
        if (searchListener != null) {
            searchListener.onSearch(term);
        }
        closeSearch();
        logo.setText(term);
    }

    private void pick(SearchResult result) {
        if (searchListener != null) {
            searchListener.onResultClick(result);
        }
        closeSearch();
        logo.setText(result.title);
    }

    private void updateResults() {
        resultsLayout.removeAllViews();
        if (!searchOpen) {
            resultsLayout.setVisibility(GONE);
            return;
        }
        String term = searchField.getText().toString().trim().toLowerCase(Locale.getDefault());
        int pad = dp(12);
        for (final SearchResult result : searchables) {
            String title = result.title == null ? "" : result.title;
            if (term.length() > 0 && !title.toLowerCase(Locale.getDefault()).contains(term)) {
                continue;
            }
            TextView row = new TextView(getContext());
            row.setText(title);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setTextColor(Color.DKGRAY);
            row.setPadding(pad, pad, pad, pad);
            row.setCompoundDrawablePadding(pad);
            if (result.icon != null) {
                result.icon.setBounds(0, 0, dp(24), dp(24));
                row.setCompoundDrawables(result.icon, null, null, null);
            }
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pick(result);
                }
            });
            resultsLayout.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        resultsLayout.setVisibility(resultsLayout.getChildCount() > 0 ? VISIBLE : GONE);
    }
}
