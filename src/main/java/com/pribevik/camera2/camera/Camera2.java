/*
 * Drives a camera through the camera2 API and feeds its frames to a hardware encoder.
 * setPreviewSurface must come first, because it registers the preview target and picks the camera
 * id; only then can openCamera add an ImageReader target, open the device and start the encoder.
 * Device and session callbacks run on the preview handler thread, while YUV frames arrive on a
 * separate image thread and go to YUVUtils. The codec callback takes frames from the shared
 * YUVUtils.nv12DataQueue and passes encoded output to AvCameraUtil and RecordUtils. The static
 * CameraConfig.beginEncode flag gates the image listener and both codec paths, and onClose clears
 * it before tearing everything down.
 */
package com.pribevik.camera2.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import com.pribevik.camera2.CameraConfig;
import com.pribevik.camera2.encode.AsyncEncode2;
import com.pribevik.camera2.encode.H264AsyncEncode2;
import com.pribevik.camera2.util.AvCameraUtil;
import com.pribevik.camera2.util.RecordUtils;
import com.pribevik.camera2.util.YUVUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Registered as the ImageReader listener, so each new camera frame reaches onImageAvailable on the
 * image thread.
 */
public class Camera2 implements ImageReader.OnImageAvailableListener {
    /**
     * 相机id列表
     */
    private List<String> mCameraIds;

    /**
     * 相机管理器 CameraManager
     */
    private CameraManager mCameraManager;

    /**
     * 相机设备 CameraDevice
     * 作用:可以通过 CameraDevice 创建CAptureRequest, 创建CaptureSession
     */
    private CameraDevice mCameraDevice;

    /**
     * 相机id
     */
    private String mCameraId;
    private String TAG = "Camrea2";

    /**
     * 相机id列表
     */
    private List<String> mCameraIdList;

    /**
     * 相机surface列表
     */
    private List<Surface> mCameraSurfaceList;

    /**
     * 相机会话
     * 作用:通过mCameraCaptureSession 可以发送 CaptureRequest
     */
    private CameraCaptureSession mCameraCaptureSession;
    /**
     * Rebuilt from the preview template each time a session is configured.
     */
    private CaptureRequest.Builder mCaptureRequestBuilder;

    /**
     * 相机预览Surface
     */
    private Surface mPreviewSurface;
    /**
     * CameraDevice state callbacks run on this thread. Because the session is created from there
     * with a null handler, session callbacks run here too.
     */
    private HandlerThread mPreviewHandlerThread;
    private Handler mPreviewHandler;
    private ImageReader mImageReader;

    /**
     * Runs onImageAvailable, keeping YUV conversion off the preview thread.
     */
    private Handler mImageHandler;
    private HandlerThread mImageHandlerThread;
    private final Context mContext;
    private final int mWidth;
    private final int mHeight;
    /**
     * Width times height, for example 1280 x 720 = 921600. Nothing else here assigns it.
     */
    private int mPixelCount;
    private Surface mImageSurface;
    private CameraMediaCodecCallback mCameraMediaCodecCallback;
    private AsyncEncode2 mAsyncEncode2;
    /**
     * Static, so the timestamped name is fixed once when the class loads, and every openCamera in
     * the process records to the same file.
     */
    private static String path=Environment.getExternalStorageDirectory().getAbsolutePath()+"/cameraData_"+System.currentTimeMillis()+".h265";
    private TextureView mTextureView;

    public Camera2(Context context, int width, int height) {
        this.mContext = context;
        this.mWidth = width;
        this.mHeight = height;

        // Each thread must be started before getLooper is called, or no looper is returned for the
        // Handler.
        mPreviewHandlerThread = new HandlerThread("er-camera-thread");
        mPreviewHandlerThread.start();
        mPreviewHandler = new Handler(mPreviewHandlerThread.getLooper());
        mImageHandlerThread = new HandlerThread("er-image-thread");
        mImageHandlerThread.start();

        mImageHandler =new Handler(mImageHandlerThread.getLooper());

        mCameraIdList = new ArrayList<>();
        mCameraSurfaceList = new ArrayList<>();
        mPixelCount = width * height;
    }

