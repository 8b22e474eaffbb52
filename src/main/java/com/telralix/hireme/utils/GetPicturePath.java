/*
 * getPath returns a file path for a picked item's URI: file URIs give their path directly, schemes
 * other than content give null, and the rest go to getDataColumn, which reads the DATA column of
 * the first row the provider returns. On API 19 and above, a media documents URI is first mapped
 * to a row of the matching media table. null comes back when the query yields no cursor or no
 * rows.
 */
package com.telralix.hireme.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/** File path of a picture picked from the gallery, the camera or (4.4+) the documents UI. */
public class GetPicturePath {

    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (!"content".equalsIgnoreCase(uri.getScheme())) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // document id is "<type>:<media row id>", e.g. "image:42"
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            Uri contentUri;
            // Only video and audio are told apart; every other type, image included, uses the
            // images table.
            if ("video".equals(split[0])) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(split[0])) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            }
            // The part after the colon must be a numeric row id, or parseLong throws.
            return getDataColumn(context, ContentUris.withAppendedId(contentUri, Long.parseLong(split[1])));
        }
        return getDataColumn(context, uri);
    }

    private static String getDataColumn(Context context, Uri uri) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // getColumnIndexOrThrow throws if the provider has no DATA column; the finally still
            // closes the cursor.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(projection[0])) : null;
        } finally {
            cursor.close();
        }
    }
}
