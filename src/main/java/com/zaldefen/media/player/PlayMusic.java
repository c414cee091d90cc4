package com.zaldefen.media.player;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Contract for a one-clip audio player: overloads start a clip from a path, File, Uri or resource
 * id, optionally with an extra int offset, alongside position queries and pause, stop, reset and
 * release.
 */
public interface PlayMusic {

    void play(Context context, String uri);

    void play(Context context, String uri, int msec);

    void play(Context context, File file);

    void play(Context context, File file, int msec);

    void play(Context context, Uri uri);

    void play(Context context, Uri uri, int msec);

    void play(Context context, int resId);

    void play(Context context, int resId, int msec);

    long getCurrentPosition();

    long getDuration();

    void reset();

    void pause();

    void stop();

    void release();
}
