/*
 * Screen for viewing and editing a device's sound detection setting, made of an on/off switch and
 * a sensitivity level. Setup wires the activity as listener for both controls and asks the
 * presenter to load the current values, which return through showSoundMotionSwitchView and
 * showSoundMotionLevelView. Any user edit reveals the Save text, and tapping it hands both values
 * to the presenter. Back compares the controls with the presenter's last confirmed values and,
 * when they differ, either closes at once or offers a save dialog, depending on a boolean
 * resource.
 */
package com.zaldefen.ulifeplus.ui.setting.sound;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.MotionLevelView;
import com.zaldefen.ulifeplus.views.SettingItemView;

/**
 * description:声音检测界面
 */
public class SettingSoundMotionActivity extends BaseActivity<SettingSoundMotionPresenter>
        implements SettingSoundMotionContract.View,
        SettingItemView.OnCheckedChangeListener,
        MotionLevelView.OnMotionLevelChangedListener {

    /**
     * Launches the screen with the device id under the EXTRA_DEVICE_ID key; getIntentExtras here
     * leaves the intent unread.
     */
    public static void startActivity(Activity activity, String deviceID) {
        Intent intent = new Intent(activity, SettingSoundMotionActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceID);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_sound;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.setting_audio_motion);
        mRightText.setText(R.string.save);
        mRightText.setVisibility(View.VISIBLE);
        mRightImg.setVisibility(View.GONE);
        mSivSoundSwitch.setOnCheckedChangeListener(this);
        mMlvSound.setOnMotionLevelChangedListener(this);

        mSoundDescriptionText.setVisibility(View.VISIBLE);
        String soundDescription = getResources().getString(R.string.sound_description);
        // The description embeds drawables by resource id; show them at two thirds of their size
        mSoundDescriptionText.setText(Html.fromHtml(soundDescription, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // Each img tag's src must be a decimal resource id, because it is parsed directly
                // as an int.
                int id = Integer.parseInt(source);
                Drawable drawable = ContextCompat.getDrawable(SettingSoundMotionActivity.this, id);
                // Width and height are multiplied before dividing, so a 48 px icon becomes 32 px
                // and a 10 px one becomes 6 px.
                drawable.setBounds(0, 0,  drawable.getIntrinsicWidth() * 2 / 3,  drawable.getIntrinsicHeight() * 2/ 3);
                return drawable;
            }
        }, null));
        // The loaded values arrive later, on the main thread, through the two show callbacks
        // below.
        mPresenter.requestData();
    }

    @Override
    public void onCheckedChanged(SettingItemView settingItemView, boolean isChecked) {
        // Any switch or level change reveals Save; the only place that hides it again is
        // showSaveSettingView after a successful save.
        mRightText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMotionLevelChanged(View v, int curLevel) {
        mRightText.setVisibility(View.VISIBLE);
    }

    /**
     * These package-private fields are assigned directly by the binding class in the same package.
     */
    @BindView(R.id.back_img)
    ImageView mBackImg;

    @BindView(R.id.text_title)
    TextView mTextTitle;

    @BindView(R.id.siv_sound_switch)
    SettingItemView mSivSoundSwitch;

    @BindView(R.id.mlv_sound)
    MotionLevelView mMlvSound;

    @BindView(R.id.right_img)
    ImageView mRightImg;

    @BindView(R.id.right_text)
    TextView mRightText;

    @BindView(R.id.tv_sound_description)
    TextView mSoundDescriptionText;

    @Override
    public void showSoundMotionLevelView(int sensitivity) {
        mMlvSound.setLevel(sensitivity);
    }

    @Override
    public void showSoundMotionSwitchView(boolean soundSwitch) {
        mSivSoundSwitch.setChecked(soundSwitch);
    }

    @Override
    public void showSaveSettingView(boolean isSuc) {
        // Hides Save once the device accepted the values; on failure Save stays visible so the
        // user can retry.
        mRightText.setVisibility(isSuc ? View.GONE : View.VISIBLE);
    }


    @OnClick({R.id.back_img, R.id.right_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.right_text:
                saveData();
                break;
        }
    }

    /**
     * The presenter maps the level to a device sensitivity and reports the outcome through
     * showSaveSettingView.
     */
    private void saveData() {
        mPresenter.updateSoundMotion(mSivSoundSwitch.isSwitchChecked(), mMlvSound.getLevel());
    }

    @Override
    public void onBackPressed() {
        // Edits are detected against the presenter's last loaded or successfully saved values, not
        // against what the screen first showed.
        if (mPresenter.hasChanged(mSivSoundSwitch.isSwitchChecked(), mMlvSound.getLevel())) {
            // With the is_voxx flag set, edits are dropped and the screen closes without asking.
            if (getResources().getBoolean(R.bool.is_voxx)) {
                finish();
            } else {
                // The first listener saves the edits; the second closes the screen and discards
                // them.
                Utils.showSaveDialog(this, getString(R.string.save_dialog_title), new View.OnClickListener() {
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
