/*
 * Plays one network video, taken from the "VURL" extra, in a UniversalVideoView with its own media
 * controller. onCreate wires the views and posts a layout step. That step waits for the
 * container's width, sizes it 16:9, and then sets the path and any restored seek. The library's
 * onScaleChange callback switches the container between that height and full size, and hides the
 * action bar in full screen; back leaves full screen first. The playback position goes from
 * onPause through onSaveInstanceState into onRestoreInstanceState under "SEEK_POSITION_KEY".
 */
package renritor.app.hdvideoplayer;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

public class StrimingDemo1 extends AppCompatActivity implements UniversalVideoView.VideoViewCallback {
    UniversalVideoView videoView;
    UniversalMediaController mediaController;

    View videoContainer;
    /**
     * Playback position in milliseconds, taken in onPause or restored from the saved state; zero
     * means start from the beginning.
     */
    private int seekPosition;
    /**
     * Height in pixels of the non-full-screen video area; it is zero until the posted layout step
     * has run, and onScaleChange returns to it when leaving full screen.
     */
    private int videoHeight;
    String videoTitle;
    /**
     * Mirrors the last onScaleChange value, so onBackPressed can tell whether back should leave
     * full screen.
     */
    private boolean fullscreen;
    /**
     * Static, so shared by all instances; each onCreate replaces the literal with the "VURL" extra
     * before it is used.
     */
    private static String videoUrl = "http://bollywoodmp4.net/videos/2017/nikka-zaildar-2/gaani-nikka-zaildar-2-bollywoodmp4.net.mp4";

    private void toggleActionBar(boolean show) {
        // getSupportActionBar gives null when the theme has no action bar, and the method then
        // does nothing.
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        if (show) {
            actionBar.show();
        } else {
            actionBar.hide();
        }
    }

    private void initVideoLayout() {
        // Posting waits for the container's layout pass; before it, getWidth returns 0 and the
        // height would be 0. Example: a width of 1080 gives 1080 * 405 / 720 = 607.5, cut to 607.
        videoContainer.post(new Runnable() {
            @Override
            public void run() {
                // 16:9 area sized from the container width
                videoHeight = (int) (videoContainer.getWidth() * 405.0f / 720.0f);
                ViewGroup.LayoutParams params = videoContainer.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = videoHeight;
                videoContainer.setLayoutParams(params);

                videoView.setVideoPath(videoUrl);
                // seekPosition is only nonzero when it was restored; onRestoreInstanceState runs
                // after onCreate but before this, and a new path drops any earlier seek.
                if (seekPosition > 0) {
                    videoView.seekTo(seekPosition);
                }
                videoView.requestFocus();
            }
        });
    }

    @Override
    public void onBufferingEnd(MediaPlayer mp) {
        Log.d("MainActivity1", "onBufferingEnd UniversalVideoView callback");
    }

    @Override
    public void onScaleChange(boolean isFullscreen) {
        fullscreen = isFullscreen;
        ViewGroup.LayoutParams params = videoContainer.getLayoutParams();
        // Entering full screen fills the parent; leaving it restores the width-derived height,
        // such as 607 for a 1080-pixel width.
        if (isFullscreen) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = videoHeight;
        }
        videoContainer.setLayoutParams(params);
        toggleActionBar(!isFullscreen);
    }

    @Override
    public void onBufferingStart(MediaPlayer mp) {
        Log.d("MainActivity1", "onBufferingStart UniversalVideoView callback");
    }

    @Override
    public void onPause(MediaPlayer mp) {
        Log.d("MainActivity1", "onPause UniversalVideoView callback");
    }

    @Override
    public void onStart(MediaPlayer mp) {
        Log.d("MainActivity1", "onStart UniversalVideoView callback");
    }

    @Override
    public void onBackPressed() {
        // fullscreen changes only through onScaleChange, so a back press in full screen calls
        // setFullscreen(false) and keeps the activity open.
        if (this.fullscreen) {
            videoView.setFullscreen(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_striming_demo);
        videoUrl = getIntent().getStringExtra("VURL");

        videoContainer = findViewById(R.id.video_layout);
        videoView = (UniversalVideoView) findViewById(R.id.videoView);
        mediaController = (UniversalMediaController) findViewById(R.id.media_controller);
        videoView.setMediaController(mediaController);
        initVideoLayout();

        videoView.setVideoViewCallback(this);
        // Keeps everything after the last slash, e.g. ".../videos/clip.mp4" gives "clip.mp4"; with
        // no slash, lastIndexOf is -1 and the whole string is kept.
        videoTitle = videoUrl.substring(videoUrl.lastIndexOf('/') + 1);

        videoView.start();
        mediaController.setTitle(videoTitle);
        mediaController.show();

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.d("MainActivity1", "onCompletion ");
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();

        Log.d("MainActivity1", "onPause ");

        // The position is captured only while playing, so pausing an already paused video keeps
        // the earlier value.
        if (videoView != null && videoView.isPlaying()) {
            seekPosition = videoView.getCurrentPosition();
            Log.d("MainActivity1", "onPause mSeekPosition=" + seekPosition);
            videoView.pause();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // getInt gives 0 when the key is absent, which initVideoLayout treats as no seek.
        seekPosition = bundle.getInt("SEEK_POSITION_KEY");
        Log.d("MainActivity1", "onRestoreInstanceState Position=" + seekPosition);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d("MainActivity1", "onSaveInstanceState Position=" + videoView.getCurrentPosition());
        // Stores seekPosition from the last onPause, not the current position that is logged
        // above.
        outState.putInt("SEEK_POSITION_KEY", seekPosition);
    }
}
