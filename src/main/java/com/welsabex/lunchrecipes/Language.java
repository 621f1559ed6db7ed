/*
 * Lets the user pick the app language from a radio group and restarts the app in that language.
 * When its activity is created, the fragment sets the toolbar title, selects a drawer entry, hides
 * the search view and starts a background request. It also checks the radio button that matches
 * the stored "lang" value. Pressing the button maps the checked id back to a code, applies it as
 * the default locale, saves it, and restarts into IntroActivity or MainActivity depending on
 * welcome_done. The inner GetData task stores the fetched reply only when it matches one of eight
 * accepted codes, and onDestroy cancels that task.
 */
package com.welsabex.lunchrecipes;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

public class Language extends Fragment  {
    /**
     * Inflated once in onCreateView and reused by onActivityCreated and the click listener to find
     * views.
     */
    View rootView;
    /**
     * Starts as the stored preference and is overwritten by the click handler; the stored form
     * keeps region suffixes such as "pt-BR".
     */
    String lang;
    /**
     * Kept so that onDestroy can cancel the request if it is still running.
     */
    GetData task = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_language, container,
                false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The host must be MainActivity, since the casts below would throw a ClassCastException
        // for any other activity.
        super.onActivityCreated(savedInstanceState);
        (((MainActivity) getActivity()).getSupportActionBar())
                .setTitle(getActivity().getString(R.string.languages));
        ((MainActivity) getActivity()).result.setSelection(7L, false);
        MainActivity.search.setVisibility(View.GONE);
        // Looks up the user's region code in the background
        task = new GetData();
		task.execute(new String[]{"http://203.0.113.10/~user/recipes/ipcountry.php"});

        Button buttonup = rootView.findViewById(R.id.button1);

