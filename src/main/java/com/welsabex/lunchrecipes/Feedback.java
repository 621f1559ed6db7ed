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
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * Review page of the drawer app (back-stack tag "feedback"): the user rates the app and writes a note,
 * which is sent with the mail app to the feedback address; a rating of 4 or 5 also opens the store page.
 */
public class Feedback extends Fragment {
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_feedback, container, false);
        final RatingBar ratingBar = (RatingBar) rootView.findViewById(R.id.feedbackrating);
        final EditText feedbackText = (EditText) rootView.findViewById(R.id.feedbacktext);
        Button sendButton = (Button) rootView.findViewById(R.id.feedbacksend);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int stars = Math.round(ratingBar.getRating());
                String message = feedbackText.getText().toString().trim();
                if (stars == 0 && message.equals("")) {
                    Toast.makeText(getActivity(), getString(R.string.feedback_empty), Toast.LENGTH_LONG).show();
                    return;
                }
                if (stars >= 4) {
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getString(R.string.packagename)));
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        goToMarket.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getString(R.string.packagename)));
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException ignored) {
                        }
                    }
                }
                if (!message.equals("")) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:"));
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@recipes.example"});
                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.toolbarname) + " " + getString(R.string.review) + " (" + stars + "/5)");
                    intent.putExtra(Intent.EXTRA_TEXT, message);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getActivity(), getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                feedbackText.setText("");
                ratingBar.setRating(0);
                Toast.makeText(getActivity(), getString(R.string.feedback_thanks), Toast.LENGTH_LONG).show();
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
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
