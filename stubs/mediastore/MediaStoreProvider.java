package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.io.File;

/**
 * Stand-in for the host's media store (Android's media provider, authority "media"), backed by SQLite.
 * It serves the MediaStore URIs the app uses: external video media, images media, video thumbnails
 * and files. Videos and images are rows of one "files" table told apart by media_type (3 video,
 * 1 image), so a row deleted through the files URI is gone from the video URI too. As on Android,
 * deleting a row deletes its file (_data).
 */
public class MediaStoreProvider extends ContentProvider {
    private static final int VIDEO = 1;
    private static final int IMAGES = 2;
    private static final int THUMBNAILS = 3;
    private static final int FILES = 4;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Only these collection URIs match, so a URI with an id appended, which Android's provider
        // accepts, is rejected here.
        MATCHER.addURI("media", "external/video/media", VIDEO);
        MATCHER.addURI("media", "external/images/media", IMAGES);
        MATCHER.addURI("media", "external/video/thumbnails", THUMBNAILS);
        MATCHER.addURI("media", "external/file", FILES);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "media.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, title TEXT,"
                        + " _display_name TEXT, bucket_id INTEGER, bucket_display_name TEXT, _size INTEGER,"
                        + " duration INTEGER, mime_type TEXT, width INTEGER, height INTEGER, resolution TEXT,"
                        + " datetaken INTEGER, date_added INTEGER, media_type INTEGER)");
                db.execSQL("CREATE TABLE thumbnails (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                        + " video_id INTEGER, kind INTEGER, width INTEGER, height INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** The table behind the URI, limited to its media type. */
    private SQLiteQueryBuilder builder(Uri uri) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        switch (MATCHER.match(uri)) {
            case VIDEO:
                builder.setTables("files");
                builder.appendWhere("media_type=3");
                break;
            case IMAGES:
                builder.setTables("files");
                builder.appendWhere("media_type=1");
                break;
            case THUMBNAILS:
                builder.setTables("thumbnails");
                break;
            case FILES:
                builder.setTables("files");
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return builder;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return builder(uri).query(helper.getReadableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
    }

    /** Inserts a video, image or file row; the URI sets media_type. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = MATCHER.match(uri);
        if (match != VIDEO && match != IMAGES && match != FILES) {
            throw new IllegalArgumentException("Cannot insert into " + uri);
        }
        // Only the given values and media_type are stored, while Android's provider also fills in
        // columns such as date_added.
        ContentValues row = new ContentValues(values);
        if (match != FILES) {
            row.put("media_type", match == VIDEO ? 3 : 1);
        }
        return ContentUris.withAppendedId(uri, helper.getWritableDatabase().insert("files", null, row));
    }

    /** Deletes the matching rows and their files. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteQueryBuilder builder = builder(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        try (Cursor cursor = builder.query(db, new String[]{"_data"}, selection, selectionArgs, null, null, null)) {
            while (cursor.moveToNext()) {
                if (cursor.getString(0) != null) {
                    new File(cursor.getString(0)).delete();
                }
            }
        }
        return builder.delete(db, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return builder(uri).update(helper.getWritableDatabase(), values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // This is null for every URI, while Android's media provider gives the URI's MIME type.
        return null;
    }
}
