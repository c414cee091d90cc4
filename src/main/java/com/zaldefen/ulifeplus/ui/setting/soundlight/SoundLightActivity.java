/*
 * Screen for a device's sound-and-light alarm, with a switch row, a light-mode row and an interval
 * row that are edited locally and sent through the presenter on save. On start it builds the two
 * option lists and a bottom popup wheel picker, then asks the presenter for the current values.
 * Those values come back through soundLight, which sets the rows and the two selected indexes.
 * Both rows share one popup: currentType records which list the wheel shows, and wheel selections
 * write straight into tLightIndex or tTimeIndex. Saving and the back check both turn the indexes
 * into device values before handing them to the presenter.
 */
package com.zaldefen.ulifeplus.ui.setting.soundlight;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.ItemView;

import java.util.ArrayList;
import java.util.List;

public class SoundLightActivity extends BaseActivity<SoundLightPresenter> implements SoundLightContract.View, ItemView.OnCheckedChangeListener {

    @BindView(R.id.text_title)
    TextView mTxTitle;
    @BindView(R.id.right_text)
    TextView mTxRight;
    @BindView(R.id.siv_sound)
    ItemView mItemSound;
    @BindView(R.id.siv_light)
    ItemView mItemLight;
    @BindView(R.id.siv_time)
    ItemView mItemTime;

    private List<String> lightList;
    private List<String> timeList;

    /**
     * Popup modes kept in currentType: SOUND shows the light-mode list and TIME shows the interval
     * list. currentType starts at 0, which matches neither, so the first opening always loads the
     * wheel data.
     */
    private final int SOUND = 1;
    private final int TIME = 2;
    private int currentType;

    /**
     * Position in lightList: 0 blinking, 1 steady, 2 off, following the order built in initPopup.
     */
    private int tLightIndex;
    /**
     * Position in timeList; the interval sent is (index + 1) * 5 seconds, so indexes 0..11 cover
     * 5..60.
     */
    private int tTimeIndex;

    private TextView titleView;
    private WheelPicker wheelpicker;
    private PopupWindow popupWindow;

    /**
     * Passes the device id as an extra under EXTRA_DEVICE_ID.
     */
    public static void startActivity(Activity activity, String deviceID) {
        Intent intent = new Intent(activity, SoundLightActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceID);
        activity.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTxTitle.setText(R.string.sound_light_alarm);
        mTxRight.setText(R.string.save);

        // The lists must exist before requestData, because the reply handled in soundLight indexes
        // lightList and timeList.
        initPopup();
        mPresenter.requestData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sound_light;
    }

    @OnClick({R.id.back_img, R.id.right_text, R.id.siv_light, R.id.siv_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                // 返回
                onBackPressed();
                break;
            case R.id.right_text:
                // 保存
                saveData();
                break;
            case R.id.siv_light:
                // 灯光报警
                handleLightTime(SOUND);
                break;
            case R.id.siv_time:
                // 声光报警间隔时间
                handleLightTime(TIME);
                break;
        }
    }

    @Override
    public void onCheckedChanged(ItemView v, boolean isChecked) {

    }

