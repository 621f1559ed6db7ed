package app.recipes;

import com.welsabex.lunchrecipes.RecipeStoreActivity;

public final class HeaderSpanSizeLookup extends androidx.recyclerview.widget.u_2 {
    public final RecipeStoreActivity activity;
    public final int headerSpan;

    public HeaderSpanSizeLookup(RecipeStoreActivity recipeStoreActivity, int i) {
        this.activity = recipeStoreActivity;
        this.headerSpan = i;
    }

    // section header rows take the full span, other rows take one
    public final int c(int i) {
        return (i == 0 || i == this.activity.vegetableCount + 1 || i == (this.activity.vegetableCount + this.activity.fruitCount) + 2 || i == ((this.activity.vegetableCount + this.activity.fruitCount) + this.activity.nonVegCount) + 3 || i == (((this.activity.vegetableCount + this.activity.fruitCount) + this.activity.nonVegCount) + this.activity.otherCount) + 4) ? this.headerSpan : 1;
    }
}
