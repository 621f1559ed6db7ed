package app.recipes;

public final class RecipeSpanSizeLookup extends androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
{
    public final int headerSpan;

    public RecipeSpanSizeLookup(int headerSpan) {
        super();
        this.headerSpan = headerSpan;
    }

    // the first item spans headerSpan columns, every other item one
    @Override
    public final int getSpanSize(int n) {
        int headerSpan = this.headerSpan;
        return (n == 0) ? headerSpan : 1;
    }
}
