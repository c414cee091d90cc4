/*
 * Displays decoded YUV 4:2:0 video on a GLSurfaceView with letterboxing, pan, zoom and rotation.
 * Producers pass frames to an update overload. A change in frame size reallocates the Y, U and V
 * planes, recomputes the letterbox quad and starts a fresh worker thread. Frames pass through a
 * bounded queue to that worker, which copies them into the planes and requests a render.
 * onDrawFrame, on the GL thread, uploads the planes as textures and draws them through a
 * translate-rotate-scale matrix, and lockObj keeps the producer, worker and GL threads from
 * touching the planes at the same time.
 */
package com.obravia.avplayer.surface;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.Log;

import com.obravia.avplayer.util.LogUtil;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GlRenderer extends IRenderer {

    public Bitmap bitmap;

    /**
     * Wraps the backing array of the incoming buffer instead of copying it, so the source must be
     * array-backed (array() throws for a direct buffer). Reading starts at array index 0 whatever
     * the source position, with the Y, U and V planes stored in that order.
     */
    class YUVBuffer {
        public ByteBuffer buf;

        public YUVBuffer(ByteBuffer buf) {
            this.buf = ByteBuffer.wrap(buf.array());
        }
    }
    /**
     * Moves frames from mBufQueue into the shared planes until stopThread, release or
     * stopRenderData ends its loop; each size change replaces it with a new instance.
     */
    class YUVBufferThread extends Thread {
        private boolean isStopThread;
        private YUVBuffer yuvBuf;

        public void stopThread() {
            this.isStopThread = true;
        }

        @Override
        public void run() {
            LogUtil.D("Render", "Runing");
            while (startReceiveBuf && !isRelease && !isStopThread) {
                try {
                    LogUtil.D("Render", "Runing 0000000");
                    // The 100 ms timeout lets the loop recheck its stop flags regularly even when
                    // no frames arrive.
                    yuvBuf = mBufQueue.poll(100, TimeUnit.MILLISECONDS);
                    if (yuvBuf == null) continue;
                    synchronized (lockObj) {
                        LogUtil.D("Render", "Runing synchronized 00000,isStopThread=" + isStopThread);
                        // Rechecked under the lock because a size change may have stopped this
                        // thread while it waited, and copying then would read an old-size frame
                        // into arrays reallocated for the new size.
                        if (isStopThread) continue;
                        // The planes are null after stopRenderData; the render request below is
                        // still issued, so onDrawFrame paints black.
                        if (y != null && u != null && v != null) {
                            y.clear();
                            u.clear();
                            v.clear();
                            yuvBuf.buf.position(0);
                            // Reads the planes back to back, e.g. for 640x480 bytes 0–307199 are
                            // Y, the next 76800 are U and the last 76800 are V; a shorter buffer
                            // throws BufferUnderflowException.
                            yuvBuf.buf.get(yByteArr, 0, yByteArr.length);
                            yuvBuf.buf.get(uByteArr, 0, uByteArr.length);
                            yuvBuf.buf.get(vByteArr, 0, vByteArr.length);
                            yuvBuf.buf.position(0);
                            y.put(yByteArr, 0, yByteArr.length);
                            u.put(uByteArr, 0, uByteArr.length);
                            v.put(vByteArr, 0, vByteArr.length);
                        }
                        mTargetSurface.requestRender();
                        yuvBuf = null;
                    }
                    LogUtil.D("Render", "Runing 1111111");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            yuvBuf = null;
            LogUtil.D("Render", "Runing 2222222---------------------------------------------");
        }
    }


    /**
     * -1 means no frame size is known yet; any real size differs from it, so the first frame
     * triggers allocation and a worker start.
     */
    private int mVideoWidth = -1, mVideoHeight = -1;
    /**
     * Defaults used until onSurfaceChanged reports the real surface size.
     */
    private int mScreenWidth = 1024;
    private int mScreenHeight = 1280;
    private int mTempWidth = 1024;
    private int mTempHeight = 1280;
    private GLSurfaceView mTargetSurface;
    /**
     * Holds at most eight pending frames; offer drops a new frame when full, so producers never
     * block.
     */
    private BlockingQueue<YUVBuffer> mBufQueue = new LinkedBlockingQueue<>(8);


    private GLProgram prog;

    private ByteBuffer y;
    private ByteBuffer u;
    private ByteBuffer v;
    private byte[] yByteArr;
    private byte[] uByteArr;
    private byte[] vByteArr;
    private int addI;
    /**
     * Guards the planes, their byte arrays and the video size across the producer, worker and GL
     * threads.
     */
    private Object lockObj = new Object();

    /**
     * Only stops intake: the worker loop and update(int, ...) both check isRelease, and pending
     * frames are discarded.
     */
    public void release() {
        this.mBufQueue.clear();
        this.isRelease = true;
        LogUtil.D("Render", "release(),isRelease=" + isRelease);
    }

    public GlRenderer(GLSurfaceView surface) {
        mTargetSurface = surface;
    }

    /**
     * Runs on the GL thread each time a new EGL context is made, so a new program is built each
     * time; update(width, height) calls into prog, so frames need to arrive after this.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        if (prog != null) prog = null;
        prog = new GLProgram(0);
        if (!prog.isProgramBuilt()) {
            prog.buildProgram();
        }
    }

    public void resetProg() {
        prog.resetProgramBuilt();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        mScreenHeight = height;
        mScreenWidth = width;

        mTempWidth = width;
        mTempHeight = height;
        // The letterbox follows the new screen size.
        synchronized (lockObj) {
            // Before the first frame the video size is -1, so this call leaves the quad unchanged.
            update(mVideoWidth, mVideoHeight);
        }
    }

    public int getScreenHeight() {
        return this.mScreenHeight;
    }

    public int getScreenWidth() {
        return this.mScreenWidth;
    }

    @Override
    public void transBy(float x, float y) {
        trans_x = trans_x + x;
        trans_y = trans_y + y;
        mTargetSurface.requestRender();
    }

    @Override
    public void transTo(float x, float y) {
        trans_x = x;
        trans_y = y;
        mTargetSurface.requestRender();
    }

    @Override
    public float getTransX() {
        return trans_x;
    }

    @Override
    public float getTransY() {
        return trans_y;
    }


    /**
     * Adds the same step to both axes, keeping any difference setRotate introduced; getScale
     * reports scaleX only.
     */
    @Override
    public void scaleBy(float scale) {
        scaleX += scale;
        scaleY += scale;
        mTargetSurface.requestRender();
    }

    public void scaleTo(float scale) {
        scaleX = scale;
        scaleY = scale;
        mTargetSurface.requestRender();
    }

    @Override
    public float getScale() {
        return scaleX;
    }

    /**
     * For 90 or 270 degrees the vertical scale becomes the screen aspect ratio, e.g. a 1024x1280
     * surface gives scaleY 1.25 with scaleX 1; other angles reset both to 1. It uses the size from
     * the last onSurfaceChanged.
     */
    public void setRotate(float rotate) {
        this.rotate = rotate;
        if (rotate == 270 || rotate == 90) {
            scaleY = mScreenHeight * 1f / mScreenWidth;
            scaleX = 1;
            Log.e(TAG, "setRotate: scaleY = " + scaleY + " scaleX= " + scaleX + " mScreenHeight= " + mScreenHeight + " mScreenWidth = " + mScreenWidth);
        } else {
            scaleX = scaleY = 1;
        }
        mTargetSurface.requestRender();
    }

    /**
     * Unlike setRotate, resets both scales to 1 for every angle.
     */
    public void setRotation(float rotate) {
        this.rotate = rotate;
        scaleX = scaleY = 1;
        mTargetSurface.requestRender();
    }

    private String TAG = getClass().getSimpleName();
    /**
     * One-shot flag set from any thread by clearGlCache and consumed on the GL thread by the next
     * onDrawFrame.
     */
    private volatile boolean isClearCache = false;
    private float rotate = 0;
    private float[] mRotationMatrix = new float[16];
    private float[] mTransMatrix = new float[16];
    private float[] mScaleMatrix = new float[16];
    private float[] projectionMatrix = new float[16];
    private float trans_x = 0;
    private float trans_y = 0;
    private float scaleX = 1;
    private float scaleY = 1;
    float[] scratch = new float[16];

    /**
     * Holds lockObj for the whole draw so the worker cannot rewrite a plane during the texture
     * upload.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        synchronized (lockObj) {
            // Clears to fully transparent black and skips drawing this once, then resets the flag.
            if (isClearCache) {
                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                isClearCache = false;
                return;
            }
            // Paints opaque black when no frame size is set, as after stopRenderData.
            if (y == null || u == null || v == null) {
                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                return;
            }
            // addI from setScale grows the viewport from its lower-left corner, e.g. a 1024x1280
            // surface with addI 100 draws into 1124x1380, so the picture extends toward the right
            // and top.
            GLES20.glViewport(0, 0, mScreenWidth + addI, mScreenHeight + addI);
            // Rewinds the planes, which the worker's put calls left positioned at their ends.
            y.position(0);
            u.position(0);
            v.position(0);
            //把矩阵清空
            Matrix.setIdentityM(mTransMatrix, 0);
            // Each call post-multiplies, so vertices are scaled first, then rotated about z by
            // rotate degrees, then moved by trans_x and trans_y.
            Matrix.translateM(mTransMatrix, 0, trans_x, trans_y, 0);
            Matrix.rotateM(mTransMatrix, 0, this.rotate, 0, 0, 1f);
            //需要缩放时使用
            Matrix.scaleM(mTransMatrix, 0, scaleX, scaleY, 0f);
            //根据视频的宽度和高度构建要渲染的平面,读取一帧buffer进行渲染
            prog.buildTextures(y, u, v, mVideoWidth, mVideoHeight);
            //调用opengl绘制图像
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

            prog.drawFrame(this.mTransMatrix);
        }
    }

    /**
     * Must run on the GL thread with the context current; x and y here are the pixel origin of the
     * read, not the Y plane. It always reads RGBA bytes, 4 per pixel, e.g. 20000 bytes for 100x50;
     * the queried implementation type and format are only logged.
     */
    public Bitmap readPixels(int x, int y, int width, int height) {
        IntBuffer type = IntBuffer.allocate(1);
        IntBuffer format = IntBuffer.allocate(1);
        GLES20.glGetIntegerv(GLES20.GL_IMPLEMENTATION_COLOR_READ_TYPE, type);
        GLES20.glGetIntegerv(GLES20.GL_IMPLEMENTATION_COLOR_READ_FORMAT, format);
        Log.d("GlRender", "type=" + type.get() + ",w=" + width + ",h=" + height);
        Log.d("GlRender", "format=" + format.get());
        ByteBuffer bb = ByteBuffer.allocate(width * height * 4);
        bb.position(0);

        long l = System.currentTimeMillis();
        GLES20.glReadPixels(x, y, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, bb);
        Log.d("GlRender", "----read time=" + (System.currentTimeMillis() - l));
        l = System.currentTimeMillis();
        // Rewinds after glReadPixels so copyPixelsFromBuffer starts at the first pixel.
        bb.position(0);
        Bitmap readBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        readBitmap.copyPixelsFromBuffer(bb);
        Bitmap result = convertBitmap(readBitmap);
        Log.d("GlRender", "----create time=" + (System.currentTimeMillis() - l));
        return result;
    }

    // Mirrors the bitmap horizontally
    private Bitmap convertBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        Bitmap newbitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas();
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        // A scale of -1 on x maps pixel column 0 to column w-1 and the other way round.
        matrix.postScale(-1f, 1f);
        newbitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        canvas.drawBitmap(newbitmap, new Rect(0, 0, w, h), new Rect(0, 0, w, h), null);
        return newbitmap;
    }

    /**
     * Fits the video quad to the screen's aspect ratio and, when the size changes, reallocates the
     * planes; a non-positive size does nothing. Callers hold lockObj, and prog must already exist.
     */
    public void update(int width, int height) {
        if (width > 0 && height > 0) {
            if (mScreenWidth > 0 && mScreenHeight > 0) {
                float f1 = 1f * height / width;
                float fs = 1f * mScreenHeight / mScreenWidth;
                // Ratios are height over width. On a 1024x1280 screen (1.25), a 640x1280 video
                // (2.0) takes the second branch with f2 0.625, narrowing x to [-0.625, 0.625]. A
                // 1280x720 video (0.5625) takes the third with f2 0.45, limiting y to [-0.45,
                // 0.45].
                if (fs == f1) {
                    prog.createBuffers(GLProgram.squareVertices);
                } else if (fs < f1) {
                    float f2 = fs / f1;
                    prog.createBuffers(new float[]{-f2, -1.0f, f2, -1.0f, -f2, 1.0f, f2, 1.0f});
                } else {
                    float f2 = f1 / fs;
                    prog.createBuffers(new float[]{-1.0f, -f2, 1.0f, -f2, -1.0f, f2, 1.0f, f2});
                }
            }
            if (width != mVideoWidth || height != mVideoHeight) {
                mVideoWidth = width;
                mVideoHeight = height;
                // Each chroma plane is a quarter of the luma plane, rounded down, e.g. 640x480
                // gives 307200 bytes for Y and 76800 each for U and V.
                int yarraySize = mVideoWidth * mVideoHeight;
                int uvarraySize = yarraySize / 4;
                synchronized (this) {
                    y = ByteBuffer.allocate(yarraySize);
                    u = ByteBuffer.allocate(uvarraySize);
                    v = ByteBuffer.allocate(uvarraySize);
                    yByteArr = new byte[yarraySize];
                    uByteArr = new byte[uvarraySize];
                    vByteArr = new byte[uvarraySize];
                }
            }
            System.gc();
        }
    }

    private YUVBufferThread yUVBufferThread;
    private boolean isRelease;

    /**
     * Ignored after release. A size change stops the old worker, drops queued frames of the old
     * size, reallocates the planes and starts a new worker; the frame is then queued outside the
     * lock.
     */
    @Override
    public void update(int decodeType, ByteBuffer bb, int width, int height) {
        if (isRelease) return;
        LogUtil.D("Render", "update,isRelease=" + isRelease);
        synchronized (lockObj) {
            // Also true right after stopRenderData, which resets the size to -1, so the next frame
            // restarts the worker.
            if (width != mVideoWidth || height != mVideoHeight) {
                if (yUVBufferThread!=null){
                yUVBufferThread.stopThread();
                mBufQueue.clear();
                }
                update(width, height);
                startReceiveBuf = true;
                yUVBufferThread = new YUVBufferThread();
                yUVBufferThread.start();
            }
        }
        mBufQueue.offer(new YUVBuffer(bb));
    }

    private boolean stopByUser = false;

    /**
     * Drops frames while setStopByUser(true) is in effect; otherwise it forwards them with
     * decodeType 0.
     */
    @Override
    public void update(ByteBuffer bb, int width, int height) {
        if (stopByUser) return;
        update(0, bb, width, height);
    }

    @Override
    public void setMode(int i, int selected) {
    }

    public void setStopByUser(boolean stopByUser) {
        synchronized (this) {
           this.stopByUser = stopByUser;
        }
    }

    private void updateTest(ByteBuffer bb, int width, int height) {
        synchronized (lockObj) {
            if (width != mVideoWidth || height != mVideoHeight) {
                update(width, height);
                startReceiveBuf = true;
                new YUVBufferThread().start();
            }
        }
        mBufQueue.offer(new YUVBuffer(bb));
    }

    /**
     * Copies three separate plane arrays straight into the planes under lockObj, bypassing the
     * queue. Each array must fit the plane sized by update(width, height), or put throws
     * BufferOverflowException.
     */
    public void update(byte[] yarray, byte[] uarray, byte[] varray, int ystride, int uvstride, int width, int height) {
        synchronized (lockObj) {
            if (width != mVideoWidth || height != mVideoHeight) {
                if (yUVBufferThread != null) {
                    yUVBufferThread.stopThread();
                }
                update(width, height);//对视频的宽高格式进行设置和申请空间
                startReceiveBuf = true;
                yUVBufferThread = new YUVBufferThread();
                yUVBufferThread.start();
            }

            y.clear();
            u.clear();
            v.clear();
            y.put(yarray, 0, yarray.length);
            u.put(uarray, 0, uarray.length);
            v.put(varray, 0, varray.length);
        }
    }


    public void clearGlCache() {
        isClearCache = true;
        mTargetSurface.requestRender();
    }

    private volatile boolean startReceiveBuf = true;

    /**
     * Acts only when stopPlay is true and frames are still accepted. Clearing startReceiveBuf ends
     * the worker loop, and nulling the planes makes onDrawFrame paint black until a new frame
     * restarts everything.
     */
    public void stopRenderData(boolean stopPlay) {
        if (stopPlay && startReceiveBuf) {
            synchronized (lockObj) {
                startReceiveBuf = false;
                y = u = v = null;
                mVideoHeight = mVideoWidth = -1;
                LogUtil.D("Render", "stopRenderData, isStop=" + stopPlay+",startReceiveBuf="+startReceiveBuf);
                if (mBufQueue != null)
                    mBufQueue.clear();
            }
        }

    }

    /**
     * Drops pending data first, then has the next onDrawFrame clear the surface to transparent.
     */
    public void stopDisplay() {
        stopRenderData(true);
        clearGlCache();
    }

    /**
     * Accumulates, so repeated calls add up, and a negative value shrinks the viewport.
     */
    public void setScale(int addWidth) {
        this.addI += addWidth;
        mTargetSurface.requestRender();
    }

}
