package com.obravia.avplayer.surface;

import android.content.Context;
import android.util.AttributeSet;

import com.zaldefen.media.player.GLDoubleFrameSurface;

/**
 * The player's video surface: a GLSurfaceView drawn on demand by an IRenderer, with pan and pinch
 * zoom (GLDoubleFrameSurface holds that behaviour).
 */
public class GLFrameSurface extends GLDoubleFrameSurface {

    public GLFrameSurface(Context context) {
        super(context);
    }

    public GLFrameSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
