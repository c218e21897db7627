/*
 * Checks the streaming player screen started with a "VURL" extra. It loads and plays that address,
 * titles the controller with the last path segment, and enters and leaves fullscreen. It also
 * keeps the playback position across a recreate. Both tests launch the screen through stream().
 */
package renritor.app.hdvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StrimingDemo1Test {

    private static final String URL = "http://127.0.0.1:8080/videos/clip.mp4";

    private static UniversalVideoView video(Activity activity) {
        return activity.findViewById(R.id.videoView);
    }

    private Activity stream() {
        // The address goes in under the "VURL" key. The path assertion in playsAndGoesFullscreen
        // shows that the player reads it from there.
        return Host.show(new Intent(Host.app(), StrimingDemo1.class).putExtra("VURL", URL));
    }

    /** Plays the stream, titles it, and fullscreen hides the action bar until back. */
    @Test
    public void playsAndGoesFullscreen() {
        Activity activity = stream();
        assertEquals(URL, shadowOf(video(activity)).getVideoPath());
        assertTrue(video(activity).isPlaying());
        UniversalMediaController controller = activity.findViewById(R.id.media_controller);
        // The title is the last segment of URL, "clip.mp4", read from the controller's first child
        // view.
        assertEquals("clip.mp4", ((TextView) controller.getChildAt(0)).getText().toString());

        video(activity).setFullscreen(true);
        assertFalse(activity.getActionBar().isShowing());
        // With fullscreen on, back leaves fullscreen instead of closing the screen, as the last
        // assertion shows.
        activity.onBackPressed();
        // Advancing the main looper by one second lets the work posted by the back press run
        // before the action bar is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.getActionBar().isShowing());
        assertFalse(activity.isFinishing());
    }

    /** The position reached goes on from there after pause and restore. */
    @Test
    public void keepsPositionOverRecreate() {
        video(stream()).seekTo(3000);
        Host.current.recreate();
        Host.settle();
        // The 3000 ms seek must survive the recreate on the new activity instance.
        assertEquals(3000, video(Host.current.get()).getCurrentPosition());
    }
}
