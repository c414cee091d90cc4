/*
 * Drives the night-light schedule screen. It asks the device for the light's on/off times and
 * per-day enable flags, copies them into working fields and a seven-entry day list, and pushes
 * them to the view. The view edits those working fields through the setters, and saveData sends
 * them back to the device. mLightTimeInfo is the baseline that hasChanged compares the working
 * fields against, and setTimeInfo refreshes it after a save attempt. Replies to both device calls
 * arrive later in onDevEvent, which also ends the loading state that the requests started.
 */
package com.zaldefen.ulifeplus.ui.setting.light;

import android.util.Log;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.domain.LightTimeInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.DevResult.DevCmd;
import com.obravia.platform.device.result.GetLightTimeInfoResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ulife.zaldefen.com.loglib.dbg;

public class SettingLightPresenter extends BasePresenter<SettingLightContract.View> implements SettingLightContract.Presenter {
    /**
     * Length of every day list and flag array here; a list or array of any other size is replaced
     * by seven false entries.
     */
    private final int dayNum = 7;

    private List<Boolean> mSelectedDays;
    /**
     * Working start and end time edited by the view; they differ from the baseline in
     * mLightTimeInfo until a save attempt is recorded.
     */
    private int sHour = 0;
    private int sMin = 0;
    private int eHour = 0;
    private int eMin = 0;
    /**
     * Baseline last read from or written to the device. It is null until the first get reply or
     * save attempt, and while it is null hasChanged reports no change.
     */
    private LightTimeInfo mLightTimeInfo;
    private boolean switchButtonTouchStatus = false;

    /**
     * 滚轮选中的时和分
     */
    private int hour = 0;
    private int minute = 0;
    private Locale mLocale;

