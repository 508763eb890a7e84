/*
 * A mutable card holder whose text fields start null and whose int img starts at 0; the getters
 * hand back what the setters stored, unchanged.
 */
package com.mobile.ltmlive.Models;

/**
 * A small card: a category tile, a banner type or a gallery picture.
 */
public class DSG {
    private String title;
    private String description;
    /**
     * The only non-text field; an unset img reads as 0, not null.
     */
    private int img;
    private String category;
    private String picture;
    private String url;
    private String uid;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    /**
     * ImDownloader passes this value to the download, so a card with no url set hands it null.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
