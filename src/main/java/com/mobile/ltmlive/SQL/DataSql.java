/*
 * Keeps a local SQLite cache of news, channels, video categories, program videos and "vchurch"
 * entries, and hands rows back to callers as Cursors. Writers take a HashMap of string fields
 * keyed by lower-case names and map them onto table columns; most of them do an upsert keyed by
 * UID that deletes instead when the status says "deleted". Readers pick either the whole table or
 * a filtered slice, often ordered by ODR or _id and sometimes capped with a LIMIT written into the
 * order clause. Every public method first reassigns the shared db field from getWritableDatabase,
 * so any method can be called first. Schema changes go through the version number in the
 * constructor, which drops and rebuilds every table.
 */
package com.mobile.ltmlive.SQL;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.HashMap;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Subclass of SQLiteOpenHelper: the platform calls onCreate when the database file does not exist
 * yet and onUpgrade when the stored version is lower than the one passed to super.
 */
public class DataSql extends SQLiteOpenHelper {

    String col = "Name";
    /**
     * Column name constants used to build selection clauses. _id is the autoincrement key that
     * several readers sort on; Android cursor adapters expect a column with exactly this name.
     */
    String ID = "_id";
    String UID = "UID";
    String UUID = "UUID";
    /**
     * PUID is the parent key: sub-categories, program sub-channels, program videos and video list
     * rows are fetched by it, not by their own UID.
     */
    String PUID = "PUID";
    /**
     * Event, Banner, HomeNews and IPPCNews are flag columns in news; the readers select rows where
     * the flag equals "on".
     */
    String EVENT = "Event";
    String BANNER = "Banner";
    String USERNAME = "Username";
    String CATEGORY = "Category";
    String HOMENEWS = "HomeNews";
    String IPPCNEWS = "IPPCNews";
    /**
     * db is shared by all methods and overwritten at the start of each one; SQLiteOpenHelper hands
     * back its cached open database, so repeated calls do not open new connections.
     */
    Context context;
    SQLiteDatabase db;


    /**
     * Holds the CREATE TABLE text; these are filled in only inside onCreate, so they are unset
     * until the helper creates the database.
     */
    String video_cag, tv, sub_cag, channels, CCount, news, video_list, program_channel, program_sub_channel, program_video, newsprograms, vchurch, othertvchannels;

    /**
     * Opening is lazy: the file "LTMLIVE.db" is not touched until the first getWritableDatabase
     * call, which then runs onCreate or onUpgrade as needed.
     */
    public DataSql(Context context) {
        // Version 44: raising this number makes the next open call onUpgrade, which wipes and
        // recreates every table listed there.
        super(context, "LTMLIVE.db", null, 44);
        this.context = context;
        // The Log.d line fires for each new helper instance, not per database open.
        Log.d("Constructor", "Constructor created");
    }


