/*
 * Serves PNG files from the app's private files dir, read-only, through content URIs that getUri
 * builds, and reports every file as image/png. Only openFile and getType answer requests: query
 * and insert return null, and delete and update return 0. The first path segment is never checked,
 * so any path prefix reaches the same file.
 */
package com.quadania.utils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Serves the app link icons, saved in the private files dir, to the launcher that shows the
 * widget: content://AUTHORITY/<path>/<file name>. The "images" and "images2" paths name the same
 * files; a widget switches between them so the launcher reloads a changed icon.
 */
public class FileProvider extends ContentProvider {

    /**
     * Content URIs find a provider by authority, so this must match the authority the provider is
     * declared under, or the URIs from getUri open nothing.
     */
    public static final String AUTHORITY = "com.sonyericsson.digitalclockwidget2.fileprovider";

    public static Uri getUri(String path, String fileName) {
        return new Uri.Builder().scheme("content").authority(AUTHORITY).appendPath(path).appendPath(fileName).build();
    }

    @Override
    public boolean onCreate() {
        // There is nothing to set up, and true marks the provider as loaded.
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Only the last segment is used, so no path outside the files dir can be named.
        File file = new File(getContext().getFilesDir(), new File(uri.getLastPathSegment()).getName());
        // Any write mode asked for is ignored and the descriptor is always read-only; a missing
        // file throws FileNotFoundException.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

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
