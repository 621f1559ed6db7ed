/*
 * Mutable holder of a favourite recipe's id, name and photo strings, the three fields set by the
 * constructor and each changeable through its setter.
 */
package com.welsabex.lunchrecipes;

public class ItemObjectFav {
    private String id, name, photo;


    public ItemObjectFav(String id, String name, String photo) {
        this.id = id;
        this.name = name;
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

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
