/*
 * Shows the signed-in user's recipe images in a grid, loads more pages as the user scrolls, and
 * deletes single images. The user's email is read from the "pref" shared preferences and sent with
 * every request. GetData fetches the first page and fills allItems, then sets the adapter and the
 * scroll listener. That listener starts GetData2 for each later page, guarded by the loading and
 * pageno fields. GetData3 sends a delete request and, on any response, replaces this screen with a
 * fresh instance.
 */
package com.welsabex.lunchrecipes;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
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

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecipeImagesFragment extends Fragment {

	View rootView;
	/**
	 * Static, so every instance of this fragment shares it; it is set again on each
	 * onActivityCreated.
	 */
	private static Typeface typeFace;
	ProgressBar loadprogress;
	GetData obj = null;
	GetData2 obj2 = null;
	GetData3 obj3 = null;
	/**
	 * Every parsed image row, in server order; the adapter is built on this same list, and
	 * onDestroy empties it.
	 */
	List<Object> allItems = new ArrayList<>();
	RecyclerViewAdapterImages adapter = null;
	/**
	 * Last page index requested; page 0 is the first request, which is sent without a page
	 * parameter.
	 */
	int pageno = 0;
	private GridLayoutManager lLayout;
	RecyclerView list;
	/**
	 * After a parse, id holds the id of the last row read, or "" if no row was read; the
	 * post-execute code uses it as its "page was empty" test.
	 */
	String id, recipeid;
	String imageurl,imagestatus;
	int totalItemCount;
	int lastVisibleItem;
	/**
	 * True while a GetData2 request is in flight, so scrolling does not start overlapping page
	 * loads.
	 */
	boolean loading = false;
    int visibleThreshold = 4;
	TextView tv1,tv2;
	ProgressBar loadprogress1;
	LinearLayout progressbacklin;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_recipeimages, container,
				false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The returned value is discarded; the same integer is read again on the next line as the
		// span count.
		getResources().getInteger(R.integer.screen_size_finder);
		// Column count comes from a resource integer, so it can differ by screen configuration.
		lLayout = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.screen_size_finder));
		// Each cell takes one span, so items fill the grid one per column.
		lLayout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

			@Override
			public int getSpanSize(int position) {
				return 1;
			}
		});
		list = (RecyclerView) rootView.findViewById(R.id.list);
		list.setHasFixedSize(true);
		list.setLayoutManager(lLayout);
		((MainActivity) getActivity()).getSupportActionBar().setTitle(
				getActivity().getString(R.string.myrecipeimages));
		((MainActivity) getActivity()).getSupportActionBar()
				.setDisplayHomeAsUpEnabled(true);
		// Hides the search view that MainActivity keeps in a static field while this screen is
		// shown.
		MainActivity.search.setVisibility(View.GONE);
		progressbacklin=rootView.findViewById(R.id.progressbacklin);
        loadprogress = (ProgressBar) rootView.findViewById(R.id.progressBarCircularIndetermininate);
		loadprogress1 = (ProgressBar) rootView.findViewById(R.id.progressBarCircularIndetermininatesearch);
        progressbacklin.setVisibility(View.GONE);
        loadprogress.setVisibility(View.GONE);

		// Getting Custom Font Face
		typeFace = ResourcesCompat.getFont(getActivity(), R.font.roboto_light);
		tv1 = (TextView) rootView.findViewById(R.id.tv1);
		tv2 = (TextView) rootView.findViewById(R.id.tv2);
		tv1.setTypeface(typeFace, Typeface.BOLD);
		tv2.setTypeface(typeFace);
		tv1.setVisibility(View.GONE);
		tv2.setVisibility(View.GONE);
		// No adapter yet: load the first page
		if (adapter == null) {
			// Instantiating GetData class and executing it
			obj = new GetData();
			// An empty string is sent as the email when none is stored; Uri.encode keeps
			// characters such as '@' and '+' from breaking the query.
			String url = "http://203.0.113.10/~appserver/recipeservice/recipeimages.php?usermail="+
					Uri.encode(getActivity()
					.getSharedPreferences("pref",
							Context.MODE_PRIVATE)
					.getString("email", ""));
			obj.execute(new String[] { url });

			// Adapter already exists: rebuild it from the loaded items
		} else {
			// This branch runs when this instance's view is rebuilt while its fields persist, so
			// allItems is reused instead of fetched again.
			loadprogress1.setVisibility(View.INVISIBLE);
			adapter = new RecyclerViewAdapterImages(getActivity(), allItems,this);
			list.setAdapter(adapter);
			// Same paging logic as the listener added in GetData.onPostExecute; change both
			// together.
			list.addOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					super.onScrolled(recyclerView, dx, dy);
					totalItemCount = lLayout.getItemCount();
					lastVisibleItem = lLayout.findLastVisibleItemPosition();
					// Example: with 20 items and last visible position 16, 16 + 4 = 20 >= 20, so
					// page pageno + 1 is requested.
					if (!loading && (totalItemCount <= (lastVisibleItem + visibleThreshold))) {
						pageno=pageno+1;

                        progressbacklin.setVisibility(View.VISIBLE);
						loadprogress.setVisibility(View.VISIBLE);
						// Loading Data
						obj2 = new GetData2();
						String url = "http://203.0.113.10/~appserver/recipeservice/recipeimages.php?usermail="+
								Uri.encode(getActivity()
										.getSharedPreferences("pref",
												Context.MODE_PRIVATE)
										.getString("email", "")) + "&page=" + pageno;
						obj2.execute(new String[]{url});
						// Set after execute; reset only by GetData2.onPostExecute, which on
						// failure also steps pageno back.
						loading = true;
					}
				}
			});
		}
	}

	@Override
	public void onDestroy() {
		// Cancelling stops onPostExecute from running on a destroyed fragment; doInBackground may
		// still finish its network read.
		try {
			if (obj != null)
				obj.cancel(true);
			if (obj2 != null)
				obj2.cancel(true);
			if (obj3 != null)
				obj3.cancel(true);
		} catch (Exception e) {
			Log.e(e.getClass().getName(), e.getMessage(), e);
		}
		if (loadprogress != null)
			loadprogress.setVisibility(View.INVISIBLE);
		if (adapter != null) {
			// Detaches the adapter so the list no longer refers to items about to be cleared.
			list.setAdapter(null);
		}
		allItems.clear();
		super.onDestroy();
	}

	/**
	 * Sends a delete request for the given image id; the id is appended without encoding. GetData3
	 * reloads the screen when the server replies.
	 */
	public void itemsonclick(String id) {
		obj3 = new GetData3();
		String url ="http://203.0.113.10/~appserver/recipeservice/imagedelete.php?usermail="+
				Uri.encode(getActivity().getSharedPreferences("pref",
						Context.MODE_PRIVATE).getString("email", ""))
				+ "&id=" + id;
		obj3.execute(new String[] { url });
	}

    /**
     * Recipient list for the error-report mail intent, as EXTRA_EMAIL expects a String array.
     */
    private static String[] getFeedbackEmailAddress() {
        String email =
                "feedback@mail.example";
        return new String[]{email};
    }

	// Class with extends AsyncTask class
	public class GetData extends AsyncTask<String, Void, String> {

		/**
		 * Reads the whole response into one string, parses its "data" array into allItems, and
		 * returns the raw text; any exception returns null instead.
		 */
		@Override
		protected String doInBackground(String... params) {
			BufferedReader bReader = null;
			try {
				// Fetching the data from web service
				URL url = new URL(params[0]);
				HttpURLConnection urlConnection = (HttpURLConnection) url
						.openConnection();
				BufferedInputStream in = new BufferedInputStream(
						urlConnection.getInputStream());
				bReader = new BufferedReader(new InputStreamReader(in));
				String line;
				StringBuffer buffer = new StringBuffer("");
				while ((line = bReader.readLine()) != null) {
					buffer.append(line);
				}
				bReader.close();
				String val = buffer.toString();
				JSONObject jobj = new JSONObject(val);
				// A missing key or a non-array value throws, which is caught below and turns the
				// result into null.
				JSONArray jarray = (JSONArray) jobj.get("data");
				// Reset so that an empty array leaves id as "", which onPostExecute reads as no
				// images.
				id = "";
				recipeid = "";
				imageurl = "";
				imagestatus = "";

				// The bound is length - 1, so the final array entry is never read; for 5 entries,
				// indices 0 to 3 become items.
				for (int i = 0; i < jarray.length() - 1; i++) {
					JSONObject object = (JSONObject) jarray.get(i);
					id = (String) object.get("id");
					recipeid = (String) object.get("recipeid");
					imageurl = (String) object.get("imageurl");
					imagestatus = (String) object.get("imagestatus");
					// Runs on the background thread and adds to the same list the adapter later
					// shows.
					allItems.add(new ItemObjectImage(id, recipeid, imageurl,imagestatus));
				}

				return val;
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				Log.e(e.getClass().getName(), e.getMessage(), e);
			} finally {
				if (bReader != null)
					try {
						bReader.close();
					} catch (Exception e) {
					}
				;
			}
			// Null is the failure signal that onPostExecute turns into the connection-error
			// dialog.
			return null;
		}

		@Override
		protected void onPostExecute(final String result) {
			super.onPostExecute(result);
			// Hides the first-load spinner whether the request worked or not.
			loadprogress1.setVisibility(View.INVISIBLE);
			try {
				// request failed
				if (result == null) {
					// The dialog layout carries two tappable text views that open other screens
					// instead of retrying.
					LayoutInflater factory = LayoutInflater.from(getActivity());
					final View DialogView = factory.inflate(
							R.layout.custom_offline_alertbox, null);
					TextView item9 = (TextView) DialogView
							.findViewById(R.id.item9);
					TextView item10 = (TextView) DialogView
							.findViewById(R.id.item10);
					AlertDialog conDialog = new AlertDialog.Builder(
							getActivity())
							.setTitle(
									getActivity().getString(
											R.string.connection_error))
							.setCancelable(false)
							.setView(DialogView)
							.setPositiveButton(
									getActivity().getString(R.string.retry),
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Retry makes a new task, as an AsyncTask instance can
											// only be executed once.
											obj = new GetData();
											String url = "http://203.0.113.10/~appserver/recipeservice/recipeimages.php?usermail="+
													Uri.encode(getActivity()
															.getSharedPreferences(
																	"pref",
																	Context.MODE_PRIVATE)
															.getString("email",
																	""));
											obj
													.execute(new String[] { url });
										}
									})
							.setNegativeButton(
									getActivity().getString(R.string.exit),
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Exit closes the whole activity, not only this
											// screen.
											getActivity().finish();
										}
									})
							.setNeutralButton(
									getActivity().getString(R.string.cancel),
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Cancel acts like the back key, leaving this screen.
											getActivity().onBackPressed();
										}
									}).create();
					conDialog.show();
					// Pops this screen, opens FindPeopleFragment under the "favorites" back-stack
					// name, then dismisses the dialog.
					item9.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							getActivity().getSupportFragmentManager()
									.popBackStack();
							FindPeopleFragment fragment = new FindPeopleFragment();
							FragmentTransaction ft = getActivity()
									.getSupportFragmentManager()
									.beginTransaction();
							ft.setCustomAnimations(R.anim.enter_from_right,
									R.anim.exit_to_left, R.anim.enter_from_left,
									R.anim.exit_to_right);
							ft.replace(R.id.frame_container, fragment,
									"favorites").addToBackStack("favorites")
									.commit();
							try {
								conDialog.dismiss();
							} catch (Exception e) {
								Log.e(e.getClass().getName(), e.getMessage(), e);
							}
						}
					});

					// Same pattern as item9, but opens ShoppinglistFragment under "shoppinglist".
					item10.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							getActivity().getSupportFragmentManager()
									.popBackStack();
							ShoppinglistFragment fragment = new ShoppinglistFragment();
							FragmentTransaction ft = getActivity()
									.getSupportFragmentManager()
									.beginTransaction();
							ft.setCustomAnimations(R.anim.enter_from_right,
									R.anim.exit_to_left, R.anim.enter_from_left,
									R.anim.exit_to_right);
							ft.replace(R.id.frame_container, fragment,
									"shoppinglist").addToBackStack("shoppinglist")
									.commit();
							try {
								conDialog.dismiss();
							} catch (Exception e) {
								Log.e(e.getClass().getName(), e.getMessage(), e);
							}


						}
					});
				} else {
					// if no data
					if (id.equals("")) {
						// The request worked but parsed no rows, so the empty-state texts are
						// shown and no adapter or scroll listener is set.
						tv1.setVisibility(View.VISIBLE);
						tv2.setVisibility(View.VISIBLE);
					} else {
						tv1.setVisibility(View.GONE);
						tv2.setVisibility(View.GONE);
						// Adapter and paging listener are only set up once the first page has at
						// least one row.
						adapter = new RecyclerViewAdapterImages(getActivity(), allItems,RecipeImagesFragment.this);
						list.setAdapter(adapter);
						list.addOnScrollListener(new RecyclerView.OnScrollListener() {
							@Override
							public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
								super.onScrolled(recyclerView, dx, dy);
								totalItemCount = lLayout.getItemCount();
								lastVisibleItem = lLayout.findLastVisibleItemPosition();
								if (!loading && (totalItemCount <= (lastVisibleItem + visibleThreshold))) {
									pageno=pageno+1;
									progressbacklin.setVisibility(View.VISIBLE);
									loadprogress.setVisibility(View.VISIBLE);
									// Loading Data
									obj2 = new GetData2();
									String url = "http://203.0.113.10/~appserver/recipeservice/recipeimages.php?usermail="+
											Uri.encode(getActivity()
													.getSharedPreferences("pref",
															Context.MODE_PRIVATE)
													.getString("email", "")) + "&page=" + pageno;
									obj2.execute(new String[]{url});
									loading = true;
								}
							}
						});
					}

				}
			} catch (Exception e) {
				// Offer to report the error by mail
				Intent send = new Intent(Intent.ACTION_SENDTO);
				// Needed because the chooser is started with a fragment-derived context flow that
				// may not sit on a task stack.
				send.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				String uriText = "mailto:";
				Uri uri = Uri.parse(uriText);
				send.setData(uri);
				send.putExtra(Intent.EXTRA_EMAIL, getFeedbackEmailAddress());
				send.putExtra(Intent.EXTRA_SUBJECT, getString(getActivity()
						.getApplicationInfo().labelRes));
				// Report body holds the exception, the line of its first stack frame, this task's
				// class name, and the raw response.
				send.putExtra(Intent.EXTRA_TEXT,
						"_________________\nException : " + e.toString()
								+ "\nLine no : "
								+ e.getStackTrace()[0].getLineNumber()
								+ "\nClassname : " + getClass().getName().toString()
								+"\n\nResponse Data : "+result
								+ "\n\nPlease leave this data in the email to help us improve the app issues and write below here. \n_________________\n\n");
				getActivity().startActivity(
						Intent.createChooser(send,
								"Drop us a mail to resolve this issue and improve the app!"));
			}
		}
	}

	// LOAD MORE GETDATA CLASS

	public class GetData2 extends AsyncTask<String, Void, String> {

		/**
		 * Rows of one page, kept apart until onPostExecute adds them to allItems on the main
		 * thread.
		 */
		List<Object> newItems = new ArrayList<>();

		@Override
		protected String doInBackground(String... params) {
			BufferedReader bReader = null;
			try {
				// Fetching the data from web service
				URL url = new URL(params[0]);
				HttpURLConnection urlConnection = (HttpURLConnection) url
						.openConnection();
				BufferedInputStream in = new BufferedInputStream(
						urlConnection.getInputStream());
				bReader = new BufferedReader(new InputStreamReader(in));
				String line;
				StringBuffer buffer = new StringBuffer("");
				while ((line = bReader.readLine()) != null) {
					buffer.append(line);
				}
				bReader.close();
				String val = buffer.toString();
				JSONObject jobj = new JSONObject(val);
				// Same parse as GetData, including skipping the final array entry, but rows go to
				// newItems.
				JSONArray jarray = (JSONArray) jobj.get("data");
				id = "";
				recipeid = "";
				imageurl = "";
				imagestatus = "";
				for (int i = 0; i < jarray.length() - 1; i++) {
					JSONObject object = (JSONObject) jarray.get(i);
					id = (String) object.get("id");
					recipeid = (String) object.get("recipeid");
					imageurl = (String) object.get("imageurl");
					imagestatus = (String) object.get("imagestatus");
					newItems.add(new ItemObjectImage(id, recipeid, imageurl,imagestatus));
				}
				return val;
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
			} finally {
				if (bReader != null)
					try {
						bReader.close();
					} catch (Exception e) {
					}
				;
			}
			return null;
		}

		@Override
		protected void onPostExecute(final String result) {
			super.onPostExecute(result);
			loadprogress1.setVisibility(View.INVISIBLE);
			try {
				// if result is not null
				if (result != null) {
					// Items are appended before the id check, so rows are kept even when the
					// adapter is not notified.
					allItems.addAll(newItems);
					progressbacklin.setVisibility(View.GONE);
					loadprogress.setVisibility(View.GONE);
					// An empty page leaves loading true, so no later pages are ever requested for
					// this instance.
					if (id.length() == 0) {
					} else {
						adapter.notifyDataSetChanged();
						loading = false;
					}
				} else {
					progressbacklin.setVisibility(View.GONE);
					loadprogress.setVisibility(View.GONE);
					// Rolls back the page number so the next scroll asks for the same page again.
					pageno = pageno - 1;
					loading = false;
				}
			} catch (Exception e) {
				// Offer to report the error by mail
				Intent send = new Intent(Intent.ACTION_SENDTO);
				send.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				String uriText = "mailto:";
				Uri uri = Uri.parse(uriText);
				send.setData(uri);
				send.putExtra(Intent.EXTRA_EMAIL, getFeedbackEmailAddress());
				send.putExtra(Intent.EXTRA_SUBJECT, getString(getActivity()
						.getApplicationInfo().labelRes));
				send.putExtra(Intent.EXTRA_TEXT,
						"_________________\nException : " + e.toString()
								+ "\nLine no : "
								+ e.getStackTrace()[0].getLineNumber()
								+ "\nClassname : " + getClass().getName().toString()
								+"\n\nResponse Data : "+result
								+ "\n\nPlease leave this data in the email to help us improve the app issues and write below here. \n_________________\n\n");
				getActivity().startActivity(
						Intent.createChooser(send,
								"Drop us a mail to resolve this issue and improve the app!"));
			}
		}
	}

	/**
	 * Sends the delete request; the response body is only tested for null, not parsed.
	 */
	public class GetData3 extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			BufferedReader bReader = null;
			try {
				// Fetching the data from web service
				URL url = new URL(params[0]);
				HttpURLConnection urlConnection = (HttpURLConnection) url
						.openConnection();
				BufferedInputStream in = new BufferedInputStream(
						urlConnection.getInputStream());
				// Decodes as UTF-8, unlike GetData and GetData2, which use the platform default
				// charset.
				bReader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
				String line;
				StringBuffer buffer = new StringBuffer("");
				while ((line = bReader.readLine()) != null) {
					buffer.append(line);
				}
				bReader.close();
				String val = buffer.toString();
				return val;
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
			} finally {
				if (bReader != null)
					try {
						bReader.close();
					} catch (Exception e) {
					}
				;
			}
			return null;
		}

		@Override
		protected void onPostExecute(final String result) {
			super.onPostExecute(result);
			// if result is not null, reload this screen
			if (result != null) {
				// Pops this screen and pushes a new instance under "grid", so the list is fetched
				// again without the deleted image.
				getActivity().getSupportFragmentManager().popBackStack();
				RecipeImagesFragment fragment = new RecipeImagesFragment();
				FragmentTransaction ft = getActivity()
						.getSupportFragmentManager().beginTransaction();
				ft.setCustomAnimations(R.anim.enter_from_right,
						R.anim.exit_to_left, R.anim.enter_from_left,
						R.anim.exit_to_right);
				ft.replace(R.id.frame_container, fragment, "grid").addToBackStack("grid").commit();

			}

		}
	}
}
