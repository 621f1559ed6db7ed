/*
 * Holds one image record as four strings, id, recipeid, imageurl and imagestatus, set by the
 * constructor in that order.
 */
package com.welsabex.lunchrecipes;

public class ItemObjectImage {
    /**
     * All four values, id and imagestatus included, are kept as strings with no parsing or checks,
     * so any number conversion is left to the caller.
     */
    private String id, recipeid, imageurl, imagestatus;


    public ItemObjectImage(String id, String recipeid, String imageurl, String imagestatus) {
        this.id = id;
        this.recipeid = recipeid;
        this.imageurl = imageurl;
        this.imagestatus = imagestatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRecipeid() {
        return recipeid;
    }

    public void setRecipeid(String recipeid) {
        this.recipeid = recipeid;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getImagestatus() {
        return imagestatus;
    }

    public void setImagestatus(String imagestatus) {
        this.imagestatus = imagestatus;
    }
}
