/*
 * Plays one audio clip at a time through a single shared MediaPlayer, from a string path, a File,
 * a Uri or a raw resource id. Every play overload ends in doPlay, which turns a path or File into
 * a file Uri, then has createMediaPlayer release any earlier player and build a new one. The
 * player releases itself when the clip completes, leaving the field null until the next play. The
 * position queries and pause, stop and reset act on whatever player the field holds at that
 * moment.
 */
package com.zaldefen.media.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * 播放音频 MusicPlayer
 */
@SuppressWarnings("unused")
public class MusicPlayer implements PlayMusic {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile MusicPlayer instance;
    private MediaPlayer mMediaPlayer;

    private MusicPlayer() {
    }

    /**
     * The lock is taken only while instance is still null; the second check stops two racing
     * threads from each creating one.
     */
    public static MusicPlayer getInstance() {
        if (instance == null) {
            synchronized (MusicPlayer.class) {
                if (instance == null) {
                    instance = new MusicPlayer();
                }
            }
        }
        return instance;
    }

    @Override
    public void play(Context context, String uri) {
        // -1 is the no-seek value: doPlay seeks only when msec is positive.
        play(context, uri, -1);
    }

    @Override
    public void play(Context context, String uri, int msec) {
        doPlay(context, uri, null, null, -1, msec);
    }

    @Override
    public void play(Context context, File file) {
        play(context, file, -1);
    }

    @Override
    public void play(Context context, File file, int msec) {
        doPlay(context, null, file, null, -1, msec);
    }

    @Override
    public void play(Context context, Uri uri) {
        play(context, uri, -1);
    }

    @Override
    public void play(Context context, Uri uri, int msec) {
        doPlay(context, null, null, uri, -1, msec);
    }

    @Override
    public void play(Context context, int resId) {
        play(context, resId, -1);
    }

    @Override
    public void play(Context context, int resId, int msec) {
        doPlay(context, null, null, null, resId, msec);
    }

    /**
     * Releasing first guarantees that only one clip plays at a time. A resId above 0 takes
     * precedence over the uri. MediaPlayer.create returns an already prepared player, or null on
     * failure, in which case the field stays null and doPlay returns without playing.
     */
    private void createMediaPlayer(Context context, Uri uri, int resId) {
        release();
        if (mMediaPlayer == null) {
            if (resId > 0) {
                mMediaPlayer = MediaPlayer.create(context, resId);
            } else {
                mMediaPlayer = MediaPlayer.create(context, uri);
            }
            if (mMediaPlayer == null) {
                return;
            }
            mMediaPlayer.setDisplay(null);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setLooping(false);
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Completion frees the player, so it is not kept between clips.
                    release();
                }
            });
        }
    }

    /**
     * Precedence: a non-empty string path, then a File, then the given Uri. The resId is passed
     * through unchanged, and createMediaPlayer prefers it when it is positive. For example,
     * play(ctx, "/sdcard/a.mp3") plays the file Uri of that path.
     */
    private void doPlay(Context context, String uri, File file, Uri bUri, int resId, int msec) {
        Uri uriTemp = bUri;
        if (!TextUtils.isEmpty(uri)) {
            uriTemp = Uri.fromFile(new File(uri));
        } else if (file != null) {
            uriTemp = Uri.fromFile(file);
        }

        createMediaPlayer(context, uriTemp, resId);
        if (mMediaPlayer == null) {
            return;
        }

        // A seek happens only for a positive offset; 0 and -1 both start from the beginning.
        if (msec > 0) {
            mMediaPlayer.seekTo(msec);
        }
        mMediaPlayer.start();
    }

    @Override
    public long getCurrentPosition() {
        return mMediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mMediaPlayer.getDuration();
    }

    @Override
    public void reset() {
        mMediaPlayer.reset();
    }

    @Override
    public void pause() {
        mMediaPlayer.pause();
    }

    @Override
    public void stop() {
        mMediaPlayer.stop();
    }

    @Override
    public void release() {
        // Nothing happens when no player exists. The player is reset before it is released, and
        // the field is cleared so the next play builds a new one.
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
