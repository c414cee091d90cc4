/*
 * Takes one photo into the media store and returns it to the caller. onCreate inserts an empty
 * image row and hands its Uri to the camera app as the output target. onActivityResult finishes
 * with that Uri as the result data. The Uri survives activity recreation through the saved state.
 */
package com.zaldefen.image.select.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

/**
 * 拍一张照片存进媒体库：交给系统相机，取消时删掉预留的那一条。结果码原样交回。
 */
public class CameraActivity extends Activity {
    private static final int REQUEST_CAPTURE = 1;
    private Uri mUri;

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CameraActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the camera was already started, so only the reserved Uri is restored and
        // no second row is inserted.
        if (savedInstanceState != null) {
            mUri = savedInstanceState.getParcelable("uri");
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        mUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
        // Without a row or a camera app to handle the request, any reserved row is removed and the
        // caller gets RESULT_CANCELED at once.
        if (mUri == null || intent.resolveActivity(getPackageManager()) == null) {
            if (mUri != null) {
                getContentResolver().delete(mUri, null, null);
            }
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("uri", mUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK removes the empty row.
        if (resultCode != RESULT_OK && mUri != null) {
            getContentResolver().delete(mUri, null, null);
        }
        // The result Intent is never null, but it carries the Uri only for RESULT_OK.
        setResult(resultCode, new Intent().setData(resultCode == RESULT_OK ? mUri : null));
        finish();
    }
}
