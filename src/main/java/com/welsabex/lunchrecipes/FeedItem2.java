/*
 * Holds six story strings in private fields, each reached through a plain get and set pair with no
 * checks, defaults or id.
 */
package com.welsabex.lunchrecipes;

public class FeedItem2 {

    /**
     * Every field starts as null and stays so until its setter runs; each getter returns whatever
     * was last set, null included.
     */
    private String storyurl;
    private String storyimgurl;
     private String storytitle;
         private String storydesc;
    private String auther;
    private String autherimg;


    public String getStoryurl() {
        return storyurl;
    }

    public void setStoryurl(String storyurl) {
        this.storyurl = storyurl;
    }

    public String getStoryimgurl() {
        return storyimgurl;
    }

    public void setStoryimgurl(String storyimgurl) {
        this.storyimgurl = storyimgurl;
    }

    public String getStorytitle() {
        return storytitle;
    }

    public void setStorytitle(String storytitle) {
        this.storytitle = storytitle;
    }

    public String getStorydesc() {
        return storydesc;
    }

    public void setStorydesc(String storydesc) {
        this.storydesc = storydesc;
    }

    public String getAuther() {
        return auther;
    }

    public void setAuther(String auther) {
        this.auther = auther;
    }

    public String getAutherimg() {
        return autherimg;
    }

    public void setAutherimg(String autherimg) {
        this.autherimg = autherimg;
    }



}
