/*
 * Lets the user write a note and hands it to a mail app through a mailto ACTION_SENDTO intent,
 * whose subject is the app name followed by the review label; a blank note is refused with a
 * toast. On resume, and only when hosted by MainActivity, it titles the action bar, shows the up
 * arrow and hides the shared search view.
 */
package com.welsabex.lunchrecipes;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * Review page of the drawer app (back-stack tag "feedback"): the user writes a note, which is sent with the mail
 * app to the feedback address.
 */
public class Feedback extends Fragment {
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_feedback, container, false);
        final EditText feedbackText = (EditText) rootView.findViewById(R.id.feedbacktext);
        Button sendButton = (Button) rootView.findViewById(R.id.feedbacksend);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String message = feedbackText.getText().toString().trim();
                // The text was trimmed above, so a note of only spaces counts as empty too.
                if (message.equals("")) {
                    Toast.makeText(getActivity(), getString(R.string.feedback_empty), Toast.LENGTH_LONG).show();
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                // A bare mailto: URI makes only mail apps answer the intent; the address itself
                // travels in EXTRA_EMAIL.
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@recipes.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.toolbarname) + " " + getString(R.string.review));
                intent.putExtra(Intent.EXTRA_TEXT, message);
                // startActivity throws ActivityNotFoundException when no mail app is installed;
                // the catch shows an error and returns before the field is cleared, so the note is
                // kept.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                    return;
                }
                // Cleared only once a mail app has opened; whether the mail was really sent is not
                // known here.
                feedbackText.setText("");
                Toast.makeText(getActivity(), getString(R.string.feedback_thanks), Toast.LENGTH_LONG).show();
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // In any other host the action bar and search view are left as they are.
        if (getActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) getActivity();
            if (mainActivity.getSupportActionBar() != null) {
                mainActivity.getSupportActionBar().setTitle(getString(R.string.review));
                mainActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            if (MainActivity.search != null) {
                MainActivity.search.setVisibility(View.GONE);
            }
        }
    }
}
