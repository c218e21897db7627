package com.universalvideoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * Stand-in for the UniversalVideoView library's video view: the platform VideoView plays, and the
 * callback is told of start, pause, buffering and fullscreen changes.
 */
public class UniversalVideoView extends VideoView {

    /** Playback events. */
    public interface VideoViewCallback {
        /** onBufferingEnd */
        void a(MediaPlayer mediaPlayer);

        /** onScaleChange: fullscreen on or off */
        void a(boolean isFullscreen);

        /** onBufferingStart */
        void b(MediaPlayer mediaPlayer);

        /** onPause */
        void c(MediaPlayer mediaPlayer);

        /** onStart */
        void d(MediaPlayer mediaPlayer);
    }

    private VideoViewCallback callback;
    private UniversalMediaController controller;
    /** The player, known once prepared. */
    private MediaPlayer player;

    public UniversalVideoView(Context context) {
        this(context, null);
    }

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreparedListener(mp -> {
            player = mp;
            if (callback != null) {
                callback.a(mp);
            }
        });
        setOnInfoListener((mp, what, extra) -> {
            if (callback != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                callback.b(mp);
            } else if (callback != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                callback.a(mp);
            }
            return false;
        });
    }

    /** Preparing the new video is buffering until it is prepared. */
    @Override
    public void setVideoPath(String path) {
        player = null;
        if (callback != null) {
            callback.b(null);
        }
        super.setVideoPath(path);
    }

    public void setMediaController(UniversalMediaController controller) {
        this.controller = controller;
    }

    public void setVideoViewCallback(VideoViewCallback callback) {
        this.callback = callback;
    }

    /** seekTo */
    public void a(int msec) {
        seekTo(msec);
    }

    /** isPlaying */
    public boolean b() {
        return isPlaying();
    }

    /** pause */
    public void c() {
        pause();
        if (callback != null) {
            callback.c(player);
        }
    }

    /** start; shows the media controller */
    public void d() {
        start();
        if (controller != null) {
            controller.d();
        }
        if (callback != null) {
            callback.d(player);
        }
    }

    public void setFullscreen(boolean fullscreen) {
        if (callback != null) {
            callback.a(fullscreen);
        }
    }
}
