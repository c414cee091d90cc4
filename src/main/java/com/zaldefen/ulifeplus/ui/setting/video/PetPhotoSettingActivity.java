/*
 * Pet album settings screen for one device. startActivity passes the device ID as an intent extra
 * that getIntentExtras reads back. initEventAndData then shows the title-bar image, whose tap
 * opens PetAiPhotoActivity, and makes the push item open PetPushSettingActivity, both forwarding
 * the same ID.
 */
package com.zaldefen.ulifeplus.ui.setting.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;

public class PetPhotoSettingActivity extends BaseActivity {

    private String mDeviceId;

    @BindView(R.id.item_push_set)
    ItemViewForSetting mPush;

    @BindView(R.id.right_img_1)
    ImageView imageView;


    /**
     * The extra key here must match the one read in getIntentExtras, or mDeviceId stays null.
     */
    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, PetPhotoSettingActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mDeviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.string_pet_album);

        imageView.setImageResource(R.drawable.icon_pet_videos);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PetAiPhotoActivity.startActivity(mActivity, mDeviceId);
            }
        });

        mPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PetPushSettingActivity.startActivity(mActivity, mDeviceId);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pet_setting;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

}
