package app.recipes;

/** A recommended recipe of the home screen ("personaldata"): {"source" image, "qsource" recipe id, "lang" name, "duration"}. */
public final class RecommendedRecipe {
    public final String imageUrl;
    public final String id;
    public final String name;
    public final String duration;

    public RecommendedRecipe(String source, String qsource, String lang, String duration) {
        this.imageUrl = source;
        this.id = qsource;
        this.name = lang;
        this.duration = duration;
    }
}
