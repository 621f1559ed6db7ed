/*
 * Holds one story entry as seven strings, set together by the constructor and read or replaced one
 * at a time through getters and setters.
 */
package com.welsabex.lunchrecipes;

public class ItemObjectVideo  {

    private String   storyurl, storyimgurl, storytitle, storydesc, auther,autherimg,storytype;

    /**
     * All seven parameters are strings, so their order matters: storyurl, storyimgurl, storytitle,
     * storydesc, auther, autherimg, then storytype; a swapped argument compiles without error.
     */
    public ItemObjectVideo(String storyurl, String storyimgurl, String storytitle, String storydesc, String auther, String autherimg, String storytype) {
        this.storyurl = storyurl;
        this.storyimgurl = storyimgurl;
        this.storytitle = storytitle;
        this.storydesc = storydesc;
        this.auther = auther;
        this.autherimg = autherimg;
        this.storytype= storytype;
    }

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

    /**
     * Returns storytype exactly as it was passed in; the class accepts any value, including null.
     */
    public String getStorytype() {
        return storytype;
    }

    public void setStorytype(String storytype) {
        this.storytype = storytype;
    }
}
