/*
 * Screen that shows one on/off device setting and saves it, acting as the view for
 * SettingObjMotionPresenter. On start it asks the presenter to load the current value, which comes
 * back through showObjMotionSwitchView. Each switch toggle shows the Save text again. Save sends
 * the switch state to the presenter, whose answer through showSaveSettingView hides Save on
 * success or keeps it on failure. Back compares the switch with the presenter's last confirmed
 * value and, when they differ, either closes at once or offers to save first.
 */
package com.zaldefen.ulifeplus.ui.setting.obj;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.MotionLevelView;
import com.zaldefen.ulifeplus.views.SettingItemView;

public class SettingObjMotionActivity extends BaseActivity<SettingObjMotionPresenter>
                                        implements SettingObjMotionContract.View,
                                        SettingItemView.OnCheckedChangeListener,
                                        MotionLevelView.OnMotionLevelChangedListener {


    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.siv_obj_switch)
    SettingItemView mSivSoundSwitch;

    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.right_text)
    TextView mRightText;

    /**
     * Puts the device ID into the intent under the key EXTRA_DEVICE_ID, then starts this screen
     * from the given activity.
     */
    public static void startActivity(Activity activity, String deviceID) {
        Intent intent = new Intent(activity, SettingObjMotionActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceID);

        activity.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent intent) { }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_obj;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.setting_audio_motion);

        // Save is made visible before any data arrives, so it shows from the start and only a
        // successful save hides it.
        mRightText.setText(R.string.save);
        mRightText.setVisibility(View.VISIBLE);
        mRightImg.setVisibility(View.GONE);

        // Only the switch is wired to this listener here; each toggle makes Save visible again.
        mSivSoundSwitch.setOnCheckedChangeListener(this);

        // Loading is asynchronous, so the switch keeps its layout state until the presenter calls
        // back.
        mPresenter.requestData();
    }

    @Override
    public void onCheckedChanged(SettingItemView v, boolean isChecked) {
        mRightText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMotionLevelChanged(View v, int motionLevel) {
        mRightText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showObjMotionSwitchView(boolean isOpen) {
        mSivSoundSwitch.setChecked(isOpen);
    }

    @Override
    public void showSaveSettingView(boolean isSucc) {
        // Success hides Save; failure leaves it showing so the user can try again.
        mRightText.setVisibility(isSucc ? View.GONE : View.VISIBLE);
    }


    @OnClick({R.id.back_img, R.id.right_text})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.right_text:
                saveData();
                break;
        }
    }

    /**
     * Sends the switch's current state; the presenter makes it the new baseline for hasChanged
     * only after the device confirms it.
     */
    private void saveData() {
        mPresenter.updateObjMotion(mSivSoundSwitch.isSwitchChecked());
    }

    @Override
    public void onBackPressed() {
        // Example: the device reported on and the user turned the switch off, so hasChanged(false)
        // is true and the unsaved change is handled below; with no change, normal back handling
        // runs.
        if (mPresenter.hasChanged(mSivSoundSwitch.isSwitchChecked())) {
            // When the is_voxx boolean resource is true, the change is dropped and the screen
            // closes without asking.
            if (getResources().getBoolean(R.bool.is_voxx)) {
                finish();
            } else {
                // The first listener saves, and the screen stays open until the presenter's result
                // arrives; the second closes without saving.
                Utils.showSaveDialog(SettingObjMotionActivity.this, getString(R.string.save_dialog_title),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                saveData();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
            }
        } else {
            super.onBackPressed();
        }
    }
}
