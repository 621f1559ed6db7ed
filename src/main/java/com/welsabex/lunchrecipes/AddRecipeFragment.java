/*
 * Collects a recipe's name, servings, duration, ingredients and directions and sends them as query
 * parameters to a remote endpoint. It either adds a new recipe or, when the fragment arguments
 * carry an id, first loads that recipe into the form and then updates it. An optional picture
 * comes from the gallery or the camera, is recompressed as JPEG and uploaded to Firebase Storage,
 * and its download URL is kept in imageurl for the next submit; without an upload, the text typed
 * into the URL field is sent instead. Network calls run in two AsyncTask subclasses whose results
 * arrive on the main thread; GetData2 fills shared String fields that its onPostExecute copies
 * into the views. Picking an image needs a stored display name and runtime permissions, and a
 * paused permission request resumes through onRequestPermissionsResult.
 */
package com.welsabex.lunchrecipes;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddRecipeFragment extends Fragment {
    /**
     * GALLERY_IMAGE_REQUEST is both the gallery's permission request code and its activity result
     * code, while the camera uses separate codes for its permission request and its capture
     * result, so onActivityResult and onRequestPermissionsResult can tell the flows apart.
     */
    private static final int GALLERY_IMAGE_REQUEST = 1;
    public static final int CAMERA_PERMISSIONS_REQUEST = 2;
    public static final int CAMERA_IMAGE_REQUEST = 3;
    /**
     * Fixed name for the camera's output file, so each capture writes to the same file in the
     * public Pictures directory and replaces the previous one.
     */
    public static final String FILE_NAME = "temp.jpg";
    ImageView image,recipeimg;
    Button create,btnimg;
    TextView trecipename,tservings,tduration,tingredients,tdirections,nametext,imgurtxt;
    EditText erecipename,eservings,eduration,eingredients,edirections,imgur;
    View rootView;
    GetData recipeTask = null;
    GetData2 detailTask = null;
    ProgressDialog mProgressDialog,dialog;
    /**
     * Shared form state: rqstid is empty in add mode and holds the recipe id in edit mode, and
     * imageurl holds an uploaded image's download URL, the URL loaded from the server, or an empty
     * string when no image is chosen yet. The other strings are written by GetData2 on its
     * background thread and read in its onPostExecute.
     */
    String ids,name,imageurl,description,ingradiants,ttduration,servings,calories,nutritionalfacts,rqstid,ln,fileName;
    private String SERVER_URL = "http://media.example/userrecipeimage2.php";

    Uri selectedFileUri;
    /**
     * Empty strings instead of null let the submit handler call isEmpty and equals on these fields
     * before any load or upload has happened.
     */
    public AddRecipeFragment() {
        rqstid = "";
        imageurl="";
        fileName="";
    }
    /**
     * Only inflates the layout and keeps the root view; onActivityCreated looks up every widget
     * through rootView, so it must already be set here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView= inflater.inflate(R.layout.fragment_addrecipe, container, false);
        return rootView;
    }

    /**
     * Sets up the screen: looks up the views, sets this screen's toolbar title and up arrow, hides
     * the activity's search view, attaches the image-source dialog and the submit handler, and
     * switches to edit mode when arguments are present.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getString(R.string.recipe_create));
        ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        MainActivity activity = (MainActivity) getActivity();
        activity.search.setVisibility(View.GONE);
        erecipename=(EditText)rootView.findViewById(R.id.erecipename);
        eservings=(EditText)rootView.findViewById(R.id.eservings);
        eduration=(EditText)rootView.findViewById(R.id.eduration);
        eingredients=(EditText)rootView.findViewById(R.id.eingredients);
        edirections=(EditText)rootView.findViewById(R.id.edirections);
        trecipename=(TextView)rootView.findViewById(R.id.trecipename);
        tservings=(TextView)rootView.findViewById(R.id.tservings);
        tduration=(TextView)rootView.findViewById(R.id.tduration);
        tingredients=(TextView)rootView.findViewById(R.id.tingredients);
        tdirections=(TextView)rootView.findViewById(R.id.tdirections);
        nametext=(TextView)rootView.findViewById(R.id.nametext);
        image=(ImageView)rootView.findViewById(R.id.image);
        recipeimg=(ImageView)rootView.findViewById(R.id.recipeimg);
        create=(Button)rootView.findViewById(R.id.create);
        btnimg=(Button)rootView.findViewById(R.id.btnimg);
        imgur=(EditText) rootView.findViewById(R.id.eurl);
        imgurtxt=(TextView)rootView.findViewById(R.id.or);
        // Opening the image-source dialog hides the typed-URL input and its label, so once a
        // picture is being chosen the URL field is no longer offered during this visit.
        btnimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgur.setVisibility(View.GONE);
                imgurtxt.setVisibility(View.GONE);
                AlertDialog.Builder ad = new AlertDialog.Builder(getActivity());
                ad.setMessage(getActivity().getString(R.string.choose));
                ad.setNeutralButton(getActivity().getString(R.string.camera), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty stored display name counts as not signed in. In that case the
                        // user is sent to the profile screen, with the step added to the back
                        // stack so Back returns here, and the camera is not opened.
                        SharedPreferences sp = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                        String email = sp.getString("displayname", "");
                        if(email.equals("")){
                            Fragment fragment = new UserProfile();
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                            fragmentTransaction.replace(R.id.frame_container, fragment, "profile").addToBackStack("profile").commit();
                            Toast.makeText(getActivity(), getActivity().getString(R.string.please_sign_in), Toast.LENGTH_LONG).show();
                        }else {
                            showCameraChooser();
                        }
                    }
                });
                // Uses the same sign-in check as the camera button, but leads to the gallery
                // chooser instead.
                ad.setPositiveButton(getActivity().getString(R.string.gallery), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int arg1) {
                        SharedPreferences sp = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                        String email = sp.getString("displayname", "");
                        if(email.equals("")){
                            Fragment fragment = new UserProfile();
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                            fragmentTransaction.replace(R.id.frame_container, fragment, "profile").addToBackStack("profile").commit();
                            Toast.makeText(getActivity(), getActivity().getString(R.string.please_sign_in), Toast.LENGTH_LONG).show();
                        }else {
                            showFileChooser();
                        }
                    }
                });
                ad.show();
            }
        });
        // These preference values are read only once here. The submit handler below captures them,
        // so a sign-in that happens later is not seen until this fragment is created again.
        SharedPreferences sp = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        String email = sp.getString("email", "");
        String displayname = sp.getString("displayname", "");
        String photourl= sp.getString("photourl", "");
        // Shows the signed-in user's photo, with the profile drawable as a placeholder while it
        // loads; DiskCacheStrategy.ALL keeps both the original and the cropped result on disk.
        Glide.with(getActivity()).load(photourl)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions().centerCrop().placeholder(R.drawable.profile).diskCacheStrategy(DiskCacheStrategy.ALL)).into(image);
        nametext.setText(getActivity().getString(R.string.recipe_by)+displayname);
        // Any arguments put the screen in edit mode: the id is kept in rqstid, the button is
        // relabelled, and the recipe's details are fetched. The progress dialog is assigned after
        // execute, and this is still in time because onPostExecute can only run on the main thread
        // after this method returns.
        Bundle bundle = getArguments();
        if(bundle != null) {
            rqstid =bundle.getString("id");
            create.setText(getActivity().getString(R.string.recipe_update));
            detailTask = new GetData2();
            String url = "http://203.0.113.10/~appuser/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/myrecipedetail.php?id="+rqstid;
            detailTask.execute(url);
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage(getActivity().getString(R.string.loading));
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.show();
        }
        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Line breaks are sent as <br>, and GetData2 turns <br> back into line breaks when
                // loading, so multi-line text survives a round trip; for example, "rice\nsalt" is
                // sent as "rice<br>salt".
                String directions = edirections.getText().toString().replaceAll("\n","<br>");
                String ingredients = eingredients.getText().toString().replaceAll("\n","<br>");
                // All five fields must be non-empty, or only a toast is shown and nothing is sent.
                // Replacing line breaks never changes whether a text is empty, so the checks on
                // the converted and raw texts agree.
                if(!directions.isEmpty() && !ingredients.isEmpty() && !erecipename.getText().toString().isEmpty() && !eservings.getText().toString().isEmpty() && !eduration.getText().toString().isEmpty() && !eingredients.getText().toString().isEmpty() && !edirections.getText().toString().isEmpty() ) {
                      SharedPreferences sp = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                    String lang= sp.getString("lang", "");
                    // An empty rqstid means a new recipe is added; otherwise the recipe with that
                    // id is updated.
                    if (rqstid.isEmpty()) {
                        recipeTask = new GetData();
                        // An empty imageurl means no image was uploaded during this visit, so
                        // whatever was typed into the URL field, which may be empty, is sent
                        // instead.
                        if(imageurl.equals("")){
                            imageurl=imgur.getText().toString();
                        }
                        //add
                        String url1 = Uri.parse("http://203.0.113.10/~appuser/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/addrecipe.php").buildUpon()
                                .appendQueryParameter("email", email)
                                .appendQueryParameter("displayname", displayname)
                                .appendQueryParameter("photourl", photourl)
                                .appendQueryParameter("recipename", erecipename.getText().toString())
                                .appendQueryParameter("imageurl", imageurl)
                                .appendQueryParameter("servings", eservings.getText().toString())
                                .appendQueryParameter("duration", eduration.getText().toString())
                                .appendQueryParameter("ingredients", ingredients)
                                .appendQueryParameter("directions", directions)
                                .appendQueryParameter("lang", lang)
                                .build().toString();
                        recipeTask.execute(url1);
                    } else {
                        //edit
                        recipeTask = new GetData();
                        // In edit mode the typed URL replaces the loaded value only when the
                        // loaded value is the constant that GetData2's onPostExecute treats as
                        // having no picture. A real loaded URL, or a fresh upload, is kept.
                        if(imageurl.equals("http://media.example/recipes/noimage.jpg")){
                            imageurl =imgur.getText().toString();
                        }
                        // The update request identifies the recipe by id and the user's email, and
                        // sends neither the display name, the photo nor the language.
                        String url1 = Uri.parse("http://203.0.113.10/~appuser/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/updaterecipe.php").buildUpon()
                                .appendQueryParameter("email", email)
                                .appendQueryParameter("id", rqstid)
                                .appendQueryParameter("recipename", erecipename.getText().toString())
                                .appendQueryParameter("imageurl", imageurl)
                                .appendQueryParameter("servings", eservings.getText().toString())
                                .appendQueryParameter("duration", eduration.getText().toString())
                                .appendQueryParameter("ingredients", ingredients)
                                .appendQueryParameter("directions", directions)
                                .build().toString();

                        recipeTask.execute(url1);
                    }
                } else {
                    Toast toast = Toast.makeText(getActivity(), getActivity().getString(R.string.fill_fields), Toast.LENGTH_LONG);
                    toast.show();
                }
            }
        });
    }
    /**
     * Loads one recipe's details for edit mode. doInBackground reads the whole response, parses
     * its "data" array and writes the values into the fragment's fields. The returned string only
     * signals success, non-null when parsing got through.
     */
    public class GetData2 extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... uri) {
            BufferedReader reader = null;
            String jsonString = null;
            try {
                URL url = new URL(uri[0]);
                HttpURLConnection connection = (HttpURLConnection) url
                        .openConnection();
                InputStream in = new BufferedInputStream(
                        connection.getInputStream());
                reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                // Lines are joined with their line breaks dropped, which does not change the
                // parsed JSON because whitespace between tokens is not significant.
                StringBuffer buffer = new StringBuffer("");
                String line = "";
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                reader.close();
                jsonString = buffer.toString();

                JSONObject json = new JSONObject(jsonString);
                JSONArray array = (JSONArray) json.get("data");
                // The fields are reset before the loop, so a repeated load does not append to
                // values left from an earlier one.
                ids = "";
                name = "";
                imageurl = "";
                description = "";
                ingradiants = "";
                ttduration = "";
                servings = "";
                calories = "";
                nutritionalfacts = "";
                ln = "";
                // Each row's value is appended to its field. One row gives exactly that row's
                // values; two rows named "Soup" and "Salad" give "SoupSalad"; an empty array
                // leaves every field empty. Keys such as "ingradiants" and "tduration" are read
                // exactly as spelled, and the directions come from "description". A missing key or
                // a non-string value throws, and the method returns null.
                for (int m = 0; m < array.length(); m++) {
                    JSONObject json1 = (JSONObject) array.get(m);
                    ids = ids + (String) json1.get("id");
                    name = name + (String) json1.get("name");
                    imageurl = imageurl + (String) json1.get("imageurl");
                    description = description + (String) json1.get("description");
                    ingradiants = ingradiants + (String) json1.get("ingradiants");
                    ttduration = ttduration + (String) json1.get("tduration");
                    servings = servings + (String) json1.get("servings");
                    calories = calories + (String) json1.get("calories");
                    nutritionalfacts = nutritionalfacts
                            + (String) json1.get("nutritionalfacts");
                    ln = ln + (String) json1.get("ln");
                }
                // Turns the <br> markers that the submit handler sent back into line breaks for
                // the multi-line inputs.
                ingradiants = ingradiants.replaceAll("<br>", "\n");
                description = description.replaceAll("<br>", "\n");
                return jsonString;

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
            return null;
        }

        /**
         * Runs on the main thread and dismisses the loading dialog before either outcome is
         * handled.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            mProgressDialog.dismiss();
            try {
                if (s != null) {
                    erecipename.setText(name);
                    // When the loaded URL is the no-picture constant, the preview is hidden and
                    // the URL field stays available. Otherwise the URL input is hidden and the
                    // loaded picture is shown, while imageurl keeps the loaded URL for the next
                    // submit.
                    if(imageurl.equals("http://media.example/recipes/noimage.jpg")){
                        recipeimg.setVisibility(View.GONE);
                    }else{
                        imgur.setVisibility(View.GONE);
                        imgurtxt.setVisibility(View.GONE);
                        recipeimg.setVisibility(View.VISIBLE);
                        Glide.with(getActivity()).load(imageurl)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)).into(recipeimg);
                    }
                    eservings.setText(servings);
                    eduration.setText(ttduration);
                    eingredients.setText(ingradiants);
                    edirections.setText(description);
                } else {
                    Toast toast = Toast.makeText(getActivity(), getActivity().getString(R.string.something_went_wrong), Toast.LENGTH_LONG);
                    toast.show();
                }
            } catch (Exception e) {
                // Any exception while filling the views opens an email chooser. The message is
                // prefilled with the feedback address, the app label and version, and the
                // exception, the line number of its first stack frame and this class's name.
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("mailto:")); // only email apps should handle this
                intent.putExtra(Intent.EXTRA_EMAIL, getFeedbackEmailAddress());
                // This text stays as the version when the package lookup fails.
                String versionName = "vX.XX";
                try {
                    versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException exp) {
                }
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(getActivity().getApplicationInfo().labelRes) + " v" + versionName);
                intent.putExtra(Intent.EXTRA_TEXT, "_________________" + "\n" + "Exception : " + e.toString() + "\nLine no : " + e.getStackTrace()[0].getLineNumber() + "\n" + "Classname : " + this.getClass().getName().toString() + "\n\nPlease leave this data in the email to help us improve the app issues and write below here. \n" + "_________________" + "\n\n");
                //Finally sending email
                getActivity().startActivity(Intent.createChooser(intent, "Drop us a mail to resolve this issue and improve the app!"));
            }
        }
    }
    /**
     * cancel(true) interrupts a pending network read. A cancelled AsyncTask runs onCancelled
     * instead of onPostExecute, so the handlers that touch views and getActivity are skipped once
     * the fragment is gone. The default toolbar title is restored afterwards.
     */
    @Override
    public void onDestroy() {
        try{
            if (recipeTask != null ) {
                recipeTask.cancel(true);
            }
            if (detailTask != null ) {
                detailTask.cancel(true);
            }
        }catch(Exception e){
            Log.e(e.getClass().getName(), e.getMessage(), e);
        }
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getString(R.string.toolbarname));
        super.onDestroy();
    }
    /**
     * Sends the add or update request built by the submit handler. Only whether the body could be
     * read matters: any non-null response counts as success, and its content is not inspected.
     */
    public class GetData extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... uri) {
            BufferedReader reader = null;
            String jsonString = null;
            try {
                URL url = new URL(uri[0]);
                HttpURLConnection connection = (HttpURLConnection) url
                        .openConnection();
                InputStream in = new BufferedInputStream(
                        connection.getInputStream());
                reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                StringBuffer buffer = new StringBuffer("");
                String line = "";
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                reader.close();
                jsonString = buffer.toString();
                return jsonString;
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
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The same "added" toast is shown for both adding and updating. The two back-stack
            // pops are queued before the replace transaction, so they run first, and the recipe
            // list then opens with its own back-stack entry.
            if (s != null) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.recipe_added),
                        Toast.LENGTH_LONG).show();
                getActivity().getSupportFragmentManager().popBackStack();
                getActivity().getSupportFragmentManager().popBackStack();
                Fragment fragment = new MyRecipesFragment();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                fragmentTransaction.replace(R.id.frame_container, fragment, "gridpage").addToBackStack("gridpage").commit();
            } else {
                Toast toast = Toast.makeText(getActivity(), getActivity().getString(R.string.something_went_wrong), Toast.LENGTH_LONG);
                toast.show();
            }
        }
    }
    /**
     * Returns a one-element array because Intent.EXTRA_EMAIL expects a String array.
     */
    private static String[] getFeedbackEmailAddress() {
        String[] EMAIL_ADDRESS ={"feedback@recipes.example"};
        return EMAIL_ADDRESS;
    }
    /**
     * Handles a returned gallery pick or camera capture. In both cases the image is decoded into a
     * Bitmap, recompressed as JPEG at quality 70, and uploaded under recipeimages/ with a name
     * made of the Firebase user id and a random UUID, so each upload creates a new object. The
     * continuation turns a finished upload into a download-URL request, and rethrows an upload
     * failure so the completion listener sees a failed task.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GALLERY_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {
            if (data != null) {
            // The gallery's content Uri comes from the returned intent; a cancelled pick fails the
            // RESULT_OK check and is ignored.
            selectedFileUri = data.getData();
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage(getActivity().getString(R.string.uploading));
            dialog.show();
            FirebaseStorage storage = FirebaseStorage.getInstance();
            StorageReference storageRef = storage.getReference();
            String uid= FirebaseAuth.getInstance().getCurrentUser().getUid();
            String imagename=uid+ UUID.randomUUID().toString();
            final StorageReference ref = storageRef.child("recipeimages/"+imagename+".jpg");
            try {
                Bitmap bmp = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedFileUri);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.JPEG, 70, baos);
                byte[] data1 = baos.toByteArray();
                UploadTask uploadTask = ref.putBytes(data1);
                uploadTask.continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
                    @Override
                    public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                        if (!task.isSuccessful()) {
                            throw task.getException();
                        }
                        return ref.getDownloadUrl();
                    }
                }).addOnCompleteListener(new OnCompleteListener<Uri>() {
                    @Override
                    public void onComplete(@NonNull Task<Uri> task) {
                        if (task.isSuccessful()) {
                            Uri downloadUri = task.getResult();
                            // Storing the download URL in imageurl is what makes the next submit
                            // send it. Until this listener runs, a submit still uses the previous
                            // value.
                            imageurl=downloadUri.toString();
                            recipeimg.setVisibility(View.VISIBLE);
                            Glide.with(getActivity()).load(imageurl)
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)).into(recipeimg);
                            dialog.dismiss();
                        } else {
                            dialog.dismiss();
                            Toast toast = Toast.makeText(getActivity(), getActivity().getString(R.string.something_went_wrong), Toast.LENGTH_LONG);
                            toast.show();
                        }
                    }
                });
            } catch (Exception e) {
                // Reached when decoding the bitmap or starting the upload throws; the progress
                // dialog is closed so the screen does not stay blocked.
                dialog.dismiss();
                Toast.makeText(getActivity(), getActivity().getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            }
            }
        }
        // The capture result carries no image Uri here. The picture is read back from the file
        // that showCameraChooser passed as EXTRA_OUTPUT, so both methods must build the same
        // location through getCameraFile and the same provider authority.
        if (requestCode == CAMERA_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                selectedFileUri = Uri.fromFile(getCameraFile());
            } else {
                // From Android N onward, a content Uri from FileProvider is used; its authority,
                // the package name plus ".provider", must match a provider declared with that
                // authority.
                selectedFileUri = FileProvider.getUriForFile(getActivity(),
                        getActivity().getApplicationContext().getPackageName()+".provider",
                        getCameraFile());
            }
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage(getActivity().getString(R.string.uploading));
            dialog.show();
            FirebaseStorage storage = FirebaseStorage.getInstance();
            StorageReference storageRef = storage.getReference();
            String uid= FirebaseAuth.getInstance().getCurrentUser().getUid();
            String imagename=uid+ UUID.randomUUID().toString();
            final StorageReference ref = storageRef.child("recipeimages/"+imagename+".jpg");
            try {
                    Bitmap bmp = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedFileUri);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bmp.compress(Bitmap.CompressFormat.JPEG, 70, baos);
                    byte[] data1 = baos.toByteArray();
                    UploadTask uploadTask = ref.putBytes(data1);
                    uploadTask.continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
                        @Override
                        public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                            if (!task.isSuccessful()) {
                                throw task.getException();
                            }
                            return ref.getDownloadUrl();
                        }
                    }).addOnCompleteListener(new OnCompleteListener<Uri>() {
                        @Override
                        public void onComplete(@NonNull Task<Uri> task) {
                            if (task.isSuccessful()) {
                                Uri downloadUri = task.getResult();
                                imageurl=downloadUri.toString();
                                recipeimg.setVisibility(View.VISIBLE);
                                Glide.with(getActivity()).load(imageurl)
                                        .transition(DrawableTransitionOptions.withCrossFade())
                                        .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)).into(recipeimg);
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                                Toast toast = Toast.makeText(getActivity(), getActivity().getString(R.string.something_went_wrong), Toast.LENGTH_LONG);
                                toast.show();
                            }
                        }
                    });
            }catch (Exception e)
            {
                dialog.dismiss();
                Toast.makeText(getActivity(), getActivity().getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            }
        }
    }
     /**
      * Resumes a flow that showFileChooser or showCameraChooser paused to ask for permissions. A
      * grant for the gallery code reopens the gallery chooser, a grant for the camera code reopens
      * the camera, and any other result just returns.
      */
     @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (PermissionUtils.permissionGranted(requestCode, GALLERY_IMAGE_REQUEST, grantResults)) {
            showFileChooser();
            return;
        }
        if (!PermissionUtils.permissionGranted(requestCode, CAMERA_PERMISSIONS_REQUEST, grantResults)) {
            return;
        }
        showCameraChooser();
    }
    /**
     * Both the camera intent and onActivityResult call this, so they agree on one fixed file in
     * the public Pictures directory.
     */
    public File getCameraFile() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return new File(dir, FILE_NAME);
    }
    /**
     * Shrinks a bitmap so that its longer side equals maxDimension while keeping its aspect ratio,
     * truncating the shorter side. For example, 4000x3000 with 1200 gives 1200x900, and 1000x2000
     * with 800 gives 400x800. A square takes the height branch and becomes maxDimension on both
     * sides. Images that already fit are copied at their own size, and the false flag turns off
     * filtering.
     */
    public Bitmap scaleBitmapDown(Bitmap bitmap, int maxDimension) {

        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();
        int resizedWidth = maxDimension;
        int resizedHeight = maxDimension;

        // Images that already fit are kept at their own size
        if (originalHeight <= maxDimension && originalWidth <= maxDimension) {
            resizedWidth = originalWidth;
            resizedHeight = originalHeight;
        } else if (originalHeight >= originalWidth) {
            resizedHeight = maxDimension;
            resizedWidth = (int) (resizedHeight * (float) originalWidth / (float) originalHeight);
        } else {
            resizedWidth = maxDimension;
            resizedHeight = (int) (resizedWidth * (float) originalHeight / (float) originalWidth);
        }
        return Bitmap.createScaledBitmap(bitmap, resizedWidth, resizedHeight, false);
    }
    /**
     * Asks for storage and camera permissions under the camera permission code. When
     * requestPermission reports false, this returns, and onRequestPermissionsResult calls it again
     * after a grant.
     */
    private void showCameraChooser() {
        boolean permissionsReady = PermissionUtils.requestPermission(getActivity(), CAMERA_PERMISSIONS_REQUEST,
                READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA);

        if (!permissionsReady) {
            // Permissions not granted yet, so we wait until we've got them.
            return;
        }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Before Android N a plain file Uri is passed to the camera app. From N onward a
            // FileProvider content Uri is passed with a read grant, and the app is started only
            // when resolveActivity finds one that can handle the intent.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getCameraFile()));
                startActivityForResult(intent, CAMERA_IMAGE_REQUEST);
            }else {
                File mPhotoFile = new File(getCameraFile().getPath());
                Uri photoURI = FileProvider.getUriForFile(getActivity(),
                        getActivity().getApplicationContext().getPackageName()+".provider",
                        mPhotoFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (intent.resolveActivity(getActivity().getApplicationContext().getPackageManager()) != null) {
                    startActivityForResult(intent, CAMERA_IMAGE_REQUEST);
                }
            }
    }
    /**
     * Uses the same permission check as the camera, with GALLERY_IMAGE_REQUEST as the request
     * code, then opens a chooser for ACTION_PICK on image types. The chosen image returns to
     * onActivityResult under GALLERY_IMAGE_REQUEST.
     */
    private void showFileChooser() {
        boolean permissionsReady = PermissionUtils.requestPermission(getActivity(), GALLERY_IMAGE_REQUEST,
                READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA);

        if (!permissionsReady) {
            // Permissions not granted yet, so we wait until we've got them.
            return;
        }

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(
                Intent.createChooser(intent,
                        getActivity().getString(R.string.select_photo)),
                GALLERY_IMAGE_REQUEST
        );
    }
}
