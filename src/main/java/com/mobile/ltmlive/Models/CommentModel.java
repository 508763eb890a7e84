/*
 * A mutable holder of one row's text values. Every field is a String that starts null, and each
 * getter returns exactly what was last set, with no parsing, checks or defaults. Rows built
 * elsewhere are filled through the setters and read through the getters.
 */
package com.mobile.ltmlive.Models;

/**
 * One comment row; the advert and recent-video lists reuse it.
 */
public class CommentModel {
    private String name;
    private String comment;
    /**
     * Kept as the text given, not parsed, so any formatting or ordering by date is left to the
     * reader.
     */
    private String date;
    private String uid;
    private String puid;
    private String country;
    private String email;
    private String title;
    private String link;
    private String label;
    private String company;
    private String details;
    private String image;
    private String ptitle;
    private String status;
    /**
     * A count held as text; it must be parsed before any arithmetic and may be null.
     */
    private String views;
    private String pimage;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Returns null when setUid was never called, so callers comparing uids should guard for it.
     */
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getLabel() {
        return label;
    }

    public String getCompany() {
        return company;
    }

    public String getDetails() {
        return details;
    }

    public String getImage() {
        return image;
    }

    public String getPtitle() {
        return ptitle;
    }

    public String getStatus() {
        return status;
    }

    public String getViews() {
        return views;
    }

    public String getPimage() {
        return pimage;
    }
}
