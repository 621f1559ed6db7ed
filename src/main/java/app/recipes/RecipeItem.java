package app.recipes;

/** A recipe card of a grid or search list: {"id","source","qsource","duration","calories","favcount"}. An id of "-" marks a native ad slot. */
public final class RecipeItem {
    public final String id;
    public final String imageUrl;
    public final String name;
    public final String duration;
    public final String calories;
    public final String favorites;

    public RecipeItem(String id, String source, String qsource, String duration, String calories, String favcount) {
        this.id = id;
        this.imageUrl = source;
        this.name = qsource;
        this.duration = duration;
        this.calories = calories;
        this.favorites = favcount;
    }

    /** The recipe name, which is the card's title. */
    public String getTitle() {
        return name;
    }
}
