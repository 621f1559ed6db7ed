/*
 * Tells a GridLayoutManager how many columns each RecyclerView position spans. It finds the header
 * rows from the section counts that RecipeStoreActivity reports.
 */
package app.recipes;

import com.welsabex.lunchrecipes.RecipeStoreActivity;

public final class HeaderSpanSizeLookup extends androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup {
    public final RecipeStoreActivity activity;
    /**
     * Span for header rows; when it equals the grid's column count, a header fills its whole row.
     */
    public final int headerSpan;

    public HeaderSpanSizeLookup(RecipeStoreActivity recipeStoreActivity, int i) {
        this.activity = recipeStoreActivity;
        this.headerSpan = i;
    }

    // section header rows take the full span, other rows take one
    public final int getSpanSize(int i) {
        // Each section is a header followed by its items, so with counts 3, 2, 4 and 1 the headers
        // sit at positions 0, 4, 7, 12 and 14.
        return (i == 0 || i == this.activity.getVegetableCount() + 1 || i == (this.activity.getVegetableCount() + this.activity.getFruitCount()) + 2 || i == ((this.activity.getVegetableCount() + this.activity.getFruitCount()) + this.activity.getNonVegCount()) + 3 || i == (((this.activity.getVegetableCount() + this.activity.getFruitCount()) + this.activity.getNonVegCount()) + this.activity.getOtherCount()) + 4) ? this.headerSpan : 1;
    }
}
