/*
 * Picks one of four string resources by the error's class: timeout, no connection, server or auth
 * failure, and a general message for anything else, null included.
 */
package com.garnera.herry.wallpaper.utils;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.garnera.herry.wallpaper.R;

/**
 * Turns a Volley error into a message that the user can read.
 */
public class VolleyErrorHelper {

    public static String getMessage(VolleyError error, Context context) {
        if (error instanceof TimeoutError) {
            return context.getString(R.string.error_timeout);
        } else if (error instanceof NoConnectionError) {
            return context.getString(R.string.net_not_conn);
        } else if (error instanceof ServerError || error instanceof AuthFailureError) {
            return context.getString(R.string.error_server);
        }
        return context.getString(R.string.error_other);
    }
}