    /**
     * Runs once, inside the platform's transaction, when the database file is first created; it
     * builds the twelve tables that onUpgrade later drops.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Most text columns are strings even for counts (Views, LikeCount), so values are stored
        // exactly as the server map gives them and sort as text.
        tv = "CREATE TABLE tv (_id INTEGER PRIMARY KEY AUTOINCREMENT, UID VARCAHR(50), " +
                "Title VARCAHR(200), Thumb TEXT, VideoLink TEXT, Live VARCAHR(200), Views VARCAHR(200), Date VARCHAR(50));";

        // Top-level video categories; More and Videos hold whatever strings updateVideoCag copies
        // from the "more" and "videos" keys.
        video_cag = "CREATE TABLE videoCag (_id INTEGER PRIMARY KEY AUTOINCREMENT, UID VARCAHR(50), " +
                "Title VARCAHR(200), Thumb TEXT, VideoLink TEXT, More VARCAHR(200), Videos VARCAHR(200), Description TEXT, Date VARCHAR(50));";

        // Sub-categories point to their parent through PUID, which getSubCag filters on.
        sub_cag = "CREATE TABLE subCag (_id INTEGER PRIMARY KEY AUTOINCREMENT, UID VARCAHR(50), " +
                "Title VARCAHR(200), Thumb TEXT, PUID VARCAHR(200), Videos VARCAHR(200), Date VARCHAR(50));";

        // One row per video; PUID links it to a category, and getVideoList reads by that link
        // while getVideo reads by UID.
        video_list = "CREATE TABLE videoList (_id INTEGER PRIMARY KEY AUTOINCREMENT, UID VARCAHR(50), " +
                "PUID VARCAHR(50), Title VARCAHR(200), Thumb TEXT, VideoLink TEXT, " +
                "Views VARCAHR(200), Comments VARCAHR(200), Description TEXT, Status TEXT, " +
                "LikeCount VARCAHR(200), CommentCount VARCAHR(200), ShareCount VARCAHR(200), Date VARCHAR(50));";

        // The widest table: besides video fields it carries ODR for ordering, the four "on" flags
        // and contact fields Calls, Phone and SMS.
        news = "CREATE TABLE news (_id INTEGER PRIMARY KEY AUTOINCREMENT, UID VARCAHR(50), " +
                "PUID VARCAHR(50), Title VARCAHR(200), Thumb TEXT, VideoLink TEXT, " +
                "Views VARCAHR(200), Comments VARCAHR(200), Description TEXT, Status TEXT, " +
                "LikeCount VARCAHR(200), CommentCount VARCAHR(200), ShareCount VARCAHR(200), ODR VARCHAR(50), " +
                "Event VARCHAR(50), EventDate VARCHAR(50), Privacy VARCHAR(50), PassCode VARCHAR(50)," +
                "GalleryCount VARCHAR(100), Banner VARCHAR(50), Date VARCHAR(50), Category VARCHAR(50), " +
                "IPPCNews VARCHAR(50), HomeNews VARCHAR(50),Updated VARCHAR(100), Multi VARCHAR(100), Languages TEXT, " +
                "Calls VARCHAR(100), Phone VARCHAR(100), SMS VARCHAR(100));";

        // Channels and othertvchannels share the same column set; Type is searched with LIKE and
        // Username is an alternative lookup key in getChannel.
        channels = "CREATE TABLE channels (_id INTEGER PRIMARY KEY AUTOINCREMENT, UID VARCAHR(50), " +
                "PUID VARCAHR(50), Title VARCAHR(200), Thumb TEXT, VideoLink TEXT, " +
                "Views VARCAHR(200), Comments VARCAHR(200), Description TEXT, Status TEXT, " +
                "LikeCount VARCAHR(200), CommentCount VARCAHR(200), ShareCount VARCAHR(200), ODR VARCHAR(50), " +
                "Username VARCHAR(100), Date VARCHAR(50), Type VARCHAR(100), Updated VARCHAR(100));";

        othertvchannels = "CREATE TABLE othertvchannels (_id INTEGER PRIMARY KEY AUTOINCREMENT, UID VARCAHR(50), " +
                "PUID VARCAHR(50), Title VARCAHR(200), Thumb TEXT, VideoLink TEXT, " +
                "Views VARCAHR(200), Comments VARCAHR(200), Description TEXT, Status TEXT, " +
                "LikeCount VARCAHR(200), CommentCount VARCAHR(200), ShareCount VARCAHR(200), ODR VARCHAR(50), " +
                "Username VARCHAR(100), Date VARCHAR(50), Type VARCHAR(100), Updated VARCHAR(100));";

        // Program videos, looked up by PUID in getProgramVideo and by UID in getProgramV.
        program_video = "CREATE TABLE programVideo (_id INTEGER PRIMARY KEY AUTOINCREMENT, UID VARCAHR(50), " +
                "PUID VARCAHR(50), Title VARCAHR(200), Thumb TEXT, VideoLink TEXT, " +
                "Views VARCAHR(200), Comments VARCAHR(200), Description TEXT, Status TEXT, " +
                "LikeCount VARCAHR(200), CommentCount VARCAHR(200), ShareCount VARCAHR(200)," +
                " Date VARCHAR(50),Updated VARCHAR(100));";

        // Same shape as videoCag plus an Updated column.
        program_channel = "CREATE TABLE programChannel (_id INTEGER PRIMARY KEY AUTOINCREMENT, UID VARCAHR(50), " +
                "Title VARCAHR(200), Thumb TEXT, VideoLink TEXT, More VARCAHR(200)," +
                " Videos VARCAHR(200), Description TEXT, Date VARCHAR(50),Updated VARCHAR(100));";

        program_sub_channel = "CREATE TABLE programSubChannel (_id INTEGER PRIMARY KEY AUTOINCREMENT, UID VARCAHR(50), Title VARCAHR(200)," +
                " Thumb TEXT, PUID VARCAHR(200), Videos VARCAHR(200), Date VARCHAR(50),Updated VARCHAR(100));";

        // Same columns as news plus Kind, PTITLE and PIMAGE, which only updateNewsPrograms writes.
        newsprograms = "CREATE TABLE newsprograms (_id INTEGER PRIMARY KEY AUTOINCREMENT, UID VARCAHR(50), " +
                "PUID VARCAHR(50), Title VARCAHR(200), Thumb TEXT, VideoLink TEXT, " +
                "Views VARCAHR(200), Comments VARCAHR(200), Description TEXT, Status TEXT, " +
                "LikeCount VARCAHR(200), CommentCount VARCAHR(200), ShareCount VARCAHR(200), ODR VARCHAR(50), " +
                "Event VARCHAR(50), EventDate VARCHAR(50), Privacy VARCHAR(50), PassCode VARCHAR(50)," +
                "GalleryCount VARCHAR(100), Banner VARCHAR(50), Date VARCHAR(50), Category VARCHAR(50), " +
                "IPPCNews VARCHAR(50), HomeNews VARCHAR(50),Updated VARCHAR(100), Multi VARCHAR(100), Languages TEXT, Kind VARCHAR(100), " +
                "PTITLE VARCHAR(100), PIMAGE TEXT, Calls VARCHAR(100)," +
                "Phone VARCHAR(100),SMS VARCHAR(100));";

        // Keyed by UUID rather than UID; updateVChurch, DeleteVChurch and getVChurch all use that
        // column.
        vchurch = "CREATE TABLE vchurch (_id INTEGER PRIMARY KEY AUTOINCREMENT, UUID VARCAHR(50)," +
                " Title VARCAHR(200), Date VARCHAR(50));";

        // All CREATE statements share one try: if one throws, the ones after it are skipped and
        // those tables stay missing until the next upgrade.
        try
        { // Create table(s)!
            String ONLINE_TABLE_NEWS = "CREATE TABLE news (_id INTEGER PRIMARY KEY AUTOINCREMENT, UID VARCAHR(50), " +
                    "PUID VARCAHR(50), Title VARCAHR(200), Thumb TEXT, VideoLink TEXT, " +
                    "Views VARCAHR(200), Comments VARCAHR(200), Description TEXT, Status TEXT, " +
                    "LikeCount VARCAHR(200), CommentCount VARCAHR(200), ShareCount VARCAHR(200), ODR VARCHAR(50), " +
                    "Event VARCHAR(50), EventDate VARCHAR(50), Privacy VARCHAR(50), PassCode VARCHAR(50)," +
                    "GalleryCount VARCHAR(100), Banner VARCHAR(50), Date VARCHAR(50), Category VARCHAR(50), " +
                    "IPPCNews VARCHAR(50), HomeNews VARCHAR(50),Updated VARCHAR(100), Multi VARCHAR(100), Languages TEXT, " +
                    "Calls VARCHAR(100), Phone VARCHAR(100), SMS VARCHAR(100));";

            // Each statement creates exactly one table; the order has no dependency because no
            // table references another with a foreign key.
            db.execSQL(ONLINE_TABLE_NEWS);
            db.execSQL(channels);
            db.execSQL(video_cag);
            db.execSQL(sub_cag);
            db.execSQL(video_list);
            db.execSQL(program_video);
            db.execSQL(program_channel);
            db.execSQL(program_sub_channel);
            db.execSQL(newsprograms);
            db.execSQL(vchurch);
            db.execSQL(othertvchannels);
            db.execSQL(tv);
            Log.d("Table", "Table created");
        }

        catch (Exception exception)
        {
            // The error is only logged; the helper still records the new version, so onCreate will
            // not run again on its own.
            Log.e("error", exception.toString());
        }
    }

    /**
     * Writes one videoCag row from the map; Date is the current time in the Africa/Lagos zone
     * rather than a value from the map.
     */
    public void updateVideoCag(HashMap<String, String> car){
        db = this.getWritableDatabase();
        DateTime dt = new DateTime();
        // Pattern gives a three-letter month, day of month, 12-hour clock and AM/PM marker, with
        // no year, so stored Date strings cannot be compared across years.
        DateTimeFormatter fmt = DateTimeFormat.forPattern("MMM-dd hh:mm a");
        DateTimeZone zone = DateTimeZone.forID("Africa/Lagos");
        // DateTime() starts from the device clock in the default zone; withZone changes only how
        // it is printed, not the instant.
        String nigeria = dt.withZone(zone).toString(fmt);
        ContentValues contentValues = new ContentValues();

        // A key absent from the map puts null into ContentValues, which stores SQL NULL in that
        // column.
        contentValues.put(UID, car.get("uid"));
        contentValues.put("Title", car.get("title"));
        contentValues.put("Thumb", car.get("thumb"));
        contentValues.put("Videos", car.get("videos"));
        contentValues.put("Description", car.get("description"));
        contentValues.put("More", car.get("more"));
        contentValues.put("Date", nigeria);

        String[] columns = new String[]{ID, "UID", "Title","Thumb", "VideoLink", "More", "Videos", "Date"};
        String[] args = new String[]{car.get("uid")};
        db.query("videoCag", columns, UID + " =? ", args, null, null, null);
        // No unique constraint exists on UID, so the insert always adds a row with a fresh _id.
        db.insert("videoCag", null, contentValues);
    }

