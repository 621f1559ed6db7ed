package app.recipes;

/** An ingredient of the recipe finder: {"ing" key, "langing" label, "imgurl"}; ("title","title","title") marks a section header. */
public final class RecipeItem3 {
    public final String id;
    public final String name;
    public final String image;

    public RecipeItem3(String ing, String langing, String imgurl) {
        this.id = ing;
        this.name = langing;
        this.image = imgurl;
    }
}
