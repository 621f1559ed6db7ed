/*
 * Immutable holder of one user recipe's five strings; the constructor takes them in the server key
 * order and renames some, so name becomes title, username becomes authorName and photourl becomes
 * authorImage.
 */
package app.recipes;

/** A user recipe story of the home screen ("userrecipes"): {"id","name","username","photourl","imageurl"}. */
public final class UserItem {
    public final String id;
    public final String title;
    public final String authorName;
    public final String authorImage;
    public final String imageUrl;

    public UserItem(String id, String name, String username, String photourl, String imageurl) {
        this.id = id;
        this.title = name;
        this.authorName = username;
        this.authorImage = photourl;
        this.imageUrl = imageurl;
    }
}