    /**
     * Same as updateVideoCag: every call inserts, so a repeated uid gives repeated rows.
     */
    public void updateSubCag(HashMap<String, String> car){
        db = this.getWritableDatabase();
        DateTime dt = new DateTime();
        DateTimeFormatter fmt = DateTimeFormat.forPattern("MMM-dd hh:mm a");
        DateTimeZone zone = DateTimeZone.forID("Africa/Lagos");
        String nigeria = dt.withZone(zone).toString(fmt);
        ContentValues contentValues = new ContentValues();

        // puid becomes the PUID column that getSubCag filters on, so it must match the parent
        // category's uid for the row to show up.
        contentValues.put(UID, car.get("uid"));
        contentValues.put("Title", car.get("title"));
        contentValues.put("Thumb", car.get("thumb"));
        contentValues.put("Videos", car.get("videos"));
        contentValues.put("PUID", car.get("puid"));
        contentValues.put("Date", nigeria);

        String[] columns = new String[]{ID, "UID", "Title","Thumb", "PUID", "Videos", "Date"};
        String[] args = new String[]{car.get("uid")};
        db.query("subCag", columns, UID + " =? ", args, null, null, null);
        db.insert("subCag", null, contentValues);
    }

    /**
     * Upsert for programChannel keyed by uid. Example: an unknown uid with status "live" is
     * inserted; the same uid again with "live" updates it; then "deleted" removes it; "deleted"
     * for a uid never stored does nothing.
     */
    public void updateProgramChannel(HashMap<String, String> car){
        db = this.getWritableDatabase();
        DateTime dt = new DateTime();
        DateTimeFormatter fmt = DateTimeFormat.forPattern("MMM-dd hh:mm a");
        DateTimeZone zone = DateTimeZone.forID("Africa/Lagos");
        String nigeria = dt.withZone(zone).toString(fmt);

        ContentValues contentValues = new ContentValues();

        contentValues.put(UID, car.get("uid"));
        contentValues.put("Title", car.get("title"));
        contentValues.put("Thumb", car.get("thumb"));
        contentValues.put("Videos", car.get("videos"));
        contentValues.put("Description", car.get("description"));
        contentValues.put("More", car.get("more"));
        contentValues.put("Date", nigeria);

        String[] columns = new String[]{ID, "UID", "Title","Thumb", "VideoLink", "More", "Videos", "Date"};
        String[] args = new String[]{car.get("uid")};
        // The cursor is used only for its row count, which decides between delete, update and
        // insert.
        Cursor cursor = db.query("programChannel", columns, UID + " =? ", args, null, null, null);
        // status must be present in the map; a missing "status" key gives null and the equals
        // calls below throw NullPointerException.
        String status = car.get("status");

        // Any count of one or more counts as existing, so rows with duplicate UIDs are all handled
        // together.
        if (cursor.getCount() >= 1) {
            if (status.equals("deleted")) {
                // Deletes every row with this UID, not just one.
                db.delete("programChannel", UID + " =? ", args);
            } else {
                // Update overwrites all matching rows with the same values, including a fresh
                // Date.
                db.update("programChannel", contentValues, UID + " =? ", args);
            }
        } else {
            // New rows are inserted only when they are not marked deleted, so a deletion notice
            // never creates a row.
            if (!status.equals("deleted")) {
                db.insert("programChannel", null, contentValues);
            }
        }
    }


    /**
     * Same upsert rules as updateProgramChannel, applied to programSubChannel; the stored PUID is
     * what getProgramSubChannel filters by.
     */
    public void updateProgramSubChannel(HashMap<String, String> car){
        db = this.getWritableDatabase();
        DateTime dt = new DateTime();
        DateTimeFormatter fmt = DateTimeFormat.forPattern("MMM-dd hh:mm a");
        DateTimeZone zone = DateTimeZone.forID("Africa/Lagos");
        String nigeria = dt.withZone(zone).toString(fmt);
        ContentValues contentValues = new ContentValues();

        contentValues.put(UID, car.get("uid"));
        contentValues.put("Title", car.get("title"));
        contentValues.put("Thumb", car.get("thumb"));
        contentValues.put("Videos", car.get("videos"));
        contentValues.put("PUID", car.get("puid"));
        contentValues.put("Date", nigeria);

        String[] columns = new String[]{ID, "UID", "Title","Thumb", "PUID", "Videos", "Date"};
        String[] args = new String[]{car.get("uid")};
        Cursor cursor = db.query("programSubChannel", columns, UID + " =? ", args, null, null, null);
        String status = car.get("status");

        if (cursor.getCount() >= 1) {
            if (status.equals("deleted")) {
                db.delete("programSubChannel", UID + " =? ", args);
            } else {
                db.update("programSubChannel", contentValues, UID + " =? ", args);
            }
        } else {
            if (!status.equals("deleted")) {
                db.insert("programSubChannel", null, contentValues);
            }
        }
    }

    /**
     * Upsert into programVideo. The status string is also stored in the Status column, so a row
     * kept here never holds "deleted", since that value leads to removal instead.
     */
    public void updateProgramVideo(HashMap<String, String> car){
        db = this.getWritableDatabase();
        DateTime dt = new DateTime();
        DateTimeFormatter fmt = DateTimeFormat.forPattern("MMM-dd hh:mm a");
        DateTimeZone zone = DateTimeZone.forID("Africa/Lagos");
        String nigeria = dt.withZone(zone).toString(fmt);
        ContentValues contentValues = new ContentValues();

        contentValues.put(UID, car.get("uid"));
        contentValues.put("PUID", car.get("puid"));
        contentValues.put("Title", car.get("title"));
        contentValues.put("Thumb", car.get("thumb"));
        contentValues.put("VideoLink", car.get("videolink"));
        // The map key is "view", singular, while the column is Views.
        contentValues.put("Views", car.get("view"));
        contentValues.put("Comments", car.get("comments"));
        contentValues.put("Description", car.get("description"));
        contentValues.put("Status", car.get("status"));
        contentValues.put("LikeCount", car.get("likecount"));
        contentValues.put("CommentCount", car.get("commentcount"));
        contentValues.put("ShareCount", car.get("sharecount"));
        contentValues.put("Date", nigeria);

        // The projection only affects the cursor used for counting; it does not limit which
        // columns the update writes.
        String[] columns = new String[]{ID, UID, "PUID", "Title","Thumb", "VideoLink", "Views", "Comments", "Description", "Date"};
        String[] args = new String[]{car.get("uid")};
        String status = car.get("status");
        Cursor cursor = db.query("programVideo", columns, UID + " =? ", args, null, null, null);

        if (cursor.getCount() >= 1) {
            if (status.equals("deleted")) {
                db.delete("programVideo", UID + " =? ", args);
            } else {
                db.update("programVideo", contentValues, UID + " =? ", args);
            }
        } else {
            if (!status.equals("deleted")) {
                db.insert("programVideo", null, contentValues);
            }
        }
    }


