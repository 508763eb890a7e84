package com.mobile.ltmlive;

/**
 * The backend's base address, ending in '/'; every call appends a path such as "j_news.php".
 * The system property "ltmlive.server" points it at another server.
 */
public class SERVER {
    public static String URL() {
        return System.getProperty("ltmlive.server", "http://localhost:8080/ltmmobile/");
    }
}
