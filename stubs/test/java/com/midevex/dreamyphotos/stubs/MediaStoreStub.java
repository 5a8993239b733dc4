/*
 * Stand-in for the device's media store, the host's provider of authority "media", which
 * Robolectric lacks. Each query of MediaStore.Images.Media.EXTERNAL_CONTENT_URI indexes the image
 * files under external storage (path as _data, time as date_added) into an in-memory SQLite table
 * and runs the query's projection, selection and arguments on it.
 */
package com.midevex.dreamyphotos.stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaStoreStub extends ContentProvider {
    /** Every cursor handed out, so a test can check that the app closed it. */
    public static final List<Cursor> cursors = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Any other URI, such as those for video or audio, gives null here, where the device's
        // store answers it.
        if (!MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(uri)) {
            return null;
        }
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, date_added INTEGER)");
        index(db, Environment.getExternalStorageDirectory());
        Cursor cursor = db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
        cursors.add(cursor);
        return cursor;
    }

    private static void index(SQLiteDatabase db, File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                index(db, file);
            } else if (file.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|webp|bmp)")) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, file.getPath());
                values.put(MediaStore.Images.Media.DATE_ADDED, file.lastModified() / 1000);
                db.insert("images", null, values);
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Nothing is ever written: insert gives null, and delete and update give 0, where the device's
     * store changes its rows.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