    /**
     * Upsert into channels keyed by uid, with the same delete-on-"deleted" rule. ODR feeds the
     * ordering in getChannels and Username is what getChannel matches when searching by
     * "username".
     */
    public void updateChannelList(HashMap<String, String> car){
        db = this.getWritableDatabase();
        DateTime dt = new DateTime();
        DateTimeFormatter fmt = DateTimeFormat.forPattern("MMM-dd hh:mm a");
        DateTimeZone zone = DateTimeZone.forID("Africa/Lagos");
        String nigeria = dt.withZone(zone).toString(fmt);
        ContentValues contentValues = new ContentValues();

        contentValues.put(UID, car.get("uid"));
        contentValues.put("PUID", car.get("puid"));
        contentValues.put("Title", car.get("title"));
        contentValues.put("Thumb", car.get("thumb"));
        contentValues.put("VideoLink", car.get("videolink"));
        contentValues.put("Views", car.get("view"));
        contentValues.put("Comments", car.get("comments"));
        contentValues.put("Description", car.get("description"));
        contentValues.put("Status", car.get("status"));
        contentValues.put("LikeCount", car.get("likecount"));
        contentValues.put("CommentCount", car.get("commentcount"));
        contentValues.put("ShareCount", car.get("sharecount"));
        contentValues.put("ODR", car.get("odr"));
        contentValues.put(USERNAME, car.get("username"));
        contentValues.put("Date", nigeria);
        // Type is the column that getChannels filters with LIKE, so its text decides which
        // category lists a channel appears in.
        contentValues.put("Type", car.get("type"));

        String[] columns = new String[]{ID, "UID", "PUID", "Title","Thumb", "VideoLink", "Views", "Comments", "Description", "ODR", "Date"};
        String[] args = new String[]{car.get("uid")};
        String status = car.get("status");
        Cursor cursor = db.query("channels", columns, UID + " =? ", args, null, null, null);

        if (cursor.getCount() >= 1) {
            if (status.equals("deleted")) {
                db.delete("channels", UID + " =? ", args);
            } else {
                db.update("channels", contentValues, UID + " =? ", args);
            }
        } else {
            if (!status.equals("deleted")) {
                db.insert("channels", null, contentValues);
            }
        }
    }


    /**
     * Same upsert as updateProgramChannel, but "offline" counts like "deleted": such an item is
     * removed if stored and never inserted. Date is taken from the map's "date" key, not from the
     * local clock.
     */
    public void updateNews(HashMap<String, String> car){
        db = this.getWritableDatabase();
        DateTime dt = new DateTime();
        DateTimeFormatter fmt = DateTimeFormat.forPattern("MMM-dd hh:mm a");
        DateTimeZone zone = DateTimeZone.forID("Africa/Lagos");
        dt.withZone(zone).toString(fmt);
        ContentValues contentValues = new ContentValues();

        contentValues.put(UID, car.get("uid"));
        contentValues.put("PUID", car.get("puid"));
        contentValues.put("Title", car.get("title"));
        contentValues.put("Thumb", car.get("thumb"));
        contentValues.put("VideoLink", car.get("videolink"));
        contentValues.put("Views", car.get("view"));
        contentValues.put("Comments", car.get("comments"));
        contentValues.put("Description", car.get("description"));
        contentValues.put("Status", car.get("status"));
        contentValues.put("LikeCount", car.get("likecount"));
        contentValues.put("CommentCount", car.get("commentcount"));
        contentValues.put("ShareCount", car.get("sharecount"));
        // ODR is declared VARCHAR, so ordering by it is textual: "10" sorts before "9" unless the
        // values are padded to the same width.
        contentValues.put("ODR", car.get("odr"));
        // Event, Banner, IPPCNews and HomeNews are stored as given; readers pick rows only where
        // the value is exactly "on", so any other value means off.
        contentValues.put("Event", car.get("event"));
        contentValues.put("EventDate", car.get("eventdate"));
        contentValues.put("Privacy", car.get("privacy"));
        contentValues.put("PassCode", car.get("pass"));
        contentValues.put("GalleryCount", car.get("gallery"));
        contentValues.put("Banner", car.get("banner"));
        contentValues.put("Date", car.get("date"));
        contentValues.put("Category", car.get("category"));
        contentValues.put("IPPCNews", car.get("ippcnews"));
        contentValues.put("HomeNews", car.get("homenews"));
        contentValues.put("Multi", car.get("multi"));
        // The column is Languages while the readers project "languages"; SQLite column names
        // ignore case, so both refer to the same column.
        contentValues.put("Languages", car.get("languages"));
        contentValues.put("Calls", car.get("calls"));
        contentValues.put("Phone", car.get("phone"));
        contentValues.put("SMS", car.get("sms"));

        String[] columns = new String[]{ID, "UID", "PUID", "Title","Thumb", "VideoLink", "Views", "Comments", "Description", "Status", "ODR", "Date"};
        String[] args = new String[]{car.get("uid")};
        String status = car.get("status");
        Cursor cursor = db.query("news", columns, UID + " =? ", args, null, null, null);

        if (cursor.getCount() >= 1) {
            if (status.equals("deleted") || status.equals("offline")) {
                db.delete("news", UID + " =? ", args);
            } else {
                db.update("news", contentValues, UID + " =? ", args);
            }
        } else {
            if (!status.equals("deleted") && !status.equals("offline")) {
                db.insert("news", null, contentValues);
            }
        }
    }


    /**
     * Same rules as updateNews, including the "offline" removal and Date from the map. This one
     * adds Kind, PTITLE and PIMAGE.
     */
    public void updateNewsPrograms(HashMap<String, String> car){
        db = this.getWritableDatabase();
        DateTime dt = new DateTime();
        DateTimeFormatter fmt = DateTimeFormat.forPattern("MMM-dd hh:mm a");
        DateTimeZone zone = DateTimeZone.forID("Africa/Lagos");
        dt.withZone(zone).toString(fmt);
        ContentValues contentValues = new ContentValues();

        contentValues.put(UID, car.get("uid"));
        contentValues.put("PUID", car.get("puid"));
        contentValues.put("Title", car.get("title"));
        contentValues.put("Thumb", car.get("thumb"));
        contentValues.put("VideoLink", car.get("videolink"));
        contentValues.put("Views", car.get("view"));
        contentValues.put("Comments", car.get("comments"));
        contentValues.put("Description", car.get("description"));
        contentValues.put("Status", car.get("status"));
        contentValues.put("LikeCount", car.get("likecount"));
        contentValues.put("CommentCount", car.get("commentcount"));
        contentValues.put("ShareCount", car.get("sharecount"));
        contentValues.put("ODR", car.get("odr"));
        contentValues.put("Event", car.get("event"));
        contentValues.put("EventDate", car.get("eventdate"));
        contentValues.put("Privacy", car.get("privacy"));
        contentValues.put("PassCode", car.get("pass"));
        contentValues.put("GalleryCount", car.get("gallery"));
        contentValues.put("Banner", car.get("banner"));
        contentValues.put("Date", car.get("date"));
        contentValues.put("Category", car.get("category"));
        contentValues.put("IPPCNews", car.get("ippcnews"));
        contentValues.put("HomeNews", car.get("homenews"));
        contentValues.put("Multi", car.get("multi"));
        contentValues.put("Languages", car.get("languages"));
        // These three extra columns exist only in newsprograms; getNewsPrograms is the reader that
        // projects them.
        contentValues.put("Kind", car.get("kind"));
        contentValues.put("PTITLE", car.get("ptitle"));
        contentValues.put("PIMAGE", car.get("pimage"));
        contentValues.put("Calls", car.get("calls"));
        contentValues.put("Phone", car.get("phone"));
        contentValues.put("SMS", car.get("sms"));

        String[] columns = new String[]{ID, "UID", "PUID", "Title","Thumb", "VideoLink", "Views", "Comments", "Description", "Status", "ODR", "Date"};
        String[] args = new String[]{car.get("uid")};
        String status = car.get("status");
        Cursor cursor = db.query("newsprograms", columns, UID + " =? ", args, null, null, null);

        if (cursor.getCount() >= 1) {
            if (status.equals("deleted") || status.equals("offline")) {
                db.delete("newsprograms", UID + " =? ", args);
            } else {
                db.update("newsprograms", contentValues, UID + " =? ", args);
            }
        } else {
            if (!status.equals("deleted") && !status.equals("offline")) {
                db.insert("newsprograms", null, contentValues);
            }
        }
    }

