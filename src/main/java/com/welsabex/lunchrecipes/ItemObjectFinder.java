/*
 * Holds three strings, ing, langing and imgurl, set through the constructor in that order, with a
 * getter and setter for each; no value is checked.
 */
package com.welsabex.lunchrecipes;

public class ItemObjectFinder {
    private String ing, langing, imgurl;


    public ItemObjectFinder(String ing, String langing, String imgurl) {
        this.ing = ing;
        this.langing = langing;
        this.imgurl = imgurl;
    }

    public String getIng() {
        return ing;
    }

    public void setIng(String ing) {
        this.ing = ing;
    }

    public String getLanging() {
        return langing;
    }

    public void setLanging(String langing) {
        this.langing = langing;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
