package com.obravia.avplayer.surface;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * The surface of the two-part (centre and right) view: GLES 2, drawn by an ErRender on demand.
 */
public class ErFrameSurface extends GLSurfaceView {

    public ErFrameSurface(Context context) {
        super(context);
    }

    public ErFrameSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setErRender(ErRender render) {
        setEGLContextClientVersion(2);
        setRenderer(render);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }
}
