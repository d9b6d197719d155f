package com.garnera.herry.wallpaper.utils;

/**
 * The server's addresses. The system property wallpaper.server points them at another server.
 */
public class Constant {

    public static final String SERVER_URL = System.getProperty("wallpaper.server", "http://localhost:8080/");

    // The callers append the offset.
    public static final String URL_LATEST_WALLPAPER = SERVER_URL + "api.php?latest&offset=";

    // The callers append the cid, then "&offset=N".
    public static final String URL_WALL_BY_CAT = SERVER_URL + "api.php?cat_id=";
}
