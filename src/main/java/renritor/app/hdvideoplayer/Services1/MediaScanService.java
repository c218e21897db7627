/*
 * Runs as an IntentService: each start request is handled in turn on its worker thread. First
 * onHandleIntent tells the caller's ResultReceiver that work began (code 10). For the "Album"
 * action it finds an SD-card path from the mount table and loads or seeds the extension and
 * storage-path preferences. It then fetches every video through VideoLoader, sorts them by the
 * "selected_index" preference, groups them into VideoFolder objects by bucket name and totals each
 * folder's size. The videos and folders are saved as JSON preferences. Whatever happens, the video
 * list is sent back with code 11.
 */
package renritor.app.hdvideoplayer.Services1;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.ResultReceiver;
import android.util.Log;

import app.videomodel.VideoBucket;
import app.videomodel.VideoData;
import app.videomodel.VideoFolder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import renritor.app.hdvideoplayer.Extra1.PrefUtils;
import renritor.app.hdvideoplayer.Extra1.VideoLoader;

public class MediaScanService extends IntentService {

    /**
     * Orders buckets by display name, ignoring case; like every comparator here it casts its raw
     * arguments, so elements of another type throw ClassCastException.
     */
    public static Comparator<VideoBucket> byFolderDisplayName = new Comparator() {
        public int compareItems(VideoBucket lhs, VideoBucket rhs) {
            return (lhs.getBucketName().compareToIgnoreCase(rhs.getBucketName()));
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareItems((VideoBucket) o1, (VideoBucket) o2);
        }
    };
    /**
     * Orders buckets by bucket path, ignoring case.
     */
    public static Comparator<VideoBucket> byFolderGroupName = new Comparator() {
        public int compareItems(VideoBucket lhs, VideoBucket rhs) {
            return lhs.getBucketPath().compareToIgnoreCase(rhs.getBucketPath());
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareItems((VideoBucket) o1, (VideoBucket) o2);
        }
    };

    /**
     * Orders by folderPath read as a decimal number, larger first, so folderPath must parse as a
     * long. With "12" and "7" the result is 7 - 12 = -5, which puts "12" first.
     */
    public static Comparator<VideoBucket> byIdDesc = new Comparator() {
        public int compareItems(VideoBucket lhs, VideoBucket rhs) {
            return (int) (Long.parseLong(rhs.getFolderPath()) - Long.parseLong(lhs.getFolderPath()));
        }
        @Override
        public int compare(Object o1, Object o2) {
            return compareItems((VideoBucket) o1, (VideoBucket) o2);
        }
    };

    /**
     * Orders videos by bucket name, ignoring case, so videos of one folder end up next to each
     * other.
     */
    public static Comparator<VideoData> byBucketName = new Comparator() {
        public int compareItems(VideoData lhs, VideoData rhs) {
            return lhs.bucketName.compareToIgnoreCase(rhs.bucketName);
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareItems((VideoData) o1, (VideoData) o2);
        }
    };

    /**
     * With sizes "100" and "2500" the result is positive, so the 2500-byte file comes first.
     */
    public static Comparator<VideoData> bySizeDesc = new Comparator() {
        public int compareItems(VideoData lhs, VideoData rhs) {
            // Sorts by size, descending. Sizes must be integer strings, read as longs so files of
            // 2 GB and more sort too.
            return Long.compare(Long.parseLong(rhs.size), Long.parseLong(lhs.size));
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareItems((VideoData) o1, (VideoData) o2);
        }
    };
    /**
     * Case-insensitive title order, the same rule as GetFileList1's titleComparator.
     */
    public static Comparator<VideoData> byTitle = new Comparator() {
        public int compareItems(VideoData lhs, VideoData rhs) {
            return lhs.title.compareToIgnoreCase(rhs.title);
        }
        @Override
        public int compare(Object o1, Object o2) {
            return compareItems((VideoData) o1, (VideoData) o2);
        }
    };