    public SettingLightPresenter() {
        // Only a capacity hint: the list starts empty, so setSelectedDay does nothing until a get
        // reply or selectedAllDays fills it.
        mSelectedDays = new ArrayList<>(dayNum);
        mLocale = Locale.getDefault();
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {

    }

    @Override
    public void onDevEvent(String uid, DevResult result) {
        dbg.D("ConfigWifiPresenter", "onDevEvent >>> s=" + uid + " >>> devResult.toString()=" + result.toString());
        // Every reply ends the loading state, whichever command it answers.
        dismissLoading();
        DevCmd devCmd = result.getDevCmd();
        int code = result.getResponseCode();
        if (code == 0) {
            dbg.D("ConfigWifiPresenter", "onDevEvent >>> cmd=" + devCmd);
            if (devCmd == DevCmd.getLightTimeInfo) {
                //获取夜灯的开关时间成功
                GetLightTimeInfoResult gltir = (GetLightTimeInfoResult) result;
                // The reply fills both the baseline and the working fields, so hasChanged is false
                // right after loading.
                mLightTimeInfo = gltir.getTimeInfo();
                sHour = mLightTimeInfo.startHour;
                sMin = mLightTimeInfo.startMin;
                eHour = mLightTimeInfo.endHour;
                eMin = mLightTimeInfo.endMin;
                String sTime = formatTime(mLightTimeInfo.startHour, mLightTimeInfo.startMin);
                String eTime = formatTime(mLightTimeInfo.endHour, mLightTimeInfo.endMin);
                mSelectedDays.clear();
                // arrayToList swaps a null or wrong-length flag array for seven false entries,
                // which keeps the list at seven items.
                mSelectedDays.addAll(arrayToList(mLightTimeInfo.enable));
                // The switch is shown on when at least one day is enabled; a schedule with every
                // day off counts as the light being turned off.
                mView.updateView(!isTurnOffAllDayOpened(mLightTimeInfo.enable), sTime, eTime, mSelectedDays);
            } else if (devCmd == DevCmd.setLightTimeInfo) {
                //设置夜灯的开关时间成功
                setTimeInfo();
                // Copying the working values into the baseline first means hasChanged reports no
                // change while the screen closes.
                delayedFinishAct();
            } else if (devCmd == DevCmd.getLightTime) {
            } else if (devCmd == DevCmd.getLightState) {
            }
        } else {
            if (devCmd == DevCmd.getLightTimeInfo) {
                // A failed read resets the view to switch off, empty times and seven unchecked
                // days, and records the current working times as the baseline.
                mSelectedDays.clear();
                mSelectedDays.addAll(arrayToList(new boolean[]{}));
                mView.updateView(false, "", "", mSelectedDays);
                setTimeInfo();
            } else if (devCmd == DevCmd.setLightTimeInfo) {
                //如果setLightTimeInfo失败, 只存储数据, 不提示错误
                setTimeInfo();
                // Returning here skips the error handler, so a failed write shows no error while
                // the baseline still takes the submitted values.
                return;
            }
            // Reached for failed reads and for failures of any other command.
            ErrorCodeUtil.handlePlatResultCode(code);
        }
    }

    /**
     * 设置时间的时候 返回状态失败也需要 设置下时间
     */
    private void setTimeInfo() {
        // Creates the baseline lazily on the first call, then overwrites it with the working times
        // and day flags.
        if (mLightTimeInfo == null) {
            mLightTimeInfo = new LightTimeInfo();
        }
        mLightTimeInfo.startHour = sHour;
        mLightTimeInfo.startMin = sMin;
        mLightTimeInfo.endHour = eHour;
        mLightTimeInfo.endMin = eMin;
        // The baseline gets the working day list, not the list the caller passed to saveData.
        mLightTimeInfo.enable = listToArray(mSelectedDays);
    }


    @Override
    public void getLightTimeInfo() {
        // The reply is handled in onDevEvent, which clears this loading state.
        showLoading();
        mDevModule.getLightTimeInfo(0);//获取开关灯时间
    }

    @Override
    public void setTurnOnTime(String turnOnTime) {
        try {
            // Expects "H:M", e.g. "07:30" gives 7 and 30. A null string or a missing colon is
            // caught and logged. The hour is stored before the minute is read, so "07" alone
            // changes the hour but leaves the minute.
            String[] split = turnOnTime.split(":");
            sHour = Integer.parseInt(split[0]);
            sMin = Integer.parseInt(split[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setTurnOffTime(String turnOffTime) {
        try {
            // Same parsing as setTurnOnTime, applied to the end time.
            String[] split = turnOffTime.split(":");
            eHour = Integer.parseInt(split[0]);
            eMin = Integer.parseInt(split[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setSelectedDay(int position, boolean isCheck) {
        // Indexes outside the current list are ignored; removing and re-adding at the same index
        // keeps the list size and order.
        if (position >= 0 && position < mSelectedDays.size()) {
            mSelectedDays.remove(position);
            mSelectedDays.add(position, new Boolean(isCheck));
        }
    }

    @Override
    public void selectedAllDays(boolean selectedAll) {
        mSelectedDays.clear();
        // Rebuilds all seven entries with one value and asks the view to redraw each day cell,
        // index 0 to 6.
        for (int i = 0; i < dayNum; i++) {
            mSelectedDays.add(new Boolean(selectedAll));
            mView.refreshWeekView(i);
        }
    }

    @Override
    public void saveData(List<Boolean> selectedDays) {
        //用户点击保存的时候,直接调用修改时间接口
        if (sHour != eHour || sMin != eMin) {
            // Nothing is sent, and no loading is shown, when start equals end, e.g. 08:00 to
            // 08:00; otherwise the result comes back through onDevEvent.
            showLoading();
            // Sends the days passed in by the caller rather than mSelectedDays; a list that does
            // not hold exactly seven entries is sent as seven false flags.
            mDevModule.setLightTimeInfo(0, sHour, sMin, eHour, eMin, listToArray(selectedDays));
        }
    }

    /**
     * boolean数组 转 list
     *
     * @param source
     * @return
     */
    private List<Boolean> arrayToList(boolean[] source) {
        // Any null or non-seven-length input, such as the empty array used after a failed read,
        // becomes seven false flags.
        if (source == null || source.length != dayNum) {
            source = new boolean[]{false, false, false, false, false, false, false};
        }
        List<Boolean> data = new ArrayList<>();
        for (boolean b : source) {
            data.add(new Boolean(b));
        }
        return data;

    }

    /**
     * list 转 boolean数组
     *
     * @param source
     * @return
     */
    private boolean[] listToArray(List<Boolean> source) {
        // Mirrors arrayToList: anything other than a seven-entry list becomes seven false flags.
        if (source == null || source.size() != dayNum) {
            return new boolean[]{false, false, false, false, false, false, false};
        }
        boolean[] data = new boolean[dayNum];
        for (int i = 0; i < dayNum; i++) {
            data[i] = source.get(i).booleanValue();
        }
        return data;
    }

    /**
     * 是否全部关闭,代表 屏蔽小夜灯
     *
     * @param source
     * @return
     */
    private boolean isTurnOffAllDayOpened(boolean[] source) {
        // Returns true only when no flag is set, so an empty array also returns true.
        for (boolean isOpen : source) {
            if (true == isOpen) {
                return false;
            }
        }
        return true;
    }

    /**
     * 比较数据源的数据与ui界面数据
     *
     * @return
     */
    @Override
    public boolean hasChanged() {
        // Reports no change when the baseline is missing, the day list is empty, or the baseline
        // has fewer than seven flags. Otherwise any differing day flag or time field counts as a
        // change.
        if (mSelectedDays != null && mLightTimeInfo != null && !mSelectedDays.isEmpty()
                && mLightTimeInfo.enable != null && mLightTimeInfo.enable.length >= dayNum) {
            for (int i = 0; i < dayNum; i++) {
                if (mSelectedDays.get(i).booleanValue() != mLightTimeInfo.enable[i]) {
                    return true;
                }
            }
            if (sHour != mLightTimeInfo.startHour || sMin != mLightTimeInfo.startMin
                    || eHour != mLightTimeInfo.endHour || eMin != mLightTimeInfo.endMin) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Locale getLocale() {
        return mLocale;
    }


    @Override
    public void setLocale(Locale locale) {
        mLocale = locale;
    }

    @Override
    public void setHour(int hour) {
        this.hour = hour;
    }

    @Override
    public void setMinute(int minute) {
        this.minute = minute;
    }

    @Override
    public void loadData() {
        Log.e("lm1212", "loadData: ");
        List<String> hourList = new ArrayList<>();
        List<String> minuteList = new ArrayList<>();


        // Hour labels run "0 H" to "23 H" and minute labels "0 Min" to "59 Min", so a wheel
        // position equals the value it shows.
        for (int i = 0; i < 24; i++) {
            hourList.add(i + " H");
        }
        for (int i = 0; i < 60; i++) {
            minuteList.add(i + " Min");
        }
        Log.e("lm1212", "loadData: 00000000000000000");
        //参数是滚轮的位置
        sHour = hour;
        // The start time is taken from the wheel fields, which stay 0 unless setHour or setMinute
        // ran first.
        sMin = minute;
        mView.setDataToView(hourList, minuteList, hour, minute);
    }

    @Override
    public String formatTime(int hour, int minute) {
        // Zero-pads both parts, e.g. 7 and 5 give "07:05", the same form the time setters parse.
        return String.format("%02d:%02d", hour, minute);
    }

    @Override
    public boolean getSwitchButtonTouchStatus() {
        return switchButtonTouchStatus;
    }

    @Override
    public void setSwitchButtonTouchStatus(boolean touched) {
        // Only stores the flag so the view can read it back through getSwitchButtonTouchStatus.
        this.switchButtonTouchStatus = touched;

    }


}
