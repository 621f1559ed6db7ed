package app.recipes;

/** A category tile of the home feed: {"source" image, "qsource" category key, "lang" display title}. A category of "-" marks a native ad slot. */
public final class HomeItem {
    public final String imageUrl;
    public final String category;
    public final String title;

    public HomeItem(String source, String qsource, String lang) {
        this.imageUrl = source;
        this.category = qsource;
        this.title = lang;
    }
}
