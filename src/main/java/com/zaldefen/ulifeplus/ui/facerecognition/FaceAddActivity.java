/*
 * Screen that only gives BaseActivity the activity_face_add layout; it reads no intent extras and
 * sets up no events or data.
 */
package com.zaldefen.ulifeplus.ui.facerecognition;

import android.content.Intent;
import android.os.Bundle;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

public class FaceAddActivity extends BaseActivity {

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_add;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }
}