    /**
     * Upsert into videoList by uid with delete on "deleted"; the Date written is the local clock
     * time formatted for Africa/Lagos.
     */
    public void updateVideoList(HashMap<String, String> car){
        db = this.getWritableDatabase();
        DateTime dt = new DateTime();
        DateTimeFormatter fmt = DateTimeFormat.forPattern("MMM-dd hh:mm a");
        DateTimeZone zone = DateTimeZone.forID("Africa/Lagos");
        String nigeria = dt.withZone(zone).toString(fmt);
        ContentValues contentValues = new ContentValues();

        contentValues.put(UID, car.get("uid"));
        contentValues.put("PUID", car.get("puid"));
        contentValues.put("Title", car.get("title"));
        contentValues.put("Thumb", car.get("thumb"));
        contentValues.put("VideoLink", car.get("videolink"));
        contentValues.put("Views", car.get("view"));
        contentValues.put("Comments", car.get("comments"));
        contentValues.put("Description", car.get("description"));
        contentValues.put("Status", car.get("status"));
        contentValues.put("LikeCount", car.get("likecount"));
        contentValues.put("CommentCount", car.get("commentcount"));
        contentValues.put("ShareCount", car.get("sharecount"));
        contentValues.put("Date", nigeria);

        String[] columns = new String[]{ID, "UID", "PUID", "Title","Thumb", "VideoLink", "Views", "Comments", "Description", "Date"};
        String[] args = new String[]{car.get("uid")};
        String status = car.get("status");
        Cursor cursor = db.query("videoList", columns, UID + " =? ", args, null, null, null);

        if (cursor.getCount() >= 1) {
            if (status.equals("deleted")) {
                db.delete("videoList", UID + " =? ", args);
            } else {
                db.update("videoList", contentValues, UID + " =? ", args);
            }
        } else {
            if (!status.equals("deleted")) {
                db.insert("videoList", null, contentValues);
            }
        }
    }


    //othertvchannel
    public void updateOtherTVChannelList(HashMap<String, String> car){
        // Same upsert as updateChannelList but against othertvchannels, whose columns match
        // channels one for one.
        db = this.getWritableDatabase();
        DateTime dt = new DateTime();
        DateTimeFormatter fmt = DateTimeFormat.forPattern("MMM-dd hh:mm a");
        DateTimeZone zone = DateTimeZone.forID("Africa/Lagos");
        String nigeria = dt.withZone(zone).toString(fmt);
        ContentValues contentValues = new ContentValues();

        contentValues.put(UID, car.get("uid"));
        contentValues.put("PUID", car.get("puid"));
        contentValues.put("Title", car.get("title"));
        contentValues.put("Thumb", car.get("thumb"));
        contentValues.put("VideoLink", car.get("videolink"));
        contentValues.put("Views", car.get("view"));
        contentValues.put("Comments", car.get("comments"));
        contentValues.put("Description", car.get("description"));
        contentValues.put("Status", car.get("status"));
        contentValues.put("LikeCount", car.get("likecount"));
        contentValues.put("CommentCount", car.get("commentcount"));
        contentValues.put("ShareCount", car.get("sharecount"));
        contentValues.put("ODR", car.get("odr"));
        contentValues.put(USERNAME, car.get("username"));
        contentValues.put("Date", nigeria);
        contentValues.put("Type", car.get("type"));

        String[] columns = new String[]{ID, "UID", "PUID", "Title","Thumb", "VideoLink", "Views", "Comments", "Description", "ODR", "Date"};
        String[] args = new String[]{car.get("uid")};
        String status = car.get("status");
        Cursor cursor = db.query("othertvchannels", columns, UID + " =? ", args, null, null, null);

        if (cursor.getCount() >= 1) {
            if (status.equals("deleted")) {
                db.delete("othertvchannels", UID + " =? ", args);
            } else {
                db.update("othertvchannels", contentValues, UID + " =? ", args);
            }
        } else {
            if (!status.equals("deleted")) {
                db.insert("othertvchannels", null, contentValues);
            }
        }
    }

    /**
     * An empty uid selects every videoCag row; any other value returns only rows whose UID equals
     * it. No order is given, so row order is whatever SQLite returns.
     */
    public Cursor getVideoCag(String uid){
        db = this.getWritableDatabase();
        Cursor cursor;
        String[] columns = new String[]{ID, "UID", "Title", "Thumb", "VideoLink", "More", "Videos", "Description", "Date"};
        String[] args1 = new String[]{uid};

        if(uid.equals("")){
            // With no selection there are no placeholders to bind, so the arguments are set to
            // null.
            args1 =  null;
            cursor = db.query("videoCag", columns, null, args1, null, null, null);
        }
        else{
            cursor = db.query("videoCag", columns, UID + " =? ", args1, null, null, null);
        }

        return cursor;
    }

    /**
     * Reads the tv table with the same empty-means-all rule; the Live column comes back at index
     * 5.
     */
    public Cursor getTv(String uid) {
        db = this.getWritableDatabase();
        Cursor cursor;
        String[] columns = new String[]{ID, "UID", "Title","Thumb", "VideoLink", "Live", "Views", "Date"};
        String[] args = new String[]{uid};

        if(uid.equals("")){
            args = null;
            cursor = db.query("tv", columns, null, args, null, null, null);
        }
        else{
            cursor = db.query("tv", columns, UID + " =? ", args, null, null, null);
        }

        return cursor;
    }

    /**
     * Despite the parameter name, a non-empty value is matched against PUID, returning the
     * children of that parent, newest _id first.
     */
    public Cursor getSubCag(String uid){
        db = this.getWritableDatabase();
        Cursor cursor;
        String[] columns = new String[]{ID, "UID","Title", "Thumb", "PUID", "Videos", "Date"};
        String[] args = new String[]{uid};

        if(uid.equals("")){
            args = null;
            cursor = db.query("subCag", columns, null, args, null, null, ID + " desc");
        }
        else{
            cursor = db.query("subCag", columns, PUID + " =? ", args, null, null, ID + " desc");
        }

        return cursor;
    }

    /**
     * Same empty-means-all rule as getVideoCag, applied to programChannel and matching on UID.
     */
    public Cursor getProgramChannel(String uid){
        db = this.getWritableDatabase();
        Cursor cursor;
        String[] columns = new String[]{ID, "UID", "Title", "Thumb", "VideoLink", "More", "Videos", "Description", "Date"};
        String[] args1 = new String[]{uid};

        if(uid.equals("")){
            args1 =  null;
            cursor = db.query("programChannel", columns, null, args1, null, null, null);
        }
        else{
            cursor = db.query("programChannel", columns, UID + " =? ", args1, null, null, null);
        }

        return cursor;
    }


