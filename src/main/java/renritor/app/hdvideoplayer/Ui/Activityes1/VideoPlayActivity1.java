/*
 * Plays local video files from a list, with previous and next, 5-second steps, a draggable
 * progress bar and controls that hide themselves. onCreate calls initViews, which creates the
 * player and sets its data source, then initControls and initSeekListener. Preparation waits until
 * surfaceCreated, and onPrepared starts playback and a thread that moves the progress bars each
 * second. A one-thread scheduler sends a message to uiHandler every 200 ms, so the time labels are
 * written on the main thread. playState is -1 for a new player, 0 once prepare began, 1 when
 * paused by the button and 2 while playing.
 */
package renritor.app.hdvideoplayer.Ui.Activityes1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import app.videomodel.VideoBucket;
import app.videomodel.VideoData;
import renritor.app.hdvideoplayer.Extra1.PrefUtils;
import renritor.app.hdvideoplayer.Extra1.ResizeSurfaceView1;
import renritor.app.hdvideoplayer.Extra1.VideoStore;
import renritor.app.hdvideoplayer.R;
import renritor.app.hdvideoplayer.StrimingDemo1;
import settings.SettingsHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.IllegalFormatConversionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Full-screen local file player on a MediaPlayer and SurfaceView; most views and state live in
 * static fields shared by every instance of this activity. It plays the "Data" list's video at
 * "position", or for type "lastplay" the folder "group" of VideoStore.items; type "URL" goes to
 * StrimingDemo1.
 */
