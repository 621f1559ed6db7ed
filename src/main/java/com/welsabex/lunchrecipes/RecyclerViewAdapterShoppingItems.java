/*
 * Shows ingredient strings as rows, striking through each one that getlistduplicatecheck2 reports
 * as marked and drawing the rest in the theme's secondarytext color. A tap on an unmarked row
 * records the mark with addlist2. A tap on a marked row opens a themed dialog that can undo the
 * mark (deletelist2) or delete the ingredient outright (deleteIng plus removal from the list).
 * When the last row is deleted, the adapter pops the back stack and puts a fresh
 * ShoppinglistFragment in the frame. Every bind and every tap queries the database, so the rows
 * follow its current state.
 */
package com.welsabex.lunchrecipes;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class RecyclerViewAdapterShoppingItems extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    DatabaseHandler db;
    /**
     * This is the caller's own list, and the delete action removes entries from it directly.
     */
    private ArrayList<String> itemList;
    private FragmentActivity context;
    private static Typeface typeFace;

    public RecyclerViewAdapterShoppingItems(FragmentActivity context, ArrayList<String> itemList) {
        this.itemList = itemList;
        this.context = context;
        // One DatabaseHandler serves the lookups for every bind and click in this adapter.
        db = new DatabaseHandler(context);
        typeFace = ResourcesCompat.getFont(context, R.font.roboto_light);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ingrediant_innerlist, null);
        return new RecyclerViewHoldersListItem(layoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final RecyclerViewHoldersListItem rcv = (RecyclerViewHoldersListItem) holder;
        rcv.listcard.setOnClickListener(new OnItemClickListener(position));

        rcv.gname.setText((itemList.get(position)));
        rcv.gname.setTypeface(typeFace);

        rcv.gphoto.setImageResource(R.drawable.minus);
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // Passing true for resolveRefs follows attribute references, so typedValue.data ends up
        // holding the final color int for the current theme.
        theme.resolveAttribute(R.attr.secondarytext, typedValue, true);

        int color = typedValue.data;
        // A nonzero count means the ingredient is marked. The else branch clears the strike flag
        // because a recycled view may still carry it from an earlier row.
        if (db.getlistduplicatecheck2(itemList.get(position)) != 0) {
            strikeThroughText(rcv.gname);
        } else {
            strikeThroughTextremove(rcv.gname);
            rcv.gname.setTextColor(color);
        }
    }

    private void strikeThroughText(TextView price) {
        // OR-ing the flag adds the strike bit while keeping the other paint flags that are already
        // set.
        price.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    private void strikeThroughTextremove(TextView price) {
        // AND-ing with the inverted mask clears only the strike bit and leaves the other flags as
        // they were.
        price.setPaintFlags(price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    private class OnItemClickListener implements View.OnClickListener {
        private int mPosition;

        OnItemClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View v) {
            if (db.getlistduplicatecheck2((itemList.get(mPosition))) != 0) {
                SharedPreferences shared = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
                // The dialog theme comes from the "theme" preference; any value other than
                // DarkTheme, including the AppTheme default, gets the white dialog style.
                int theme = shared.getInt("theme", R.style.AppTheme);
                final int themedialog;
                if (theme == R.style.DarkTheme) {
                    themedialog = R.style.MyAlertDialogThemeblack;
                } else {
                    themedialog = R.style.MyAlertDialogThemewhite;
                }

                Context context1 = new ContextThemeWrapper(context, themedialog);
                AlertDialog.Builder adb = new AlertDialog.Builder(context1);
                adb.setMessage(context.getString(R.string.delete_ing_ques));
                adb.setNeutralButton(context.getString(R.string.undo_purchase), new AlertDialog.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Undo keeps the ingredient in the list and only drops its mark, so the
                        // full refresh redraws the row without the strike.
                        db.deletelist2(itemList.get(mPosition));
                        notifyDataSetChanged();
                    }
                });
                adb.setNegativeButton(context.getString(R.string.no), new AlertDialog.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                adb.setPositiveButton(context.getString(R.string.delete), new AlertDialog.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // After deleteIng, any mark still recorded for the same text is also
                        // removed.
                        db.deleteIng(itemList.get(mPosition));
                        if (db.getlistduplicatecheck2(itemList.get(mPosition)) != 0) {
                            db.deletelist2(itemList.get(mPosition));
                        }

                        // indexOf returns the first entry equal to this text, so with duplicate
                        // strings the earliest copy is removed. For example, tapping position 2 in
                        // ["egg","milk","egg"] removes index 0.
                        int index = itemList.indexOf(itemList.get(mPosition));
                        itemList.remove(index);
                        notifyDataSetChanged();

                        // Once the list is empty, the outer screen is rebuilt by popping the
                        // current entry and replacing the container with a new
                        // ShoppinglistFragment tagged "shoppinglist".
                        if (itemList.isEmpty()) {
                            context.getSupportFragmentManager().popBackStack();
                            ShoppinglistFragment newFragment = new ShoppinglistFragment();
                            FragmentManager manager = context.getSupportFragmentManager();
                            manager.beginTransaction()
                                    .replace(R.id.frame_container, newFragment, "shoppinglist")
                                    .addToBackStack("shoppinglist").commit();
                        }
                    }
                });
                adb.show();
            } else {
                // For an unmarked row, the mark is recorded and all rows are refreshed so the
                // strike appears.
                db.addlist2(itemList.get(mPosition));
                notifyDataSetChanged();
            }
        }
    }
}