    /**
     * Non-empty argument filters on PUID, giving all sub-channels under one program channel,
     * newest first.
     */
    public Cursor getProgramSubChannel(String uid){
        db = this.getWritableDatabase();
        Cursor cursor;
        String[] columns = new String[]{ID, "UID","Title", "Thumb", "PUID", "Videos", "Date"};
        String[] args = new String[]{uid};

        if(uid.equals("")){
            args = null;
            cursor = db.query("programSubChannel", columns, null, args, null, null, ID + " desc");
        }
        else{
            cursor = db.query("programSubChannel", columns, PUID + " =? ", args, null, null, ID + " desc");
        }

        return cursor;
    }

    //video from programs
    public Cursor getProgramVideo(String uid){
        db = this.getWritableDatabase();
        Cursor cursor;
        String[] columns = new String[]{ID, "UID", "PUID", "Title","Thumb", "VideoLink", "Views", "Comments", "Description", "LikeCount", "CommentCount", "ShareCount", "Date"};
        String[] args = new String[]{uid};

        if(uid.equals("")){
            args = null;
            cursor = db.query("programVideo", columns, null, args, null, null, ID + " desc");
        }
        else{
            cursor = db.query("programVideo", columns, PUID + " =? ", args, null, null, ID + " desc");
        }

        return cursor;
    }

    /**
     * Same as getProgramVideo but matches UID, so it finds one video by its own key instead of
     * listing a parent's videos.
     */
    public Cursor getProgramV(String uid){
        db = this.getWritableDatabase();
        Cursor cursor;
        String[] columns = new String[]{ID, "UID", "PUID", "Title","Thumb", "VideoLink", "Views", "Comments", "Description", "LikeCount", "CommentCount", "ShareCount", "Date"};
        String[] args = new String[]{uid};

        if(uid.equals("")){
            args = null;
            cursor = db.query("programVideo", columns, null, args, null, null, ID + " desc");
        }
        else{
            cursor = db.query("programVideo", columns, UID + " =? ", args, null, null, ID + " desc");
        }

        return cursor;
    }


    /**
     * Lists videoList rows under one parent PUID, highest _id first; an empty puid lists every
     * row.
     */
    public Cursor getVideoList(String puid){
        db = this.getWritableDatabase();
        Cursor cursor;
        String[] columns = new String[]{ID, "UID", "PUID", "Title","Thumb", "VideoLink", "Views", "Comments", "Description", "LikeCount", "CommentCount", "ShareCount", "Date"};
        String[] args = new String[]{puid};

        if(puid.equals("")){
            args = null;
            cursor = db.query("videoList", columns, null, args, null, null, ID + " desc");
        }
        else{
            cursor = db.query("videoList", columns, PUID + " =? ", args, null, null, ID + " desc");
        }

        return cursor;
    }

    //News
    public Cursor getNews(String uid) {
        db = this.getWritableDatabase();
        Cursor cursor;
        String[] columns = new String[]{ID, "UID", "PUID", "Title","Thumb", "VideoLink", "Views", "Comments", "Description", "LikeCount", "CommentCount", "ShareCount", "Status", "ODR", "Event", "EventDate", "Privacy", "PassCode", "GalleryCount", "Banner", "Date", "Category", "Multi", "languages", "Calls", "Phone", "SMS"};
        String[] args = new String[]{uid};
        String[] args2 = new String[]{"on"};

        if(uid.equals("")){
            // Selects rows whose Event is not "on". Rows with a NULL Event are left out as well,
            // since a comparison with NULL is never true in SQL.
            cursor = db.query("news", columns, EVENT + " !=? ", args2, null, null, "ODR asc");
        }
        else{
            cursor = db.query("news", columns, UID + " =? ", args, null, null, "ODR asc");
        }
        return cursor;
    }

    /**
     * Returns only news rows flagged Event = "on", in ODR order; the argument does not change the
     * query.
     */
    public Cursor getLiveNews(String uid) {
        db = this.getWritableDatabase();
        Cursor cursor;
        String[] columns = new String[]{ID, "UID", "PUID", "Title","Thumb", "VideoLink", "Views", "Comments", "Description", "LikeCount", "CommentCount", "ShareCount", "Status", "ODR", "Event", "EventDate", "Privacy", "PassCode", "GalleryCount", "Banner", "Date", "Category", "Multi", "languages"};

        String[] args2 = new String[]{"on"};
        cursor = db.query("news", columns, EVENT + " =? ", args2, null, null, "ODR asc");

        return cursor;
    }

    /**
     * Rows whose Banner column equals "on", ordered by ODR.
     */
    public Cursor getBanner(String uid) {
        db = this.getWritableDatabase();
        Cursor cursor;
        String[] columns = new String[]{ID, "UID", "PUID", "Title","Thumb", "VideoLink", "Views", "Comments", "Description", "LikeCount", "CommentCount", "ShareCount", "Status", "ODR", "Event", "EventDate", "Privacy", "PassCode", "GalleryCount", "Banner", "Date", "Category", "Multi", "languages"};

        String[] args2 = new String[]{"on"};
        cursor = db.query("news", columns, BANNER + " =? ", args2, null, null, "ODR asc");

        return cursor;
    }

    /**
     * Rows whose IPPCNews column equals "on", ordered by ODR.
     */
    public Cursor getIPPC(String uid) {
        db = this.getWritableDatabase();
        Cursor cursor;
        String[] columns = new String[]{ID, "UID", "PUID", "Title","Thumb", "VideoLink", "Views", "Comments", "Description", "LikeCount", "CommentCount", "ShareCount", "Status", "ODR", "Event", "EventDate", "Privacy", "PassCode", "GalleryCount", "Banner", "Date", "Category", "Multi", "languages"};

        String[] args2 = new String[]{"on"};
        cursor = db.query("news", columns, IPPCNEWS + " =? ", args2, null, null, "ODR asc");

        return cursor;

    }
    /**
     * Any value other than "all" caps the result: "limit 25" is appended to the order clause, and
     * SQLiteDatabase.query puts it right after ORDER BY, so it becomes a LIMIT.
     */
    public Cursor getHomeNews(String case1) {
        db = this.getWritableDatabase();
        Cursor cursor;
        String[] columns = new String[]{ID, "UID", "PUID", "Title","Thumb", "VideoLink", "Views", "Comments", "Description", "LikeCount", "CommentCount", "ShareCount", "Status", "ODR", "Event", "EventDate", "Privacy", "PassCode", "GalleryCount", "Banner", "Date", "Category", "Multi", "languages"};

        String[] args2 = new String[]{"on"};
        if(case1.equals("all")){
           cursor = db.query("news", columns, HOMENEWS + " =? ", args2, null, null, "ODR asc");
        }
        else {

           cursor = db.query("news", columns, HOMENEWS + " =? ", args2, null, null, "ODR asc limit 25");

        }

        return cursor;
    }

    /**
     * An empty uid returns rows whose Category is an empty string, in insertion order by _id; any
     * other value returns the rows with that UID.
     */
    public Cursor getNewsPrograms(String uid){
        db = this.getWritableDatabase();
        Cursor cursor;
        String[] columns = new String[]{ID, "UID","PUID", "Title", "Thumb", "VideoLink", "Views", "Comments", "Description", "LikeCount", "CommentCount", "ShareCount", "Status", "ODR", "Event", "EventDate", "Privacy", "PassCode", "GalleryCount", "Banner", "Date", "Category", "Multi", "languages", "Kind", "PTITLE", "PIMAGE"};
        String[] args1 = new String[]{uid};
        String[] args2 = new String[]{""};
        if(uid.equals("")){
            cursor = db.query("newsprograms", columns, CATEGORY + " =? ", args2, null, null, ID + " asc");
        }
        else{
            cursor = db.query("newsprograms", columns, UID + " =? ", args1, null, null, ID + " asc");
        }
        return cursor;

    }


