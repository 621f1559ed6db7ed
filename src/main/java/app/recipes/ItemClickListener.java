/*
 * Handles a tap on a recipe card in one of five recycler lists. The actionType given at
 * construction picks which holder and adapter classes the stored references are cast to. Each path
 * disables the card's clicks, wraps the position, a type code, the adapter and the holder in a
 * RecipeClickAction, and hands it to ActionRunner.run with the adapter's context and activity. The
 * holder and adapter passed in must match the type code, or the casts throw ClassCastException.
 */
package app.recipes;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import helpers.ActionRunner;

public final class ItemClickListener implements View.OnClickListener{
    /**
     * Selects the cast path: 0 favorites, 1 RecipeListAdapter2, 2 home feed, 3 detail grid, and
     * any other value search results (SearchResultsAdapter passes 4).
     */
    public final int actionType;
    public final RecyclerView.ViewHolder itemHolder;
    public final RecyclerView.Adapter adapter;
    /**
     * Captured when the listener is built during binding and not re-read at click time.
     */
    public final int position;

    public ItemClickListener(
                             int position,
                             int actionType,
                             RecyclerView.Adapter adapter,
                             RecyclerView.ViewHolder itemHolder) {

        this.actionType = actionType;
        this.itemHolder = itemHolder;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // Each case returns right after starting its action, so no case falls through into the
        // next.
        switch (actionType) {
            case 0: {
                GridItemViewHolder itemholder =
                        (GridItemViewHolder) itemHolder;
                FavoritesAdapter listAdapter =
                        (FavoritesAdapter) adapter;
                // The card is made unclickable before the action starts, so repeated taps do not
                // queue a second action; nothing in this listener turns clicks back on.
                itemholder.cardView.setClickable(false);
                // The same type code travels with the holder and adapter it describes, so the
                // action receives the matching pair.
                RecipeClickAction callback =
                        new RecipeClickAction(
                                position,
                                0,
                                listAdapter,
                                itemholder
                        );
                // The action is not run directly but passed to ActionRunner together with the
                // adapter's context and activity.
                ActionRunner.run(
                        listAdapter.context
                        , listAdapter.activity
                        , callback
                );
                return;
            }
            case 1: {
                RecipeGridViewHolder2 itemholder2 =
                        (RecipeGridViewHolder2) this.itemHolder;
                RecipeListAdapter2 listAdapter2 =
                        (RecipeListAdapter2) this.adapter;
                itemholder2.cardView.setClickable(false);
                RecipeClickAction callback2 =
                        new RecipeClickAction(
                                this.position,
                                1,
                                listAdapter2,
                                itemholder2
                        );
                ActionRunner.run(
                        listAdapter2.context
                        , listAdapter2.activity
                        , callback2
                );
                return;
            }
            case 2: {
                // The home holder's card field is named card, not cardView as in cases 0 and 1.
                HomeItemViewHolder itemholder3 =
                        (HomeItemViewHolder) this.itemHolder;
                HomeFeedAdapter listAdapter3 =
                        (HomeFeedAdapter) this.adapter;
                itemholder3.card.setClickable(false);
                RecipeClickAction callback3 =
                        new RecipeClickAction(
                                this.position,
                                2,
                                listAdapter3,
                                itemholder3
                        );
                ActionRunner.run(
                        listAdapter3.context
                        , listAdapter3.activity
                        , callback3
                );
                return;
            }
            case 3:{
                // Case 3 uses RecipeGridViewHolder with DetailGridAdapter, which are different
                // classes from case 1's RecipeGridViewHolder2 and RecipeListAdapter2.
                RecipeGridViewHolder itemholder2 =
                        (RecipeGridViewHolder) this.itemHolder;
                DetailGridAdapter listAdapter2 =
                        (DetailGridAdapter) this.adapter;
                itemholder2.card.setClickable(false);
                RecipeClickAction callback2 =
                        new RecipeClickAction(
                                this.position,
                                3,
                                listAdapter2,
                                itemholder2
                        );
                ActionRunner.run(
                        listAdapter2.context
                        , listAdapter2.activity
                        , callback2
                );
                return;

            }
            // The default catches 4 and any unknown code, and it always forwards 4. For example,
            // actionType 7 still builds a RecipeClickAction with code 4 and casts to the search
            // result classes.
            default: {
                GridRecipeViewHolder itemholder =
                        (GridRecipeViewHolder) this.itemHolder;
                SearchResultsAdapter listAdapter =
                        (SearchResultsAdapter) this.adapter;
                itemholder.card.setClickable(false);
                RecipeClickAction callback =
                        new RecipeClickAction(this.position, 4, listAdapter, itemholder);
                ActionRunner.run(listAdapter.context
                        , listAdapter.activity, callback);
            }
        }
    }

}
