// Stand-in for the native VR (fisheye) renderer view GL2JNIView (its JNI library can't be had): a plain view that draws nothing.
package com.zaldefen.gl;

import android.content.Context;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;

/**
 * Takes the frames and touch state that VrVideoView hands on and renders nothing. The native
 * library's key check stays in force: matchKey accepts no key here.
 */
public class GL2JNIView extends GLSurfaceView {
    public static int videoDefin;
    public static int correctMode;
    public static int screen;
    public static int initialModel;
    public static int screenSize;
    public static int m_touchStatus;
    public static int m_tx;
    public static int m_ty;
    public static int m_clickSig;
    public static boolean m_autoRotSig;
    public static boolean m_disOld;
    public static float m_zoomSig0;
    public static float m_zoomSig1;
    public static float m_zoomSig2;
    public static int clickDouble;

    public GL2JNIView(Context context) {
        super(context);
    }

    /** The native library reads its licence ciphertext here; the stand-in has none. */
    public static void getCiphertext() {
    }

    /** No key matches the stand-in. */
    public static void matchKey(String key) {
    }

    public void update(ByteBuffer yuv, int width, int height, int touchStatus, int tx, int ty, int clickSig,
                       boolean autoRotSig, float zoomSig0, float zoomSig1, float zoomSig2, boolean disOld,
                       int clickDoubleSig, boolean isWide) {
    }

    public void cleanCache() {
    }
}
