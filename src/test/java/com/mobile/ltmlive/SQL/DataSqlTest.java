/*
 * These tests check DataSql, the app's local SQLite helper, on Robolectric. Rows in the same maps
 * that the sync code passes to updateNews and updateChannelList are written, then read back
 * through the query methods that the screens use. The checks cover replacing a row, dropping rows
 * by status, filtering by type and search text, and reading the TV table after an upgrade.
 */
package com.mobile.ltmlive.SQL;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The local tables as the sync code feeds them and the screens read them back. */
@RunWith(RobolectricTestRunner.class)
public class DataSqlTest {
    private final DataSql dataSql = new DataSql(RuntimeEnvironment.getApplication());

    /**
     * Each news map has puid fixed to "Video" and odr equal to its uid, so rows sort by uid;
     * status and event decide which queries return the row.
     */
    private static HashMap<String, String> news(String uid, String title, String status, String event) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("title", title);
        map.put("puid", "Video");
        map.put("status", status);
        map.put("event", event);
        // Reading column 3 in the news asserts relies on the title being stored in that column.
        map.put("odr", uid);
        return map;
    }

    private static HashMap<String, String> channel(String uid, String type, String link, String status) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("title", "Channel " + uid);
        map.put("type", type);
        map.put("videolink", link);
        map.put("status", status);
        map.put("odr", uid);
        return map;
    }

    /**
     * Reads one column from every remaining row and closes the cursor, so each query in a test
     * leaves no cursor open.
     */
    private static List<String> column(Cursor cursor, int index) {
        List<String> values = new ArrayList<>();
        while (cursor.moveToNext()) {
            values.add(cursor.getString(index));
        }
        cursor.close();
        return values;
    }

    @Test
    public void newsRowsAreKeptReplacedAndDroppedByStatus() {
        dataSql.updateNews(news("1", "Morning news", "on", "off"));
        dataSql.updateNews(news("2", "Evening event", "on", "on"));
        // A row that arrives with status "deleted" is expected never to reach the table, and the
        // second update of uid 1 replaces the first row instead of adding one.
        dataSql.updateNews(news("3", "Never stored", "deleted", "off"));
        dataSql.updateNews(news("1", "Morning news updated", "on", "off"));

        // getNews must leave out the event row and getLiveNews must return only it, while
        // searching with an empty string finds nothing.
        assertEquals(List.of("Morning news updated"), column(dataSql.getNews(""), 3));
        assertEquals(List.of("Evening event"), column(dataSql.getLiveNews(""), 3));
        assertEquals(List.of("Evening event"), column(dataSql.SearchNews("event"), 3));
        assertEquals(List.of(), column(dataSql.SearchNews(""), 3));

        // Sending a stored uid again with status "offline" removes the row.
        dataSql.updateNews(news("1", "Morning news", "offline", "off"));
        assertEquals(List.of(), column(dataSql.getNews(""), 3));
    }

    @Test
    public void channelsAreFilteredByTypeAndGiveTheirCurrentLink() {
        dataSql.updateChannelList(channel("1", "LoveWorld", "http://a/1.m3u8", "on"));
        dataSql.updateChannelList(channel("2", "Entertainment", "http://a/2.m3u8", "on"));
        dataSql.updateChannelList(channel("1", "LoveWorld", "http://b/1.m3u8", "on"));

        assertEquals(List.of("1", "2"), column(dataSql.getChannels("", ""), 1));
        // The type filter matches part of a type, so "Entertain" finds "Entertainment".
        assertEquals(List.of("2"), column(dataSql.getChannels("Entertain", ""), 1));
        assertEquals("http://b/1.m3u8", dataSql.getCurrentChannel("1"));

        // A deleted channel leaves the "all" listing, and asking for its link then gives an empty
        // string instead of null.
        dataSql.updateChannelList(channel("2", "Entertainment", "", "deleted"));
        assertEquals(List.of("1"), column(dataSql.getChannels("", "all"), 1));
        assertEquals("", dataSql.getCurrentChannel("2"));
    }

    @Test
    public void theTvTableIsReadableOnAFreshInstallAndAfterAnUpgrade() {
        assertEquals(List.of(), column(dataSql.getTv(""), 1));
        // The upgrade from 43 to 44 is run on the live database, and the TV table must still be
        // readable after it.
        dataSql.onUpgrade(dataSql.getWritableDatabase(), 43, 44);
        assertEquals(List.of(), column(dataSql.getTv("t1"), 1));
    }
}
