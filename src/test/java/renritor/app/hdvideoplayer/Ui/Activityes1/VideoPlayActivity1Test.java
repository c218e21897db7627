/*
 * Checks the full-screen player. Before each test, three 7000 ms videos in one Camera folder are
 * scanned through MainActivity1. play() then starts VideoPlayActivity1 through the video list's
 * openVideo. The tests cover the play history, the control overlay and play/pause, the lifecycle
 * and release, 5 s seeking, next and previous, and replay from the folder list. They also cover
 * handing "URL" streams to StrimingDemo1. Player state is read through the static mediaPlayer and
 * playState fields.
 */
package renritor.app.hdvideoplayer.Ui.Activityes1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import app.videomodel.VideoData;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import renritor.app.hdvideoplayer.Extra1.PrefUtils;
import renritor.app.hdvideoplayer.Extra1.VideoStore;
import renritor.app.hdvideoplayer.Host;
import renritor.app.hdvideoplayer.R;
import renritor.app.hdvideoplayer.StrimingDemo1;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivity1Test {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private ArrayList<VideoData> videos;

    @Before
    public void setUp() throws Exception {
        // VideoStore.items is static, so it is replaced with an empty list before each scan. That
        // keeps index 0 pointing at this test's Camera folder.
        VideoStore.items = new ArrayList<>();
        Host.mediaStore();
        File camera = temp.newFolder("Camera");
        for (String name : new String[]{"a.mp4", "b.mp4", "c.mp4"}) {
            // Each video is 3 bytes and 7000 ms long. The 7000 ms is the limit that forward seeks
            // stop at.
            Host.video(camera, name, 3, 7000);
        }
        Host.show(new Intent(Host.app(), MainActivity1.class));
        // Keeps the Camera folder's list, which play() passes on and the assertions index into.
        videos = VideoStore.items.get(0).getVideos();
    }

    /** Plays the video at position as the video list's openVideo starts it. */
    private VideoPlayActivity1 play(int position) {
        // The extras match a folder-list tap: the folder's videos and its index as a string.
        Intent list = new Intent(Host.app(), VideoListActivity11.class).putExtra("FilesList", videos).putExtra("group_pos", "0");
        Bundle data = new Bundle();
        data.putSerializable("Data", videos);
        ((VideoListActivity11) Host.show(list)).openVideo(position, 0, data);
        return (VideoPlayActivity1) Host.follow();
    }

    private static String title(Activity player) {
        return ((TextView) player.findViewById(R.id.title)).getText().toString();
    }

    private static int icon(Activity player) {
        // Reads the drawable resource the start button's image was created from, which tells the
        // play and pause icons apart.
        return shadowOf(((ImageView) player.findViewById(R.id.start)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Plays the given video and records it; the button and its word hide while playing and come back
     * together on the second tap; play/pause pauses and resumes with its icon.
     */
    @Test
    public void playsRecordsAndPausesResumes() {
        VideoPlayActivity1 player = play(1);
        assertEquals(videos.get(1).title, title(player));
        // Position 1 and group 0 are stored as strings, along with the folder name and the title
        // last played in that folder.
        assertEquals("1", PrefUtils.getStringPrefOrZero(player, "LAST_POSITON1"));
        assertEquals("0", PrefUtils.getStringPrefOrZero(player, "LAST_GROUP_POSITON1"));
        assertEquals("Camera", PrefUtils.getStringPrefOrZero(player, "last_bucket"));
        assertEquals(videos.get(1).title, PrefUtils.getLastPlayed(player, "Camera"));
        View button = player.findViewById(R.id.start), word = player.findViewById(R.id.start_label);
        // The controls start hidden. A first tap on parentview leaves them hidden, and the second
        // tap shows the button and its word together.
        assertFalse(button.isShown() || word.isShown());
        player.findViewById(R.id.parentview).performClick();
        assertFalse(button.isShown() || word.isShown());
        player.findViewById(R.id.parentview).performClick();
        assertTrue(button.isShown() && word.isShown());

        player.findViewById(R.id.start).performClick();
        // Pausing sets playState to 1 with the play icon. Resuming sets it to 2 with the pause
        // icon.
        assertFalse(VideoPlayActivity1.mediaPlayer.isPlaying());
        assertEquals(1, VideoPlayActivity1.playState);
        assertEquals(R.drawable.click_video_play_selector, icon(player));
        player.findViewById(R.id.start).performClick();
        assertTrue(VideoPlayActivity1.mediaPlayer.isPlaying());
        assertEquals(2, VideoPlayActivity1.playState);
        assertEquals(R.drawable.click_video_pause_selector, icon(player));
    }

    /** Coming back to the player, with a new surface, keeps it playing; closing it releases the player. */
    @Test
    public void comingBackKeepsPlayingAndClosingReleases() {
        VideoPlayActivity1 player = play(1);
        // Drives pause, stop, restart and resume on the same instance.
        Host.current.pause().stop().restart().resume();
        // The returning activity gets new surfaces, and the player must keep playing on them
        // without finishing.
        Host.createSurfaces(player.getWindow().getDecorView());
        assertFalse(player.isFinishing());
        MediaPlayer used = VideoPlayActivity1.mediaPlayer;
        assertTrue(used.isPlaying());
        // Destroying the activity moves the MediaPlayer it used to END and shuts down its
        // scheduler.
        Host.current.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(used).getState());
        assertTrue(player.scheduler.isShutdown());
    }

    /** Forward and rewind step 5 s and stop at the end and at the start. */
    @Test
    public void forwardAndRewindClampAtTheEnds() {
        VideoPlayActivity1 player = play(0);
        // This tap pauses playback, so only the buttons move the position afterwards.
        player.findViewById(R.id.start).performClick();
        // Rewind from 0 stays at 0. Forward gives 5000, and a second forward would reach 10000 but
        // stops at the 7000 duration. Rewind then gives 2000.
        int[] expected = {0, 5000, 7000, 2000};
        int[] buttons = {R.id.btn_backword, R.id.btn_forward, R.id.btn_forward, R.id.btn_backword};
        for (int i = 0; i < buttons.length; i++) {
            player.findViewById(buttons[i]).performClick();
            // Idling the main looper runs any posted seek before the position is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(expected[i], VideoPlayActivity1.mediaPlayer.getCurrentPosition());
        }
    }

    /** Next and previous play the neighbouring video, and nothing past either end. */
    @Test
    public void nextAndPreviousStopAtTheEnds() {
        VideoPlayActivity1 player = play(1);
        // Starting from index 1: next goes to 2; next stays at 2, the last; previous goes to 1,
        // then 0; previous stays at 0.
        String[] expected = {videos.get(2).title, videos.get(2).title, videos.get(1).title, videos.get(0).title, videos.get(0).title};
        int[] buttons = {R.id.btnNext, R.id.btnNext, R.id.btn_pre, R.id.btn_pre, R.id.btn_pre};
        for (int i = 0; i < buttons.length; i++) {
            player.findViewById(buttons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(expected[i], title(player));
            // Every step, including those past an end, leaves playback running.
            assertTrue(VideoPlayActivity1.mediaPlayer.isPlaying());
        }
    }

    /** The folder list's last-play bar replays the last video played. */
    @Test
    public void lastPlayReplaysTheLastVideo() {
        // Playing index 2 records it as last played before the folder list is opened again.
        play(2).finish();
        Activity main = Host.show(new Intent(Host.app(), MainActivity1.class));
        Host.find(main.getWindow().getDecorView(), "lin_last_play").performClick();
        assertEquals(videos.get(2).title, title(Host.follow()));
    }

    /** Type "URL" hands the stream to StrimingDemo1 and finishes. */
    @Test
    public void urlGoesToStreaming() {
        String url = "http://127.0.0.1/v.mp4";
        // With type "URL" the player finishes at once and forwards the address under the same
        // "VURL" key.
        Activity player = Host.show(new Intent(Host.app(), VideoPlayActivity1.class).putExtra("type", "URL").putExtra("VURL", url));
        assertTrue(player.isFinishing());
        Intent next = shadowOf(player).getNextStartedActivity();
        assertEquals(StrimingDemo1.class.getName(), next.getComponent().getClassName());
        assertEquals(url, next.getStringExtra("VURL"));
    }
}