    public static Comparator<VideoData> byMimeType = new Comparator() {
        public int compareItems(VideoData lhs, VideoData rhs) {
            // The arguments are swapped, so MIME types sort in reverse: "video/x-matroska" comes
            // before "video/mp4" because 'x' follows 'm'.
            return rhs.mimeType.compareToIgnoreCase(lhs.mimeType);
        }
        @Override
        public int compare(Object o1, Object o2) {
            return compareItems((VideoData) o1, (VideoData) o2);
        }
    };

    /**
     * Higher selected values come first. An explicit three-way comparison gives -1, 1 or 0; with
     * selected 2 against 0 it returns -1, so the first video comes first.
     */
    public static Comparator<VideoData> byPriority = new Comparator() {
        public int compareItems(VideoData lhs, VideoData rhs) {
            if (lhs.selected > rhs.selected) {
                return -1;
            } else if (lhs.selected < rhs.selected) {
                return 1;
            } else {
                return 0;
            }
        }
        @Override
        public int compare(Object o1, Object o2) {
            return compareItems((VideoData) o1, (VideoData) o2);
        }
    };

    /**
     * Orders by pixel count, largest first, and logs each comparison. A 1920x1080 video (2073600
     * pixels) comes before a 1280x720 one (921600 pixels).
     */
    public static Comparator<VideoData> byResolution = new Comparator() {
        public int compareItems(VideoData lhs, VideoData rhs) {
            Log.e("sortingresolution", String.valueOf((rhs.width * rhs.height) - (lhs.width * lhs.height)));
            return ((rhs.width * rhs.height) - (lhs.width * lhs.height));
        }
        @Override
        public int compare(Object o1, Object o2) {
            return compareItems((VideoData) o1, (VideoData) o2);
        }
    };

    public static Comparator<VideoData> byDurationDesc = new Comparator() {
        public int compareItems(VideoData lhs, VideoData rhs) {
            // Longer durations come first: with 3000 against 5000 the result is 2000, putting the
            // 5000 video ahead.
            return rhs.duration - lhs.duration;
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareItems((VideoData) o1, (VideoData) o2);
        }
    };
    /**
     * listMountPoints sets this and loadPreferences reads it. Being static, it lasts across
     * service instances in the same process and stays null until a mount line matches.
     */
    private static String sdCardPath;
    private String action = "";
    /**
     * Rebuilt for each "Album" request and saved as JSON at the end.
     */
    ArrayList<VideoFolder> folderGroups = new ArrayList<>();
    ArrayList<VideoData> videos;
    /**
     * Filled by loadPreferences from the stored JSON list, or from videoExtensions on first run.
     */
    ArrayList<String> extensions = new ArrayList<>();
    VideoLoader videoDataHelper;
    ArrayList<String> pendingPaths = new ArrayList<>();
    Gson gson = new Gson();
    /**
     * The anonymous TypeToken subclass keeps the generic type, so Gson can rebuild a List<String>
     * from JSON.
     */
    Type stringListType = new TypeToken<List<String>>() {
    }.getType();
    Type videoListType = new TypeToken<List<VideoData>>() {
    }.getType();
    int count = 0;
    long lastUpdate = 0;
    /**
     * The ten default extensions, written to preferences when no extension list is stored yet.
     */
    String[] videoExtensions = new String[]{"avi", "3gp", "3g2", "mp4", "mkv", "mov", "m4v", "webm", "vob", "wmv"};
    ArrayList<String> storagePaths = new ArrayList<>();

    public MediaScanService() {
        // IntentService uses this name for its worker thread.
        super("NewGetFilesService1");
    }