    /**
     * status "all" returns every match; any other status appends "limit 20". A non-empty request
     * matches Type as a substring, so "news" also matches "World News"; SQLite LIKE ignores ASCII
     * case and treats % or _ in request as wildcards.
     */
    public Cursor getChannels(String request, String status) {
        db = this.getWritableDatabase();
        Cursor cursor;
        String[] columns = new String[]{ID, "UID", "PUID", "Title","Thumb", "VideoLink", "Views", "Comments", "Description", "LikeCount", "CommentCount", "ShareCount", "ODR", "Username", "Date", "Type"};

        if (status.equals("all")) {
            if (request.equals("")) {
                cursor = db.query("channels", columns, null, null, null, null, "ODR asc");
            }
            else {
                cursor = db.query("channels", columns, "Type LIKE ?", new String[]{"%" + request + "%"}, null, null, "ODR asc");
            }
        } else {
            if (request.equals("")) {
                cursor = db.query("channels", columns, null, null, null, null, "ODR asc limit 20");
            }
            else {
                cursor = db.query("channels", columns, "Type LIKE ?", new String[]{"%" + request + "%"}, null, null, "ODR asc limit 20");
            }
        }
        return cursor;
    }
    /**
     * search picks the key column: "uid" matches UID, "username" matches Username, anything else,
     * null included, returns null instead of a cursor, so callers must check for null.
     */
    public Cursor getChannel(String uid, String search) {
        db = this.getWritableDatabase();
        Cursor cursor;
        String[] columns = new String[]{ID, "UID", "PUID", "Title","Thumb", "VideoLink", "Views", "Comments", "Description", "LikeCount", "CommentCount", "ShareCount", "ODR", "Username", "Date", "Type"};
        String[] args1 = new String[]{uid};
        if("uid".equals(search)){
            cursor = db.query("channels", columns, UID + " =? ", args1, null, null, "ODR asc");
            return cursor;
        }
        else if("username".equals(search)){
            cursor = db.query("channels", columns, USERNAME + " =? ", args1, null, null, "ODR asc");
            return cursor;
        }
        else{
            return null;
        }
    }

    /**
     * Returns the VideoLink of the channel whose UID matches, or an empty string when none does.
     */
    public String getCurrentChannel(String uid) {
        db = this.getWritableDatabase();
        String videoLink = "";
        String[] columns = new String[]{ID, "UID", "PUID", "Title","Thumb", "VideoLink"};
        String[] args1 = new String[]{uid};
        if (uid.equals("")) {
            db.query("channels", columns, null, null, null, null, "ODR asc");
        }
        else {
            db.query("channels", columns, UID + " =? ", args1, null, null, "ODR asc");
        }

        Cursor cursor = db.query("channels", columns, UID + " =? ", args1, null, null, null);

        // Column 5 of the projection is VideoLink; looping to the end leaves the value from the
        // last matching row.
        while (cursor.moveToNext()) {
            videoLink = cursor.getString(5);
        }

        return videoLink;
    }

    /**
     * An empty request returns an empty cursor, because "limit 0" is appended to the order clause;
     * otherwise titles containing request, in ODR order.
     */
    public Cursor SearchChannels(String request) {
        db = this.getWritableDatabase();
        Cursor cursor;
        String[] columns = new String[]{ID, "UID", "PUID", "Title","Thumb", "VideoLink", "Views", "Comments", "Description", "LikeCount", "CommentCount", "ShareCount", "ODR", "Username", "Date"};

        if (request.equals("")) {
            cursor = db.query("channels", columns, null, null, null, null, "ODR desc limit 0");
        }
        else {
            cursor = db.query("channels", columns, "Title LIKE ?", new String[]{"%" + request + "%"}, null, null, "ODR asc");
        }

        return cursor;
    }

    /**
     * Same lookup rules as getChannel, against othertvchannels: "uid" or "username" select the
     * key, any other search value gives null.
     */
    public Cursor getOtherTVChannel(String uid, String search) {
        db = this.getWritableDatabase();
        Cursor cursor;
        String[] columns = new String[]{ID, "UID", "PUID", "Title", "Thumb", "VideoLink", "Views", "Comments", "Description", "LikeCount", "CommentCount", "ShareCount", "ODR", "Username", "Date", "Type"};
        String[] args1 = new String[]{uid};
        if("uid".equals(search)){
            cursor = db.query("othertvchannels", columns, UID + " =? ", args1, null, null, "ODR asc");
            return cursor;
        }
        else if("username".equals(search)){
            cursor = db.query("othertvchannels", columns, USERNAME + " =? ", args1, null, null, "ODR asc");
            return cursor;
        }
        else{
            return null;
        }
    }

    /**
     * Same paging and Type filtering as getChannels: "all" returns every match, any other status
     * keeps the first 20 in ODR order.
     */
    public Cursor getOtherTVChannels(String request, String status) {
        db = this.getWritableDatabase();
        Cursor cursor;
        String[] columns = new String[]{ID, "UID", "PUID", "Title", "Thumb", "VideoLink", "Views", "Comments", "Description", "LikeCount", "CommentCount", "ShareCount", "ODR", "Username", "Date", "Type"};
        if (status.equals("all")) {
            if (request.equals("")) {
                cursor = db.query("othertvchannels", columns, null, null, null, null, "ODR asc");
            }
            else {
                cursor = db.query("othertvchannels", columns, "Type LIKE ?", new String[]{"%" + request + "%"}, null, null, "ODR asc");
            }
        }
        else {
            if (request.equals("")) {
                cursor = db.query("othertvchannels", columns, null, null, null, null, "ODR asc limit 20");
            }
            else {
                cursor = db.query("othertvchannels", columns, "Type LIKE ?", new String[]{"%" + request + "%"}, null, null, "ODR asc limit 20");
            }
        }
        return cursor;
    }

    /**
     * Title substring search over othertvchannels; an empty request yields an empty cursor through
     * "limit 0".
     */
    public Cursor SearchOtherTVChannels(String request) {
        db = this.getWritableDatabase();
        Cursor cursor;
        String[] columns = new String[]{ID, "UID", "PUID", "Title", "Thumb", "VideoLink", "Views", "Comments", "Description", "LikeCount", "CommentCount", "ShareCount", "ODR", "Username", "Date"};

        if (request.equals("")) {
            cursor = db.query("othertvchannels", columns, null, null, null, null, "ODR desc limit 0");
        }
        else {
            cursor = db.query("othertvchannels", columns, "Title LIKE ?", new String[]{"%" + request + "%"}, null, null, "ODR asc");
        }

        return cursor;
    }

