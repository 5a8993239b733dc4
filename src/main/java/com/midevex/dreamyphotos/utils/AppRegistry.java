/*
 * Two static fields shared by all screens; load returns at once and fills appEntries later from
 * its own thread, so callers find the list set some time after the call, or not at all if the read
 * fails.
 */
package com.midevex.dreamyphotos.utils;

import android.content.Context;
import android.util.Log;

import com.midevex.dreamyphotos.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * State shared between screens: the saved image's path, and the promoted apps, null until load
 * has read them.
 */
public class AppRegistry {
    public static String imagePath;
    public static List<AppEntry> appEntries;

    /**
     * Reads the JSON array of promoted apps at R.string.more_apps_url on a background thread and
     * sets appEntries. A failed read leaves it as it was.
     */
    public static void load(Context context) {
        final String url = context.getString(R.string.more_apps_url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    // Reads 4096-byte chunks until read returns -1 at end of stream, copying only
                    // the n bytes actually read on each pass.
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        body.write(buffer, 0, n);
                    }
                    // The whole body must be a JSON array; an object or malformed text throws here
                    // and the catch below leaves appEntries untouched.
                    JSONArray array = new JSONArray(body.toString("UTF-8"));
                    List<AppEntry> entries = new ArrayList<AppEntry>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject app = array.getJSONObject(i);
                        // getString throws when any of the four keys is missing, which discards
                        // the whole list, not just that entry.
                        entries.add(new AppEntry(app.getString("appName"), app.getString("label"),
                                app.getString("imgUrl"), app.getString("appUrl")));
                    }
                    // Assigned only after every entry has parsed, so a failure part way through
                    // adds none of them.
                    appEntries = entries;
                } catch (Exception e) {
                    Log.e("AppRegistry", "promoted apps not loaded", e);
                }
            }
        }).start();
    }
}
