/*
 * Declares what a GLSurfaceView renderer for video must offer beyond drawing: accepting frames
 * with their size, panning and zooming with queries of the current state, and a display mode with
 * MODE_ONE and MODE_FOUR as its constants.
 */
package com.obravia.avplayer.surface;

import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;

public abstract class IRenderer implements GLSurfaceView.Renderer {
    public static final int MODE_ONE = 1;
    public static final int MODE_FOUR = 2;
    protected int mode;
    protected int selectScreen;

    public abstract void update(int decodeType, ByteBuffer bb, int width, int height);

    public abstract void update(ByteBuffer bb, int width, int height);

    public abstract void transBy(float x, float y);

    public abstract void transTo(float x, float y);

    public abstract float getTransX();

    public abstract float getTransY();

    public abstract void scaleBy(float scale);

    public abstract float getScale();

    public abstract void setMode(int multi, int selectScreen);

}