    // Reads the output of "mount" and remembers the last writable vold-mounted volume as the SD card path
    public static HashSet<String> listMountPoints() {
        // Gets every whitespace-split token of each matching line, filesystem and option fields
        // included, not only paths.
        HashSet<String> out = new HashSet<>();
        String doutput = "";
        try {
            // Error output is merged into standard output, so one stream holds everything; it is
            // read after waitFor returns.
            Process proc = new ProcessBuilder().
                    command("mount").redirectErrorStream(true).start();
            proc.waitFor();
            InputStream in = proc.getInputStream();
            byte[] re = new byte[1024];
            int read;
            while ((read = in.read(re)) != -1) {
                // Only the bytes this read filled are appended.
                doutput = doutput + new String(re, 0, read);
            }

            in.close();
        } catch (Exception ex) {
            // On failure doutput stays empty, nothing matches, sdCardPath keeps its old value and
            // an empty set is returned.
            ex.printStackTrace();
        }

        String[] arr = doutput.split("\n");

        for (String item : arr) {
            // Lines mentioning "asec" are skipped in any case.
            if (!item.toLowerCase(Locale.US).contains("asec"))
                if (item.matches("(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*")) {
                    String[] parts = item.split(" ");
                    for (String part : parts) {
                        if (part.startsWith("/")) {
                            if (!part.toLowerCase(Locale.US).contains("vold")) {
                                Log.e("sdcarddata", part);
                                String[] pathsp = part.split("/");
                                // Only the last path segment is kept, under /storage. A later
                                // match overwrites an earlier one, so the last qualifying mount
                                // wins.
                                sdCardPath = "/storage/" + pathsp[pathsp.length - 1];
                            }
                        }
                        out.add(part);
                    }
                }
        }
        return out;

    }

    /**
     * Maps "selected_index" 0 to 6 onto title, duration, size, selected, resolution, MIME type and
     * bucket name. Any other value leaves the order unchanged. Collections.sort is stable, so ties
     * keep the order VideoLoader returned.
     */
    public void sortVideos(ArrayList<VideoData> videoDataLists) {
        if (PrefUtils.getIntPref(getApplicationContext(), "selected_index") == 0) {
            Collections.sort(videoDataLists, MediaScanService.byTitle);
        } else if (PrefUtils.getIntPref(getApplicationContext(), "selected_index") == 1) {
            Collections.sort(videoDataLists, MediaScanService.byDurationDesc);
        } else if (PrefUtils.getIntPref(getApplicationContext(), "selected_index") == 2) {
            Collections.sort(videoDataLists, MediaScanService.bySizeDesc);
        } else if (PrefUtils.getIntPref(getApplicationContext(), "selected_index") == 3) {
            Collections.sort(videoDataLists, MediaScanService.byPriority);
        } else if (PrefUtils.getIntPref(getApplicationContext(), "selected_index") == 4) {
            Collections.sort(videoDataLists, MediaScanService.byResolution);
        } else if (PrefUtils.getIntPref(getApplicationContext(), "selected_index") == 5) {
            Collections.sort(videoDataLists, MediaScanService.byMimeType);
        } else if (PrefUtils.getIntPref(getApplicationContext(), "selected_index") == 6) {
            Collections.sort(videoDataLists, MediaScanService.byBucketName);
        } else {
            return;
        }

    }

    /**
     * Needs listMountPoints to have run first, because the default storage paths include
     * sdCardPath. Each empty preference is seeded with defaults and written back; otherwise the
     * stored JSON is read.
     */
    public void loadPreferences() {

        if (PrefUtils.getExtensionPref(getApplicationContext()).equals("")) {
            extensions = new ArrayList<>();
            for (String extension : videoExtensions) {
                extensions.add(extension);
            }
            // Stored as a JSON array such as ["avi","3gp",...], which the other branch reads back
            // with stringListType.
            PrefUtils.setExtensionPref(getApplicationContext(), gson.toJson(extensions));
        } else {
            extensions = gson.fromJson(PrefUtils.getExtensionPref(getApplicationContext()), stringListType);
        }

        if (PrefUtils.getSavedPaths(getApplicationContext()).equals("")) {
            storagePaths = new ArrayList<>();
            // The primary external storage directory always comes first in the default list.
            storagePaths.add(Environment.getExternalStorageDirectory().getAbsolutePath().toString());
            // Adds the SD path only when it was found and differs from the primary path, so the
            // list holds no duplicates.
            if(!storagePaths.contains(sdCardPath)) {
                if (sdCardPath!=null)
                storagePaths.add(sdCardPath);
            }

            if (sdCardPath!=null)
            PrefUtils.setPathPref(getApplicationContext(), sdCardPath, "0");
            PrefUtils.setPathPref(getApplicationContext(), Environment.getExternalStorageDirectory().toString(), "0");
            PrefUtils.setSavedPaths(getApplicationContext(), gson.toJson(storagePaths));
        } else {
            storagePaths = gson.fromJson(PrefUtils.getSavedPaths(getApplicationContext()), stringListType);
            if (sdCardPath == null) {
                storagePaths.remove(sdCardPath);
            }
        }

        // Only a stored value of exactly "0" triggers this; setting "extention" to "1" stops it
        // running again.
        if (PrefUtils.getStringPref(getApplicationContext(), "extention").equals("0")) {
            PrefUtils.setStringPref(getApplicationContext(), "extention", "1");
            PrefUtils.setStringPref(getApplicationContext(), "All", "1");
        }
    }

