package renritor.app.hdvideoplayer;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drew.imaging.ImageMetadataReader;
import com.drew.metadata.Metadata;
import com.drew.metadata.mp4.Mp4Directory;
import com.drew.metadata.mp4.media.Mp4VideoDirectory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as Android would and prints each screen; not part of the test run.
 * mvn -q test -Dtest=Launch -Dvideos=DIR -Dtaps=id1,id2
 * -Dvideos: a folder whose video files go into the media store (none by default).
 * -Dtaps: id names tapped in order, each on the first shown view with that id (a shown dialog's
 * first); long:id long-presses it, back presses Back.
 * Each screen is also saved as target/launch/N-Activity.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    /**
     * Counts the saved screenshots; it is incremented before use, so the first file starts with 1.
     */
    private int screens;

    @Test
    public void launch() throws Exception {
        Host.mediaStore();
        String videos = System.getProperty("videos", "");
        // listFiles returns null for a path that is not a readable folder, and the null check
        // below treats that like no folder.
        File[] files = videos.isEmpty() ? null : new File(videos).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    addVideo(file);
                }
            }
        }
        Host.linkServer();
        Activity activity = Host.launch();
        print(activity);
        // Splitting the empty default gives one empty entry, which the isEmpty check skips, so no
        // taps run.
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.isEmpty()) {
                continue;
            }
            if (tap.equals("back")) {
                System.out.println("-- back");
                activity = Host.back();
                print(activity);
                continue;
            }
            boolean longPress = tap.startsWith("long:");
            // Removes the five-character "long:" prefix, e.g. "long:btn_exit" becomes "btn_exit".
            String id = longPress ? tap.substring(5) : tap;
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A showing dialog is searched first, so its view wins over a view with the same id
            // name behind it.
            View view = dialog != null && dialog.isShowing() ? Host.find(dialog.getWindow().getDecorView(), id) : null;
            if (view == null) {
                view = Host.find(activity.getWindow().getDecorView(), id);
            }
            System.out.println("-- tap " + tap + (view == null ? ": not shown" : ""));
            // A missing view is reported and skipped, and later taps still run.
            if (view == null) {
                continue;
            }
            if (longPress) {
                view.performLongClick();
            } else {
                view.performClick();
            }
            // Settling first lets the click's posted work and started services run before follow
            // looks for a started activity; when none was started, the current activity stays.
            Host.settle();
            Activity next = Host.follow();
            if (next != null) {
                activity = next;
            }
            print(activity);
        }
    }

    /** Reads the duration and frame size that Android's media scanner would read. */
    private static void addVideo(File file) {
        // These zeros stay when the file has no readable MP4 metadata.
        int duration = 0;
        int width = 0;
        int height = 0;
        try {
            Metadata metadata = ImageMetadataReader.readMetadata(file);
            Mp4Directory movie = metadata.getFirstDirectoryOfType(Mp4Directory.class);
            if (movie != null && movie.containsTag(Mp4Directory.TAG_DURATION_SECONDS)) {
                // The duration tag holds seconds as a rational; e.g. 12.3456 s becomes 12345 ms,
                // with the cast dropping the fraction.
                duration = (int) (movie.getRational(Mp4Directory.TAG_DURATION_SECONDS).doubleValue() * 1000);
            }
            Mp4VideoDirectory video = metadata.getFirstDirectoryOfType(Mp4VideoDirectory.class);
            if (video != null) {
                width = video.getInt(Mp4VideoDirectory.TAG_WIDTH);
                height = video.getInt(Mp4VideoDirectory.TAG_HEIGHT);
            }
        } catch (Exception e) {
            // The file is still added below, with whatever values were read before the failure.
            System.out.println("-- " + file.getName() + ": no video metadata (" + e.getMessage() + ")");
        }
        Host.addVideo(file, duration, width, height);
    }

    private void print(Activity activity) throws Exception {
        List<View> roots = new ArrayList<>();
        roots.add(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing adds its window to the roots.
        if (dialog != null && dialog.isShowing()) {
            roots.add(dialog.getWindow().getDecorView());
        }
        System.out.println("== " + activity.getClass().getSimpleName());
        List<String> clickable = new ArrayList<>();
        for (View root : roots) {
            collect(root, clickable);
        }
        System.out.println("   clickable: " + String.join(", ", clickable));
        save(activity);
    }

    /**
     * A hidden view ends the walk of its whole subtree, and each id name is listed once, in the
     * order it is first met.
     */
    private static void collect(View view, List<String> clickable) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        String name = view.getId() > 0 ? Host.entryName(view.getId()) : null;
        if (name != null && view.isClickable() && !clickable.contains(name)) {
            clickable.add(name);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), clickable);
            }
        }
    }

    private void save(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // A window that was never laid out has zero size, and createBitmap rejects zero
        // dimensions, so no image is saved.
        if (decor.getWidth() <= 0 || decor.getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File folder = new File("target/launch");
        folder.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(folder, ++screens + "-" + activity.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
