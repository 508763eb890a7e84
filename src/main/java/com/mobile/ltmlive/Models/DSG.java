package com.mobile.ltmlive.Models;

/**
 * A small card: a category tile, a banner type or a gallery picture.
 */
public class DSG {
    private String title;
    private String rnnote;
    private int img;
    private String rntype;
    private String picture;
    private String url;
    private String uid;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRnnote() {
        return rnnote;
    }

    public void setRnnote(String rnnote) {
        this.rnnote = rnnote;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getRntype() {
        return rntype;
    }

    public void setRntype(String rntype) {
        this.rntype = rntype;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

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
