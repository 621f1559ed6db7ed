/*
 * Shows a community message board and lets the user post to it over HTTP. On activity creation a
 * GetData task fetches the post list. On a worker thread it flattens the JSON into three
 * "xstream"-delimited strings held in fields. onPostExecute then splits these into parallel arrays
 * for a LazyImageCommunity grid. Posting sends the message as query parameters through a new
 * GetData, whose response is parsed and shown the same way. Only the latest task is kept in obj,
 * and it is cancelled before a new post and in onDestroy.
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

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChefCommunityFragment extends Fragment {

    /**
     * Kept so views can be looked up later, including from onPostExecute.
     */
    View rootView;

    LazyImageCommunity adapter;
    /**
     * Parallel arrays: index i in each of the three describes the same post.
     */
    String[] mmsg;String[] mname;String[] mphotourl;

    GridView list;

    GetData obj=null;

    /**
     * These accumulators are written by doInBackground on the worker thread and read by
     * onPostExecute on the main thread.
     */
    String msg;
    String photourl;
    String name;
    Button post;
    private static Typeface typeFace;
    EditText sendmsg;
    TextView tv1, tv2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_community, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity)getActivity()).getSupportActionBar().setTitle(getActivity().getString(R.string.chef_community));
        ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        MainActivity activity = (MainActivity) getActivity();
        // The static search view on MainActivity is hidden while this screen is shown.
        MainActivity.search.setVisibility(View.GONE);

        typeFace = ResourcesCompat.getFont(getActivity(), R.font.roboto_light);

        tv1=(TextView) rootView.findViewById(R.id.tv1);
        tv2=(TextView) rootView.findViewById(R.id.tv2);

        tv1.setTypeface(typeFace, Typeface.BOLD);
        tv2.setTypeface(typeFace);

        sendmsg=(EditText)rootView.findViewById(R.id.msg);
        post=(Button)rootView.findViewById(R.id.send);

        post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String sendmsgWook=sendmsg.getText().toString();
                // Only a fully empty string is rejected; text made only of spaces is still posted.
                if(sendmsgWook.equals("")) Toast.makeText(getActivity(),getActivity().getString(R.string.type_something),Toast.LENGTH_SHORT).show();
                else {
                    // Cancelling the previous task means its onPostExecute does not run, so only
                    // the newest response fills the grid.
                    if (obj != null) obj.cancel(true);
                    // These rewrite the message before sending; for example, "Tom & Ann\nhi"
                    // becomes "Tom and Ann<br>hi", @ becomes "at", and double quotes become single
                    // ones.
                    sendmsgWook = sendmsgWook.replaceAll("([\\&])", "and");
                    sendmsgWook = sendmsgWook.replaceAll("\"", "'");
                    sendmsgWook = sendmsgWook.replaceAll("([\\@])", "at");
                    sendmsgWook = sendmsgWook.replaceAll("([\\\n])", "<br>");

                    SharedPreferences prefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                    String email = prefs.getString("email", "");
                    String displayname = prefs.getString("displayname", "");
                    String profile=prefs.getString("photourl","");
                    String lang= prefs.getString("lang","");

                    obj = new GetData();
                    String url = "http://203.0.113.10/~appuser/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/communitypost.php";
                    // Uri.Builder percent-encodes each query parameter value, so spaces and other
                    // reserved characters survive the request.
                    Uri uriBuilder = Uri.parse(url).buildUpon()
                            .appendQueryParameter("name", displayname)
                            .appendQueryParameter("photourl", profile)
                            .appendQueryParameter("email", email)
                            .appendQueryParameter("appname", getActivity().getString(R.string.appname))
                            .appendQueryParameter("msg", sendmsgWook)
                            .appendQueryParameter("lang", lang)
                            .build();
                    obj.execute(uriBuilder.toString());
                    // The input is cleared right away, without waiting for the server's reply.
                    sendmsg.setText("");
                }
            }
        });

        // The initial load runs each time the activity is created, using the saved language, or an
        // empty value if none is stored.
        obj = new GetData();
        String lang= getActivity().getSharedPreferences("pref",Context.MODE_PRIVATE).getString("lang","");
        String url = "http://203.0.113.10/~appuser/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/community.php?lang="+lang;
        obj.execute(url);

    }

    /**
     * Fetches one URL and returns the raw body only if it parses as JSON with a "data" array whose
     * entries have string fields; any failure returns null.
     */
    public class GetData extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {

            HttpURLConnection urlConnection = null;
            BufferedInputStream bufferedInputStream = null;
            BufferedReader bufferedReader = null;

            String url = urls[0];

            try {
                URL link = new URL(url);
                urlConnection = (HttpURLConnection) link.openConnection();
                bufferedInputStream = new BufferedInputStream(urlConnection.getInputStream());
                bufferedReader = new BufferedReader(new InputStreamReader(bufferedInputStream));

                StringBuffer response = new StringBuffer("");
                String line = "";

                // readLine strips line breaks, so the lines are joined with no separator.
                while ((line = bufferedReader.readLine()) != null) {
                    response.append(line);

                }

                bufferedReader.close();

                String newresponse = response.toString();

                JSONObject jsonObject = new JSONObject(newresponse);

                /**
                 * Getting the data JSONArray nodes
                 */
                JSONArray jsonArray = jsonObject.getJSONArray("data");

                // Reset before the loop so a repeated run does not append to an earlier result.
                msg="";
                name="";
                photourl="";

                // Walks backwards from the second-to-last index; with 5 entries it reads indices
                // 3, 2, 1, 0, so entry 4 is not read and the order is reversed.
                for(int i=jsonArray.length()-2;i>=0;i--){
                    JSONObject c = jsonArray.getJSONObject(i);

                    // A non-string value, such as JSON null, throws ClassCastException here, which
                    // the generic catch turns into a null result.
                    String msg0 = (String) c.get("msg");
                    // Each value is terminated with "xstream" so that split() can later recover
                    // the separate entries.
                    msg0 = msg0 + "xstream";

                    msg=msg+msg0;

                    String qsource = (String) c.get("qsource");
                    qsource = qsource + "xstream";

                    name=name+qsource;

                    String source = (String) c.get("source");
                    source = source + "xstream";

                    photourl=photourl+source;
                }

                // The body is returned only as a success signal; the parsed data travels through
                // the fields.
                return newresponse;


            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e){ } finally {

                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (Exception e) {

                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String html) {
            super.onPostExecute(html);
            try {
                // Null means the request or the parsing failed.
                if (html == null) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
                else{
                    // split() drops trailing empty strings; with zero posts, "".split gives [""],
                    // so each array holds one empty entry.
                    mmsg=msg.split("xstream");
                    mphotourl=photourl.split("xstream");
                    mname=name.split("xstream");

                    list = (GridView) rootView.findViewById(R.id.list);
                    adapter = new LazyImageCommunity(getActivity(), mmsg,mname,mphotourl);
                    list.setAdapter(adapter);
                    // Scrolls to the last row, which holds the array's index-0 entry because the
                    // order was reversed.
                    list.setSelection(list.getCount() - 1);

                    // The two placeholder texts are hidden once data has been shown.
                    tv1.setVisibility(View.INVISIBLE);
                    tv2.setVisibility(View.INVISIBLE);

                }
            } catch (Exception e){
                // Offer the user to report the failure by e-mail
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.putExtra(Intent.EXTRA_EMAIL, getFeedbackEmailAddress());
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(getActivity().getApplicationInfo().labelRes));
                // The body carries the exception, the line number of its first stack frame, the
                // class name and the raw response.
                emailIntent.putExtra(Intent.EXTRA_TEXT, "_________________\nException : " + e.toString() + "\nLine no : " + e.getStackTrace()[0].getLineNumber() + "\nClassname : " + getClass().getName().toString() + "\n\nResponse Data : " + html + "\n\nPlease leave this data in the email to help us improve the app issues and write below here. \n_________________\n\n");
                getActivity().startActivity(Intent.createChooser(emailIntent, "Drop us a mail to resolve this issue and improve the app!"));
            }
        }

    }

    /**
     * A new array is built on each call.
     */
    private static String[] getFeedbackEmailAddress() {
        return new String[]{"support@mail.example"};
    }

    @Override
    public void onDestroy() {
        try {
            if (obj != null) obj.cancel(true);
        } catch (Exception e) {
            Log.e(e.getClass().getName(), e.getMessage(), e);
        }
        // list is assigned together with adapter in onPostExecute, so it is non-null whenever
        // adapter is.
        if (adapter != null) list.setAdapter(null);
        ((MainActivity)getActivity()).getSupportActionBar().setTitle(getActivity().getString(R.string.toolbarname));
        super.onDestroy();
    }
}
