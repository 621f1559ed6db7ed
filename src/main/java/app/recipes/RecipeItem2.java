package app.recipes;

/** A community photo story of the home screen ("userphotos"): {"recipeid","imageurl","username","userphoto"}. */
public final class RecipeItem2 {
    public final String id;
    public final String imageUrl;
    public final String authorName;
    public final String authorImage;

    public RecipeItem2(String recipeid, String imageurl, String username, String userphoto) {
        this.id = recipeid;
        this.imageUrl = imageurl;
        this.authorName = username;
        this.authorImage = userphoto;
    }
}
