package app.recipes;

/**
 * One community post or recipe review, as listed by community2.php
 * ({"id","recipeid","msg","source","qsource","email","approvestatus"}).
 */
public final class Comment {
    public final String id;
    /** "-" for a community post, else the id of the reviewed recipe. */
    public final String recipeId;
    /** The message, HTML with <br> line breaks. */
    public final String text;
    /** The author's avatar. */
    public final String imageUrl;
    /** The author's display name. */
    public final String userName;
    public final String email;
    /** "0" pending, "1" approved, "2" rejected. */
    public final String status;

    public Comment(String id, String recipeId, String text, String imageUrl, String userName, String email, String status) {
        this.id = id;
        this.recipeId = recipeId;
        this.text = text;
        this.imageUrl = imageUrl;
        this.userName = userName;
        this.email = email;
        this.status = status;
    }

    /** What "block user" adds to the blockedList pref: the author's e-mail. */
    public String getBlockKey() {
        return email;
    }
}
