/*
 * Edits one motion-detection time period: a start and end time chosen on two 24-hour pickers, plus
 * a set of weekdays. The caller passes an index and a period string; getIntentExtras parses them
 * into mTimePeriod, and initEventAndData copies that into the pickers, labels and day toggles. The
 * picker listeners and the day clicks then write back into mTimePeriod or into the toggles'
 * selected state. Save checks that the start is before the end and that at least one day is
 * chosen, then returns the index and the reformatted string. Delete returns only the index. Both
 * results use RESULT_CODE.
 */
package com.zaldefen.ulifeplus.ui.setting.move;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.TimePeriod;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

/**
 * @function 移动侦测的时间段设置
 */
public class TimePeriodActivity extends BaseActivity {

    /**
     * Request code callers can pass to startActivity; the result code is the same for save and
     * delete, and the two are told apart only by whether KEY_STRING is present.
     */
    public final static int REQUEST_CODE = 101;
    public final static int RESULT_CODE = 102;
    public final static String KEY_INDEX = "index";
    public final static String KEY_STRING = "time";
    private final int WheelSize = 3;
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.left_text)
    TextView mLeftText;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.btn_save)
    Button mBtnSave;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tp_datetimepicker_time_s)
    TimePicker mTPs;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.tp_datetimepicker_time_e)
    TimePicker mTPe;
    @BindView(R.id.tv_Monday)
    TextView mTvMonday;
    @BindView(R.id.tv_Tuesday)
    TextView mTvTuesday;
    @BindView(R.id.tv_Wednesday)
    TextView mTvWednesday;
    @BindView(R.id.tv_Thursday)
    TextView mTvThursday;
    @BindView(R.id.tv_Friday)
    TextView mTvFriday;
    @BindView(R.id.tv_Saturday)
    TextView mTvSaturday;
    @BindView(R.id.tv_Sun)
    TextView mTvSun;


    TimePeriod mTimePeriod;

    /**
     * 启动当前Activity
     */
    public static void startActivity(Activity activity, int index,String str, int requestCode) {
        Intent intent = new Intent(activity, TimePeriodActivity.class);
        intent.putExtra(KEY_INDEX, index);
        intent.putExtra(KEY_STRING, str);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void getIntentExtras(Intent intent) {
        // A missing index defaults to 0; it is stored on the parsed period so that save and delete
        // can echo it back.
        int index = intent.getIntExtra(KEY_INDEX,0);
        mTimePeriod = TimePeriod.parserTimePeriod(intent.getStringExtra(KEY_STRING));
        mTimePeriod.index=index;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_time_period;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mBackImg.setImageResource(R.drawable.nav_icon_back);
        mTextTitle.setText("Add time period");
        // Pads single-digit hours and minutes with a leading zero, so 9 and 5 show as 09:05; the
        // picker listeners below build the label the same way.
        mTvStartTime.setText(getResources().getString(R.string.tp_start_time) + ":" + (mTimePeriod.startHour < 10 ? ("0" + mTimePeriod.startHour) : mTimePeriod.startHour) + ":" + (mTimePeriod.startMinute < 10 ? ("0" + mTimePeriod.startMinute) : mTimePeriod.startMinute));
        mTvEndTime.setText(getResources().getString(R.string.tp_end_time) + ":" + (mTimePeriod.endHour < 10 ? ("0" + mTimePeriod.endHour) : mTimePeriod.endHour) + ":" + (mTimePeriod.endMinute < 10 ? ("0" + mTimePeriod.endMinute) : mTimePeriod.endMinute));
        mTPs.setIs24HourView(true);
        // The pickers are set before their listeners are attached, so the initial values do not
        // trigger a callback, and the labels above already show them.
        mTPs.setCurrentHour(mTimePeriod.startHour);
        mTPs.setCurrentMinute(mTimePeriod.startMinute);
        mTPs.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hour, int minute) {
                mTvStartTime.setText(
                        getResources().getString(R.string.tp_start_time) + ":" + (hour < 10 ? ("0" + hour) : hour) + ":" + (minute < 10 ? ("0" + minute) : minute));
                // Each picker change goes straight into mTimePeriod, which checkTime and the saved
                // string then read.
                mTimePeriod.startHour=hour;
                mTimePeriod.startMinute=minute;
            }
        });
        mTPe.setIs24HourView(true);
        mTPe.setCurrentHour(mTimePeriod.endHour);
        mTPe.setCurrentMinute(mTimePeriod.endMinute);
        mTPe.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hour, int minute) {
                mTvEndTime.setText(getResources().getString(R.string.tp_end_time) + ":" + (hour < 10 ? ("0" + hour) : hour) + ":" + (minute < 10 ? ("0" + minute) : minute));
                mTimePeriod.endHour=hour;
                mTimePeriod.endMinute=minute;
            }
        });
        //初始化week
        for(String s:mTimePeriod.weeks){
            switch (s){
                case "Mon":
                    mTvMonday.setSelected(true);
                    break;
                case "Tue":
                    mTvTuesday.setSelected(true);
                    break;
                case "Wed":
                    mTvWednesday.setSelected(true);
                    break;
                case "Thur":
                    mTvThursday.setSelected(true);
                    break;
                case "Fri":
                    mTvFriday.setSelected(true);
                    break;
                case "Sat":
                    mTvSaturday.setSelected(true);
                    break;
                case "Sun":
                    mTvSun.setSelected(true);
                    break;
            }
        }
    }

    @OnClick({R.id.btn_delete,R.id.btn_save,R.id.tv_Sun,
            R.id.tv_Monday, R.id.tv_Tuesday, R.id.tv_Wednesday,
            R.id.tv_Thursday, R.id.tv_Friday, R.id.tv_Saturday,})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // The time check runs first, so with a bad range and no day selected only the time
                // warning is shown.
                if(!checkTime()){
                    ToastUtil.showToast(this,getResources().getString(R.string.tp_less_than), 0);
                }else {
                    List<String> weeks = selectWeek();
                    if( weeks.size() == 0){
                        ToastUtil.showToast(this,getResources().getString(R.string.tp_needs_selected), 0);
                    }else {
                        // The weekdays are replaced with the current selection only at save time;
                        // toggling a day before that changes only the view state.
                        mTimePeriod.weeks = weeks;
                        dbg.D("TimePeriodActivity","SAVE:"+mTimePeriod.formatTimePeriod());
                        Intent intent=new Intent();
                        intent.putExtra(KEY_INDEX,mTimePeriod.index);
                        intent.putExtra(KEY_STRING,mTimePeriod.formatTimePeriod());
                        setResult(RESULT_CODE,intent);
                        finish();
                    }

                }

                break;
            case R.id.btn_delete:
                // Delete returns the index without KEY_STRING.
                Intent data = new Intent();
                data.putExtra(KEY_INDEX, mTimePeriod.index);
                setResult(RESULT_CODE, data);
                finish();
                break;
            case R.id.tv_Sun:
            {mTvSun.setSelected(!mTvSun.isSelected());}
            break;
            case R.id.tv_Monday:
            {mTvMonday.setSelected(!mTvMonday.isSelected());}
            break;
            case R.id.tv_Tuesday:
            {mTvTuesday.setSelected(!mTvTuesday.isSelected());}
            break;
            case R.id.tv_Wednesday:
                mTvWednesday.setSelected(!mTvWednesday.isSelected());
                break;
            case R.id.tv_Thursday:
                mTvThursday.setSelected(!mTvThursday.isSelected());
                break;
            case R.id.tv_Friday:
                mTvFriday.setSelected(!mTvFriday.isSelected());
                break;
            case R.id.tv_Saturday:
                mTvSaturday.setSelected(!mTvSaturday.isSelected());
                break;
        }
    }
    /**
     * Requires the start to fall strictly before the end on the same day. For example, 08:30–09:00
     * passes, 08:30–08:30 fails, and 22:00–06:00 fails because periods that cross midnight are not
     * allowed.
     */
    public boolean checkTime(){

        if(mTimePeriod.startHour>mTimePeriod.endHour){
            return false;
        }else if(mTimePeriod.startHour==mTimePeriod.endHour && mTimePeriod.startMinute>= mTimePeriod.endMinute){
            return false;
        }else {
            return true;
        }
    }
    /**
     * Builds the list in Monday-to-Sunday order regardless of the order in which the days were
     * tapped; it returns an empty list when no day is selected.
     */
    public List<String> selectWeek(){
        List<String> weeks=new ArrayList<>();
        if(mTvMonday.isSelected()){
            weeks.add("Mon");
        }

        if(mTvTuesday.isSelected()){
            weeks.add("Tue");
        }
        if(mTvWednesday.isSelected()){
            weeks.add("Wed");
        }
        if(mTvThursday.isSelected()){
            weeks.add("Thur");
        }
        if(mTvFriday.isSelected()){
            weeks.add("Fri");
        }
        if(mTvSaturday.isSelected()){
            weeks.add("Sat");
        }
        if(mTvSun.isSelected()){
            weeks.add("Sun");
        }
        return weeks;
    }



}
