/*
 * A mutable holder for one row of many list kinds, so most screens fill only the fields they use.
 * Every field is a String. All fields start null except cat, multi and languages, which start
 * empty. kind is public as well as having a getter and setter. The getters return stored text
 * unchanged, with no parsing, trimming or defaults beyond those three.
 */
package com.mobile.ltmlive.Models;

/**
 * One news item, program video or channel row, as the lists and adapters show it.
 */
public class VideoListModel {
    /**
     * id and uid are separate fields, and neither is checked here for presence or uniqueness.
     */
    private String id;
    private String uid;
    private String puid;
    private String title;
    private String image;
    private String link;
    private String view;
    private String comments;
    private String description;
    /**
     * The three counts are text as received; code that adds to a count must parse it and handle
     * null or empty values first.
     */
    private String likeCount;
    private String commentCount;
    private String shareCount;
    private String status;
    /**
     * date, eventdate and pdate are all kept as unparsed text.
     */
    private String date;
    // IPPC's lists set no category, multi or languages, and IPPCAdapter compares all three.
    private String cat = "";
    private String multi = "";
    private String languages = "";
    /**
     * Public, so it can be read or changed without getKind and setKind; both paths reach the same
     * field.
     */
    public String kind;
    private String ptitle;
    private String pimage;
    /**
     * event and eventdate are separate fields; nothing ties one to the other or requires both.
     */
    private String event;
    private String eventdate;
    private String privacy;
    private String pass;
    private String gallery;
    private String type;
    private String pdate;
    private String prtmp;
    private String pstatus;
    private String ptags;
    private String punique;
    private String pusername;
    private String puuid;
    private String pvideo;
    private String pviews;
    private String vtitle;
    private String vuid;
    private String vurl;
    private String vimage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    /**
     * link is returned as stored; nothing here checks that it is a valid address.
     */
    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns null when unset, unlike cat, multi and languages.
     */
    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getShareCount() {
        return shareCount;
    }

    public void setShareCount(String shareCount) {
        this.shareCount = shareCount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Returns "" rather than null until setCat is called, as do getMulti and getLanguages, so
     * equals can be called on the result directly; passing null to one of their setters removes
     * that guarantee.
     */
    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public String getMulti() {
        return multi;
    }

    public void setMulti(String multi) {
        this.multi = multi;
    }

    public String getLanguages() {
        return languages;
    }

    public void setLanguages(String languages) {
        this.languages = languages;
    }

    public String getKind() {
        return kind;
    }

    /**
     * Writes the same public field that other code may also assign directly, so the last writer
     * wins.
     */
    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getPtitle() {
        return ptitle;
    }

    public void setPtitle(String ptitle) {
        this.ptitle = ptitle;
    }

    public String getPimage() {
        return pimage;
    }

    public void setPimage(String pimage) {
        this.pimage = pimage;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getEventdate() {
        return eventdate;
    }

    public void setEventdate(String eventdate) {
        this.eventdate = eventdate;
    }

    /**
     * privacy is free text; the meaning of its values is decided by the code that reads it.
     */
    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public String getPass() {
        return pass;
    }

    /**
     * Stores the text as given; nothing here transforms it.
     */
    public void setPass(String pass) {
        this.pass = pass;
    }

    public String getGallery() {
        return gallery;
    }

    public void setGallery(String gallery) {
        this.gallery = gallery;
    }

    public String getType() {
        return type;
    }

    /**
     * type is free text; nothing here limits it to known values.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getPdate() {
        return pdate;
    }

    public String getPrtmp() {
        return prtmp;
    }

    public String getPstatus() {
        return pstatus;
    }

    public String getPtags() {
        return ptags;
    }

    public String getPunique() {
        return punique;
    }

    public String getPusername() {
        return pusername;
    }

    public String getPuuid() {
        return puuid;
    }

    public String getPvideo() {
        return pvideo;
    }

    public String getPviews() {
        return pviews;
    }

    public String getVtitle() {
        return vtitle;
    }

    public String getVuid() {
        return vuid;
    }

    public String getVurl() {
        return vurl;
    }

    public String getVimage() {
        return vimage;
    }
}