    public void setPreviewSurface(Surface previewSurface) {
        this.mPreviewSurface = previewSurface;
        // Each call appends, so calling again leaves the earlier surface in the list as well.
        mCameraSurfaceList.add(previewSurface);
        initCamera();
    }

    public void setTextureView(TextureView textureView){
        this.mTextureView=textureView;
    }
    private void initCamera() {
        mCameraManager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
        try {
            mCameraIds = Arrays.asList(mCameraManager.getCameraIdList());
            // Uses the second id the system reports (index 1), not the first.
            mCameraId = mCameraIds.get(1);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    private void addImagerSurface(){
        // The reader holds at most two images at once, so every image acquired from it must be
        // closed or delivery stalls.
        mImageReader= ImageReader.newInstance(mWidth,mHeight, ImageFormat.YUV_420_888,2);
        mImageReader.setOnImageAvailableListener(this,mImageHandler);
        // Drops the surface of a reader from a previous openCamera, so the session is never built
        // with a stale target.
        if (mImageSurface!=null){
            //上次相机获取的Image Surface
            mCameraSurfaceList.remove(mImageSurface);
        }
        mImageSurface = mImageReader.getSurface();
        if (mImageSurface!=null){
            mCameraSurfaceList.add(mImageSurface);
        }
    }

    /**
     * 开启相机
     */
    @SuppressLint("MissingPermission")
    public void openCamera() {
        // Both values are set only by initCamera, which runs from setPreviewSurface, so opening
        // without a preview surface just logs and returns.
        if (mCameraId == null) {
            Log.e(TAG, "openCamera: cameraId == null");
            return;
        }
        if (mCameraManager == null) {
            Log.e(TAG, "openCamera: mCameraManager == null");
            return;
        }
        try {
            // The reader surface must be in the list before the device opens, because onOpened
            // builds the session from that list.
            addImagerSurface();
            mCameraManager.openCamera(mCameraId, mCameraDeviceStateCallback, mPreviewHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        RecordUtils.createRecordFile(path);

        // The callback and encoder are reused while they exist; onClose nulls them, so the next
        // open creates fresh ones.
        if (mCameraMediaCodecCallback==null){
            mCameraMediaCodecCallback=new CameraMediaCodecCallback();
        }
        if (mAsyncEncode2==null){
            mAsyncEncode2=new H264AsyncEncode2(mWidth,mHeight, CameraConfig.cameraEncodeRate,mCameraMediaCodecCallback);
        }
        // Below API 23 the encoder is created but never started.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            mAsyncEncode2.startEncode();
        }


    }


    /**
     *  CameraDevice 创建监听
     */
    private final CameraDevice.StateCallback mCameraDeviceStateCallback = new CameraDevice.StateCallback() {

        /**
         * 相机打开回调
         */
        @Override
        public void onOpened(CameraDevice cameraDevice) {
            mCameraDevice = cameraDevice;
            Log.e(TAG, "onOpened: 开启相机,建立Session");
            //Session 会话创建监听
            Log.e(TAG, "onConfigured: mCameraDeviceStateCallback thread = "+Thread.currentThread().getName());
            try {
                // The session gets every surface in the list. The null handler means its callbacks
                // use the current thread's looper, which is the preview thread.
                cameraDevice.createCaptureSession(mCameraSurfaceList, mCameraCaptureSessionStateCallback, null);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDisconnected(CameraDevice cameraDevice) {
            cameraDevice.close();
        }

        @Override
        public void onError(CameraDevice cameraDevice, int i) {
            cameraDevice.close();
        }
    };

    /**
     * Session 会话创建监听
     */
    private final CameraCaptureSession.StateCallback mCameraCaptureSessionStateCallback = new CameraCaptureSession.StateCallback() {

        /**
         * 相机配置完成回调 - Camera configured!
         */
        @Override
        public void onConfigured(CameraCaptureSession cameraCaptureSession) {
            Log.e(TAG, "onConfigured: mCameraCaptureSessionStateCallback thread = "+Thread.currentThread().getName());
            try {
                if (null == mCameraDevice) {
                    return;
                }

                // Every target added below was also passed to createCaptureSession, which a
                // repeating request requires.
                mCaptureRequestBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                if (mPreviewSurface != null) {
                    // 设置预览的输出surface
                    mCaptureRequestBuilder.addTarget(mPreviewSurface);
                }
                if (mImageSurface!=null){
                    mCaptureRequestBuilder.addTarget(mImageSurface);
                }
                mCameraCaptureSession=cameraCaptureSession;

                // Keeps streaming frames to both targets until onClose calls stopRepeating.
                cameraCaptureSession.setRepeatingRequest(mCaptureRequestBuilder.build(), mCameraCaptureSessionCaptureCallback, null);

            } catch (CameraAccessException e) {
                e.printStackTrace();
            }

        }

        /**
         * 配置失败的回调
         */
        @Override
        public void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {

        }
    };

    /**
     * 获取拍照数据等过程的回调
     */
    private final CameraCaptureSession.CaptureCallback mCameraCaptureSessionCaptureCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureStarted(CameraCaptureSession cameraCaptureSession, CaptureRequest captureRequest, long timestamp, long frameNumber) {
            super.onCaptureStarted(cameraCaptureSession, captureRequest, timestamp, frameNumber);
            Log.e(TAG, "onConfigured: mCameraCaptureSessionCaptureCallback thread = "+Thread.currentThread().getName());
        }
    };
    @Override
    public void onImageAvailable(ImageReader reader) {
        Log.e("YUVUtils", "onImageAvailable: Thread = "+Thread.currentThread().getName()+" CameraConfig.beginEncode = "+ CameraConfig.beginEncode );
        // While not encoding, any queued frames are discarded and the newest image is still
        // acquired and closed, so the two reader slots never fill up.
        if (!CameraConfig.beginEncode){
            if (YUVUtils.nv12DataQueue.size()!=0){
                YUVUtils.nv12DataQueue.clear();
            }
            Image skipped = reader.acquireLatestImage();
            if (skipped!=null){
                skipped.close();
            }
            return;
        }
        // acquireLatestImage drops older pending images and keeps only the newest.
        Image image = reader.acquireLatestImage();//必须要release,否则图像就会一直缓存
        if (image!=null){
            YUVUtils.getNv21FromImage(image);
            image.close();
        }
    }

    /**
     * Stops the preview thread, clearing its pending messages first, then releases the preview
     * surface, device, image thread and reader. Unlike onClose, it does not touch the session or
     * the encoder.
     */
    public void onRelease() {
        if (mPreviewHandler != null) {
            //这个handler对应的是 PreviewHandlerThread
            mPreviewHandler.removeCallbacksAndMessages(null);
            mPreviewHandler = null;
        }

        if (mPreviewHandlerThread != null) {
            mPreviewHandlerThread.quitSafely();
            mPreviewHandlerThread = null;
        }

        if (mPreviewSurface != null) {
            mPreviewSurface.release();
            mPreviewSurface = null;
        }

        if (mCameraDevice != null) {
            mCameraDevice.close();
            mCameraDevice = null;
        }

        if (mImageHandlerThread!=null){
            mImageHandlerThread.quitSafely();
        }

        if (mImageHandler!=null){
            mImageHandler.removeCallbacksAndMessages(null);
        }
        if (mImageReader!=null){
            mImageReader.close();
        }

    }

    /**
     * Stops in this order: repeating request, session, device and reader. It then clears
     * beginEncode before emptying the queue and stopping the encoder, so any codec callbacks that
     * are still running see the flag down and drop their buffers.
     */
    public void onClose(){
        if (mCameraCaptureSession != null){
            try {
                mCameraCaptureSession.stopRepeating();
            } catch (CameraAccessException e){
                e.printStackTrace();
            }
            mCameraCaptureSession.close();
            mCameraCaptureSession = null;
        }
        if (mCameraDevice != null) {
            mCameraDevice.close();
            mCameraDevice = null;
        }

        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
        CameraConfig.beginEncode =false;

        if (YUVUtils.nv12DataQueue.size()!=0){
            YUVUtils.nv12DataQueue.clear();
        }
        AvCameraUtil.getInstance().clear();
        RecordUtils.stopRecord();
        if (mAsyncEncode2!=null){
            mAsyncEncode2.stopEncode();
            mAsyncEncode2=null;
        }
        mCameraMediaCodecCallback=null;
    }


    /**
     * Keeps the codec config bytes and whether a key frame has been seen across callbacks, and
     * uses them to build each output frame.
     */
    private class CameraMediaCodecCallback extends MediaCodec.Callback {

        /**
         * Stays false until the first key frame. Predicted frames before that are dropped, so the
         * stream handed on starts with a frame that can be decoded.
         */
        private boolean getKeyFrame;
        /**
         * The latest buffer flagged as codec config. It is prepended to every key frame.
         */
        private byte[] config;
        @Override
        public void onInputBufferAvailable(MediaCodec codec, int index) {
            try {
                if (!CameraConfig.beginEncode){
                    return;
                }
                ByteBuffer inputBuffer = codec.getInputBuffer(index);
                if (inputBuffer!=null){
                    Log.e("YUVUtils", "onInputBufferAvailable: 输入缓冲区");
                    // Removes the next converted frame from the shared queue. If it is larger than
                    // the buffer, put throws and the catch below logs it.
                    byte[] tmp = YUVUtils.nv12DataQueue.take();

                    if (tmp!=null){
                        Log.e(TAG, "onInputBufferAvailable: 编码输入");
                        inputBuffer.position(0);
                        inputBuffer.put(tmp);
                        // Converts nanoseconds to microseconds, for example 5,000,000,000 ns
                        // becomes 5,000,000 µs.
                        long presentationTimeUs = System.nanoTime() / 1000;
                        codec.queueInputBuffer(index,0,tmp.length,presentationTimeUs,0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
            // While not encoding, the buffer is handed straight back so the codec can reuse it.
            if (!CameraConfig.beginEncode){
                codec.releaseOutputBuffer(index,false);
                return;
            }
            ByteBuffer outputBuffer = codec.getOutputBuffer(index);

            int size=info.size;
            byte[] bytes = new byte[size];
            if (outputBuffer != null) {
                outputBuffer.get(bytes);
            }

            // Flags are compared for equality, so a buffer carrying more than one flag falls
            // through to the last branch.
            if (info.flags==MediaCodec.BUFFER_FLAG_CODEC_CONFIG){
                config=bytes;
            }else if (info.flags==MediaCodec.BUFFER_FLAG_KEY_FRAME){
                if (!getKeyFrame){
                    getKeyFrame=true;
                }

                // 关键帧前拼接编码配置数据
                byte[] keyFrame = new byte[size + config.length];
                System.arraycopy(config, 0, keyFrame, 0, config.length);
                System.arraycopy(bytes, 0, keyFrame, config.length, size);
                if (outputBuffer!=null && CameraConfig.beginEncode){
                    AvCameraUtil.getInstance().parseAvFrame(keyFrame, CameraConfig.codecKFrame);
                    RecordUtils.startRecord(keyFrame);
                }

            }else {
                if (outputBuffer!=null && CameraConfig.beginEncode){
                    // Predicted frames are forwarded only after a key frame has been seen.
                    if (getKeyFrame){
                        AvCameraUtil.getInstance().parseAvFrame(bytes, CameraConfig.codecPFrame);
                        RecordUtils.startRecord(bytes);
                    }
                }
            }
            // Every output buffer is returned to the codec after its bytes have been copied out.
            codec.releaseOutputBuffer(index,false);

        }


        @Override
        public void onError(MediaCodec codec, MediaCodec.CodecException e) {

        }

        @Override
        public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
            Log.e(TAG, "onOutputFormatChanged: 格式改变 = "+format.toString());
            // A new output format restarts the frame numbering kept by AvCameraUtil.
            AvCameraUtil.getInstance().initFrameNo();
        }
    }

}