    /**
     * A missing "action" or a failure during the scan is caught, so code 11 is still sent, with
     * whatever videos holds at that point.
     */
    @Override
    protected void onHandleIntent(Intent intent) {

        // The intent must carry a ResultReceiver under "receiver". It is read outside the try, so
        // without one the call throws before any result is sent.
        final ResultReceiver resultReceiver = intent.getParcelableExtra("receiver");
        resultReceiver.send(10, Bundle.EMPTY);
        // Reset on each request so an earlier scan's list is never resent.
        videos = new ArrayList<>();
        videoDataHelper = new VideoLoader(getApplicationContext());
        try {
            action = intent.getStringExtra("action");
            if (action.equalsIgnoreCase("Album")) {
                // Only the side effect on sdCardPath is needed here; the returned set is unused.
                listMountPoints();
                loadPreferences();

                videos = videoDataHelper.getAllVideos();
                Log.d("TAG", "getData: mediadata" + videos.size());
                // Sorting before grouping keeps the chosen order inside each folder, and folders
                // appear in the order of their first video.
                sortVideos(videos);
                folderGroups = new ArrayList<>();
                for (int i = 0; i < videos.size(); i++) {
                    ArrayList<VideoData> viDatas = new ArrayList<>();
                    VideoFolder videoFolder = new VideoFolder();
                    videoFolder.setTitle(videos.get(i).bucketName);
                    // The lookup uses a new VideoFolder carrying only the title, so grouping
                    // depends on how VideoFolder's equals treats titles.
                    if (!folderGroups.contains(videoFolder)) {
                        videoFolder.setPath(videos.get(i).folderPath);
                        viDatas.add(videos.get(i));
                        videoFolder.setVideos(viDatas);
                        videoFolder.setSelected(0);
                        folderGroups.add(videoFolder);
                    } else if (folderGroups.indexOf(videoFolder) != -1) {
                        ArrayList<VideoData> videoData = folderGroups.get(folderGroups.indexOf(videoFolder)).getVideos();
                        videoData.add(videos.get(i));
                    }
                }

                for (int h = 0; h < folderGroups.size(); h++) {
                    long totalSize = 0;
                    for (int j = 0; j < folderGroups.get(h).getVideos().size(); j++) {
                        // Sizes are summed as longs: "1000" and "2500" give "3500". A non-numeric
                        // size throws, the catch ends the scan, and neither preference is written.
                        totalSize = totalSize + Long.parseLong(folderGroups.get(h).getVideos().get(j).size);
                    }
                    folderGroups.get(h).setSize(String.valueOf(totalSize));
                }

                // The whole sorted list is saved as JSON alongside the folder grouping.
                PrefUtils.setVideosPref(getApplicationContext(), gson.toJson(videos));
                if (PrefUtils.getIntPref(getApplicationContext(), "selected_index") == 0)
                    PrefUtils.setAllAlbumsPref(getApplicationContext(), gson.toJson(folderGroups));
                else
                    PrefUtils.setAllAlbumsPref(getApplicationContext(), gson.toJson(folderGroups));
            }

        } catch (Exception ignored) {

        }
        Bundle copiedbundle = new Bundle();
        // An ArrayList is Serializable, but the bundle can only be serialized if every VideoData
        // is too.
        copiedbundle.putSerializable("FilesList", videos);
        resultReceiver.send(11, copiedbundle);

    }

}
