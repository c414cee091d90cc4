package com.obravia.avplayer.surface;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Render component, used for drawing video. This is the implementation class
 *
 */
public class ErRender implements GLSurfaceView.Renderer {

    private BlockingQueue<YUVBuffer> mBufQueue;
    private BlockingQueue<YUVBuffer> mBufQueueRight;
    private GLSurfaceView mTargetSurface;

    // content width and screen width, content height and screen height
    private int mVideoWidth = -1, mVideoHeight = -1;
    /**
     * Used until onSurfaceChanged reports the real size.
     */
    private int mScreenWidth = 1024, mScreenHeight = 1280;

    // programs drawing the center and the right view
    private ErProgram mErProgramCenter;
    private ErProgram mErProgramRight;

    private Object lockObj = new Object();
    // 用来接收yuv
    private YUVBufferThread yUVBufferThread;
    // capacity of each yuv queue
    private static final int MAX_QUEUE_SIZE = 8;

    private volatile boolean isClearCache = false;
    private volatile boolean startReceiveBuf = true;

    private boolean stopByUser = false;
    private String TAG;

    public ErRender(GLSurfaceView targetSurface) {
        TAG = getClass().getSimpleName();
        mBufQueue = new LinkedBlockingQueue<>(MAX_QUEUE_SIZE);
        mBufQueueRight = new LinkedBlockingQueue<>(MAX_QUEUE_SIZE);
        mTargetSurface = targetSurface;
    }

    private boolean isRelease;

    public void release() {
        mBufQueue.clear();
        isRelease = true;
        Log.d("Render", "release(),isRelease=" + isRelease);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // The program objects are kept, but buildProgram runs on every call because a new GL
        // context needs the programs and textures created again.
        if (mErProgramCenter == null) {
            mErProgramCenter = new ErProgram(ErProgram.PROGRAM_CENTER);
        }
        mErProgramCenter.buildProgram();

        if (mErProgramRight == null) {
            mErProgramRight = new ErProgram(ErProgram.PROGRAM_RIGHT);
        }
        mErProgramRight.buildProgram();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);

