package app.recipes;

/**
 * One bookmarked recipe, a row of the "recipe" table: FavoritesActivity builds it from the
 * cursor, FavoritesAdapter shows its name and image, and RecipeClickAction hands every field to
 * FavoriteDetailActivity.
 */
public final class Recipe {
    public final int id;
    public final String recipeName;
    public final String imageUrl;
    public final String duration;
    public final String ingredients;
    public final String directions;
    public final String servings;
    public final String calory;
    public final String nutfacts;

    public Recipe(int id, String recipeName, String imageUrl, String duration, String ingredients,
                  String directions, String servings, String calory, String nutfacts) {
        this.id = id;
        this.recipeName = recipeName;
        this.imageUrl = imageUrl;
        this.duration = duration;
        this.ingredients = ingredients;
        this.directions = directions;
        this.servings = servings;
        this.calory = calory;
        this.nutfacts = nutfacts;
    }
}
