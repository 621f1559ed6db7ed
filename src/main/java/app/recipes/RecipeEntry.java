package app.recipes;

/** One of the user's own recipes, as listed by myrecipes2.php ({"id","source","qsource"}). */
public final class RecipeEntry {
    public final String id;
    /** The recipe photo (the reply's "source"). */
    public final String imageUrl;
    /** The recipe name (the reply's "qsource"). */
    public final String title;

    public RecipeEntry(String id, String imageUrl, String title) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.title = title;
    }
}
