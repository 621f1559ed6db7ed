/*
 * Shows an ingredient picker: it loads a JSON list of ingredients for the saved language and lays
 * the entries out in a grid, with a full-width header before each of five groups. Content comes
 * from a local cache first, and a network fetch always follows. Tapping a grid item copies it into
 * a horizontal strip of up to five chosen ingredients, and tapping a chosen one removes it. The
 * floating button passes the chosen ingredient keys, joined by '|', to GridFridgeFragment.
 * asyncprocess must run before resultcode, because resultcode places its headers using per-group
 * counts that asyncprocess leaves in fields. A fresh response is stored in the cache under its
 * URL, and a failed fetch with nothing cached brings up an offline dialog.
 */
package com.welsabex.lunchrecipes;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The host activity must be MainActivity, because onActivityCreated casts to it to set the action
 * bar and to hide its search view.
 */
public class SmartRecipeFinder extends Fragment {
    View rootView;
    /**
     * Background fetch task for the finder URL; it is replaced when the offline dialog retries and
     * cancelled in onDestroy.
     */
    GetData obj = null;
    DatabaseHandler db;
    RecyclerView list,list1;
    ProgressBar loadprogress;
    LinearLayout lin1;
    FloatingActionButton buttonfloat;

    /**
     * Once resultcode has run, this mixes String headers with ItemObjectFinder entries, and
     * adapter positions index straight into it.
     */
    List<Object> allItems = new ArrayList<>();
    /**
     * Holds only copies of grid items, at most five, and no two with the same ing value.
     */
    List<Object> allItemschosen = new ArrayList<>();
    RecyclerViewAdapterFinder adapter;
    RecyclerViewAdapterFinderChosen adapter1;
    private GridLayoutManager lLayout;
    private LinearLayoutManager linlayout;
    /**
     * Scratch values while parsing; they are reset before each group and hold nothing afterwards.
     */
    String ing, langing, imgurl;
    /**
     * Per-group entry counts set by asyncprocess; resultcode, the span lookup and the grid adapter
     * all place headers from them.
     */
    int veglen,fruitlen,nonveglen,otherlen,preflen;
    private FirebaseAnalytics mFirebaseAnalytics;
    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_recipe_finder, container, false);
        return rootView;
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public SmartRecipeFinder(){
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // asyncprocess only appends, so leftover entries from an earlier run would otherwise
        // duplicate the grid.
        allItems.clear();
        allItemschosen.clear();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle params = new Bundle();
        params.putString("smart_recipe_finder", "smart_recipe_finder");
        mFirebaseAnalytics.logEvent("smart_recipe_finder", params);
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getString(R.string.kitchen_store));
        ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        MainActivity mMainActivity = ((MainActivity) getActivity());
        mMainActivity.search.setVisibility(View.GONE);
        db = new DatabaseHandler(getActivity());
        loadprogress=(ProgressBar)rootView.findViewById(R.id.progressBarCircularIndetermininatesearch);
        lin1=(LinearLayout)rootView.findViewById(R.id.linbottom);
        buttonfloat=(FloatingActionButton)rootView.findViewById(R.id.buttonFloat);
        obj = new GetData();
        // The saved language (empty if none is set) selects the server's list, and the full URL
        // doubles as the cache key in DatabaseHandler.
        String lang = getActivity().getSharedPreferences("pref", getActivity().MODE_PRIVATE).getString("lang", "");
        String rawData = "http://203.0.113.10/~recipes/forms/recipefinder.php?lang="+lang;
        int responsecount = db.getResponseCount(rawData);
        // A cached copy is rendered at once so the grid appears before the network fetch returns.
        if(responsecount > 0)
        {
            try {
                asyncprocess(db.getResponse(rawData));
                resultcode();
            } catch (RuntimeException e) {
                Log.e("SmartRecipeFinder", "Cached response could not be parsed", e);
                // The unreadable entry is removed so that onPostExecute, which only parses when
                // nothing is cached, renders the network response instead.
                db.deleteResponse(rawData);
            }
        }
        // The fetch runs even when the cache was used, so the stored copy gets refreshed.
        obj.execute(new String[] { rawData });
        buttonfloat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each key is followed by '|', so choosing tomato then onion gives
                // "tomato|onion|".
                String cat="";
                for (int i = 0; i < allItemschosen.size(); i++) {
                    cat=cat+(((ItemObjectFinder) allItemschosen.get(i)).getIng())+"|";
                }
                final Fragment mFragment = new GridFridgeFragment();
                Bundle args = new Bundle();
                args.putString("category",cat);
                mFragment.setArguments(args);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction mTransaction;
                mTransaction=fragmentManager.beginTransaction();
                mTransaction.setCustomAnimations(R.anim.enter_from_right,
                        R.anim.exit_to_left, R.anim.enter_from_left,
                        R.anim.exit_to_right);
                // Adding to the back stack lets Back return to this picker.
                mTransaction.replace(R.id.frame_container, mFragment, "gridpage").addToBackStack("gridpage").commit();
            }
        });
    }

    /**
     * Reads the five arrays in a fixed order (vegetables, fruits, non-veg, other, preference) and
     * appends one ItemObjectFinder per object to allItems, counting each group as it goes. A
     * missing key, or a value that is not an array, object or string, throws.
     */
    public void asyncprocess(String response) {
        try {
            JSONObject mJsonObj1 = new JSONObject(response);
            JSONArray vegAry = (JSONArray)mJsonObj1.get("vegetables");
            JSONArray fruitsAry = (JSONArray)mJsonObj1.get("fruits");
            JSONArray nonAry = (JSONArray)mJsonObj1.get("non-veg");
            JSONArray otherAry = (JSONArray)mJsonObj1.get("other");
            JSONArray prefAry = (JSONArray)mJsonObj1.get("preference");

            ing = "";
            langing= "";
            imgurl= "";
            veglen = 0;
            // Each object must carry ing, langing and imgurl as strings; the casts fail on any
            // other type.
            for (int is = 0; is < vegAry.length() - 1; is++) {
                JSONObject mJsonObj = (JSONObject) vegAry.get(is);
                ing = (String) mJsonObj.get("ing");
                langing = (String) mJsonObj.get("langing");
                imgurl = (String) mJsonObj.get("imgurl");
                veglen++;
                allItems.add(new ItemObjectFinder(ing, langing, imgurl));
            }

            ing = "";
            langing= "";
            imgurl= "";
            fruitlen = 0;
            for (int is = 0; is < fruitsAry.length() - 1; is++) {
                JSONObject mJsonObj = (JSONObject) fruitsAry.get(is);
                ing = (String) mJsonObj.get("ing");
                langing = (String) mJsonObj.get("langing");
                imgurl = (String) mJsonObj.get("imgurl");
                fruitlen++;
                allItems.add(new ItemObjectFinder(ing, langing, imgurl));
            }

            ing = "";
            langing= "";
            imgurl= "";
            nonveglen = 0;
            for (int is = 0; is < nonAry.length() - 1; is++) {
                JSONObject mJsonObj = (JSONObject) nonAry.get(is);
                ing = (String) mJsonObj.get("ing");
                langing = (String) mJsonObj.get("langing");
                imgurl = (String) mJsonObj.get("imgurl");
                nonveglen++;
                allItems.add(new ItemObjectFinder(ing, langing, imgurl));
            }

            ing = "";
            langing= "";
            imgurl= "";
            otherlen = 0;
            for (int is = 0; is < otherAry.length() - 1; is++) {
                JSONObject mJsonObj = (JSONObject) otherAry.get(is);
                ing = (String) mJsonObj.get("ing");
                langing = (String) mJsonObj.get("langing");
                imgurl = (String) mJsonObj.get("imgurl");
                otherlen++;
                allItems.add(new ItemObjectFinder(ing, langing, imgurl));
            }

            ing = "";
            langing= "";
            imgurl= "";
            preflen = 0;
            for (int is = 0; is < prefAry.length() - 1; is++) {
                JSONObject mJsonObj = (JSONObject) prefAry.get(is);
                ing = (String) mJsonObj.get("ing");
                langing = (String) mJsonObj.get("langing");
                imgurl = (String) mJsonObj.get("imgurl");
                preflen++;
                allItems.add(new ItemObjectFinder(ing, langing, imgurl));
            }
        } catch (Exception e) {
            // Partial results are wiped so a later parse does not stack onto half a list and leave
            // the counts out of step.
            allItems.clear();
            veglen = 0; fruitlen = 0; nonveglen = 0; otherlen = 0; preflen = 0;
            // The failure is rethrown unchecked, letting onActivityCreated drop a bad cached copy
            // and letting onPostExecute report it.
            throw new RuntimeException(e);
        }
    }
    /**
     * Turns the parsed list into the grid and sets up the empty chosen strip; it depends on the
     * counts from asyncprocess.
     */
    public void resultcode() {
        try {
            loadprogress.setVisibility(View.GONE);
            // Section headers are inserted before each group of items
            allItems.add(0, "Vegetables");
            allItems.add((veglen+1),"Fruits");
            allItems.add((veglen+fruitlen+2),"Non-veg");
            allItems.add((veglen+fruitlen+nonveglen+3),"Other");
            allItems.add((veglen+fruitlen+nonveglen+otherlen+4),"preference");
            int screenvalue = getResources().getInteger(R.integer.screen_size_finder);
            // Maps the resource value to a column count: 2 or less gives 4 columns, 3 or 4 gives
            // 6, and anything larger gives 8.
            if (screenvalue <=2) { screenvalue = 4; }else if (screenvalue <=4){ screenvalue = 6; }else{ screenvalue = 8; }
            final int screenvalue2 = screenvalue;
            lLayout = new GridLayoutManager(getActivity(), screenvalue);
            lLayout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Header positions use the same sums as the inserts above, so a header spans
                    // the full row while each item takes one column.
                    return (position == 0 || position == (veglen+1) || position == (veglen+fruitlen+2) || position == (veglen+fruitlen+nonveglen+3) || position == (veglen+fruitlen+nonveglen+otherlen+4)) ? screenvalue2 : 1;
                }
            });
            list   =(RecyclerView)rootView.findViewById(R.id.list);
            list.setHasFixedSize(true);
            list.setLayoutManager(lLayout);
            // The adapter is given the group counts and this fragment along with the mixed list.
            adapter = new RecyclerViewAdapterFinder(getActivity(), allItems,veglen,fruitlen,nonveglen,otherlen,preflen,SmartRecipeFinder.this);
            list.setAdapter(adapter);

            linlayout = new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false);
            list1   =(RecyclerView)rootView.findViewById(R.id.list1);
            list1.setLayoutManager(linlayout);
            adapter1 = new RecyclerViewAdapterFinderChosen(getActivity(),allItemschosen,SmartRecipeFinder.this);
            list1.setAdapter(adapter1);
        } catch (Exception e) {
            // On any rendering failure the cached copy for this language is deleted, so the next
            // open does not retry the same data.
            String lang = getActivity().getSharedPreferences("pref", getActivity().MODE_PRIVATE).getString("lang", "");
            if(db.getResponseCount("http://203.0.113.10/~recipes/forms/recipefinder.php?lang="+lang)>0) {
                db.deleteResponse("http://203.0.113.10/~recipes/forms/recipefinder.php?lang=" + lang);
            }
        }
    }

    /**
     * Adds the grid entry at position to the chosen strip unless it is already there or the strip
     * is full. It also shows the bottom bar and the button on every tap, even a rejected one.
     */
    public void itemsonclick(int position) {
        // Despite its name, true means the item is rejected.
        boolean add=false;
        lin1.setVisibility(View.VISIBLE);
        buttonfloat.show();
        // position must point at an ingredient; a header position holds a String, and the cast
        // would throw ClassCastException.
        ItemObjectFinder selecteditem = (ItemObjectFinder) allItems.get(position);
        // With five chosen already, the loop is skipped and the tap is refused. Below five, a
        // match on ing blocks the add.
        if(allItemschosen.size()<5){
            for (int i = 0; i < allItemschosen.size(); i++) {
                if(((ItemObjectFinder) allItemschosen.get(i)).getIng().equals(selecteditem.getIng())) {
                    add=true;
                    Toast.makeText(getActivity(), getActivity().getString(R.string.already_added), Toast.LENGTH_LONG).show();
                    break;
                }
            }
        }else{
            add=true;
            Toast.makeText(getActivity(), getActivity().getString(R.string.cannot_add_more), Toast.LENGTH_LONG).show();
        }
        if(!add){
            // A new object is stored, so the chosen entry does not share the grid's instance.
            allItemschosen.add(new ItemObjectFinder(selecteditem.getIng(), selecteditem.getLanging(), selecteditem.getImgurl()));
            adapter1.notifyDataSetChanged();
        }
    }

    /**
     * position indexes allItemschosen, not allItems. When the last entry goes, the bar and button
     * are hidden again until the next add.
     */
    public void itemsremoveonclick(int position){
        allItemschosen.remove(position);
        adapter1.notifyDataSetChanged();
        if(allItemschosen.isEmpty()){
            lin1.setVisibility(View.GONE);
            buttonfloat.hide();
        }
    }

    /**
     * Fetches the finder URL off the main thread and hands the body, or null on failure, to
     * onPostExecute on the main thread.
     */
    public class GetData extends AsyncTask<String, Void, String> {
        protected String doInBackground(String... p1) {
            BufferedReader reader = null;
            try {
                URL myUrl = new URL(p1[0]);
                HttpURLConnection connection =(HttpURLConnection)
                        myUrl.openConnection();
                InputStream responsevalue = new BufferedInputStream(connection.getInputStream()); 
                reader = new BufferedReader(new InputStreamReader(responsevalue)); 
                // Lines are appended without separators, which is enough for a JSON body.
                StringBuffer buffer = new StringBuffer("");
                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                String datavalue = buffer.toString();              
                reader.close();
                return datavalue; 
            } 
            // Catch errors 
            catch (IOException e) { 
                e.printStackTrace();
            } catch (Exception e) {
            }
            // Close connection again. 
            finally { 
                try {
                    reader.close(); 
                }catch(Exception ex) {} 
            } 

            // Every failure ends here, and null tells onPostExecute that the fetch did not
            // succeed.
            return null; 
        } 


        @Override 
        protected void onPostExecute(String res) { 
            super.onPostExecute(res); 
            try { 
                // The fetch failed, so the spinner stops.
                if(res == null) {
                    loadprogress.setVisibility(View.GONE);
                    final String lang = getActivity().getSharedPreferences("pref", getActivity().MODE_PRIVATE).getString("lang", "");
                    int responsecount = db.getResponseCount("http://203.0.113.10/~recipes/forms/recipefinder.php?lang=" + lang);
                    // The offline dialog appears only when nothing is cached; otherwise the cached
                    // grid is already showing.
                    if(responsecount == 0)
                    {
                        // custom dialog
                        LayoutInflater li = LayoutInflater.from(getActivity());
                        View promptsView = li.inflate(R.layout.custom_offline_alertbox, null);
                        TextView popitem9 = (TextView) promptsView.findViewById(R.id.item9);
                        TextView popitem10 = (TextView) promptsView.findViewById(R.id.item10);
                        final AlertDialog conDialog =  new AlertDialog.Builder(getActivity()).setTitle(getActivity().getString(R.string.connection_error))
                                .setCancelable(false)
                                .setView(promptsView)
                                .setPositiveButton(getActivity().getString(R.string.retry), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        loadprogress.setVisibility(View.VISIBLE);
                                        // An AsyncTask instance runs once only, so retry needs a
                                        // fresh task; it also replaces obj so onDestroy cancels
                                        // the current one.
                                        obj = new GetData();
                                        String lang = getActivity().getSharedPreferences("pref", getActivity().MODE_PRIVATE).getString("lang", "");
                                        String rawData = "http://203.0.113.10/~recipes/forms/recipefinder.php?lang="+lang;
                                        obj.execute(new String[] { rawData });
                                    }
                                })
                                .setNegativeButton(getActivity().getString(R.string.exit), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        getActivity().finish();
                                    }
                                })
                                .setNeutralButton(getActivity().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        getActivity().onBackPressed();
                                    }
                                }).create();
                        conDialog.show();
                        // Pops the current entry, then opens FindPeopleFragment with its own
                        // back-stack tag, and closes the non-cancelable dialog.
                        popitem9.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getActivity().getSupportFragmentManager().popBackStack();
                                Fragment mFragment = null;
                                mFragment = new FindPeopleFragment();
                                String mTag = "favorites";
                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_right,
                                        R.anim.exit_to_left, R.anim.enter_from_left,
                                        R.anim.exit_to_right)
                                        .replace(R.id.frame_container, mFragment, mTag).addToBackStack(mTag).commit();
                                try {
                                    conDialog.dismiss();
                                } catch (final Exception e) {
                                    Log.e(e.getClass().getName(), e.getMessage(), e);
                                }
                            }
                        });
                        // Same steps as the other link, but it opens ShoppinglistFragment.
                        popitem10.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getActivity().getSupportFragmentManager().popBackStack();
                                Fragment mFragment = null;
                                mFragment = new ShoppinglistFragment();
                                String mTag = "shoppinglist";
                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_right,
                                        R.anim.exit_to_left, R.anim.enter_from_left,
                                        R.anim.exit_to_right)
                                        .replace(R.id.frame_container, mFragment, mTag).addToBackStack(mTag).commit();
                                try {
                                    conDialog.dismiss();
                                } catch (final Exception e) {
                                    Log.e(e.getClass().getName(), e.getMessage(), e);
                                }
                            }
                        });

                        // custom dialog end
                    }
                }else{
                    final String lang = getActivity().getSharedPreferences("pref", getActivity().MODE_PRIVATE).getString("lang", "");
                    int responsecount = db.getResponseCount("http://203.0.113.10/~recipes/forms/recipefinder.php?lang=" + lang);
                    // With a cached copy the screen already shows that data, so it is not rebuilt;
                    // the old row is replaced by this response, which will be shown on the next
                    // open.
                    if(responsecount > 0)
                    {
                        db.deleteResponse("http://203.0.113.10/~recipes/forms/recipefinder.php?lang="+lang);
                    }else if(responsecount == 0)
                    {
                        // With no cache, the network response is parsed and drawn now; a parse
                        // failure jumps to the catch below.
                        asyncprocess(res);
                        resultcode();
                    }
                    // The response is stored in both branches, keyed by the language-specific URL.
                    db.addoffline(new Contact("http://203.0.113.10/~recipes/forms/recipefinder.php?lang="+lang, res));
                }
            } catch(Exception e){
                // Any failure while handling the result is logged as an analytics event, and the
                // user is offered an email with the details.
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                Bundle params = new Bundle();
                params.putString("exception", "exception");
                mFirebaseAnalytics.logEvent("exception_page", params);
                Intent sendEmail = new Intent(Intent.ACTION_SENDTO);
                sendEmail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sendEmail.setData(Uri.parse("mailto:"));
                sendEmail.putExtra(Intent.EXTRA_EMAIL,
                        getFeedbackEmailAddress());
                // The subject uses this fixed text if the package lookup fails.
                String versionName = "vX.XX";
                try {
                    final PackageInfo packageInfo = getActivity()
                            .getPackageManager().getPackageInfo(
                                    getActivity().getPackageName(), 0);
                    versionName = packageInfo.versionName;
                } catch (final PackageManager.NameNotFoundException e1) {
                }
                sendEmail.putExtra(
                        Intent.EXTRA_SUBJECT,
                        getString(getActivity().getApplicationInfo().labelRes)
                                + " v" + versionName);
                // The body carries the exception, the line number from its first stack frame, this
                // class name and the raw response.
                sendEmail.putExtra(Intent.EXTRA_TEXT, "_________________\n"+"Exception : "+e.toString()+"\n"+"Line no : "
                        +e.getStackTrace()[0].getLineNumber()+"\n"+"Classname : "+this.getClass().getName().toString()+"\n\nResponse Data : "+res+"\n\nPlease leave this data in the email to help us improve the app issues and write below here. \n_________________\n\n");
                getActivity().startActivity(
                        Intent.createChooser(sendEmail,
                                "Drop us a mail to resolve this issue and improve the app!"));
            }
        }
    }

    /**
     * Recipient list for the feedback email, given as an array because EXTRA_EMAIL expects one.
     */
    private static String[] getFeedbackEmailAddress() {
        return new String[] {"feedback@mail.example"};
    }

    @Override
    public void onDestroy() {
        // Clears both lists and detaches the adapters so the views stop holding them.
        allItems.clear();
        allItemschosen.clear();
        if (obj != null) {
            // Cancelling means AsyncTask calls onCancelled instead of onPostExecute, so a late
            // result does not touch a destroyed fragment.
            obj.cancel(true);
        }
        if(loadprogress!=null){
            loadprogress.setVisibility(View.GONE);
        }
        if(adapter!=null) {
            list.setAdapter(null);
        }
        if(adapter1!=null) {
            list1.setAdapter(null);
        }
        super.onDestroy();
    }
}
