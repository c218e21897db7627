/*
 * Checks that GetFileList1.getVideosInBucket returns one folder's videos in case-insensitive name
 * order, using files added to the Robolectric media store through Host.
 */
package renritor.app.hdvideoplayer.Services1;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.videomodel.VideoData;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import renritor.app.hdvideoplayer.Host;

@RunWith(RobolectricTestRunner.class)
public class GetFileList1Test {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private static void add(File folder, String name, long modified) throws Exception {
        File file = new File(folder, name);
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        // The modified time becomes the DATE_TAKEN that Host.addVideo stores.
        file.setLastModified(modified);
        Host.addVideo(file, 1000, 320, 240);
    }

    /** Lists only the bucket's videos, by file name ignoring case rather than by date taken. */
    @Test
    public void listsOneBucketByFileName() throws Exception {
        Host.mediaStore();
        File camera = temp.newFolder("Camera");
        // The dates rise in the reverse of name order, so an oldest-first date sort would give c,
        // B, a.
        add(camera, "c.mp4", 1_000_000_000_000L);
        add(camera, "B.mp4", 1_100_000_000_000L);
        add(camera, "a.mp4", 1_200_000_000_000L);
        add(temp.newFolder("Other"), "0.mp4", 1_000_000_000_000L);
        // Computed the same way Host.addVideo derives BUCKET_ID, so it matches the Camera folder
        // and not Other.
        String bucket = String.valueOf(camera.getAbsolutePath().toLowerCase().hashCode());
        List<String> names = new ArrayList<>();
        for (VideoData video : GetFileList1.getVideosInBucket(Host.app(), bucket)) {
            names.add(video.title);
        }
        // A case-sensitive sort would put B.mp4 first, since upper-case letters sort before
        // lower-case ones.
        assertEquals(Arrays.asList("a.mp4", "B.mp4", "c.mp4"), names);
    }
}
