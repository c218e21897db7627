/*
 * Queries the device's external video media through the framework LoaderManager and turns the
 * cursor into a VideoCatalog. The constructor starts loader 0, and onCreateLoader builds a
 * CursorLoader whose sort order comes from sortMode. onLoadFinished passes the cursor to
 * deliverCursor, which refills the single catalog from the rows, groups its videos by folder and
 * hands that same instance to the listener. Because one catalog is reused, each load overwrites
 * what listeners received before.
 */
package renritor.app.hdvideoplayer.newMethord1;

import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;

import java.util.Date;

import grouping.VideoGrouper;
import app.videomodel.VideoData;

/**
 * Implementing VideoCatalogCallbacks brings its nested Listener type into scope, which is why the
 * listener field can name it unqualified.
 */
public class VideoLoader implements LoaderManager.LoaderCallbacks, VideoCatalogCallbacks {
    private Context context;
    private AppCompatActivity activity;
    private VideoCatalog catalog = new VideoCatalog();
    /**
     * Columns requested from MediaStore. populateFromCursor reads them by name, so removing one
     * here makes getColumnIndexOrThrow throw IllegalArgumentException, or makes getColumnIndex
     * return -1 at the other reads.
     */
    private static final String[] PROJECTION = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media._ID, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATE_TAKEN,
            MediaStore.Video.Media.RESOLUTION, MediaStore.Video.Media.HEIGHT, MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.DISPLAY_NAME};
    /**
     * Chooses the sort order in onCreateLoader. Modes 0 to 5 pick display name, date added or
     * size, ascending then descending; any other value falls back to date added descending.
     */
    private int sortMode;
    private Listener listener;


    public VideoLoader(Context context, int sortMode) {
        this.context = context;
        this.sortMode = sortMode;
        // The context must be an AppCompatActivity, or this cast throws ClassCastException. Its
        // loader manager is needed to start the query.
        activity = (AppCompatActivity) context;
        activity.getLoaderManager().initLoader(0, null, this);


    }

    private void populateFromCursor(Cursor cursor) {

        // Empties the catalog so that only this cursor's rows remain.
        catalog.clear();
        cursor.moveToFirst();
        // The path column index is looked up once, and the path is the key for every per-video
        // map. Two rows with the same path therefore leave one map entry, from the later row,
        // while the folder and video lists keep both.
        int index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);

        // The loop walks getCount rows by hand, starting at moveToFirst and advancing with
        // moveToNext at the end of each pass. An empty cursor skips the body.
        for (int count = 0; count < cursor.getCount(); count++) {

            // getFolders receives the full file path of each video, not a folder name.
            catalog.getFolders().add(cursor.getString(index));
            catalog.getIds().put(cursor.getString(index), cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)));
            catalog.getDisplayNames().put(cursor.getString(index), cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)));
            catalog.getHeights().put(cursor.getString(index), cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT)));
            catalog.getWidths().put(cursor.getString(index), cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH)));
            catalog.getDurations().put(cursor.getString(index), cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
            catalog.getSizes().put(cursor.getString(index), cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)));
            String data = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
            String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
            int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
            String bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
            String bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
            String format = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE));
            String DisplayName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
            String thumbid = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
            String size = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
            int height = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT));
            int width = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.WIDTH));
            long date = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN));
            String resolution = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION));
            final VideoData model = new VideoData();
            model.path = data;
            model.title = DisplayName;
            model.duration = duration;
            model.bucketId = bucketId;
            model.thumbnail = thumbid;
            model.videoId = thumbid;
            model.size = size;
            model.mimeType = format;
            model.width = width;
            model.height = height;
            model.bucketName = bucketName;
            // DATE_TAKEN is read as milliseconds for java.util.Date and formatted as an
            // abbreviated month and a two-digit day.
            model.date = String.valueOf(DateFormat.format("MMM dd", new Date(date)).toString());
            // Each row's model goes into getVideos, which is recentVideos; the activity later
            // copies it into getBucketVideos.
            catalog.getVideos().add(model);
            cursor.moveToNext();
        }
    }


    public void deliverCursor(Loader<Cursor> loader, Cursor cursor) {
        // A null cursor is ignored, and the listener is not called.
        if (cursor != null) {
            this.populateFromCursor(cursor);
            // Grouping runs after the whole cursor has been read. It receives the full video list
            // and the bucketVideos map that getBucketVideosByFolder returns.
            VideoGrouper.groupByFolder(catalog.getVideos(), catalog.getBucketVideosByFolder());
            if (listener != null) {
                listener.onCatalogLoaded(catalog);
            }
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // For example, sortMode 3, which VideoListingActivity1 passes, gives DATE_ADDED DESC, the
        // same order as the default branch.
        switch (sortMode) {


            case 0:
                return new CursorLoader(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, MediaStore.Video.Media.DISPLAY_NAME + " ASC");

            case 1:
                return new CursorLoader(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, MediaStore.Video.Media.DISPLAY_NAME + " DESC");
            case 2:
                return new CursorLoader(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, MediaStore.Video.Media.DATE_ADDED + " ASC");
            case 3:
                return new CursorLoader(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
            case 4:
                return new CursorLoader(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, MediaStore.Video.Media.SIZE + " ASC");
            case 5:
                return new CursorLoader(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, MediaStore.Video.Media.SIZE + " DESC");

            default:
                return new CursorLoader(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        }




    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The raw LoaderCallbacks types mean data arrives as Object, so it is cast to Cursor here.
        deliverCursor(loader, (Cursor) data);

    }

    @Override
    public void onLoaderReset(Loader loader) {

    }
}
