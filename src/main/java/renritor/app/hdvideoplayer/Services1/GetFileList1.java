/*
 * Scans the device's MediaStore on a background thread when the service is started. The "action"
 * extra picks one of three scans: every image path, image buckets, or video buckets. A bucket scan
 * keeps the first row of each distinct bucket id as a VideoBucket and fills its videos through
 * getVideosInBucket. That method builds one VideoData per video row and looks up each thumbnail
 * path through getVideoThumbnailPath. The two static helpers only need a Context, so they do not
 * depend on the service instance.
 */
package renritor.app.hdvideoplayer.Services1;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;

import app.videomodel.VideoBucket;
import app.videomodel.VideoData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class GetFileList1 extends Service {
    /**
     * Compares titles ignoring case, so "apple" sorts before "Banana"; a plain compareTo would put
     * "Banana" first because uppercase letters come before lowercase ones. The raw Comparator's
     * compare casts both arguments and passes them to compareItems, so a null title or a
     * non-VideoData element throws.
     */
    public static Comparator<VideoData> titleComparator = new Comparator() {
        public int compareItems(VideoData lhs, VideoData rhs) {
            return lhs.title.compareToIgnoreCase(rhs.title);
        }
        @Override
        public int compare(Object o1, Object o2) {
            return compareItems((VideoData) o1, (VideoData) o2);
        }
    };


    /**
     * Returns the stored path of the video's MICRO_KIND thumbnail, taken from the first matching
     * row of the thumbnails table, or null when there is no row.
     */
    public static String getVideoThumbnailPath(Context context, long videoId) {
        String filePath = null;
        String[] projection = new String[]{MediaStore.Video.Thumbnails.DATA};

        // The returned Bitmap is discarded. The call is made so that the thumbnail exists in the
        // thumbnails table before the query below reads its path.
        MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), videoId, MediaStore.Video.Thumbnails.MICRO_KIND, null);

        Cursor cursor = null;
        try {
            // The id is a long joined straight into the selection, so it holds only digits; for id
            // 42 the selection reads "video_id = 42".
            cursor = context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, projection, MediaStore.Video.Thumbnails.VIDEO_ID + " = " + videoId, null, null);
            if (cursor.moveToFirst()) {
                int dataColumn = cursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA);
                filePath = cursor.getString(dataColumn);
            } else {
                cursor.close();
            }


        } finally {
            cursor.close();
        }

        return filePath;
    }


    /**
     * Here streamName is a bucket id, passed as the "?" argument. Each matching video row becomes
     * a VideoData, and every row costs one extra thumbnail query. A bucket with no videos yields
     * an empty list.
     */
    public static ArrayList<VideoData> getVideosInBucket(Context context, String streamName) {
        ArrayList<VideoData> iccModelArrayList = new ArrayList<>();
        String selection = MediaStore.Video.Media.BUCKET_ID + " = ?";
        String[] selectionArgs = new String[]{streamName};
        String[] projection = new String[]{
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATE_TAKEN,
                MediaStore.Video.Media.RESOLUTION,
                MediaStore.Video.Media.HEIGHT,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.DISPLAY_NAME
        };
        // The rows come back ordered by DATE_TAKEN, but the sort at the end replaces that order.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, MediaStore.Video.Media.DATE_TAKEN + " ASC");
        if (cursor.moveToFirst()) {
            do {
                String str_path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                String str_name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
                int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                String bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));

                String bucketDisplayName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));

                String mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE));
                String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                String id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                String size = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                // The _ID string is parsed back to a long for the thumbnail lookup, so each row
                // triggers its own thumbnail generation and query.
                String thumb = getVideoThumbnailPath(context, Long.parseLong(id));
                long date = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN));
                String resolution = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION));
                Log.e("TAG", "getVideoData:>>> " + streamName);
                Log.e("size", String.valueOf(size));

                VideoData videoData = new VideoData();
                videoData.path = str_path;
                // The title is taken from DISPLAY_NAME, the file name, not the TITLE column, so
                // the final sort orders videos by file name.
                videoData.title = displayName;
                videoData.duration = duration;
                // The argument is stored rather than the row's column; the selection makes the two
                // equal.
                videoData.bucketId = streamName;
                videoData.thumbnail = thumb;
                videoData.videoId = id;
                videoData.size = size;
                videoData.mimeType = mimeType;
                videoData.bucketName = bucketDisplayName;
                // DATE_TAKEN in milliseconds is formatted as month abbreviation plus two-digit
                // day, such as "Mar 05"; the year is dropped.
                videoData.date = String.valueOf(DateFormat.format("MMM dd", new Date(date)).toString());
                iccModelArrayList.add(videoData);

            } while (cursor.moveToNext());
        }
        cursor.close();
        // The sort is done in memory with titleComparator, so the list ends up ordered by file
        // name regardless of the query order.
        Collections.sort(iccModelArrayList, titleComparator);

        return iccModelArrayList;
    }


    /**
     * Resolves the path to an absolute file and returns its directory;
     * "/storage/emulated/0/Movies/a.mp4" gives "/storage/emulated/0/Movies", and "/" gives null.
     */
    public String getParentFolder(String str_path) {
        return new File(str_path).getAbsoluteFile().getParent();
    }


    /**
     * Collects the DATA path of every image, newest DATE_TAKEN first. Any failure, including a
     * null cursor, is caught and ignored.
     */
    public void loadImagePaths() {
        try {
            final String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.DATA};
            final String orderBy = MediaStore.Images.Media.DATE_TAKEN + " DESC";
            Cursor imagecursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    columns, null, null, orderBy);
            ArrayList<String> images = new ArrayList<>();
            if (imagecursor.moveToFirst()) {
                final int folderColumnIndex = imagecursor.getColumnIndex(
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

                final int dateColumnIndex = imagecursor.getColumnIndex(
                        MediaStore.Images.Media.DATE_TAKEN);

                // This throws if the DATA column is missing, and the outer catch then ends the
                // scan.
                final int dataColumnIndex = imagecursor.getColumnIndexOrThrow(
                        MediaStore.Images.Media.DATA);

                do {
                    final String folder = imagecursor.getString(folderColumnIndex);
                    final String datapath = imagecursor.getString(dataColumnIndex);
                    images.add(datapath);

                } while (imagecursor.moveToNext());

                Message message = new Message();
                message.what = 21;
                message.obj = images;
            }
            imagecursor.close();
        } catch (Exception e) {

        }
    }

    /**
     * Walks all image rows and makes one VideoBucket per distinct image bucket id. Its thumbnail
     * field holds the row's _ID, not a path. Its videos are the videos sharing that bucket id, so
     * a folder holding only images gets an empty list.
     */
    public void loadImageAlbums() {
        try {

            // MediaStore.Video.Media.DATA names the same "_data" column as the image DATA
            // constant, so this projection still returns image paths.
            String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATA};

            // Create the cursor pointing to the SDCard
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, // Which columns to return
                    null,       // Return all rows
                    null, null);
            ArrayList<VideoBucket> folderGroups = new ArrayList<VideoBucket>();
            // Bucket ids already grouped; contains on an ArrayList is a linear search, so the cost
            // grows with rows times buckets.
            ArrayList<String> alreadyAdded = new ArrayList<String>();
            Log.e("array size", alreadyAdded.size() + "===" + cursor.getCount());
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    VideoBucket videodata = new VideoBucket();
                    videodata.bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));

                    // Only the first row seen for a bucket id fills the bucket; later rows of the
                    // same bucket are skipped.
                    if (!alreadyAdded.contains(videodata.bucketId)) {
                        videodata.bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                        videodata.folderPath = getParentFolder(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)));
                        videodata.thumbnail = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                        // Concatenating with "" turns a null bucket id into the string "null",
                        // which then matches no video bucket.
                        videodata.videos = getVideosInBucket(getApplicationContext(), "" + videodata.bucketId);
                        folderGroups.add(videodata);
                        alreadyAdded.add(videodata.bucketId);
                    }
                }
                cursor.close();
                Message message = new Message();
                message.what = 21;
                message.obj = folderGroups;
            }
            Log.e("array size folder", "" + folderGroups.size());
        } catch (Exception e) {

        }
    }


    /**
     * The same grouping as loadImageAlbums, run on the video table, so every bucket here has at
     * least one video.
     */
    public void loadVideoAlbums() {
        try {
            ArrayList<VideoBucket> folderGroups = new ArrayList<VideoBucket>();
            String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATA};
            Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
            ArrayList<String> alreadyAdded = new ArrayList<String>();
            Log.e("array size", alreadyAdded.size() + "===" + cursor.getCount());
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    VideoBucket videodata = new VideoBucket();
                    videodata.bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                    if (!alreadyAdded.contains(videodata.bucketId)) {
                        videodata.bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                        videodata.folderPath = getParentFolder(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
                        videodata.thumbnail = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                        videodata.videos = getVideosInBucket(getApplicationContext(), "" + videodata.bucketId);
                        folderGroups.add(videodata);
                        alreadyAdded.add(videodata.bucketId);
                    }
                }
                cursor.close();
                Message message = new Message();
                message.what = 21;
                message.obj = folderGroups;
            }
        } catch (Exception ignored) {
        }
    }


    /**
     * Returning null means the service can only be started, not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Dispatches on the "action" extra: "photo", "renritor" or "album", ignoring case.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = null;
        try {
            // Reading the extra inside try means a null intent leaves action null instead of
            // failing on the calling thread.
            action = intent.getStringExtra("action");
        } catch (Exception e) {

        }
        // The worker Runnable can only capture an effectively final variable, hence this copy.
        final String command = action;
        // The MediaStore scans and thumbnail queries run on a worker thread, off the main thread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    // A missing intent or action leaves command null. The NullPointerException is
                    // caught, so the command does nothing.
                    if (command.equalsIgnoreCase("photo")) {
                        loadImagePaths();
                    } else if (command.equalsIgnoreCase("renritor")) {
                        loadVideoAlbums();
                    } else if (command.equalsIgnoreCase("album")) {
                        loadImageAlbums();
                    }

                } catch (Exception e) {

                }
            }
        }).start();
        // The default Service start mode is kept, which for current targets is START_STICKY. The
        // system may then restart the service with a null intent, the case the null command
        // handling covers.
        return super.onStartCommand(intent, flags, startId);
    }
}
