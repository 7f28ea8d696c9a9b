/*
 * Resolves a file or content Uri, typically one from a picker, to a file-system path. It checks
 * the scheme and the document authority in turn, and queries a provider's _data column when the
 * path is not in the Uri itself. getPath chooses the route, and getDataColumn runs the
 * single-column query and closes its cursor. Every unresolved case ends in null rather than an
 * exception.
 */
package com.cyvoto.doctor.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns a picked Uri into a file path where one can be found.
 */
public class FileUtils2 {

    private FileUtils2() {
    }

    /**
     * file:// gives its path. Document Uris of external storage ("primary:..."), downloads and
     * media are resolved through their providers; other content:// Uris are asked for their _data
     * column. Returns null when no path can be found.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri already carries the path.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // DocumentsContract exists only from KitKat on, so older platforms go straight to the
        // content check below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // A docId like "primary:Download/a.pdf" becomes the external storage directory
                // plus "/Download/a.pdf"; any other volume, or a docId without ':', gives null.
                String[] split = docId.split(":");
                if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // A docId starting with "raw:" holds the path itself, so only the four-character
                // prefix is cut off.
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                try {
                    // Otherwise the docId must be a number appended to the public downloads Uri; a
                    // non-numeric docId throws NumberFormatException and gives null.
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // Media docIds look like "image:42": the part before ':' picks the MediaStore
                // table and the part after it becomes the _id filter.
                String[] split = docId.split(":");
                if (split.length < 2) {
                    return null;
                }
                Uri contentUri;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    // Types other than image, video and audio give null.
                    return null;
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // A plain content Uri is asked for its _data column directly.
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            // Only the first row is read, and a column index of -1 for a missing column is
            // skipped.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // a provider that refuses the query or lacks the column gives no path
        } finally {
            // The cursor is closed on every path, including the early return inside the try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
