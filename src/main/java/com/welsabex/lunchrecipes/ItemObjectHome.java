/*
 * Bundles three single strings and ten string arrays passed in one call, then hands them back
 * through getters and setters. Arrays are stored and returned by reference, not copied, so a
 * caller that edits a returned array changes what every other holder of this object sees.
 */
package com.welsabex.lunchrecipes;

public class ItemObjectHome {

    /**
     * Single values, one per field, unlike the array fields below.
     */
    private String tmStrings, tmqphotos, tmheadings;
    private String[] pmStrings, pmqphotos, pmheadings, pmduration;
    /**
     * Six arrays grouped by the d prefix; nothing in this class checks that they share a length,
     * so code that indexes them together must check that itself.
     */
    private String[] dstoryurl, dstoryimgurl, dstorytitle, dstorydesc,dauther,dautherimg;

    /**
     * Ten of the parameters are String[] in a fixed order, so swapping two of them still compiles.
     * Callers must pass pmStrings, pmqphotos, pmheadings and pmduration, then dstoryurl through
     * dautherimg, exactly in this order.
     */
    public ItemObjectHome(String tmStrings, String tmqphotos, String tmheadings, String[] pmStrings, String[] pmqphotos, String[] pmheadings,String[] pmduration, String[] dstoryurl, String[] dstoryimgurl, String[] dstorytitle, String[] dstorydesc,String[] dauther, String[] dautherimg) {
        this.tmStrings = tmStrings;
        this.tmqphotos = tmqphotos;
        this.tmheadings = tmheadings;
        this.pmStrings = pmStrings;
        this.pmqphotos = pmqphotos;
        this.pmheadings = pmheadings;
        this.pmduration = pmduration;
        this.dstoryurl = dstoryurl;
        this.dstoryimgurl = dstoryimgurl;
        this.dstorytitle = dstorytitle;
        this.dstorydesc = dstorydesc;
        this.dauther = dauther;
        this.dautherimg = dautherimg;
    }

    /**
     * Returns the stored array itself, or null if null was passed in.
     */
    public String[] getDstoryurl() {
        return dstoryurl;
    }

    /**
     * Replaces this one reference only; the other arrays keep their lengths, so lengths can differ
     * after a partial update.
     */
    public void setDstoryurl(String[] dstoryurl) {
        this.dstoryurl = dstoryurl;
    }

    public String[] getDstoryimgurl() {
        return dstoryimgurl;
    }

    public void setDstoryimgurl(String[] dstoryimgurl) {
        this.dstoryimgurl = dstoryimgurl;
    }

    public String[] getDstorytitle() {
        return dstorytitle;
    }

    public void setDstorytitle(String[] dstorytitle) {
        this.dstorytitle = dstorytitle;
    }

    public String[] getDstorydesc() {
        return dstorydesc;
    }

    public void setDstorydesc(String[] dstorydesc) {
        this.dstorydesc = dstorydesc;
    }

    public String[] getDauther() {
        return dauther;
    }

    public void setDauther(String[] dauther) {
        this.dauther = dauther;
    }

    public String[] getDautherimg() {
        return dautherimg;
    }

    public void setDautherimg(String[] dautherimg) {
        this.dautherimg = dautherimg;
    }

    public String getTmStrings() {
        return tmStrings;
    }

    public void setTmStrings(String tmStrings) {
        this.tmStrings = tmStrings;
    }

    public String getTmqphotos() {
        return tmqphotos;
    }

    public void setTmqphotos(String tmqphotos) {
        this.tmqphotos = tmqphotos;
    }

    public String getTmheadings() {
        return tmheadings;
    }

    public void setTmheadings(String tmheadings) {
        this.tmheadings = tmheadings;
    }

    public String[] getPmStrings() {
        return pmStrings;
    }

    public void setPmStrings(String[] pmStrings) {
        this.pmStrings = pmStrings;
    }

    public String[] getPmqphotos() {
        return pmqphotos;
    }

    public void setPmqphotos(String[] pmqphotos) {
        this.pmqphotos = pmqphotos;
    }

    public String[] getPmheadings() {
        return pmheadings;
    }

    public void setPmheadings(String[] pmheadings) {
        this.pmheadings = pmheadings;
    }

    public String[] getPmduration() {
        return pmduration;
    }

    public void setPmduration(String[] pmduration) {
        this.pmduration = pmduration;
    }
}
