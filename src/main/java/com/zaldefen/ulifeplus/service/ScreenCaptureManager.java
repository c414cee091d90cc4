/*
 * Mirrors the screen into an ImageReader through a MediaProjection, using one shared instance held
 * in a static field. The call order is getInstance, initActivity, optionally setCaptureListener,
 * then start with a granted projection. start waits one second, registers a callback and builds a
 * VirtualDisplay sized to the real screen that draws into the reader. Each new frame reaches the
 * listener. stop releases everything and clears the static field, so later use needs a fresh
 * getInstance.
 */
package com.zaldefen.ulifeplus.service;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.ImageReader;
import android.media.projection.MediaProjection;

public class ScreenCaptureManager {
    /**
     * Instance methods write through this static field rather than through this, so they change
     * whichever object getInstance last returned.
     */
    public static ScreenCaptureManager projectionManager;
    public Activity activity;//必须 context
    public CaptureListener captureListener;
    public ImageReader imageReader;
    public VirtualDisplay virtualDisplay;
    public interface CaptureListener{
        void onCapture(ImageReader reader, VirtualDisplay virtualDisplay, MediaProjection mediaProjection);
    }

    MediaProjection mediaProjection;

    /**
     * Creates the instance on first use or after stop cleared it; there is no locking.
     */
    public static ScreenCaptureManager getInstance(){
        if(projectionManager==null){
            projectionManager=new ScreenCaptureManager();
        }
        return projectionManager;
    }

    public void initActivity(Activity activity){
        projectionManager.activity= activity;
    }

    public void start(MediaProjection mediaProjection1)
    {
        projectionManager.mediaProjection = mediaProjection1;
        // Without an activity to measure the screen, start only stores the projection and returns.
        if(activity!=null){
            try {
                // Blocks the calling thread for one second before the display is created.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            projectionManager.mediaProjection.registerCallback(new MediaProjection.Callback() {
                @Override
                public void onStop() {
                    super.onStop();
                }
            }, null);
            projectionManager.initVirtualDisplay(projectionManager.activity);
        } else {
            return;
        }
    }

    public void initVirtualDisplay(Activity activity){
        int density = activity.getResources().getDisplayMetrics().densityDpi;
        Point point = new Point();
        // getRealSize includes the system bar areas, so the capture covers the whole physical
        // screen, for example 1080x2340 instead of the shorter usable height.
        activity.getWindowManager().getDefaultDisplay().getRealSize(point);
        int screenWidth = point.x;
        int screenHeight = point.y;
        // With maxImages 1 the listener has to acquire and close each image before the reader can
        // hand over another frame.
        projectionManager.imageReader = ImageReader.newInstance(screenWidth, screenHeight,
                PixelFormat.RGBA_8888, 1);
        projectionManager.imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {
                // Frames that arrive before a listener is set stay in the reader unread.
                if(captureListener!=null){
                    captureListener.onCapture(reader,projectionManager.virtualDisplay,mediaProjection);
                }
            }
        }, null);

        // Everything rendered to this display lands on the reader's surface, which fires the
        // listener above.
        projectionManager.virtualDisplay = projectionManager.mediaProjection.createVirtualDisplay("Screenshot", screenWidth, screenHeight,
                density, DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC|DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY,
                projectionManager.imageReader.getSurface(), null, null);
    }

    public void setCaptureListener(CaptureListener captureListener){
        projectionManager.captureListener=captureListener;
    }

    /**
     * Releases the display, closes the reader and stops the projection, then drops references;
     * the next getInstance builds a fresh instance.
     */
    public void stop(){
        projectionManager.activity=null;
        if(projectionManager!=null){
            if(projectionManager.virtualDisplay!=null){
                projectionManager.virtualDisplay.release();
                projectionManager.virtualDisplay=null;
            }
            if(projectionManager.imageReader!=null){
                projectionManager.imageReader.close();
                projectionManager.imageReader=null;
            }
            if(projectionManager.mediaProjection!=null){
                projectionManager.mediaProjection.stop();
                projectionManager.mediaProjection=null;
            }
            projectionManager=null;
        }
    }

}
