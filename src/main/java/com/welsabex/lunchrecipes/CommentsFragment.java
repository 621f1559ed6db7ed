/*
 * Shows the comment list for one recipe and lets the user post a new comment. onActivityCreated
 * reads the recipe id and name from the fragment arguments, wires the send button and starts a
 * GetData fetch; sending starts another GetData with the message and the user's stored profile as
 * query parameters. Each GetData downloads JSON in the background and flattens the "data" array
 * into three separator-joined strings kept in fragment fields. onPostExecute splits those back
 * into parallel arrays for LazyImageCommunity. onDestroy cancels any running task and restores the
 * toolbar title.
 */
package com.welsabex.lunchrecipes;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentsFragment extends Fragment {

    /**
     * msg, name and photourl are written by GetData.doInBackground as "xstream"-joined strings and
     * read back in onPostExecute; recipeid and recipename come from the fragment arguments.
     */
    String recipeid, name, photourl, msg, recipename;
    TextView tv1,tv2;
    /**
     * Parallel arrays split from msg, photourl and name; index k of each one describes the same
     * comment.
     */
    String[] mmsg, mphotourl, mname;
    View rootView;
    GridView list;
    Button post;
    EditText sendmsg;
    /**
     * Holds only the most recently started fetch or post, so a new send can cancel the previous
     * one first.
     */
    GetData task = null;
    LazyImageCommunity adapter;

    /**
     * Static, so one instance is shared by every fragment instance and reloaded each time
     * onActivityCreated runs.
     */
    private static Typeface typeFace;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field because onActivityCreated and onPostExecute look up their views through
        // it later.
        rootView = inflater.inflate(R.layout.fragment_reviews, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getString(R.string.reviews));
        ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        MainActivity.search.setVisibility(View.GONE);

        typeFace = ResourcesCompat.getFont(getActivity(),R.font.roboto_light);

        // Precondition: the fragment must be created with an arguments bundle holding "recipeid"
        // and "recipename"; with no bundle this call throws.
        recipeid = getArguments().getString("recipeid");
        recipename = getArguments().getString("recipename");

        tv1 = (TextView) rootView.findViewById(R.id.tv1);
        tv2 = (TextView) rootView.findViewById(R.id.tv2);

        tv1.setTypeface(typeFace,Typeface.BOLD);
        tv2.setTypeface(typeFace);

        sendmsg = (EditText) rootView.findViewById(R.id.msg);
        post = (Button) rootView.findViewById(R.id.send);

        post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = sendmsg.getText().toString();
                // Only an exactly empty box is rejected; whitespace-only text passes and is
                // posted.
                if(text.equals("")){
                    Toast.makeText(getActivity(),getActivity().getString(R.string.type_something),Toast.LENGTH_SHORT).show();
                }
                else{
                    // A cancelled AsyncTask skips onPostExecute, so an older reply cannot redraw
                    // the list after this post starts.
                    if(task!=null)
                        task.cancel(true);

                    // None of these patterns has regex meaning, so each acts as a plain replace:
                    // "a & b@c" becomes "a and batc", and each newline becomes a "<br>" tag.
                    text = text.replaceAll("&", "and");
                    text = text.replaceAll("\"", "\'");
                    text = text.replaceAll("@", "at");
                    text = text.replaceAll("\n", "<br>");
                    // Missing profile keys default to empty strings and are sent as empty
                    // parameters; the locals name and photourl shadow the fields, so the fetched
                    // lists stay untouched.
                    SharedPreferences sharedpreferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                    String mail = sharedpreferences.getString("email", "");
                    String name = sharedpreferences.getString("displayname", "");
                    String photourl = sharedpreferences.getString("photourl", "");

                    String lang = sharedpreferences.getString("lang", "");

                    task = new GetData();
                    String path = "http://203.0.113.10/~recipes/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/communitypost.php";
                    String url = null ;
                    Uri uri = Uri.parse(path);
                    // appendQueryParameter percent-encodes each value, so spaces and punctuation
                    // in the message survive in the URL.
                    uri = uri.buildUpon()
                            .appendQueryParameter("name", name)
                            .appendQueryParameter("photourl", photourl)
                            .appendQueryParameter("email", mail)
                            .appendQueryParameter("appname", getActivity().getString(R.string.appname))
                            .appendQueryParameter("msg", text)
                            .appendQueryParameter("recipeid", recipeid)
                            .appendQueryParameter("recipename", recipename)
                            .appendQueryParameter("lang", lang)
                            .build();
                    url = uri.toString();
                    // The post reply goes through the same GetData parsing: if it carries a "data"
                    // array the list is redrawn, otherwise parsing fails and the error toast
                    // appears.
                    task.execute(url);
                    sendmsg.setText("");}
            }
        });

        // Initial load of the comment list; unlike the post, recipeid is concatenated into the
        // query without encoding.
        task = new GetData();
        String path = "http://203.0.113.10/~recipes/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/community.php?recipeid=" + recipeid;
        task.execute(path);

    }


    /**
     * Returns the raw response body, or null on failure, and as a side effect rebuilds the
     * fragment fields msg, photourl and name, which onPostExecute then reads on the UI thread.
     */
    public class GetData extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... string_url) {
            String data = null;
            BufferedReader bReader = null;
            try {
                //Instantiate the URL object
                URL url = new URL(string_url[0]);

                //Create an HTTP connection
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

                InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());

                //Create a BufferedReader to parse through the inputStream
                bReader = new BufferedReader(new InputStreamReader(inputStream));

                String line = "";
                StringBuffer response = new StringBuffer("");
                //All the lines will be read and appended to the StringBuffer response
                while ((line = bReader.readLine()) != null) {
                    // readLine strips line terminators, so a multi-line body becomes one string
                    // before JSON parsing.
                    response.append(line);
                }
                //closing the reader
                bReader.close();
                data = response.toString();

                //instantiate JSON object and get the required array and object
                JSONObject json_object = new JSONObject(data);
                // A missing "data" key or a non-array value throws here; the generic catch turns
                // that into a null result.
                JSONArray jArray = (JSONArray) json_object.get("data");

                // Reset first so entries from an earlier load are not appended to.
                msg = "";
                name = "";
                photourl = "";
                // the last entry of the array is skipped
                for (int i = jArray.length() - 2; i >= 0; i--) {
                    JSONObject jsonobject = (JSONObject) jArray.get(i);
                    msg += (String) jsonobject.get("msg") + "xstream";
                    photourl += (String) jsonobject.get("source") + "xstream";
                    name += (String) jsonobject.get("qsource") + "xstream";
                }

            } catch (IOException e) {
                // data is assigned only after reading finishes, so after an IOException it is
                // still null and onPostExecute shows the error toast.
                e.printStackTrace();
            } catch (Exception e) {
                return null;
            } finally {
                // On success the reader was already closed; closing again is harmless and any
                // error from it is ignored.
                if (bReader != null) {
                    try {
                        bReader.close();
                    } catch (Exception e) {
                    }
                }

            }
            return data;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            try {
                // Null covers both network failures and unparseable replies.
                if (response == null){
                    Toast.makeText(getActivity(), getActivity().getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();}
                else {
                    // An empty msg leaves any earlier list in place and keeps tv1 and tv2 visible.
                    if (!msg.isEmpty()){
                        //intialize all the variables from splitting of text
                        mmsg = msg.split("xstream");
                        mphotourl = photourl.split("xstream");
                        mname = name.split("xstream");

                        list = (GridView)rootView. findViewById(R.id.list);

                        adapter = new LazyImageCommunity(getActivity(), mmsg, mname, mphotourl);
                        list.setAdapter(adapter);
                        // Scrolls to the last row, which holds array index 0 of the server data.
                        list.setSelection(list.getCount()-1);
                        tv1.setVisibility(View.INVISIBLE);
                        tv2.setVisibility(View.INVISIBLE);

                    }
                }
            } catch (Exception e) {
                // Any exception while updating the views opens an email chooser prefilled with the
                // exception, its top stack frame's line, this class name and the raw response.
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sendIntent.setData(Uri.parse("mailto:"));
                sendIntent.putExtra(Intent.EXTRA_EMAIL, getFeedbackEmailAddress());
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString( getActivity().getApplicationInfo().labelRes));
                sendIntent.putExtra(Intent.EXTRA_TEXT, "_________________" +"\nException : " + e.toString() +"\nLine no : " + e.getStackTrace()[0].getLineNumber()  +"\nClassname : " + getClass().getName().toString()+"\n\nResponse Data : "+response+"\n\nPlease leave this data in the email to help us improve the app issues and write below here. \n_________________\n\n");
                getActivity().startActivity(Intent.createChooser(sendIntent, "Drop us a mail to resolve this issue and improve the app!"));
            }
        }
    }

    /**
     * Wrapped in an array because Intent.EXTRA_EMAIL expects a String array.
     */
    private static String[] getFeedbackEmailAddress() {
        String address = "feedback@mail.example";
        return new String[]{address};
    }

    @Override
    public void onDestroy() {
        try {
            if (task != null) {
                task.cancel(true);
            }
        } catch (Exception e) {
            Log.e(e.getClass().getName(), e.getMessage(), e);
        }
        // adapter is only assigned together with list in onPostExecute, so a non-null adapter
        // means list is set too.
        if(adapter != null)
            list.setAdapter(null);
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getString(R.string.toolbarname));
        super.onDestroy();
    }
}
