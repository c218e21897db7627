/*
 * Checks that VideoListingActivity1's loader groups media store videos by folder, newest added
 * first, and that restarting the loader picks up a new video. Each video is an 8-byte file whose
 * last-modified time is set from addedSeconds before Host.addVideo registers it.
 */
package renritor.app.hdvideoplayer.newMethord1;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import renritor.app.hdvideoplayer.Host;

@RunWith(RobolectricTestRunner.class)
public class VideoListingActivity1Test {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private void video(String folder, String name, long addedSeconds) throws Exception {
        File dir = new File(tmp.getRoot(), folder);
        dir.mkdirs();
        File file = Files.write(new File(dir, name).toPath(), new byte[8]).toFile();
        // setLastModified takes milliseconds, hence the factor of 1000.
        file.setLastModified(addedSeconds * 1000);
        Host.addVideo(file, 1000, 640, 480);
    }

    /** The load groups the store's videos by folder, newest added first, and a reload replaces them. */
    @Test
    public void loadGroupsVideosByFolder() throws Exception {
        Host.mediaStore();
        video("Camera", "a.mp4", 1000);
        video("Movies", "c.mkv", 3000);
        video("Camera", "b.mp4", 2000);
        VideoListingActivity1 activity = (VideoListingActivity1) Host.show(new Intent(Host.app(), VideoListingActivity1.class));

        // The toast reports 3 videos over 2 folders.
        assertEquals(" >>>=== 3 >> 2", ShadowToast.getTextOfLatestToast());
        // c.mkv, added at 3000 s, is the newest overall. In Camera, b at 2000 s comes before a at
        // 1000 s.
        assertEquals("c.mkv", activity.catalog.getBucketVideos().get(0).title);
        assertEquals("b.mp4", activity.catalog.getFolderVideos().get("Camera").get(0).title);
        // getPaths holds one entry per video, 3 here.
        assertEquals(3, activity.catalog.getPaths().size());

        video("Camera", "d.mp4", 4000);
        // Restarting loader 0 with the activity's callbacks runs the query again. The toast then
        // counts the fourth video, still in 2 folders.
        activity.getLoaderManager().restartLoader(0, null, activity.loader);
        Host.settle();
        assertEquals(" >>>=== 4 >> 2", ShadowToast.getTextOfLatestToast());
    }
}
