/*
 * Tests the media scan service and the video list's sorting under Robolectric. The first test
 * fills the media store through Host and runs MediaScanService for the Album action with a result
 * receiver. It then checks the reported codes, the sorted list, the JSON of videos and albums, and
 * the first-run settings left in shared preferences. The second test shows VideoListActivity11 and
 * calls its fragment's sortFiles once per sort choice on the same four videos.
 */
package renritor.app.hdvideoplayer.Services1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.ResultReceiver;

import app.videomodel.VideoData;
import app.videomodel.VideoFolder;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import renritor.app.hdvideoplayer.Extra1.PrefUtils;
import renritor.app.hdvideoplayer.Host;
import renritor.app.hdvideoplayer.R;
import renritor.app.hdvideoplayer.Ui.Activityes1.VideoListActivity11;
import renritor.app.hdvideoplayer.Ui.Fragments1.VideoListFragment1;

@RunWith(RobolectricTestRunner.class)
public class MediaScanServiceTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context app = Host.app();
    private final Gson gson = new Gson();

    private void video(String folder, String name, int bytes) throws Exception {
        Host.video(new File(tmp.getRoot(), folder), name, bytes, 1000);
    }

    private static String titles(List<VideoData> videos) {
        StringBuilder out = new StringBuilder();
        for (VideoData video : videos) {
            out.append(video.title).append(' ');
        }
        return out.toString().trim();
    }

    /** A scan reports 10 then 11 with the sorted videos, stores videos and albums and the first-run settings. */
    @Test
    public void scanReportsAndStoresVideosAndAlbums() throws Exception {
        // The provider must exist before Host.video inserts rows through the content resolver.
        Host.mediaStore();
        video("Camera", "a.mp4", 10);
        video("Movies", "c.mkv", 5);
        video("Camera", "b.mp4", 20);
        // Index 2 sorts by size, largest first, so the 20, 10 and 5 byte files come out as b.mp4,
        // a.mp4, c.mkv.
        PrefUtils.putInt(app, "selected_index", 2);
        List<Integer> codes = new ArrayList<>();
        List<Bundle> results = new ArrayList<>();
        // With a null Handler, send calls onReceiveResult directly on the sending thread, so both
        // results are recorded by the time runServices returns.
        ResultReceiver receiver = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int code, Bundle data) {
                codes.add(code);
                results.add(data);
            }
        };
        app.startService(new Intent(app, MediaScanService.class).putExtra("receiver", receiver).putExtra("action", "Album"));
        Host.runServices();

        assertEquals(Arrays.asList(10, 11), codes);
        // The second result, code 11, carries the list under "FilesList"; the first is checked
        // only by its code.
        assertEquals("b.mp4 a.mp4 c.mkv", titles((List<VideoData>) results.get(1).getSerializable("FilesList")));
        String stored = app.getSharedPreferences("video_prefs", 0).getString("all_videos", "");
        assertEquals("b.mp4 a.mp4 c.mkv", titles(Arrays.asList(gson.fromJson(stored, VideoData[].class))));
        VideoFolder[] albums = gson.fromJson(app.getSharedPreferences("video_prefs", 0).getString("all_albums", ""), VideoFolder[].class);
        assertEquals(2, albums.length);
        // Camera's size of 30 is the sum of its 10 and 20 byte files, and its videos keep the size
        // order.
        assertEquals("Camera 30 b.mp4 a.mp4", albums[0].title + " " + albums[0].size + " " + titles(albums[0].getVideos()));
        assertEquals(new File(tmp.getRoot(), "Camera").getPath(), albums[0].path);
        assertEquals("Movies 5 c.mkv", albums[1].title + " " + albums[1].size + " " + titles(albums[1].getVideos()));

        // The extension list is compared in its stored order.
        assertEquals(Arrays.asList("avi", "3gp", "3g2", "mp4", "mkv", "mov", "m4v", "webm", "vob", "wmv"),
                Arrays.asList(gson.fromJson(PrefUtils.getExtensionPref(app), String[].class)));
        assertTrue(Arrays.asList(gson.fromJson(PrefUtils.getSavedPaths(app), String[].class))
                .contains(Environment.getExternalStorageDirectory().getAbsolutePath()));
        assertEquals("1", PrefUtils.getStringPref(app, "extention"));
        assertEquals("1", PrefUtils.getStringPref(app, "All"));
    }

    private static VideoData item(String path, String title, int duration, String size, int selected,
                                  int width, int height, String mimeType, String bucketName) {
        VideoData video = new VideoData();
        video.path = path;
        video.title = title;
        video.duration = duration;
        video.size = size;
        video.selected = selected;
        video.width = width;
        video.height = height;
        video.mimeType = mimeType;
        video.bucketName = bucketName;
        return video;
    }

    /** Each of the seven "selected_index" choices sorts the folder's list by its own rule, sizes of 2 GB and more too; unset keeps the order. */
    @Test
    public void sortFilesFollowsSelectedIndex() {
        // An empty list is enough to create the activity and its fragment; the sorting is then
        // tested on lists passed in directly.
        VideoListActivity11 activity = (VideoListActivity11) Host.show(new Intent(app, VideoListActivity11.class)
                .putExtra("FilesList", new ArrayList<VideoData>()));
        VideoListFragment1 fragment = (VideoListFragment1) activity.getFragmentManager().findFragmentById(R.id.container);
        // Each choice expects entry index + 1, and the orders follow from the fields. Unset keeps
        // a b c d. 0 sorts titles A to Z ignoring case. 1 sorts durations longest first (4000,
        // 3000, 2000, 1000). 2 sorts sizes largest first. 3 sorts selected highest first, with a
        // before c on a tie. 4 sorts pixel count largest first (1920x1080, 1280x720, 640x480,
        // 1000x100). 5 sorts MIME types descending, with a before d on a tie. 6 sorts bucket names
        // A to Z ignoring case.
        String[] expected = {"abcd", "dcba", "bdac", "cadb", "dbac", "acdb", "badc", "cdba"};
        // Index -1 runs first, before any value is stored, so it checks the unset case.
        for (int index = -1; index <= 6; index++) {
            if (index >= 0) {
                PrefUtils.putInt(app, "selected_index", index);
            }
            // The size of c, 3000000000 bytes, is above Integer.MAX_VALUE, which is 2147483647.
            ArrayList<VideoData> files = new ArrayList<>(Arrays.asList(
                    item("a", "delta", 2000, "300", 0, 1920, 1080, "video/mp4", "Zoo"),
                    item("b", "Charlie", 4000, "20", 1, 1000, 100, "video/x-matroska", "movies"),
                    item("c", "bravo", 1000, "3000000000", 0, 1280, 720, "video/AVI", "Camera"),
                    item("d", "Alpha", 3000, "200", 2, 640, 480, "video/mp4", "Downloads")));
            // sortFiles reorders the list in place, and the loop reads the new order from it.
            fragment.sortFiles(files);
            StringBuilder order = new StringBuilder();
            for (VideoData video : files) {
                order.append(video.path);
            }
            assertEquals("selected_index " + index, expected[index + 1], order.toString());
        }
    }
}