        mScreenWidth = width;
        mScreenHeight = height;
    }

    private float[] mTransMatrix = new float[16];
    private float[] mTransMatrixCenter = new float[16];
    private float trans_x = 0, trans_y = 0; // translation of the right view
    private int scale = 1;

    private float centerMoveX = 0;
    private float centerMoveY = 0;

    public void updateMove(float x, float y) {
        centerMoveX = x;
        centerMoveY = y;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Holding lockObj keeps the copy thread from rewriting or reallocating the plane buffers
        // during the texture upload.
        synchronized (lockObj) {
            if (!isClearCache) {
                GLES20.glViewport(0, 0, mScreenWidth, mScreenHeight);
                Matrix.setIdentityM(mTransMatrix, 0);
                Matrix.setIdentityM(mTransMatrixCenter, 0);

                // 平移操作
                Matrix.translateM(mTransMatrix, 0, trans_x, trans_y, 0);
                Matrix.translateM(mTransMatrixCenter, 0, 0, 0, 0);

                // 缩放（可实现电子放大缩小）
                Matrix.scaleM(mTransMatrix, 0, scale, scale, 0);
                Matrix.scaleM(mTransMatrixCenter, 0, scale, scale, 0);
                drawFrameCenter(yCenter, uCenter, vCenter);
                drawFrameRight(yRight, uRight, vRight);
            } else {
                // Clears to transparent for a single frame, then drawing resumes on the next
                // frame.
                GLES20.glClearColor(0, 0, 0, 0);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                isClearCache = false;
            }
        }
    }

    private void drawFrameCenter(ByteBuffer yBuf, ByteBuffer uBuf, ByteBuffer vBuf) {
        // Before the first frame has set the video size, the view is cleared to opaque black
        // instead.
        if (yBuf == null || uBuf == null || vBuf == null) {
            GLES20.glClearColor(0, 0, 0, 1);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            return;
        }

        // The copy thread leaves each position at the end after put(), so it is rewound before the
        // upload reads from index 0.
        yBuf.position(0);
        uBuf.position(0);
        vBuf.position(0);

        mErProgramCenter.buildTextures(yBuf, uBuf, vBuf, mVideoWidth, mVideoHeight);
        mErProgramCenter.drawFrame(mTransMatrixCenter, centerMoveX, centerMoveY);
    }

    private void drawFrameRight(ByteBuffer yBuf, ByteBuffer uBuf, ByteBuffer vBuf) {
        if (yBuf == null || uBuf == null || vBuf == null) {
            GLES20.glClearColor(0, 0, 0, 1);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            return;
        }

        yBuf.position(0);
        uBuf.position(0);
        vBuf.position(0);

        mErProgramRight.buildTextures(yBuf, uBuf, vBuf, mVideoWidth, mVideoHeight);
        mErProgramRight.drawFrame(mTransMatrix, 0f, 0f);
    }

    public void update(ByteBuffer buf, int decWidth, int decHeight) {
        if (stopByUser) {
            return;
        }
        update(0, buf, decWidth, decHeight);
    }

    public void update(int position, ByteBuffer buf, int decWidth, int decHeight) {
        if (isRelease) {
            return;
        }

        Log.d("Render", "update,isRelease=" + isRelease);

        synchronized (lockObj) {
            // mVideoWidth starts at -1, so the first frame always takes this path and allocates
            // the buffers and the thread. This runs under lockObj so the draw thread never sees
            // half-reallocated buffers.
            if (decWidth != mVideoWidth || decHeight != mVideoHeight) {
                // video size changed: restart the buffer thread with new buffers
                if (yUVBufferThread != null) {
                    // The old thread is flagged and waited for here, so it never polls the queues
                    // alongside the new thread. It checks isStopThread again after taking
                    // lockObj, so it cannot copy an old-size frame into the new buffers.
                    yUVBufferThread.stopThread();
                    yUVBufferThread.interrupt();
                    try {
                        while (yUVBufferThread.isAlive()) {
                            lockObj.wait(20);
                        }
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    mBufQueue.clear();
                    mBufQueueRight.clear();
                }
                update(decWidth, decHeight);
                startReceiveBuf = true;
                yUVBufferThread = new YUVBufferThread();
                yUVBufferThread.start();
            }
        }
        // offer() does not block. When a queue already holds MAX_QUEUE_SIZE frames, the new frame
        // is dropped for that view.
        mBufQueue.offer(new YUVBuffer(buf));
        mBufQueueRight.offer(new YUVBuffer(buf));
    }

    public void update(int w, int h) {
        if (w > 0 && h > 0) {
            if (w != mVideoWidth || h != mVideoHeight) {
                mVideoWidth = w;
                mVideoHeight = h;
                // Planar 4:2:0 layout with a full-size Y plane and quarter-size U and V planes.
                // For example, 640x480 gives 307200 Y bytes and 76800 bytes each for U and V,
                // 460800 in all. Every incoming frame must hold at least that many bytes, in Y, U,
                // V order.
                int yarraySize = mVideoWidth * mVideoHeight;
                int uvarraySize = yarraySize / 4;
                synchronized (this) {
                    yCenter = ByteBuffer.allocate(yarraySize);
                    uCenter = ByteBuffer.allocate(uvarraySize);
                    vCenter = ByteBuffer.allocate(uvarraySize);
                    yByteArrCenter = new byte[yarraySize];
                    uByteArrCenter = new byte[uvarraySize];
                    vByteArrCenter = new byte[uvarraySize];

                    yRight = ByteBuffer.allocate(yarraySize);
                    uRight = ByteBuffer.allocate(uvarraySize);
                    vRight = ByteBuffer.allocate(uvarraySize);
                    yByteArrRight = new byte[yarraySize];
                    uByteArrRight = new byte[uvarraySize];
                    vByteArrRight = new byte[uvarraySize];
                }
            }
            System.gc();
        }
    }

    private ByteBuffer yCenter, uCenter, vCenter;
    private ByteBuffer yRight, uRight, vRight;

    private byte[] yByteArrCenter, uByteArrCenter, vByteArrCenter;
    private byte[] yByteArrRight, uByteArrRight, vByteArrRight;

    class YUVBuffer {
        public ByteBuffer buf;

        public YUVBuffer(ByteBuffer buf) {
            // Shares the caller's backing array rather than copying it, so the caller must not
            // refill that array while the frame is still queued. array() needs a heap buffer with
            // an accessible array. Reading always starts at index 0, whatever the caller's
            // position.
            this.buf = ByteBuffer.wrap(buf.array());
        }
    }

    class YUVBufferThread extends Thread {
        private YUVBuffer yuvBuf;
        private YUVBuffer yuvBufRight;
        private volatile boolean isStopThread;

        public YUVBufferThread() {
        }

        public void stopThread() {
            isStopThread = true;
        }

        @Override
        public void run() {
            // Exits within about 200 ms of release(), stopThread() or startReceiveBuf going false,
            // because both polls time out.
            while (startReceiveBuf && !isRelease && !isStopThread) {
                try {
                    yuvBuf = mBufQueue.poll(100, TimeUnit.MILLISECONDS);
                    yuvBufRight = mBufQueueRight.poll(100, TimeUnit.MILLISECONDS);
                    Log.e(TAG, "run: yuvBuf == null " + (yuvBuf == null) + " yuvBufRight==null " + (yuvBufRight == null));
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                    continue;
                }
                // Frames are offered to both queues as a pair. If only one poll returns a frame,
                // that frame is discarded.
                if (yuvBuf == null || yuvBufRight == null) {
                    continue;
                }
                synchronized (lockObj) {
                    if (isStopThread) {
                        continue;
                    }
                    // Copies the frame into buffers the renderer owns, under the same lock that
                    // onDrawFrame holds, so textures are never uploaded from a half-written frame.
                    if (yCenter != null && uCenter != null && vCenter != null) {
                        yCenter.clear();
                        uCenter.clear();
                        vCenter.clear();
                        yuvBuf.buf.position(0);
                        yuvBuf.buf.get(yByteArrCenter, 0, yByteArrCenter.length);
                        yuvBuf.buf.get(uByteArrCenter, 0, uByteArrCenter.length);
                        yuvBuf.buf.get(vByteArrCenter, 0, vByteArrCenter.length);

                        yuvBuf.buf.position(0);
                        yCenter.put(yByteArrCenter, 0, yByteArrCenter.length);
                        uCenter.put(uByteArrCenter, 0, uByteArrCenter.length);
                        vCenter.put(vByteArrCenter, 0, vByteArrCenter.length);
                    }

                    if (yRight != null && uRight != null && vRight != null) {
                        yRight.clear();
                        uRight.clear();
                        vRight.clear();
                        yuvBufRight.buf.position(0);
                        yuvBufRight.buf.get(yByteArrRight, 0, yByteArrRight.length);
                        yuvBufRight.buf.get(uByteArrRight, 0, uByteArrRight.length);
                        yuvBufRight.buf.get(vByteArrRight, 0, vByteArrRight.length);

                        yuvBufRight.buf.position(0);
                        yRight.put(yByteArrRight, 0, yByteArrRight.length);
                        uRight.put(uByteArrRight, 0, uByteArrRight.length);
                        vRight.put(vByteArrRight, 0, vByteArrRight.length);
                    }
                    // Each copied frame schedules one draw.
                    mTargetSurface.requestRender();
                    yuvBuf = null;
                    yuvBufRight = null;
                }
            }

            yuvBuf = null;
            yuvBufRight = null;
        }
    }

    public void clearGlCache() {
        // The next onDrawFrame clears the screen instead of drawing, then resets this flag.
        isClearCache = true;
        mTargetSurface.requestRender();
    }
}
