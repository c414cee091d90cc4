/*
 * Shows a bottom-docked picker with two looping wheels, one for the hour and one for the minute.
 * The time string in the launch intent goes to the presenter, which parses it; loadData then gives
 * the wheels their labels and starting positions. Each wheel selection reaches the presenter as a
 * position. The done button has the presenter set the "HH:mm" result before the screen closes,
 * while cancel closes without setting one.
 */
package com.zaldefen.ulifeplus.ui.setting.light.timesetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class TimePickerActivity extends BaseActivity<TimePickerPresenter> implements TimePickerContract.View {

    /**
     * Extra key used both for the incoming time and for the returned time.
     */
    public static final String KEY_STRING = "time";
    /**
     * Android hands the request code back to the caller's onActivityResult, which lets it tell a
     * start-time request from an end-time request; RESULT_CODE marks a confirmed pick.
     */
    public static final int REQUEST_TURN_ON_CODE = 100;
    public static final int REQUEST_TURN_OFF_CODE = 101;
    public static final int RESULT_CODE = 102;

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.left_text)
    TextView mLeftText;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.wheelView_hour)
    WheelView mWheelViewHour;
    @BindView(R.id.wheelView_minute)
    WheelView mWheelViewMinute;
    /**
     * Number of rows each wheel shows at once.
     */
    private final int WheelSize = 7;

    public static void startActivity(Activity activity, String time, int requestCode) {
        // The intent targets TimePickerActivityCM and carries the current time under KEY_STRING.
        Intent intent = new Intent(activity, TimePickerActivityCM.class);
        intent.putExtra(KEY_STRING, time);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //这里设置Window
        getWindow().getAttributes();
        // The window is docked to the bottom before the base setup runs.
        getWindow().setGravity(Gravity.BOTTOM);


        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_light_timepicker;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        // The presenter's parser catches a missing or malformed extra, and any part it does not
        // parse stays at 0.
        mPresenter.setTime(intent.getStringExtra(KEY_STRING));
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // One style object is shared by both wheels.
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.holoBorderColor = getResources().getColor(R.color.dividerColor);
        style.selectedTextZoom = 1.2F;
        style.textAlpha = 0.5F;

        mRightText.setVisibility(View.VISIBLE);
        mLeftText.setVisibility(View.VISIBLE);
        mBackImg.setVisibility(View.GONE);
        mTextTitle.setText(getString(R.string.light_setting_time_picker_page_title));
        mLeftText.setText(getString(R.string.config_cancel));
        mRightText.setText(getString(R.string.done));

        // The adapter starts without data; the labels arrive later through setDataToView.
        mWheelViewHour.setWheelAdapter(new ArrayWheelAdapter(this)); // 文本数据源
        mWheelViewHour.setSkin(WheelView.Skin.Holo); // Holo皮肤
        mWheelViewHour.setWheelSize(WheelSize);
        mWheelViewHour.setLoop(true);
        mWheelViewHour.setStyle(style);
        mWheelViewHour.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                dbg.D("TimePickerActivity", "mWheelViewHour >>> onItemSelected >>> position=" + position + " >>> Object=" + (String) o);
                // The position is passed as the hour because the label at index i shows i.
                mPresenter.setHour(position);


            }
        });
        mWheelViewMinute.setWheelAdapter(new ArrayWheelAdapter(this)); // 文本数据源
        mWheelViewMinute.setSkin(WheelView.Skin.Holo); // Holo皮肤
        mWheelViewMinute.setWheelSize(WheelSize);
        mWheelViewMinute.setLoop(true);
        mWheelViewMinute.setStyle(style);
        mWheelViewMinute.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                dbg.D("TimePickerActivity", "mWheelViewMinute >>> onItemSelected >>> position=" + position + " >>> Object=" + (String) o);
                mPresenter.setMinute(position);
            }
        });
        // Called after both wheels and their listeners are configured, since it fills and
        // positions them through setDataToView.
        mPresenter.loadData();
    }

    @Override
    public void setDataToView(List<String> hour, List<String> min, int sHour, int sMin) {
        //设置 可以滚动时间的数据
        mWheelViewHour.setWheelData(hour);
        // Labels are loaded before the positions are selected, and each position is an index into
        // these label lists.
        mWheelViewMinute.setWheelData(min);
        //代码改变滚轮位置，如可以在这里实现默认选择上次的位置。
        mWheelViewHour.setSelection(sHour);
        mWheelViewMinute.setSelection(sMin);
    }

    @OnClick({R.id.left_text, R.id.right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_text:
                onBackPressed();
                break;
            case R.id.right_text:
                // The result is set before onBackPressed so it is in place when the screen closes;
                // cancel skips this step, so the caller gets no time back.
                mPresenter.setResultIntent();
                onBackPressed();
                break;
        }
    }
}
