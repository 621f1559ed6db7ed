/*
 * Mutable holder of one recipe entry: id, name, calories, duration, favourite count and photo, all
 * strings, taken by the constructor in that order and each with a plain getter and setter.
 * Calories, duration and favcount are kept as text and never parsed to numbers, so callers get
 * back exactly what was given.
 */
package com.welsabex.lunchrecipes;

public class ItemObject {
    private String id, name, calories, duration, favcount, photo;


    public ItemObject(String id, String name, String calories, String duration, String favcount, String photo) {
        this.id = id;
        this.name = name;
        this.calories = calories;
        this.duration = duration;
        this.favcount = favcount;
        this.photo = photo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCalories() {
        return calories;
    }

    public void setCalories(String calories) {
        this.calories = calories;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getFavcount() {
        return favcount;
    }

    public void setFavcount(String favcount) {
        this.favcount = favcount;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
