/*
 * Fills community list rows from three parallel arrays that hold a profile image URL, an HTML
 * message and a poster name for each position. getView reuses rows through ViewHolder, loads the
 * image with Glide and renders the message as HTML. Tapping a message that contains a red, bold,
 * underlined highlight opens a fragment in frame_container. It opens a details page when the
 * message starts with an id and '|', and otherwise a search for the highlighted text.
 */
package com.welsabex.lunchrecipes;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LazyImageCommunity extends BaseAdapter implements OnClickListener{

	private FragmentActivity activity;
	private String[] data,name,img;

	private LayoutInflater inflater = null;
	private static Typeface typeFace;
	public LazyImageCommunity(FragmentActivity a, String[] d,
			String[] name1,String[] img1) {
		activity = a;
		data = d;
		name = name1;
		img = img1;
		// The typeface is static, so each new adapter reloads it and replaces it for every
		// instance.
		typeFace=ResourcesCompat.getFont(a, R.font.roboto_light);
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		// The row count comes from name alone, so data and img must be at least as long, because
		// they are read at the same positions.
		return name.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder;

		if (convertView == null) {
			// A new row is inflated only when there is no view to reuse, and its child views are
			// looked up once and kept in the tag.
			vi = inflater.inflate(R.layout.list_row_community, null);
			holder = new ViewHolder();
	
			holder.image = (ImageView) vi.findViewById(R.id.image);
			holder.text1 = (TextView) vi.findViewById(R.id.msgtext);
			holder.text2 = (TextView) vi.findViewById(R.id.nametext);
			vi.setTag(holder);
			
		}
		else{
			holder = (ViewHolder) vi.getTag();
		}
		
		ImageView image = holder.image;
		final TextView text1 = holder.text1;
		TextView text2 = holder.text2;		
		
		// Every position starts its own load into the reused ImageView, and the profile drawable
		// shows until the image arrives.
		Glide.with(activity)
	     .load(img[position])
	     .transition(DrawableTransitionOptions.withCrossFade())
	     .apply(new RequestOptions().centerCrop().placeholder(R.drawable.profile).diskCacheStrategy(DiskCacheStrategy.ALL))
	     .into(image);
		
		// Messages of the form "<id>|<link>" show only the link part
		String msgTxt=data[position];
		if(data[position].contains("|<font color='red'><u><b>")){
		// indexOf(60) finds the first '<'. For "42|<font color='red'><u><b>Soup</b></u></font>"
		// only the font markup is kept, so just "Soup" shows, styled.
		int startlink=msgTxt.indexOf(60);
		msgTxt=msgTxt.substring(startlink,msgTxt.length());
		}
		
		
		text1.setText(Html.fromHtml(msgTxt));
		text1.setLinksClickable(true);
		text1.setMovementMethod(LinkMovementMethod.getInstance());

		// A fresh listener is set on each bind, so a recycled row takes the position it is
		// currently showing.
		text1.setOnClickListener(new OnItemClickListener(position));
			
	
		
		text1.setTypeface(typeFace);
		
		text2.setText(name[position]);
		text2.setTypeface(typeFace, Typeface.BOLD);
		
		return vi;
	}

	

	

	@Override
	public void onClick(View v) {

	}
	
	
	private class OnItemClickListener implements OnClickListener {
		private int mPosition;

		OnItemClickListener(int position) {
			mPosition = position;
		}

		@Override
		public void onClick(View arg0) {

			if (data[mPosition].contains("<font color='red'><u><b>")) {

				// An "<id>|" prefix opens the details page, otherwise the highlighted text is searched
				if(data[mPosition].contains("|<font color='red'><u><b>")){
					// Everything before the first '|' becomes the id, for example "42" from
					// "42|<font...".
					int ix = data[mPosition].indexOf('|');
					String ids = data[mPosition].substring(0, ix);
					
					DetailsSearchFragment details = new DetailsSearchFragment();
					Bundle args2 = new Bundle();
					args2.putString("ids", ids);
					details.setArguments(args2);
					FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
					ft.setCustomAnimations(R.anim.enter_from_right,
							R.anim.exit_to_left, R.anim.enter_from_left,
							R.anim.exit_to_right);
					// The details page goes on the back stack, so Back returns to this list.
					ft.replace(R.id.frame_container, details, "detailpage")
							.addToBackStack("detailpage").commit();
				}

				else{
				// The lazy group captures the text between each opening and closing highlight tag.
				// Because the loop keeps the last match, "<b>a</b>...<b>b</b>" in the full tags
				// searches for "b". With no closing tag the query stays "".
				Pattern p = Pattern.compile(Pattern.quote("<font color='red'><u><b>") + "(.*?)"
						+ Pattern.quote("</b></u></font>"));
				Matcher m = p.matcher(data[mPosition]);
				String ids2 = "";

				while (m.find()) {
					ids2 = m.group(1);
				}
				SearchResults search = new SearchResults();
				Bundle args = new Bundle();
				args.putString("searchquery", ids2);
				search.setArguments(args);
				FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
				ft.setCustomAnimations(R.anim.enter_from_right,
						R.anim.exit_to_left, R.anim.enter_from_left,
						R.anim.exit_to_right);
				// Replace fragment with new fragment
				ft.replace(R.id.frame_container, search, "search")
						.addToBackStack("search").commitAllowingStateLoss();
				}
			}
		}
	}
	
	
	public static class ViewHolder {

		public TextView text1;
		public ImageView image;
		public RelativeLayout reviewrel;
		public TextView text2;
		

	}

}