public class VideoPlayActivity1 extends Activity
        implements OnCompletionListener, OnErrorListener, OnInfoListener, OnPreparedListener, OnSeekCompleteListener, OnVideoSizeChangedListener,
        SurfaceHolder.Callback, View.OnClickListener, Runnable {

    public static boolean enabled;
    /**
     * One-thread pool driving the 200 ms label refresh; onDestroy shuts it down so no further
     * messages follow.
     */
    ScheduledExecutorService scheduler;
    /**
     * Static, so a newer instance's initViews replaces it; onDestroy releases it only from the
     * instance still stored in activity.
     */
    public static MediaPlayer mediaPlayer;
    public static ResizeSurfaceView1 surfaceView;
    /**
     * The instance that last ran initViews; onDestroy compares itself to it before releasing
     * mediaPlayer.
     */
    public static Activity activity;
    /**
     * Static so that the static toggleControls can schedule and cancel hideControlsTask on it.
     */
    public static Handler handler = new Handler();
    /**
     * Null until the first tap on parentView creates it; each later tap replaces it.
     */
    public static Runnable hideControlsTask;
    public static LinearLayout bottomControl;
    public static LinearLayout titleContainer;
    public static ImageView playPauseButton;
    /** The word under playPauseButton, shown exactly when the button is. */
    public static TextView playPauseLabel;
    /**
     * Read by updatePlayIcon, which shows the pause icon only at 2, and by surfaceCreated, which
     * prepares only while it is -1 or 0.
     */
    public static int playState = -1;
    public static RelativeLayout forwardLayout;
    public static RelativeLayout.LayoutParams surfaceLayoutParams;
    public static SeekBar volumeSeek;
    public static SeekBar brightnessSeek;
    public static ImageView brightnessIcon;
    public static ImageView volumeIcon;
    private static ImageView.ScaleType scaleType = null;
    ImageView fullscreenButton, backButton, thumbView;
    /**
     * The orientation last requested by the fullscreen button; it starts false, so the first tap
     * asks for landscape.
     */
    boolean isLandscape = false;
    TextView titleText, currentTime, totalTime, currentTimeSecondary, totalTimeSecondary;
    ImageButton nextButton, previousButton, forwardButton, rewindButton;
    ImageView ratioButton;
    RelativeLayout parentView;
    SeekBar progressSeek, progressSeekSecondary;
    SurfaceHolder surfaceHolder;
    private boolean isPaused = false;
    boolean hidden = false;
    Display display;
    /**
     * Made on the main thread together with the activity, so messages from the scheduler thread
     * run updateTimeLabels where views may be touched.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            updateTimeLabels();
        }
    };
    /**
     * Scratch value for the forward and rewind buttons, read from the player on each tap.
     */
    private int lastPosition;
    /**
     * Step sizes in milliseconds; forward and rewind clamp the result to the video's ends.
     */
    private int rewindStep = 5000;
    private int forwardStep = 5000;
    int videoHeight = 0;
    int videoWidth = 0;
    /**
     * Playlist from loadVideos; position is the index now playing, kept current by setVideo.
     */
    ArrayList<VideoData> videos;
    int position;

    /**
     * Valid only after initViews has set surfaceView; before layout, a view reports 0.
     */
    public static int getSurfaceWidth() {
        return surfaceView.getWidth();
    }

    public static int getSurfaceHeight() {
        return surfaceView.getHeight();
    }

    /**
     * removeCallbacks matches by identity, so the old task must be removed before this replaces
     * it, as onClick does.
     */
    public static void initHideControlsTask() {
        hideControlsTask = new Runnable() {

            @Override
            public void run() {

                hideControls();

            }
        };
    }

    /**
     * INVISIBLE keeps the controls' space in the layout, unlike the GONE that onPrepared uses.
     */
    public static void hideControls() {
        bottomControl.setVisibility(View.INVISIBLE);
        titleContainer.setVisibility(View.INVISIBLE);
        playPauseButton.setVisibility(View.INVISIBLE);
        playPauseLabel.setVisibility(View.INVISIBLE);


    }

    /**
     * bottomControl's visibility stands for all four views. On show, the pending hide is removed
     * and posted again, so the controls disappear 2 s after the latest show.
     */
    public static void toggleControls() {
        if (bottomControl.getVisibility() == View.VISIBLE) {
            updatePlayIcon();
            bottomControl.setVisibility(View.INVISIBLE);
            titleContainer.setVisibility(View.INVISIBLE);
            playPauseButton.setVisibility(View.INVISIBLE);
            playPauseLabel.setVisibility(View.INVISIBLE);

        } else {
            updatePlayIcon();
            playPauseButton.setVisibility(View.VISIBLE);
            playPauseLabel.setVisibility(View.VISIBLE);
            bottomControl.setVisibility(View.VISIBLE);
            titleContainer.setVisibility(View.VISIBLE);

            handler.removeCallbacks(hideControlsTask);
            handler.postDelayed(hideControlsTask, 2000);
        }
    }

    /**
     * Only playState 2 shows the pause icon; -1, 0 and 1 show play.
     */
    public static void updatePlayIcon() {
        if (playState == 2) {
            playPauseButton.setImageResource(R.drawable.click_video_pause_selector);
        } else {
            playPauseButton.setImageResource(R.drawable.click_video_play_selector);
        }
    }

    /**
     * Writes nothing while the video is paused or not yet prepared, so the labels keep their last
     * values.
     */
    private void updateTimeLabels() {
        float secondscompleted, durati;

        if ((mediaPlayer != null) && mediaPlayer.isPlaying()) {
            durati = mediaPlayer.getDuration();
            secondscompleted = mediaPlayer.getCurrentPosition();
            // Position in ms split into minutes and seconds, e.g. 125000 ms gives 02 : 05; past an
            // hour the minutes go on counting, e.g. 75 : 05.
            int seconds1 = (int) (secondscompleted / 1000) % 60;
            int minutes1 = (int) (secondscompleted / 60000);
            try {
                currentTime.setText(String.format("%02d : %02d ", minutes1, seconds1));

                totalTime.setText(SettingsHelper.formatTime(mediaPlayer.getDuration()));
                currentTimeSecondary.setText(String.format("%02d : %02d ", minutes1, seconds1));
                totalTimeSecondary.setText(SettingsHelper.formatTime(mediaPlayer.getDuration()));

            } catch (IllegalFormatConversionException ifce) {
            }
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void initState() {
    }

    /**
     * Views are found before loadVideos and setVideo, because setVideo writes titleText.
     * surfaceCreated comes only after onCreate returns and the view is attached, so the player
     * made below exists by then.
     */
    public void initViews() {
        // Marks this instance as the owner of the static player, so an older instance's onDestroy
        // leaves the player alone.
        VideoPlayActivity1.activity = this;

        surfaceView = (ResizeSurfaceView1) findViewById(R.id.SurfaceView);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        forwardLayout = (RelativeLayout) findViewById(R.id.forward);
        forwardLayout.setVisibility(View.GONE);

        surfaceLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        surfaceLayoutParams = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
        playPauseButton = (ImageView) findViewById(R.id.start);
        playPauseLabel = (TextView) findViewById(R.id.start_label);
        fullscreenButton = (ImageView) findViewById(R.id.fullscreen);
        progressSeek = (SeekBar) findViewById(R.id.progress);
        progressSeekSecondary = (SeekBar) findViewById(R.id.progress1);
        currentTime = (TextView) findViewById(R.id.current);
        totalTime = (TextView) findViewById(R.id.total);
        currentTimeSecondary = (TextView) findViewById(R.id.current1);
        totalTimeSecondary = (TextView) findViewById(R.id.total1);
        bottomControl = (LinearLayout) findViewById(R.id.bottom_control);
        titleText = (TextView) findViewById(R.id.title);
        backButton = (ImageView) findViewById(R.id.back);
        thumbView = (ImageView) findViewById(R.id.thumb);
        parentView = (RelativeLayout) findViewById(R.id.parentview);
        titleContainer = (LinearLayout) findViewById(R.id.title_container);

        previousButton = (ImageButton) findViewById(R.id.btn_pre);
        nextButton = (ImageButton) findViewById(R.id.btnNext);
        forwardButton = (ImageButton) findViewById(R.id.btn_forward);
        rewindButton = (ImageButton) findViewById(R.id.btn_backword);
        brightnessIcon = (ImageView) findViewById(R.id.brightness);
        brightnessSeek = (SeekBar) findViewById(R.id.broght_seek);
        volumeIcon = (ImageView) findViewById(R.id.volume);
        volumeSeek = (SeekBar) findViewById(R.id.volume_seek);
        ratioButton = (ImageView) findViewById(R.id.ratio);

        scheduler = Executors.newScheduledThreadPool(1);


        // A fresh player for this instance; playState -1 lets surfaceCreated prepare it.
        mediaPlayer = new MediaPlayer();
        playState = -1;


        try {
            // A failing data source, or no video at the given place, ends the activity, but the
            // code below still runs on the unprepared player before finish takes effect.
            loadVideos(getIntent());
            setVideo(position);
            Log.d("TAG", "init1233: " + Environment.getExternalStorageDirectory().getPath().toString()+ "/screencast/" + "2016-03-22-10-54-37.mp4");

        } catch (Exception e) {
            Log.v("CUSTOM_VIDEO_PLAYER", e.getMessage());
            finish();
        }

        // Listeners are set before prepare, which waits for surfaceCreated, so onPrepared is in
        // place to start playback.
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);

        display = getWindowManager().getDefaultDisplay();

    }

    /**
     * Must follow initViews, which sets the views and the scheduler used here.
     */
    public void initControls() {

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The volume bar's range is the music stream's own number of volume steps.
        volumeSeek.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));

        progressSeekSecondary.setProgress(0);
        progressSeek.setProgress(0);

        // periodically refresh the time labels
        scheduler.scheduleWithFixedDelay(new Runnable() {
            public void run() {
                // Only a message crosses threads here; uiHandler then writes the labels on the
                // main thread.
                uiHandler.sendMessage(uiHandler.obtainMessage());

            }
        }, 200, 200, TimeUnit.MILLISECONDS);

        this.backButton.setOnClickListener(this);
        this.playPauseButton.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);
        this.previousButton.setOnClickListener(this);
        this.forwardButton.setOnClickListener(this);
        this.rewindButton.setOnClickListener(this);
        this.fullscreenButton.setOnClickListener(this);
        this.parentView.setOnClickListener(this);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ("URL".equals(getIntent().getStringExtra("type"))) {
            // A network stream is StrimingDemo1's work; it reads "VURL" from the same extras.
            startActivity(new Intent(getIntent()).setClass(this, StrimingDemo1.class));
            finish();
            return;
        }
        setContentView(R.layout.test);

        // setStatusBarColor exists only from API 21, and the colour applies only while
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));
        }
        // The order matters: initControls and initSeekListener use the views and the scheduler
        // that initViews sets.
        initState();
        initViews();
        initControls();
        initSeekListener();
    }

    public void onCompletion(MediaPlayer _mediaPlayer) {
    }

    /** Stops the label updates, and releases the player unless a newer screen has replaced it. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (scheduler != null) {
            scheduler.shutdownNow();
        }
        if (activity == this) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Returning false lets MediaPlayer go on to call onCompletion, which does nothing here.
     */
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED)
            Log.v("CUSTOM_VIDEO_PLAYER", "Media Error, Server Died " + extra);
        else if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN)
            Log.v("CUSTOM_VIDEO_PLAYER", "Media Error, Error Unknown " + extra);
        return false;
    }

    public boolean onInfo(MediaPlayer _mediaPlayer, int what, int extra) {
        return false;
    }

    /**
     * Both seek bars get the duration in milliseconds as their maximum, so a progress value is a
     * position to seek to. Hiding the centre button leaves a tap on parentView as the way to show
     * it again.
     */
    public void onPrepared(MediaPlayer _mediaPlayer) {
        videoWidth = _mediaPlayer.getVideoWidth();
        videoHeight = _mediaPlayer.getVideoHeight();
        playState = 2;
        progressSeek.setMax(_mediaPlayer.getDuration());
        progressSeekSecondary.setMax(_mediaPlayer.getDuration());
        _mediaPlayer.start();
        // Runs run() on a new thread to move the progress bars; the prepare in playNeighbour also
        // leads here.
        new Thread(this).start();
        playPauseButton.setVisibility(View.GONE);
        playPauseLabel.setVisibility(View.GONE);
    }

    public void onSeekComplete(MediaPlayer _mediaPlayer) {
    }

    public void onVideoSizeChanged(MediaPlayer _mediaPlayer, int width, int height) {
    }

    /**
     * Updates the bars once a second until the position reaches the duration read on entry. The
     * loop ends when mediaPlayer becomes null in onDestroy, or when the player throws, through the
     * break.
     */
    public void run() {
        if (mediaPlayer != null) {
            int current = mediaPlayer.getCurrentPosition();
            int total = mediaPlayer.getDuration();
            while (mediaPlayer != null && current < total) {
                try {
                    Thread.sleep(1000);
                    current = mediaPlayer.getCurrentPosition();
                    progressSeek.setProgress(current);
                    progressSeekSecondary.setProgress(current);
                } catch (Exception e) {
                    break;
                }
            }
        }
    }

    public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {

    }

    /**
     * The player needs a surface before prepare, so preparation waits for this callback; prepare
     * here is synchronous and finishes the activity on failure. A surface made again on return
     * only gets the prepared player's picture.
     */
    public void surfaceCreated(SurfaceHolder surfaceholder) {
        mediaPlayer.setDisplay(surfaceholder);
        if (playState > 0) {
            return;
        }
        playState = 0;
        try {

            mediaPlayer.prepare();

        } catch (Exception e) {
            finish();
        }
    }

    public void surfaceDestroyed(SurfaceHolder surfaceholder) {


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            Log.e("next", "next");

            onBackPressed();
        } else if (v.getId() == R.id.start) {
            // The button follows the player's real state rather than playState, then records the
            // new state for the icon.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playState = 1;
            } else {
                mediaPlayer.start();
                playState = 2;
            }
            updatePlayIcon();
        } else if (v.getId() == R.id.btnNext) {
            playNeighbour(1);
        } else if (v.getId() == R.id.btn_pre) {
            playNeighbour(-1);
        } else if (v.getId() == R.id.btn_forward) {
            if (mediaPlayer != null) {
                lastPosition = mediaPlayer.getCurrentPosition();

                // Example: at 58000 ms of a 60000 ms video, 63000 is past the end, so it seeks to
                // 60000.
                if ((lastPosition + forwardStep) <= mediaPlayer.getDuration()) {
                    mediaPlayer.seekTo(lastPosition + forwardStep);
                } else {
                    mediaPlayer.seekTo(mediaPlayer.getDuration());
                }
            }
        } else if (v.getId() == R.id.btn_backword) {
            if (mediaPlayer != null) {
                lastPosition = mediaPlayer.getCurrentPosition();
                // Example: at 3000 ms, 3000 - 5000 is below 0, so it seeks to 0.
                if ((lastPosition - rewindStep) >= 0) {
                    mediaPlayer.seekTo(lastPosition - rewindStep);
                } else {
                    mediaPlayer.seekTo(0);
                }
            }
        } else if (v.getId() == R.id.fullscreen) {
            if (isLandscape)
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            else
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // isLandscape follows only the requests made here, not a rotation made some other way.
            isLandscape = !isLandscape;

        } else if (v.getId() == R.id.parentview) {
            // A new hide task is made on every tap, so the pending one is removed first.
            handler.removeCallbacks(hideControlsTask);
            VideoPlayActivity1.initHideControlsTask();
            toggleControls();
        }

    }

    /**
     * For "lastplay" the list is the folder at "group" in VideoStore.items, and the title last
     * played in that folder wins over "position" when it is still there.
     */
    private void loadVideos(Intent intent) {
        // position is 0 when the extra is absent.
        position = intent.getIntExtra("position", 0);
        if ("lastplay".equals(intent.getStringExtra("type"))) {
            // A missing or non-numeric "group" makes parseInt throw, and initViews then finishes
            // the activity.
            VideoBucket bucket = VideoStore.items.get(Integer.parseInt(intent.getStringExtra("group")));
            videos = bucket.getVideos();
            String lastTitle = PrefUtils.getLastPlayed(this, bucket.getBucketName());
            // The scan does not stop at a match, so for a repeated title the last match wins; a
            // null lastTitle matches nothing and keeps "position".
            for (int i = 0; i < videos.size(); i++) {
                if (videos.get(i).title.equals(lastTitle)) {
                    position = i;
                }
            }
        } else {
            // Without a "Data" extra this is null, setVideo's get throws, and initViews finishes
            // the activity.
            videos = (ArrayList<VideoData>) intent.getSerializableExtra("Data");
        }
    }

    /**
     * Points the player at the video at index, shows its title and records it as the last play:
     * its place in VideoStore.items, its folder, and its title under the folder's name.
     */
    private void setVideo(int index) throws IOException {
        // An index outside the list throws here, before the data source changes; both callers
        // finish the activity on it.
        VideoData video = videos.get(index);
        mediaPlayer.setDataSource(video.path);
        position = index;
        titleText.setText(video.title);
        // This scan does not stop either, so for a video found in several folders the last
        // folder's group and place are stored.
        for (int group = 0; group < VideoStore.items.size(); group++) {
            int place = VideoStore.items.get(group).getVideos().indexOf(video);
            if (place >= 0) {
                PrefUtils.setStringPrefB(this, "LAST_POSITON1", String.valueOf(place));
                PrefUtils.setStringPrefB(this, "LAST_GROUP_POSITON1", String.valueOf(group));
            }
        }
        PrefUtils.setStringPrefB(this, "last_bucket", video.bucketName);
        PrefUtils.setStringPrefB(this, video.bucketName, video.title);
    }

    /**
     * Plays the video step places away in the list; past either end nothing changes.
     */
    private void playNeighbour(int step) {
        if (position + step < 0 || position + step >= videos.size()) {
            return;
        }
        try {
            // reset returns the player to the idle state, the only state in which setDataSource
            // may be called again.
            mediaPlayer.reset();
            setVideo(position + step);
            // playState stays at its old value here; onPrepared starts the new video and sets it
            // to 2.
            mediaPlayer.prepare();
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Must run after initViews, as onProgressChanged uses the player and currentTime.
     */
    public void initSeekListener() {
        progressSeek.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


                try {
                    if (mediaPlayer != null) {
                        // run also sets the progress, so only drags by the user seek; otherwise
                        // each update would seek the player to where it already is.
                        if (fromUser) {
                            Log.e("progressdvvvddsdsdsdsv", String.valueOf(progress));
                            int duration = mediaPlayer.getDuration();
                            int currentduration = mediaPlayer.getCurrentPosition();
                            Log.e("musictimeghsufeghh", String.valueOf(duration + "  " + currentduration));
                            // progress is in milliseconds, because onPrepared set the bar's
                            // maximum to the duration.
                            mediaPlayer.seekTo(progress);
                            String j = SettingsHelper.formatTime(progress);
                            // Shows the dragged time at once; while playing, updateTimeLabels
                            // overwrites it within about 200 ms.
                            currentTime.setText(j);

                        }
                    } else {
                        return;
                    }


                } catch (Exception e) {
                    // Errors such as a seek on an unprepared player are logged, and the drag is
                    // otherwise ignored.
                    Log.e("seek bar", "" + e);
                }
            }
        });
    }
}
