/*
 * Holds the picker's hour and minute as wheel positions, which equal the values because the label
 * at index i shows i. setTime seeds them from the incoming "H:M" string, and loadData hands the
 * labels and those positions to the view. The wheel listeners update them, and setResultIntent
 * returns them zero-padded. Device and platform events are ignored.
 */
package com.zaldefen.ulifeplus.ui.setting.light.timesetting;

import android.content.Intent;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class TimePickerPresenter extends BasePresenter<TimePickerContract.View> implements TimePickerContract.Presenter {

    private int hour = 0;
    private int minute = 0;

    @Override
    public void setHour(int position) {
        this.hour = position;
    }

    @Override
    public void setMinute(int position) {
        this.minute = position;
    }

    @Override
    public void setTime(String startTime) {
        try {
            // "21:45" gives 21 and 45; a null or colon-less string is caught, leaving any part not
            // yet parsed at 0.
            String[] times = startTime.split(":");
            hour = Integer.parseInt(times[0]);
            minute = Integer.parseInt(times[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void loadData() {
        List<String> hourList = new ArrayList<>();
        List<String> minuteList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hourList.add(i + " H");
        }
        for (int i = 0; i < 60; i++) {
            minuteList.add(i + " Min");
        }
        //参数是滚轮的位置
        mView.setDataToView(hourList, minuteList, hour, minute);
    }

    @Override
    public void setResultIntent() {
        Intent it = new Intent();
        // Pads each part to two digits, e.g. 7 and 5 become "07:05", the same form setTime parses.
        String hourStr = String.format("%02d", hour);
        String minStr = String.format("%02d", minute);
        it.putExtra(TimePickerActivity.KEY_STRING, hourStr + ":" + minStr);
        // Attaches the time under KEY_STRING with RESULT_CODE; the activity decides when to close.
        mActivity.setResult(TimePickerActivity.RESULT_CODE, it);

    }


    @Override
    public void OnPlatformEvent(PlatResult result) {

    }

    @Override
    public void onDevEvent(String uid, DevResult result) {

    }
}
