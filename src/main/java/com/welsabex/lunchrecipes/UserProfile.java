/*
 * Fills the account page from the shared "pref" store and routes its buttons. onCreateView wires
 * the account button, and the three page buttons through open(). onResume reads displayname, email
 * and photourl again, so the header, email line, photo and button label match the prefs on each
 * return to the page. An empty displayname is the only sign-in test: it blocks the three pages
 * with a toast and switches the page to its signed-out look.
 */
package com.welsabex.lunchrecipes;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Account page of the drawer app (back-stack tag "profile"): shows the signed-in user kept in the prefs
 * (displayname, email, photourl) and opens UserProfileActivity, which does the sign-in, sign-out and
 * account jobs. The page refreshes when it comes back from there.
 */
public class UserProfile extends Fragment {
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_userprofile, container, false);
        Button accountButton = (Button) rootView.findViewById(R.id.profilebutton);
        accountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), UserProfileActivity.class));
            }
        });
        // As the account screen's own pages (UserProfileClickListener 0, 1, 2): signed in only.
        open(R.id.profilemyrecipes, "gridpage");
        open(R.id.profilecommunity, "community");
        open(R.id.profilerecipeimages, "recipeimages");
        return rootView;
    }

    /**
     * The sign-in check runs at tap time, not when the buttons are wired, so signing in later
     * unlocks them without recreating the view. The tag picks the page: "gridpage" gives
     * MyRecipesFragment, "community" gives ChefCommunityFragment, and any other tag gives
     * RecipeImagesFragment. The same tag names both the fragment and its back-stack entry.
     */
    private void open(int buttonId, final String tag) {
        rootView.findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).getString("displayname", "").equals("")) {
                    Toast.makeText(getActivity(), getString(R.string.please_sign_in), Toast.LENGTH_SHORT).show();
                    return;
                }
                Fragment fragment = tag.equals("gridpage") ? new MyRecipesFragment()
                        : tag.equals("community") ? new ChefCommunityFragment() : new RecipeImagesFragment();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                // Added to the back stack, so Back returns to this page and onResume runs again.
                transaction.replace(R.id.frame_container, fragment, tag).addToBackStack(tag).commit();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title and the hiding of search apply only when MainActivity hosts the page; any
        // other host goes straight to the profile fields.
        if (getActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) getActivity();
            if (mainActivity.getSupportActionBar() != null) {
                mainActivity.getSupportActionBar().setTitle(getString(R.string.account));
                mainActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            // MainActivity.search is static and may still be null, hence the check.
            if (MainActivity.search != null) {
                MainActivity.search.setVisibility(View.GONE);
            }
        }
        SharedPreferences prefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        String name = prefs.getString("displayname", "");
        String email = prefs.getString("email", "");
        String photo = prefs.getString("photourl", "");
        TextView nameText = (TextView) rootView.findViewById(R.id.profilename);
        TextView emailText = (TextView) rootView.findViewById(R.id.profileemail);
        ImageView photoView = (ImageView) rootView.findViewById(R.id.profileimage);
        Button accountButton = (Button) rootView.findViewById(R.id.profilebutton);
        // Signed out, the email line is hidden and the button offers sign-in. Signed in with an
        // empty email also hides that line.
        if (name.equals("")) {
            nameText.setText(getString(R.string.please_sign_in));
            emailText.setVisibility(View.GONE);
            accountButton.setText(getString(R.string.sign_in));
        } else {
            nameText.setText(name);
            emailText.setText(email);
            emailText.setVisibility(email.equals("") ? View.GONE : View.VISIBLE);
            accountButton.setText(getString(R.string.manage_account));
        }
        // With no stored photo, the bundled profile drawable is shown. A URL is loaded as a
        // circle, with that drawable as placeholder while it loads.
        if (photo.equals("")) {
            photoView.setImageResource(R.drawable.profile);
        } else {
            Glide.with(this).load(photo).apply(new RequestOptions().circleCrop().placeholder(R.drawable.profile)).into(photoView);
        }
    }
}