        // A value outside the twelve listed codes, including an unset one, leaves the radio group
        // at its layout default.
        lang = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE)
                .getString("lang","");

        if(lang.equals("en")) {
            ((RadioButton) rootView.findViewById(R.id.radio0)).setChecked(true);
        }
        else if(lang.equals("it")) {
            ((RadioButton) rootView.findViewById(R.id.radio3)).setChecked(true);
        }
        else if(lang.equals("es")) {
            ((RadioButton) rootView.findViewById(R.id.radio4)).setChecked(true);
        }
        else if(lang.equals("nl")) {
            ((RadioButton) rootView.findViewById(R.id.radio7)).setChecked(true);
        }
        else if(lang.equals("fr")) {
            ((RadioButton) rootView.findViewById(R.id.radio8)).setChecked(true);
        }
        else if(lang.equals("ru")) {
            ((RadioButton) rootView.findViewById(R.id.radio18)).setChecked(true);
        }
        else if(lang.equals("de")) {
            ((RadioButton) rootView.findViewById(R.id.radio20)).setChecked(true);
        }
        else if(lang.equals("pl")) {
            ((RadioButton) rootView.findViewById(R.id.radio21)).setChecked(true);
        }
        else if(lang.equals("pt-BR")) {
            ((RadioButton) rootView.findViewById(R.id.radio22)).setChecked(true);
        }
        else if(lang.equals("hi")) {
            ((RadioButton) rootView.findViewById(R.id.radio23)).setChecked(true);
        }
        else if(lang.equals("zh-CN")) {
            ((RadioButton) rootView.findViewById(R.id.radio24)).setChecked(true);
        }
        else if(lang.equals("ar")) {
            ((RadioButton) rootView.findViewById(R.id.radio25)).setChecked(true);
        }




        buttonup.setOnClickListener(new View.OnClickListener()  {

            @Override
            public void onClick(View v) {

                RadioGroup rgCategories = rootView.findViewById(R.id.radioGroup1);

                // If no button is checked, the id matches no case and lang keeps the value loaded
                // from preferences.
                switch(rgCategories.getCheckedRadioButtonId())
                {
                    case R.id.radio0:
                        lang = "en";
                        break;
                    case R.id.radio3:
                        lang = "it";
                        break;
                    case R.id.radio4:
                        lang = "es";
                        break;
                    case R.id.radio7:
                        lang = "nl";
                        break;
                    case R.id.radio8:
                        lang = "fr";
                        break;
                    case R.id.radio18:
                        lang = "ru";
                        break;
                    case R.id.radio20:
                        lang = "de";
                        break;
                    case R.id.radio21:
                        lang = "pl";
                        break;
                    case R.id.radio22:
                        lang = "pt-BR";
                        break;
                    case R.id.radio23:
                        lang = "hi";
                        break;
                    case R.id.radio24:
                        lang = "zh-CN";
                        break;
                    case R.id.radio25:
                        lang = "ar";
                        break;
                }

                // ln is the form passed to Locale, while lang keeps the stored form. For "zh-CN"
                // the locale gets "zh" but "zh-CN" is saved, so the radio preselection above still
                // matches on the next visit.
                String ln = lang;

                if(lang.equals("pt-BR"))
                    ln = "pt";
                else if (lang.equals("zh-CN"))
                    ln = "zh";

                Locale locale = new Locale(ln);
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                // Changes the base context's resources and the JVM default locale, but views
                // already on screen keep their old text, so the activity is replaced below.
                getActivity().getBaseContext().getResources()
                        .updateConfiguration(config, getActivity().getBaseContext()
                                .getResources().getDisplayMetrics());

                SharedPreferences.Editor editor = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                editor.putString("lang", lang);
                // commit writes synchronously, so the new code is saved before IntroActivity,
                // which reads "lang" in onCreate, can start.
                editor.commit();

                Integer welcome_done = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE)
                        .getInt("welcome_done", 0);
                // welcome_done stays 0 until the intro is skipped, completed or fails; while it is
                // 0, the intro is shown again in the new language instead of the main screen.
                if (welcome_done == 0) {
                    startActivity(new Intent(getActivity(), IntroActivity.class));
                    getActivity().finish();
                } else {
                    Intent mStartActivity = new Intent(getActivity(), MainActivity.class);
                    getActivity().finish();
                    startActivity(mStartActivity);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancelling keeps onPostExecute from running after the fragment is gone, when
        // getActivity() could return null.
        try {
            if (task != null)
                task.cancel(true);
        } catch (Exception e) {
            Log.e(e.getClass().getName(), e.getMessage(), e);
        }
        (((MainActivity) getActivity()).getSupportActionBar())
                .setTitle(getActivity().getString(R.string.toolbarname));
        super.onDestroy();
    }

    /**
     * Runs an HTTP GET off the main thread and returns the whole response body, or null on any
     * failure.
     */
    public class GetData extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {
            BufferedReader reader = null;
            InputStream in;
            try {
                URL url = new URL(urls[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url
                        .openConnection();
                in = new BufferedInputStream(urlConnection.getInputStream());
                reader = new BufferedReader(new InputStreamReader(in));
                StringBuffer sb = new StringBuffer("");
                String line = "";
                // Lines are joined without separators, so a body of "EU" followed by a newline
                // becomes "EU", which matches the exact comparisons in onPostExecute.
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                return sb.toString();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e) {
                    }
                }
            }
            // Reached after any caught exception; null tells onPostExecute to store nothing.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                try {
                    // The comparison is exact and case-sensitive, so any other reply, including
                    // one with extra spaces, leaves the stored "region" unchanged.
                    if ((result.equals("IN")) || (result.equals("AF")) || (result.equals("AN"))
                            || (result.equals("AS")) || (result.equals("EU")) || (result.equals("OC"))
                            || (result.equals("NA")) || (result.equals("SA"))) {
                        // Errors here, such as a detached fragment whose getActivity() is null,
                        // are swallowed by the catch below and the reply is dropped.
                        SharedPreferences.Editor editor = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                        editor.putString("region", result);
                        editor.commit();
                    }
                } catch (Exception ignored) {}
            }
        }
    }
}
