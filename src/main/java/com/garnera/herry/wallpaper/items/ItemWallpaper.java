/*
 * Holds one wallpaper's ten string fields, set once by the constructor and never changed. Only id,
 * cid, category name, small thumbnail and tags have getters, and these five are all that DBHelper
 * stores and the grid adapter reads.
 */
package com.garnera.herry.wallpaper.items;

/**
 * One wallpaper as the server lists it.
 */
public class ItemWallpaper {

    /**
     * Counts and rating stay strings too, so nothing is parsed here.
     */
    private String id, cid, user_name, category_name, thumbnail_b, thumbnail_s, tags, rate_avg, total_views, total_download;

    public ItemWallpaper(String id, String cid, String user_name, String category_name, String thumbnail_b, String thumbnail_s, String tags, String rate_avg, String total_views, String total_download) {
        this.id = id;
        this.cid = cid;
        this.user_name = user_name;
        this.category_name = category_name;
        this.thumbnail_b = thumbnail_b;
        this.thumbnail_s = thumbnail_s;
        this.tags = tags;
        this.rate_avg = rate_avg;
        this.total_views = total_views;
        this.total_download = total_download;
    }

    public String getId() {
        return id;
    }

    public String getCId() {
        return cid;
    }

    public String getCategoryName() {
        return category_name;
    }

    public String getThumbnailS() {
        return thumbnail_s;
    }

    public String getTags() {
        return tags;
    }
}
