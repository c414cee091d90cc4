/*
 * Opens the pet-recording screen as plan type 1 and, when no existing plan was passed, pre-fills
 * the name with the growth-record string.
 */
package com.zaldefen.ulifeplus.ui.timephoto.item;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.cloud.entity.ShadowTaskPlan;

/**
 * 成长记录 (plan type 1): the pet-record screen with its own plan type and default name.
 */
public class GrowthRecordActivity extends PetRecordingActivity {

    {
        // Runs right after the superclass constructor, so TYPE is already 1 when any lifecycle
        // method reads it.
        TYPE = 1;
    }

    public static void startActivity(Activity activity, String deviceID, ShadowTaskPlan plan) {
        Intent intent = new Intent(activity, GrowthRecordActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceID);
        intent.putExtra("ShadowTaskPlan", plan);
        activity.startActivity(intent);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        super.initEventAndData(savedInstanceState);
        if (taskPlan == null) {
            mEtName.setText(R.string.growth_record);
            // Moves the cursor to the end of the default name.
            mEtName.setSelection(mEtName.getText().toString().length());
        }
    }
}
