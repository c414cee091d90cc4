/*
 * Runs a one-frame-at-a-time QR decode loop on the camera preview. surfaceCreated opens the camera
 * and asks for a single frame. onPreviewFrame sets decoding and decodes that frame in an
 * AsyncTask. onPostExecute either asks for the next frame on a miss or hands the text to
 * onScanResult, which routes by type or rearms the loop when the code is rejected.
 * surfaceDestroyed releases the camera, after which requestFrame does nothing.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.vphoto.AddVphotoDeviceActivity;
import com.zaldefen.ulifeplus.ui.toolbox.APResetWifiActivity;
import com.zaldefen.ulifeplus.utils.Utils;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫描二维码: reads a QR code from the camera preview. type (the request code) says what the code
 * is for: 0 a device to add (checked by Utils.checkDeviceQrCode), 1 a device whose Wi-Fi is reset
 * over AP (toolbox), 3 a cloud package device id, 4 a photo frame's link code (handed back as the
 * result). The manual button types the id in instead.
 */
public class ZxingCaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * Read from the TYPE extra; it is also the request code, so the caller's onActivityResult sees
     * the same value.
     */
    int type;
    Camera mCamera;
    /**
     * True while one frame is being decoded; frames that arrive meanwhile are dropped.
     */
    boolean decoding;

    public static void startActivity(Activity activity, int type) {
        Intent intent = new Intent(activity, ZxingCaptureActivity.class);
        intent.putExtra("TYPE", type);
        activity.startActivityForResult(intent, type);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        // A missing extra gives type 0, a device to add.
        type = intent.getIntExtra("TYPE", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zxing_capture;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.qr_scan);
        ((SurfaceView) findViewById(R.id.sv_preview)).getHolder().addCallback(this);
        findViewById(R.id.tv_manual).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the same type on to manual entry and leaves the scanner.
                ManuallyAddDeviceActivity.startActivity(ZxingCaptureActivity.this, type);
                finish();
            }
        });
    }

    /**
     * What a scanned code leads to, by type.
     */
    public void onScanResult(String code) {
        if (type == 4) {
            setResult(RESULT_OK, new Intent().putExtra(AddVphotoDeviceActivity.PHOTO_LINK_CODE, code));
            finish();
            return;
        }
        // Type 3 only stores the id in AddDeviceInfo and returns without setting a result.
        if (type == 3) {
            AddDeviceInfo.getInfo().devUid = code;
            finish();
            return;
        }
        // A non-zero check result goes to showToast. decoding is cleared before requestFrame;
        // otherwise the next frame would be dropped and scanning would stop.
        int error = Utils.checkDeviceQrCode(code);
        if (error != 0) {
            showToast(error);
            decoding = false;
            requestFrame();
            return;
        }
        // Types 0 and 1 reach here; only type 0 then routes by AddDeviceInfo.addType.
        if (type == 1) {
            readyGoFinish(APResetWifiActivity.class);
        } else if (AddDeviceInfo.getInfo().addType == 11) {
            readyGoFinish(CheckDeviceRegisterActivity.class);
        } else {
            readyGoFinish(AddNoticeActivity.class);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open returns null when there is no back-facing camera; the next call then
            // throws, and the catch leaves mCamera null.
            mCamera = Camera.open();
            mCamera.setPreviewDisplay(holder);
            // Rotates only the on-screen preview; the frame bytes passed to onPreviewFrame keep
            // the sensor orientation.
            mCamera.setDisplayOrientation(90);
            mCamera.startPreview();
            // Starts the decode loop with its first frame request.
            requestFrame();
        } catch (Exception e) {
            // On any failure, releases whatever was opened; no frames are then requested.
            releaseCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    void requestFrame() {
        if (mCamera != null) {
            // A one-shot callback fires once and is then cleared, so each new frame must be
            // requested again.
            mCamera.setOneShotPreviewCallback(this);
        }
    }

    void releaseCamera() {
        if (mCamera != null) {
            // Removes any callback before stopping, so no frame reaches a released camera.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // Drops the frame if one is already being decoded or the camera is gone.
        if (decoding || camera == null) {
            return;
        }
        decoding = true;
        // Read on the UI thread before the task, since the background work must not touch the
        // Camera.
        final Camera.Size size = camera.getParameters().getPreviewSize();
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
                // Limits decoding to QR codes.
                hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
                try {
                    // Uses the full frame with no crop or mirroring; the default NV21 preview
                    // format starts with the luminance plane this source reads.
                    PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                            0, 0, size.width, size.height, false);
                    // decode throws when no code is found; the catch turns that into null.
                    return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String text) {
                // A result that arrives after the screen began finishing is discarded.
                if (isFinishing()) {
                    return;
                }
                if (text == null) {
                    // On a miss, clear the flag first, then ask for a fresh frame.
                    decoding = false;
                    requestFrame();
                } else {
                    onScanResult(text);
                }
            }
        }.execute();
    }
}
