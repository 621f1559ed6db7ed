package app.recipes;

/**
 * One photo a user uploaded for a recipe, as listed by recipeimages2.php
 * ({"id","recipeid","imageurl","imagestatus"}).
 */
public final class RecipeImageItem {
    /** Id of the photo (the reply's "id"), used to delete it. */
    public final String imageId;
    /** Id of the recipe the photo belongs to (the reply's "recipeid"). */
    public final String id;
    public final String imageUrl;
    /** "0" pending, "1" approved, "2" rejected. */
    public final String approveStatus;

    public RecipeImageItem(String imageId, String recipeId, String imageUrl, String approveStatus) {
        this.imageId = imageId;
        this.id = recipeId;
        this.imageUrl = imageUrl;
        this.approveStatus = approveStatus;
    }
}
