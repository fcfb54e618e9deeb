package mediastore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the device's MediaStore provider (authority "media"), which the host has not got.
 * It answers queries on the video, audio and image tables (content://media/external/{video,audio,
 * images}/media[/id]) from the media files really on the external storage: every query scans the
 * storage, puts one row per file of that kind into an in-memory SQLite table and runs the
 * caller's projection, selection, arguments and sort order on it. A duration (ms) is read with
 * Debian's ffprobe, as the device's scanner reads it, when the query asks for it. A delete removes
 * the files of the rows it matches, as the device's provider does.
 */
public class MediaStoreProvider extends ContentProvider {

    private static final String[] COLUMNS = {"_id", "_data", "_display_name", "title", "_size",
            "mime_type", "datetaken", "date_added", "date_modified", "bucket_id",
            "bucket_display_name", "album", "album_id", "duration"};

    private static final String[] VIDEO = {"mp4", "3gp", "mkv", "webm", "avi", "mov", "flv", "mpg", "mpeg", "ts", "m4v", "wmv"};
    private static final String[] AUDIO = {"mp3", "m4a", "aac", "wav", "ogg", "flac", "amr", "wma", "opus"};
    private static final String[] IMAGE = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = table(uri, projection == null || Arrays.asList(projection).contains("duration"));
        try {
            Cursor rows = rows(db, uri, projection, selection, selectionArgs, sortOrder);
            MatrixCursor result = new MatrixCursor(rows.getColumnNames());
            while (rows.moveToNext()) {
                Object[] row = new Object[rows.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    switch (rows.getType(i)) {
                        case Cursor.FIELD_TYPE_INTEGER:
                            row[i] = rows.getLong(i);
                            break;
                        case Cursor.FIELD_TYPE_NULL:
                            row[i] = null;
                            break;
                        default:
                            row[i] = rows.getString(i);
                    }
                }
                result.addRow(row);
            }
            rows.close();
            return result;
        } finally {
            db.close();
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = table(uri, false);
        try {
            Cursor rows = rows(db, uri, new String[]{"_data"}, selection, selectionArgs, null);
            int count = 0;
            while (rows.moveToNext()) {
                if (new File(rows.getString(0)).delete()) {
                    count++;
                }
            }
            rows.close();
            return count;
        } finally {
            db.close();
        }
    }

    /**
     * "scan_file" (MediaStore.scanFile, which the platform calls for a file: EXTRA_OUTPUT of a
     * capture intent): the content uri of the file's row under Intent.EXTRA_STREAM, none for a
     * file of another kind.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!method.equals("scan_file")) {
            throw new UnsupportedOperationException("Unknown call " + method);
        }
        Bundle out = new Bundle();
        String name = arg.toLowerCase(Locale.US);
        String[][] kinds = {VIDEO, AUDIO, IMAGE};
        String[] tables = {"video", "audio", "images"};
        for (int k = 0; k < kinds.length; k++) {
            for (String ext : kinds[k]) {
                if (name.endsWith("." + ext)) {
                    out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://" + MediaStore.AUTHORITY
                            + "/external/" + tables[k] + "/media/" + (new File(arg).getAbsolutePath().hashCode() & 0x7fffffff)));
                }
            }
        }
        return out;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("The app only reads and deletes media rows");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The app only reads and deletes media rows");
    }

    /** The rows the caller's selection picks; a uri ending in a number asks for the one row with that _id. */
    private static Cursor rows(SQLiteDatabase db, Uri uri, String[] projection, String selection,
                               String[] selectionArgs, String sortOrder) {
        String last = uri.getLastPathSegment();
        if (last.matches("\\d+")) {
            selection = selection == null ? "_id = ?" : "(" + selection + ") AND _id = ?";
            List<String> args = new ArrayList<String>();
            if (selectionArgs != null) {
                args.addAll(Arrays.asList(selectionArgs));
            }
            args.add(last);
            selectionArgs = args.toArray(new String[0]);
        }
        return db.query("media", projection, selection, selectionArgs, null, null, sortOrder);
    }

    /** The table of the uri's kind (video, audio or images), filled from the files on storage. */
    private static SQLiteDatabase table(Uri uri, boolean withDuration) {
        List<String> segments = uri.getPathSegments();
        String kind = segments.size() > 1 ? segments.get(1) : "";
        String[] extensions;
        String mimeType;
        if (kind.equals("video")) {
            extensions = VIDEO;
            mimeType = "video/";
        } else if (kind.equals("audio")) {
            extensions = AUDIO;
            mimeType = "audio/";
        } else if (kind.equals("images")) {
            extensions = IMAGE;
            mimeType = "image/";
        } else {
            throw new IllegalArgumentException("Unknown media uri " + uri);
        }
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE media (_id INTEGER, _data TEXT, _display_name TEXT, title TEXT,"
                + " _size INTEGER, mime_type TEXT, datetaken INTEGER, date_added INTEGER,"
                + " date_modified INTEGER, bucket_id INTEGER, bucket_display_name TEXT, album TEXT,"
                + " album_id INTEGER, duration INTEGER)");
        List<File> files = new ArrayList<File>();
        collect(Environment.getExternalStorageDirectory(), extensions, files);
        for (File file : files) {
            String name = file.getName();
            String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
            File parent = file.getParentFile();
            // The device's bucket id: the hash of the folder's path in lower case.
            int bucketId = parent.getAbsolutePath().toLowerCase(Locale.US).hashCode();
            ContentValues row = new ContentValues();
            row.put(COLUMNS[0], file.getAbsolutePath().hashCode() & 0x7fffffff);
            row.put(COLUMNS[1], file.getAbsolutePath());
            row.put(COLUMNS[2], name);
            row.put(COLUMNS[3], name.substring(0, name.lastIndexOf('.')));
            row.put(COLUMNS[4], file.length());
            row.put(COLUMNS[5], mimeType + ext);
            row.put(COLUMNS[6], file.lastModified());
            row.put(COLUMNS[7], file.lastModified() / 1000);
            row.put(COLUMNS[8], file.lastModified() / 1000);
            row.put(COLUMNS[9], bucketId);
            row.put(COLUMNS[10], parent.getName());
            row.put(COLUMNS[11], parent.getName());
            row.put(COLUMNS[12], bucketId);
            row.put(COLUMNS[13], withDuration && !kind.equals("images") ? durationMs(file) : null);
            db.insert("media", null, row);
        }
        return db;
    }

    /** The file's duration in ms as ffprobe reads it; null when it reads none. */
    private static Long durationMs(File file) {
        try {
            Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "default=nw=1:nk=1", file.getAbsolutePath()).start();
            String out = new String(p.getInputStream().readAllBytes()).trim();
            return p.waitFor() == 0 ? Math.round(Double.parseDouble(out) * 1000) : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static void collect(File dir, String[] extensions, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Like the device's scanner, hidden files and folders and folders with a .nomedia
            // file are left out.
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                if (!new File(child, ".nomedia").exists()) {
                    collect(child, extensions, out);
                }
            } else {
                String name = child.getName().toLowerCase(Locale.US);
                for (String ext : extensions) {
                    if (name.endsWith("." + ext)) {
                        out.add(child);
                        break;
                    }
                }
            }
        }
    }
}
