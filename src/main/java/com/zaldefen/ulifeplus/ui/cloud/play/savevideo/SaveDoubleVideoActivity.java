/*
 * Presents a screen for saving a clip of cloud playback: the user edits a clip name, picks a
 * length from two wheel pickers in a bottom popup, then taps save. The static startActivity
 * helpers pack device, channel, mode and time values into the intent and keep the play-info key in
 * shared preferences instead; the launched class is the CM subclass. The screen holds no data or
 * rules of its own. Intent extras go to the presenter, the default name and start time are read
 * back from it, and each picker selection is pushed into it. Picker lists, duration text and name
 * come back into the screen through the contract's view methods. Leaving by back releases the
 * presenter and deletes its temporary picture before the activity closes.
 */
package com.zaldefen.ulifeplus.ui.cloud.play.savevideo;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.Utils;

import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class SaveDoubleVideoActivity extends BaseActivity<SaveDoubleVideoPresenter>
        implements SaveDoubleVideoContract.View {

    @BindView(R.id.back_img)
    ImageView mBackImg;

    @BindView(R.id.left_text)
    TextView mLeftText;

    @BindView(R.id.text_title)
    TextView mTextTitle;

    @BindView(R.id.right_img)
    ImageView mRightImg;

    @BindView(R.id.right_text)
    TextView mRightText;

    @BindView(R.id.tool_bar)
    Toolbar mToolBar;

    @BindView(R.id.tv_save_name_tip)
    TextView mTvSaveNameTip;

    @BindView(R.id.et_save_name)
    EditText mEtSaveName;

    @BindView(R.id.tv_save_startTime)
    TextView mTvSaveStartTime;

    @BindView(R.id.tv_save_continueTime)
    TextView mTvSaveContinueTime;

    @BindView(R.id.rl_save_continueTimeRooter)
    RelativeLayout mRlSaveContinueTimeRooter;

    /**
     * Bottom popup holding both pickers; built once in initPopup and toggled by the duration row.
     */
    PopupWindow popupWindow;
    /**
     * Minute picker inside the popup; null until initPopup runs, like the second picker below.
     */
    WheelPicker mWheelViewMinute;
    WheelPicker mWheelViewSecond;

    /**
     * Launch helper that also passes a picture path. The key is not put into the intent but
     * written to shared preferences under EXTRA_CLOUD_PLAY_INFO; a null or empty key removes that
     * entry, so a value left by an earlier launch is not picked up.
     */
    public static void startActivity(Activity activity, String devId, int dev_chn,
                                     int time_mode, long select_time, long left_time,
                                     long right_time, String key, boolean isSupportRecord,
                                     String picPath) {
        // The intent targets SaveDoubleVideoActivityCM, so that subclass is the activity actually
        // started.
        Intent intent = new Intent(activity, SaveDoubleVideoActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", devId);
        intent.putExtra("EXTRA_DEC_CHN", dev_chn);
        intent.putExtra("EXTRA_SAVE_VIDEO_BACKPLAY_MODE", time_mode);
        intent.putExtra("EXTRA_SAVE_VIDEO_INDICATE_TIME", select_time);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", left_time);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME", right_time);
        intent.putExtra("PIC_PATH", picPath);
        intent.putExtra("isSupportRecord", isSupportRecord);
        dbg.D("SaveVideoActivity", "playInfo=" + key);
        if (!TextUtils.isEmpty(key)) {
            SharedPreferencesUtil.putString("EXTRA_CLOUD_PLAY_INFO", key);
        } else {
            SharedPreferencesUtil.remove("EXTRA_CLOUD_PLAY_INFO");
        }
        activity.startActivity(intent);
    }

    /**
     * Same as the overload above, plus the EXTRA_CLOUD_DOWNLOAD_DOUBLE_VIDEO flag; the other two
     * overloads never put it, so the reader gets whatever default it asks for.
     */
    public static void startActivity(Activity activity, String devId, int dev_chn,
                                     int time_mode, long select_time, long left_time,
                                     long right_time, String key, boolean isSupportRecord,
                                     String picPath, boolean isDouble) {
        Intent intent = new Intent(activity, SaveDoubleVideoActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", devId);
        intent.putExtra("EXTRA_DEC_CHN", dev_chn);
        intent.putExtra("EXTRA_CLOUD_DOWNLOAD_DOUBLE_VIDEO", isDouble);
        intent.putExtra("EXTRA_SAVE_VIDEO_BACKPLAY_MODE", time_mode);
        intent.putExtra("EXTRA_SAVE_VIDEO_INDICATE_TIME", select_time);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", left_time);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME", right_time);
        intent.putExtra("PIC_PATH", picPath);
        intent.putExtra("isSupportRecord", isSupportRecord);
        dbg.D("SaveVideoActivity", "playInfo=" + key);
        if (!TextUtils.isEmpty(key)) {
            SharedPreferencesUtil.putString("EXTRA_CLOUD_PLAY_INFO", key);
        } else {
            SharedPreferencesUtil.remove("EXTRA_CLOUD_PLAY_INFO");
        }
        activity.startActivity(intent);
    }

    /**
     * Variant without a picture path: PIC_PATH is never put, so it is absent in the launched
     * screen.
     */
    public static void startActivity(Activity activity,
                                     String devId, int dev_chn,
                                     int time_mode, long select_time,
                                     long left_time, long right_time,
                                     String key, boolean isSupportRecord) {
        Intent intent = new Intent(activity, SaveDoubleVideoActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", devId);
        intent.putExtra("EXTRA_DEC_CHN", dev_chn);
        intent.putExtra("EXTRA_SAVE_VIDEO_BACKPLAY_MODE", time_mode);
        intent.putExtra("EXTRA_SAVE_VIDEO_INDICATE_TIME", select_time);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", left_time);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME", right_time);
        intent.putExtra("isSupportRecord", isSupportRecord);
        dbg.D("SaveVideoActivity", "playInfo=" + key);
        if (!TextUtils.isEmpty(key)) {
            SharedPreferencesUtil.putString("EXTRA_CLOUD_PLAY_INFO", key);
        } else {
            SharedPreferencesUtil.remove("EXTRA_CLOUD_PLAY_INFO");
        }
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_save_video;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        // Every extra is parsed by the presenter; the view keeps none of them.
        mPresenter.setExtraInfo(intent);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        // 设置屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The toolbar's right text becomes the save button that onViewClicked handles.
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText(getString(R.string.save));
        mEtSaveName.setText(mPresenter.getSaveName());
        // Places the cursor after the default name so typing appends to it.
        mEtSaveName.setSelection(mEtSaveName.getText().length());
        mTvSaveStartTime.setText(mPresenter.getStartTime());
        // Creates the pickers before any wheel data is requested; setDefaultDataToView
        // dereferences them and would throw on null if it ran first.
        initPopup();
        mPresenter.loadDefaultWheelViewData();
        // 如果不可滑动,禁用点击
        if (!mPresenter.mCanChangeTime) {
            // A disabled row delivers no clicks, so the duration popup cannot be opened at all.
            mRlSaveContinueTimeRooter.setEnabled(false);
        }
    }

    /**
     * 初始化PopupWindow……
     */
    private void initPopup() {
        // Inflated without a parent, so the popup's own width and height below decide its size.
        View view = View.inflate(SaveDoubleVideoActivity.this, R.layout.layout_pop_save_video, null);
        mWheelViewMinute = view.findViewById(R.id.wheelView_minute);
        mWheelViewSecond = view.findViewById(R.id.wheelView_second);

        //创建popupwindow
        popupWindow = new PopupWindow(view,
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT);

        // 使其聚焦
        popupWindow.setTouchable(true);
        // A focusable popup takes key and touch focus, so the back key and outside touches close
        // it instead of reaching the activity.
        popupWindow.setFocusable(true);
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);
        // 设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        //设置动画
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);

        // The dismiss listener does nothing; the wheel values have already reached the presenter
        // as each wheel settled.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    @Override
    public void setDefaultDataToView(List<String> minuteData, List<String> secondData,
                                     int minuteLastPosition, int secondLastPosition) {

        dbg.D("SaveVideoActivity", "setDataToView >>> minuteList.size()=" + minuteData.size() + " >>> secondList.size()=" + secondData.size());
        dbg.D("SaveVideoActivity", "setDataToView >>> minutePosition=" + minuteLastPosition + " >>> secondPosition=" + secondLastPosition);

        // A wheel wraps around only with seven or more entries; for example, a list of 5 stops at
        // both ends, while a list of 60 wraps from the last entry to the first.
        mWheelViewMinute.setCyclic(minuteData.size() >= 7);
        mWheelViewSecond.setCyclic(secondData.size() >= 7);
        mWheelViewMinute.setData(minuteData);
        mWheelViewSecond.setData(secondData);
        // Positions are set after the data, so they index into the new lists.
        mWheelViewMinute.setSelectedItemPosition(minuteLastPosition);
        mWheelViewSecond.setSelectedItemPosition(secondLastPosition);
        mWheelViewMinute.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                dbg.D("SaveVideoActivity", "mWheelViewMinute >>> onItemSelected >>> position=" + position + " >>> Object=" + data);
                // The cast relies on the List<String> passed to setData. The minute is recorded
                // before the second list is reloaded, so the reload can read the new minute.
                mPresenter.setMinute((String) data);
                mPresenter.reloadSecondWheelViewData();
            }
        });
        mWheelViewSecond.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                dbg.D("SaveVideoActivity", "mWheelViewSecond >>> onItemSelected >>> position=" + position + " >>> Object=" + data);
                // Only the second is stored; the minute list is left as it is.
                mPresenter.setSecond((String) data);
            }
        });
    }

    @Override
    public void setDataToSecondWheelView(List<String> secondData, int position) {
        // Replaces only the second picker's list and selection; the seven-entry wrap rule is the
        // same as in setDefaultDataToView.
        mWheelViewSecond.setCyclic(secondData.size() >= 7);
        mWheelViewSecond.setData(secondData);
        mWheelViewSecond.setSelectedItemPosition(position);
    }

    @Override
    public void setTime(String continueTime) {
        // Shows the duration, then overwrites the name field with the presenter's name, so any
        // text the user typed there is replaced each time the duration changes.
        mTvSaveContinueTime.setText(continueTime);
        setSaveName(mPresenter.getSaveName());
    }

    @Override
    public void setSaveName(String saveName) {
        mEtSaveName.setText(saveName);
    }

    @OnClick({R.id.back_img, R.id.right_text, R.id.rl_save_continueTimeRooter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.right_text:
                // Saving takes the field's current text, which may differ from the presenter's
                // default name.
                mPresenter.saveVideo(Utils.getText(mEtSaveName));
                break;
            case R.id.rl_save_continueTimeRooter:
                // The same row both opens and closes the popup.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    // Shown at the bottom edge of the layout's ll view with no offset.
                    popupWindow.showAtLocation((View) findViewById(R.id.ll), Gravity.BOTTOM, 0, 0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Cleanup runs before super, while the activity is still alive; back_img also goes through
        // here.
        mPresenter.release();
        mPresenter.deleteTempPic();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Returns the audio mode to normal whenever the screen is destroyed, whether it closed by
        // the back key or some other way.
        AudioManager audioManager = ((AudioManager) getSystemService(AUDIO_SERVICE));
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }
}