    @Override
    public void onBackPressed() {
        int rlight;
        // Index back to device light value: 0 → 2, 1 → 1, 2 → 0, the reverse of the mapping in
        // soundLight.
        if (tLightIndex == 0) {  // 闪烁
            rlight = 2;
        } else if (tLightIndex == 1) {  // 常亮
            rlight = 1;
        } else {  // 关闭
            rlight = 0;
        }
        // Interval in seconds, e.g. index 3 → (3 + 1) * 5 = 20.
        int rtime = (tTimeIndex + 1) * 5;
        // Compared with the values the presenter last read or saved; any difference opens a dialog
        // that either saves or leaves.
        if (mPresenter.hasChanged(mItemSound.isSwitchChecked(), rlight, rtime)) {
            Utils.showSaveDialog(this, getString(R.string.save_dialog_title), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 保存
                    saveData();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Leaves without sending the edits.
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Same conversion as in onBackPressed; on a successful set the presenter calls
     * delayedFinishAct.
     */
    private void saveData() {
        int rlight;
        if (tLightIndex == 0) {  // 闪烁
            rlight = 2;
        } else if (tLightIndex == 1) {  // 常亮
            rlight = 1;
        } else {  // 关闭
            rlight = 0;
        }
        int rtime = (tTimeIndex + 1) * 5;
        mPresenter.updateSoundLight(mItemSound.isSwitchChecked(), rlight, rtime);
    }

    /**
     * Wheel callback target: stores the position for whichever list the popup shows and updates
     * that row's text at once, so no confirm step is needed.
     */
    private void selectIndex(int index) {
        if (currentType == SOUND) {
            tLightIndex = index;
            mItemLight.setRightText(lightList.get(tLightIndex));
        } else {
            tTimeIndex = index;
            mItemTime.setRightText(timeList.get(tTimeIndex));
        }
    }

    /**
     * Tapping either row toggles the shared popup; data and position are reloaded only when the
     * row type changes, so reopening the same row keeps the wheel as it was left.
     */
    private void handleLightTime(int type) {
        if (popupWindow.isShowing())
            popupWindow.dismiss();
        else {
            if (currentType != type) {
                titleView.setText(type == SOUND ? R.string.light_alarm : R.string.sound_light_time_alarm_setting);
                wheelpicker.setData(type == SOUND ? lightList : timeList);
                wheelpicker.setSelectedItemPosition(type == SOUND ? tLightIndex : tTimeIndex);
            }
            currentType = type;
            // Anchored at the bottom, relative to the layout's R.id.fl view.
            popupWindow.showAtLocation((View) findViewById(R.id.fl), Gravity.BOTTOM, 0, 0);
        }
    }

    private void initPopup() {
        lightList = new ArrayList<>();
        lightList.add(getString(R.string.twinkle));  // 闪烁
        lightList.add(getString(R.string.light));  // 常亮
        lightList.add(getString(R.string.guan_bi));  // 关闭

        timeList = new ArrayList<>();
        // Twelve entries: 5, 10, …, 60, each followed by the seconds label.
        for (int i = 5; i <= 60; i += 5) {  // 添加时间
            timeList.add(i + getString(R.string.cloud_save_video_second));
        }

        View popupview = View.inflate(this, R.layout.layout_country_changed, null);
        // Cancel and confirm are hidden because a choice takes effect through onWheelSelected.
        popupview.findViewById(R.id.login_selectCountry_cancel).setVisibility(View.INVISIBLE);
        popupview.findViewById(R.id.login_selectCountry_sure).setVisibility(View.INVISIBLE);
        titleView = popupview.findViewById(R.id.tv_middle_title);

        wheelpicker = popupview.findViewById(R.id.login_wheelpicker);
        wheelpicker.setSelectedItemTextColor(Color.BLACK);

        // 50dp 转为像素，作为指示器高度
        int dp = (int) (50 * this.getResources().getDisplayMetrics().density + 0.5f);
        // Rounded conversion, e.g. density 3.0 gives 50 * 3 + 0.5 = 150.5 → 150 px.
        wheelpicker.setIndicatorSize(dp);

        wheelpicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {
            }

            @Override
            public void onWheelSelected(int position) {
                selectIndex(position);
            }

            @Override
            public void onWheelScrollStateChanged(int state) {
            }
        });

        popupWindow = new PopupWindow(popupview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        // With focus, outside touch and a background drawable set, tapping outside the popup
        // closes it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
    }

    @Override
    public void soundLight(boolean result, boolean isOn, int rlight, int rtime) {
        mItemSound.setChecked(isOn);
        // Device light value to index: 0 → 2 (off), 1 → 1 (steady), any other value → 0
        // (blinking).
        tLightIndex = rlight == 0 ? 2 : (rlight == 1 ? 1 : 0);
        // Seconds to index by integer division, e.g. 20 → 3 and 7 → 0; values below 5 give -1,
        // which is clamped to 0. rtime must stay below 65 for the index to fall within timeList's
        // 12 entries.
        tTimeIndex = rtime / 5 - 1;
        tTimeIndex = tTimeIndex < 0 ? 0 : tTimeIndex;
        mItemLight.setRightText(lightList.get(tLightIndex));
        mItemTime.setRightText(timeList.get(tTimeIndex));
    }
}
