/*
 * Saves and reads strings in one private SharedPreferences file. Each call looks the file up
 * again, so instances keep no state and any number of them see the same values.
 */
package com.example.zhibaoteacher.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored strings, such as the signed-in teacher's "id" and "classid".
 */
public class LocalData {
    private static final String NAME = "zhibaoteacher";

    public void SaveData(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a GetStringData
        // right after already sees the value.
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Returns "" for a key that was never stored.
     */
    public String GetStringData(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
