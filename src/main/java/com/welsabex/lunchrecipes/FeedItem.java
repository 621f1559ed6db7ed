/*
 * Mutable holder of one recommended recipe: its id, title, thumbnail and duration, all strings. No
 * constructor sets them, so each field stays null until its setter runs.
 */
package com.welsabex.lunchrecipes;

public class FeedItem {

    private String id;
    private String title;
    private String thumbnail;
    private String duration;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
