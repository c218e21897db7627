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
        void onBufferingEnd(MediaPlayer mediaPlayer);

        /** Fullscreen on or off. */
        void onScaleChange(boolean isFullscreen);

        void onBufferingStart(MediaPlayer mediaPlayer);

        void onPause(MediaPlayer mediaPlayer);

        void onStart(MediaPlayer mediaPlayer);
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
                callback.onBufferingEnd(mp);
            }
        });
        setOnInfoListener((mp, what, extra) -> {
            if (callback != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                callback.onBufferingStart(mp);
            } else if (callback != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                callback.onBufferingEnd(mp);
            }
            return false;
        });
    }

    /** Preparing the new video is buffering until it is prepared. */
    @Override
    public void setVideoPath(String path) {
        player = null;
        if (callback != null) {
            callback.onBufferingStart(null);
        }
        super.setVideoPath(path);
    }

    public void setMediaController(UniversalMediaController controller) {
        this.controller = controller;
    }

    public void setVideoViewCallback(VideoViewCallback callback) {
        this.callback = callback;
    }

    public void pause() {
        super.pause();
        if (callback != null) {
            callback.onPause(player);
        }
    }

    /** start; shows the media controller */
    public void start() {
        super.start();
        if (controller != null) {
            controller.show();
        }
        if (callback != null) {
            callback.onStart(player);
        }
    }

    /**
     * This only tells the callback, while the library's view also resizes itself to fill the
     * screen.
     */
    public void setFullscreen(boolean fullscreen) {
        if (callback != null) {
            callback.onScaleChange(fullscreen);
        }
    }
}
