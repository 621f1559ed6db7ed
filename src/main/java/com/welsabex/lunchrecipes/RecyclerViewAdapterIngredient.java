/*
 * Shows a list of ingredient names, each with a tick or add icon, and lets a tap toggle whether
 * that ingredient is stored in the database under the recipe id. Two parallel arrays drive each
 * row: data gives the display text and ccdata the key used to look up, insert and delete, so
 * ccdata needs at least as many entries as data. Binding reads the stored state to pick the icon,
 * and the click listener flips both the icon and the stored row, offering a shortcut to the
 * shopping list after an add.
 */
package com.welsabex.lunchrecipes;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

public class RecyclerViewAdapterIngredient extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private String[] data;
	/**
	 * Static, so every adapter instance shares it and each constructor call replaces it.
	 */
	private static Typeface typeFace;
	private String id;
	private String name;
	private String[] ccdata;
	private FragmentActivity context;
	DatabaseHandler db;


	public RecyclerViewAdapterIngredient(FragmentActivity context, String[] data, String id, String name, String[] ccdata) {
		this.data = data;
		this.id = id;
		this.name = name;
		this.ccdata = ccdata;
		this.context   = context;

		typeFace = ResourcesCompat.getFont(context, R.font.roboto);
		db = new DatabaseHandler(context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ingrediant_list, null);
		RecyclerView.ViewHolder rcv = new RecyclerViewHoldersIngredient(layoutView);
		return rcv;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		RecyclerViewHoldersIngredient holders = (RecyclerViewHoldersIngredient) holder;
		Htmlencodingcleaner htmlcleaner = new Htmlencodingcleaner();
		holders.ingname.setText(htmlcleaner.htmlcontentclearer(data[position]));
		holders.ingname.setTypeface(typeFace);
		// A count above zero means this recipe id already holds the ingredient, so the row starts
		// with the tick.
		if (db.getIngCount(id,ccdata[position])>0){
			holders.ingbtn.setImageResource(R.drawable.tick);
		} else {
			holders.ingbtn.setImageResource(R.drawable.add);
		}
		// The listener keeps the position and icon of this bind; a recycled holder gets a fresh
		// listener on its next bind.
		holders.inglin.setOnClickListener(new RecyclerViewAdapterIngredient.OnItemClickListener(position, holders.ingbtn));
	}

	private class OnItemClickListener implements View.OnClickListener {
		private int mPosition;
		private ImageView imgp;

		OnItemClickListener(int position, ImageView img) {
			mPosition = position;
			imgp = img;
		}

		@Override
		public void onClick(final View view) {
			// Re-reads the database at tap time rather than trusting the icon, so a second tap
			// removes what the first one added.
			if (db.getIngCount(id,ccdata[mPosition])>0){
				imgp.setImageResource(R.drawable.add);
				db.deleteIng(id,ccdata[mPosition]);
				Snackbar.make(view, context.getString(R.string.itemremoved), Snackbar.LENGTH_LONG)
						.show();
			} else {
				imgp.setImageResource(R.drawable.tick);
				// Stores the recipe id and name with the ingredient key, the same id and key that
				// getIngCount and deleteIng match on.
				db.addIng(new Contact(id, name, ccdata[mPosition]));
				Snackbar.make(view, ccdata[mPosition]+" "+context.getString(R.string.itemadded), Snackbar.LENGTH_LONG)
						.setAction(context.getString(R.string.itemview), new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								ShoppinglistFragment fragment = new ShoppinglistFragment();
								FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
								fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
								fragmentTransaction.replace(R.id.frame_container, fragment, "shoppinglist").addToBackStack("shoppinglist").commit();
							}
						}).show();
			}
		}

	}

	@Override
	public int getItemCount() {
		return this.data.length;
	}

}
