/*
 * A mutable holder of six text fields for one list entry; each starts null, and the getters return
 * the set values unchanged.
 */
package com.mobile.ltmlive.Models;

/**
 * One program channel (or saved church) as the category lists show it.
 */
public class MovieModel {
    private String title;
    private String image;
    private String sub;
    private String uid;
    /**
     * videos is kept as text, unparsed, like every other field here.
     */
    private String videos;
    private String descriptions;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSub() {
        return sub;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }

    /**
     * Returns null until setUid runs, so code that matches entries by uid must allow for that.
     */
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getVideos() {
        return videos;
    }

    public void setVideos(String videos) {
        this.videos = videos;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }
}
