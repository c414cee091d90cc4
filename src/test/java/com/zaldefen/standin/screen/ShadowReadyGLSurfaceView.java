// The phone's GL surface (none under the JVM): the renderer gets its surface as soon as it is set.
package com.zaldefen.standin.screen;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.opengl.GLSurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowGLSurfaceView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * On a phone the GL thread calls the renderer's onSurfaceCreated once the view's surface exists,
 * before frames are drawn; here no surface is ever made, so it is called when the renderer is set
 * (GL calls are no-ops under Robolectric).
 */
@Implements(GLSurfaceView.class)
public class ShadowReadyGLSurfaceView extends ShadowGLSurfaceView {
    @RealObject
    private GLSurfaceView real;

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        reflector(GLSurfaceViewReflector.class, real).setRenderer(renderer);
        renderer.onSurfaceCreated(null, null);
    }

    @ForType(GLSurfaceView.class)
    interface GLSurfaceViewReflector {
        @Direct
        void setRenderer(GLSurfaceView.Renderer renderer);
    }
}
