/*
 * Shows the activity_face_recognition layout through BaseActivity and does no setup of its own:
 * the event/data hook and the intent-extras hook are both empty.
 */
package com.zaldefen.ulifeplus.ui.facerecognition;

import android.content.Intent;
import android.os.Bundle;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

public class FaceRecognitionActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_recognition;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }
}
