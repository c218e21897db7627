/*
 * Queries the external video content URI for a fixed column set and turns each row into a
 * VideoData. For each row it derives a millisecond date, a short date label and the parent folder
 * of the file path.
 */
package renritor.app.hdvideoplayer.Extra1;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.format.DateFormat;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import app.videomodel.VideoData;

/**
 * Reads every video of the media store as VideoData, for the media scan.
 */
public class VideoLoader {

    /**
     * Every column read below must appear here, because getColumnIndexOrThrow throws
     * IllegalArgumentException for a column the query did not return.
     */
    private static final String[] PROJECTION = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT, MediaStore.Video.Media.DATE_TAKEN,
            MediaStore.Video.Media.DATE_ADDED};

    private final Context context;

    public VideoLoader(Context context) {
        this.context = context;
    }

    /**
     * One VideoData per row, in the store's order. The title is the file name (DISPLAY_NAME), as in
     * GetFileList1. The date is DATE_TAKEN, or DATE_ADDED (seconds) when DATE_TAKEN is 0, shown as
     * "MMM dd". A null cursor gives an empty list.
     */
    public ArrayList<VideoData> getAllVideos() {
        ArrayList<VideoData> videos = new ArrayList<>();
        // With no selection and no sort order, every external video comes back in the provider's
        // default order.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, null);
        if (cursor == null) {
            return videos;
        }
        try {
            while (cursor.moveToNext()) {
                VideoData video = new VideoData();
                video.videoId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                video.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                video.title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                video.duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                video.bucketId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_ID));
                video.bucketName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                // Kept as the column's text form, for example "1048576", not as a number.
                video.size = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                video.mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
                video.width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH));
                video.height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT));
                long date = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN));
                // DATE_TAKEN is in milliseconds, but DATE_ADDED is in seconds, so it is scaled.
                // For example, 1600000000 becomes 1600000000000, so new Date reads both alike.
                if (date == 0) {
                    date = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED)) * 1000;
                }
                video.dateTaken = date;
                // Formatted with the device's default locale and time zone, so the month
                // abbreviation varies by device.
                video.date = DateFormat.format("MMM dd", new Date(date)).toString();
                // For example, "/storage/emulated/0/Movies/a.mp4" gives
                // "/storage/emulated/0/Movies"; a path with no separator gives null.
                video.folderPath = new File(video.path).getParent();
                videos.add(video);
            }
        } finally {
            // Closing in finally frees the cursor even when a column lookup throws partway through
            // the loop.
            cursor.close();
        }
        return videos;
    }
}