    /**
     * Title substring search over news. An empty title returns a cursor with no rows rather than
     * the whole table.
     */
    public Cursor SearchNews(String newstitle){
        db = this.getWritableDatabase();
        Cursor cursor;
        String[] columns = new String[]{ID, "UID", "PUID", "Title","Thumb", "VideoLink", "Views", "Comments", "Description", "LikeCount", "CommentCount", "ShareCount", "Status", "ODR", "Event", "EventDate", "Privacy", "PassCode", "GalleryCount", "Date"};

        if(newstitle.equals("")) {
            cursor = db.query("news", columns, null, null, null, null, "ODR desc limit 0");
        }
        else {
            cursor = db.query("news", columns, "Title LIKE ?", new String[]{"%" + newstitle + "%"}, null, null, "ODR asc");
        }

        return cursor;
    }

    /**
     * Title search over programVideo ordered by _id ascending; an empty request returns no rows.
     */
    public Cursor SearchProgramVideo(String request) {
        db = this.getWritableDatabase();
        Cursor cursor;
        String[] columns = new String[]{ID, "UID", "PUID", "Title","Thumb", "VideoLink", "Views", "Comments", "Description", "LikeCount", "CommentCount", "ShareCount", "Date"};

        if(request.equals("")) {
            cursor = db.query("programVideo", columns, null, null, null, null, ID + " desc limit 0");
        }
        else {
            cursor = db.query("programVideo", columns, "Title LIKE ?", new String[]{"%" + request + "%"}, null, null, ID + " asc");
        }

        return cursor;
    }

    //from video list
    public Cursor getVideo(String uid){
        db = this.getWritableDatabase();
        String[] columns = new String[]{ID, "UID", "PUID", "Title","Thumb", "VideoLink", "Views", "Comments", "Description", "LikeCount", "CommentCount", "ShareCount", "Date"};
        String[] args = new String[]{uid};
        Cursor cursor;

        if(uid.equals("")){
           cursor = null;
        }
        else{
            cursor = db.query("videoList", columns, UID + " =? ", args, null, null, ID + " desc");
        }

        return cursor;
    }

    /**
     * Empties newsprograms while keeping the table, so updateNewsPrograms can refill it.
     */
    public void DelNewsPrograms(){
        db = this.getWritableDatabase();
        getNewsPrograms("");
        db.delete("newsprograms", null, null);
    }

    /**
     * Empties othertvchannels; the table and its columns remain.
     */
    public void DelOtherTV(){
        db = this.getWritableDatabase();
        getNewsPrograms("");
        db.delete("othertvchannels", null, null);
    }

    /**
     * Removes every videoCag row; since updateVideoCag only inserts, clearing first keeps a reload
     * from stacking duplicates.
     */
    public void DelVideoCat(){
        db = this.getWritableDatabase();
        db.delete("videoCag", null, null);
    }

    /**
     * Removes every subCag row, the same clear-before-reload pattern as DelVideoCat.
     */
    public void DelSubVideoCat(){
        db = this.getWritableDatabase();
        db.delete("subCag", null, null);
    }

    /**
     * Clears videoList; the table stays in place.
     */
    public void DelVideoList(){
        db = this.getWritableDatabase();
        db.delete("videoList", null, null);
    }

    /**
     * Empties programChannel.
     */
    public void DelProgramChannel(){
        db = this.getWritableDatabase();
        db.delete("programChannel", null, null);
    }

    /**
     * Empties programSubChannel.
     */
    public void DelProgramSubChannel(){
        db = this.getWritableDatabase();
        db.delete("programSubChannel", null, null);
    }

    /**
     * Empties programVideo.
     */
    public void DelProgramVideo(){
        db = this.getWritableDatabase();
        db.delete("programVideo", null, null);
    }

    /**
     * Removes every cached news row. The table stays, ready for a fresh load through updateNews.
     */
    public void DelNews(){
        db = this.getWritableDatabase();
        db.delete("news", null, null);
    }

    /**
     * Stores a vchurch entry keyed by the map's "uuid": it updates existing rows with that key or
     * inserts a new one. There is no status check, so this method never deletes.
     */
    public void updateVChurch(HashMap<String, String> car) {
        db = this.getWritableDatabase();
        DateTime dt = new DateTime();
        DateTimeFormatter fmt = DateTimeFormat.forPattern("MMM-dd hh:mm a");
        DateTimeZone zone = DateTimeZone.forID("Africa/Lagos");
        String nigeria = dt.withZone(zone).toString(fmt);
        ContentValues contentValues = new ContentValues();
        // This local variable shadows the UID field with the text "UUID", so the put, the
        // projection and the where clause below all use the UUID column.
        String UID = "UUID";

        contentValues.put(UID, car.get("uuid"));
        contentValues.put("Title", car.get("title"));
        contentValues.put("Date", nigeria);

        String[] columns = new String[]{ID, UID, "Title", "Date"};
        String[] args = new String[]{car.get("uuid")};
        String status = car.get("status");
        Cursor cursor = db.query("vchurch", columns, UID + " =? ", args, null, null, null);

        // Update when at least one row with that UUID exists, otherwise insert, so repeat calls
        // keep one row per UUID.
        if (cursor.getCount() >= 1) {
            db.update("vchurch", contentValues, UID + " =? ", args);
        } else {
                db.insert("vchurch", null, contentValues);
        }
    }

    /**
     * Clears the channels table, leaving it ready for updateChannelList.
     */
    public void DeleteChannels () {
        db = this.getWritableDatabase();
        db.delete("channels", null, null);
    }
    /**
     * Matches on UUID, the key that updateVChurch writes.
     */
    public void DeleteVChurch (String id) {
        db = this.getWritableDatabase();
        String[] args = new String[]{id};
        db.delete("vchurch", UUID + " =? ", args);
    }

    /**
     * Returns every vchurch row, newest _id first, with UUID at index 1.
     */
    public Cursor getVChurch(){
        db = this.getWritableDatabase();
        String[] columns = new String[]{ID, UUID, "Title", "Date"};
        Cursor cursor = db.query("vchurch", columns, null, null, null, null, ID + " desc");
        return cursor;
    }

    /**
     * Runs when the stored version is lower than 44. Nothing is migrated: all cached rows are
     * dropped and rebuilt empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        try
        {
            // Each DROP uses IF EXISTS, so a table that onCreate never managed to build does not
            // stop the rest.
            db.execSQL("DROP TABLE IF EXISTS news");
            db.execSQL("DROP TABLE IF EXISTS channels");
            db.execSQL("DROP TABLE IF EXISTS videoCag");
            db.execSQL("DROP TABLE IF EXISTS subCag");
            db.execSQL("DROP TABLE IF EXISTS videoList");
            db.execSQL("DROP TABLE IF EXISTS programChannel");
            db.execSQL("DROP TABLE IF EXISTS programSubChannel");
            db.execSQL("DROP TABLE IF EXISTS programVideo");
            db.execSQL("DROP TABLE IF EXISTS newsprograms");
            db.execSQL("DROP TABLE IF EXISTS vchurch");
            db.execSQL("DROP TABLE IF EXISTS  othertvchannels");
            db.execSQL("DROP TABLE IF EXISTS tv");

            Log.d("Upgrade", "New Upgrade");
            // Calls onCreate on the same db, so the fresh schema is built within the platform's
            // upgrade transaction.
            onCreate(db);
        }
        catch(SQLException exception)
        {
            // The caught SQLException is only logged; tables dropped before the failure stay gone.
            Log.e("Error", "Upgrade failed");
        }

    }

}
