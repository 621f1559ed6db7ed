/*
 * Mutable pair of a name and an image URL string, set by the constructor and changeable through
 * plain setters.
 */
package com.welsabex.lunchrecipes;

public class ItemObjectImg {
    private String name, imageurl;


    public ItemObjectImg(String name, String imageurl) {
        this.name = name;
        this.imageurl = imageurl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }
}
