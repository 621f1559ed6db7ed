/*
 * Binds one card per shopping list, each showing the list title and a nested vertical RecyclerView
 * of its ingredients backed by a new RecyclerViewAdapterShoppingItems. The overflow button on each
 * card opens a popup menu, themed from the stored "theme" preference, with three actions. View
 * opens DetailsSearchFragment for the list's name. Delete removes the list's ingredients through
 * deleteIngs and reloads a ShoppinglistFragment. Share builds a plain-text message and sends it
 * through a chooser. Items are cast to ItemObjectShoppingList by position, and the popup re-reads
 * the item at the moment an action is picked.
 */
package com.welsabex.lunchrecipes;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class RecyclerViewAdapterShoppingList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Object> itemList;
    private FragmentActivity context;

    private static Typeface typeFace;
    /**
     * Every bind overwrites this field and mAdapter; each card gets its own manager and inner
     * adapter, and these fields hold only the latest ones.
     */
    private LinearLayoutManager inglLayout;
    RecyclerViewAdapterShoppingItems mAdapter;
    /**
     * This field holds the current item and is overwritten by each bind and by each popup action.
     */
    ItemObjectShoppingList iitemList;
    DatabaseHandler db;
    int themedialog;

    public RecyclerViewAdapterShoppingList(FragmentActivity context, List<Object> itemList) {
        this.itemList = itemList;
        this.context = context;
        db = new DatabaseHandler(context);
        typeFace = ResourcesCompat.getFont(context, R.font.roboto);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopping_list, null);
        return new RecyclerViewHoldersListTitle(layoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        RecyclerViewHoldersListTitle rcv = (RecyclerViewHoldersListTitle) holder;
        iitemList = (ItemObjectShoppingList) itemList.get(position);

        // The listener captures the bind-time position, which showPopup later uses to look up the
        // item when an action runs.
        rcv.popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopup(view, position);
            }
        });

        rcv.gname.setText(iitemList.getId());
        rcv.gname.setTypeface(typeFace);

        // Building a new manager and inner adapter on every bind means the nested rows re-query
        // their marks each time the card is bound.
        inglLayout = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rcv.innerlist.setLayoutManager(inglLayout);
        mAdapter = new RecyclerViewAdapterShoppingItems(context, iitemList.getIngs());
        rcv.innerlist.setAdapter(mAdapter);
    }

    private void showPopup(View view, final int positoin) {
        // The menu anchor is found by searching the clicked view and its children for R.id.popup.
        View menuItemView = view.findViewById(R.id.popup);
        SharedPreferences shared = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        int theme = shared.getInt("theme", R.style.AppTheme);

        final int popTheme;
        // Any stored theme other than DarkTheme, including the AppTheme default, selects the white
        // popup and dialog styles.
        if (theme == R.style.DarkTheme) {
            popTheme = R.style.CustomPopupThemeBlack;
        } else {
            popTheme = R.style.CustomPopupThemeWhite;
        }
        if (theme == R.style.DarkTheme) {
            themedialog = R.style.MyAlertDialogThemeblack;
        } else {
            themedialog = R.style.MyAlertDialogThemewhite;
        }

        Context wrapper = new ContextThemeWrapper(context, popTheme);

        PopupMenu popup;

        // Only AppTheme uses the activity context directly; every other value uses the wrapper
        // carrying the chosen popup style.
        if (theme == R.style.AppTheme) {
            popup = new PopupMenu(context, menuItemView, Gravity.RIGHT);
        } else {
            popup = new PopupMenu(wrapper, menuItemView, Gravity.RIGHT);
        }

        popup.getMenuInflater().inflate(R.menu.card_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                iitemList = (ItemObjectShoppingList) itemList.get(positoin);
                switch (item.getItemId()) {
                    case R.id.view:
                        // A name of "1" opens nothing. Any other name is passed as the "ids"
                        // argument, and the transaction slides the page in from the right and back
                        // out to the right when popped.
                        if (!iitemList.getName().equals("1")) {
                            Fragment newFragment = new DetailsSearchFragment();
                            Bundle newbundle = new Bundle();
                            newbundle.putString("ids",iitemList.getName());
                            newFragment.setArguments(newbundle);
                            FragmentTransaction transaction = ((FragmentActivity) (context)).getSupportFragmentManager().beginTransaction();
                            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                                    R.anim.enter_from_left, R.anim.exit_to_right);
                            transaction.replace(R.id.frame_container, newFragment, "detailpage").addToBackStack("detailpage").commit();
                        }
                        break;

                    case R.id.delete:
                        // deleteIngs deletes by list name. The screen is then refreshed by popping
                        // the current entry and adding a new ShoppinglistFragment tagged
                        // "shoppinglist" on top.
                        db.deleteIngs(iitemList.getName());
                        context.getSupportFragmentManager().popBackStack();
                        ShoppinglistFragment newFragment = new ShoppinglistFragment();
                        FragmentManager manager = (context).getSupportFragmentManager();
                        manager.beginTransaction()
                                .add(R.id.frame_container, newFragment, "shoppinglist").addToBackStack("shoppinglist").commit();
                        break;

                    case R.id.share:
                        // The message is a heading (the personal_shopping_list string when the
                        // name is "1", otherwise the list id) and an underline, then each
                        // ingredient followed by a blank line, then the sharemsg text and a store
                        // link built from the packagename string. For example, heading "Tacos"
                        // with ["salsa"] gives "Tacos\n==============\n\nsalsa\n\n\n\n" followed
                        // by that footer.
                        String shareBody = "";
                        if(iitemList.getName().equals("1")){
                            shareBody = shareBody +
                                    (context.getString(R.string.personal_shopping_list)) + "\n==============\n\n";
                        }else {
                            shareBody = shareBody +
                                    (iitemList.getId()) + "\n==============\n\n";
                        }
                        for (int i = 0; i < iitemList.getIngs().size(); i++) {
                            shareBody = shareBody + (iitemList.getIngs())
                                    .get(i) + "\n\n";
                        }
                        shareBody = shareBody + "\n\n" +
                                (context.getString(R.string.sharemsg)) + "\n"
                                + "https://play.google.com/store/apps/details?id=" +
                                (context.getString(R.string.packagename));

                        // ACTION_SEND with type text/plain offers EXTRA_TEXT to apps that accept
                        // plain text, and createChooser makes the user pick one each time.
                        Intent mIntent = new Intent(Intent.ACTION_SEND);
                        mIntent.setType("text/plain");
                        mIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                        context.startActivity(Intent.createChooser(mIntent, context.getString(R.string.share_via)));
                        break;
                }
                // Returning false reports the menu click as not consumed, whichever action ran.
                return false;
            }
        });
        popup.show();
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }
}
