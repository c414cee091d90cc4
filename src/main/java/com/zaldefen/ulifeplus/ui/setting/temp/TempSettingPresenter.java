/*
 * Loads the device's temperature alarm settings and saves the user's new values, with each request
 * run off the main thread. getTemperatureInfo reads the device parameter, shows it in the view and
 * copies it into a baseline record. hasChanged compares the view's edits against that baseline.
 * Before any successful read, the baseline holds the constructor's defaults, so change detection
 * works even if the read fails. setTemperature sends the new values and reports the outcome with a
 * toast.
 */
package com.zaldefen.ulifeplus.ui.setting.temp;

import com.obravia.platform.api.devparam.DevParamResult;
import com.obravia.platform.api.devparam.TemperatureSettingParam;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.domain.TempInfo;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.AppDeviceParamConsumer;
import com.zaldefen.ulifeplus.data.AppGetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.data.AppSetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TempSettingPresenter extends BasePresenter<TempSettingContract.View> implements TempSettingContract.Presenter {

    /**
     * Last TempInfo returned by the device; it stays null until a read succeeds with at least one
     * parameter.
     */
    private TempInfo mCurrentTempInfo;

    /**
     * Baseline that hasChanged compares against: it is set by the constructor, then overwritten
     * field by field on each successful read, and it is never replaced as an object.
     */
    private TempInfo mDefaultTempInfo = new TempInfo();
    // 摄氏度 -10 ~ 50 C
    private static final int MIN_CELSIUS_VALUE = -10;
    private static final int MAX_CELSIUS_VALUE = 50;

    // 华氏度 14 ~ 122 F
    private static final int MIN_FAHRENHEIT_VALUE = 14;
    /**
     * The Fahrenheit bounds are the Celsius bounds converted with F = C * 9 / 5 + 32: -10 gives 14
     * and 50 gives 122.
     */
    private static final int MAX_FAHRENHEIT_VALUE = 122;

    @Override
    public void onDevEvent(String devId, DevResult result) {

    }

    @Override
    public void OnPlatformEvent(PlatResult result) {

    }

    /**
     * Starts the baseline with the alarm switch and type at 0, full Celsius and Fahrenheit ranges,
     * and the alarm thresholds at the Celsius limits, 50 top and -10 bottom.
     */
    public TempSettingPresenter() {
        mDefaultTempInfo.alarmSwitch = 0;
        mDefaultTempInfo.tempType = 0;
        mDefaultTempInfo.maxTempValC = MAX_CELSIUS_VALUE;
        mDefaultTempInfo.maxTempValF = MAX_FAHRENHEIT_VALUE;
        mDefaultTempInfo.minTempValC = MIN_CELSIUS_VALUE;
        mDefaultTempInfo.minTempValF = MIN_FAHRENHEIT_VALUE;
        mDefaultTempInfo.topAlarmValue = MAX_CELSIUS_VALUE;
        mDefaultTempInfo.bottomAlarmValue = MIN_CELSIUS_VALUE;
    }

    @Override
    public boolean getTemperatureInfo() {
        // Returns true at once because the request is asynchronous; the result arrives later in
        // accept on the main thread.
        showLoading();
        Observable.create(new AppGetDeviceParamObservableOnSubscribe(mDeviceId, "cap11"))

                .observeOn(AndroidSchedulers.mainThread()) // 操作UI主要是在UI线程中
                .subscribeOn(Schedulers.newThread())       // 任务. 新开一个线程 .
                .subscribe(new AppDeviceParamConsumer<TempSettingPresenter>(this) {
                    @Override
                    public void accept(TempSettingPresenter pr, DevParamResult ret) {

                        // When the presenter or its view is gone, it drops the result without
                        // dismissing the loading indicator and without touching any state.
                        if (pr == null || pr.mView == null) {
                            return;
                        }
                        dismissLoading();

                        // A failed read leaves both mCurrentTempInfo and the baseline as they
                        // were, so hasChanged keeps using the earlier values.
                        if (ret.code != 0) {
                            showToast(ErrorCodeUtil.handlePlatResultCode(ret.code));
                            return;
                        }

                        if (ret.devParams != null && ret.devParams.size() > 0) {
                            // Only the first returned parameter is used, and the cast requires it
                            // to be a TemperatureSettingParam.
                            TemperatureSettingParam temperatureSettingParam = (TemperatureSettingParam) ret.devParams.get(0);

                            mCurrentTempInfo = temperatureSettingParam.tempInfo;
                            mView.setServerDataToView(mCurrentTempInfo);

                            // 默认为服务器存储的值
                            mDefaultTempInfo.alarmSwitch = mCurrentTempInfo.alarmSwitch;
                            mDefaultTempInfo.tempType = mCurrentTempInfo.tempType;
                            // currTemp is copied here but hasChanged never compares it.
                            mDefaultTempInfo.currTemp = mCurrentTempInfo.currTemp;
                            mDefaultTempInfo.maxTempValC = mCurrentTempInfo.maxTempValC;
                            mDefaultTempInfo.maxTempValF = mCurrentTempInfo.maxTempValF;
                            mDefaultTempInfo.minTempValC = mCurrentTempInfo.minTempValC;
                            mDefaultTempInfo.minTempValF = mCurrentTempInfo.minTempValF;
                            mDefaultTempInfo.topAlarmValue = mCurrentTempInfo.topAlarmValue;
                            mDefaultTempInfo.bottomAlarmValue = mCurrentTempInfo.bottomAlarmValue;
                        }
                    }
                });

        return true;
    }

    /**
     * The parameter constructor takes the switch first and the type second, the reverse of this
     * method's parameter order. The baseline is not updated after a successful save.
     */
    @Override
    public boolean setTemperature(int tempType, int tempAlarmSwitch, int upperLimit, int lowerLimit) {
        showLoading();
        TemperatureSettingParam temperatureSettingParam =
                new TemperatureSettingParam(tempAlarmSwitch, tempType, upperLimit, lowerLimit);

        Observable.create(new AppSetDeviceParamObservableOnSubscribe(mDeviceId, temperatureSettingParam))

                .observeOn(AndroidSchedulers.mainThread()) // 操作UI主要是在UI线程中
                .subscribeOn(Schedulers.newThread())       // 任务. 新开一个线程 .
                .subscribe(new AppDeviceParamConsumer<TempSettingPresenter>(this) {
                    @Override
                    public void accept(TempSettingPresenter pr, DevParamResult ret) {

                        if (pr == null || pr.mView == null) {
                            return;
                        }
                        dismissLoading();

                        // A failure shows the failed toast and keeps the screen open for another
                        // attempt; only a success calls delayedFinishAct.
                        if (ret.code != 0) {

                            ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed,
                                    mActivity.getString(R.string.set_failed), R.dimen.w_22px);
                        } else {
                            ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_success,
                                    mActivity.getString(R.string.set_success), R.dimen.w_22px);
                            delayedFinishAct();
                        }
                    }
                });

        return true;
    }

    /**
     * For example, after a read with topAlarmValue 40, passing an otherwise identical TempInfo
     * with 45 returns true. The argument must not be null.
     */
    @Override
    public boolean hasChanged(TempInfo temperatureSettingParam) {
        // The switch, tempType, the four range limits and the alarm values count as changes.
        // A difference in currTemp alone returns false.
        return mDefaultTempInfo.alarmSwitch != temperatureSettingParam.alarmSwitch
                || mDefaultTempInfo.tempType != temperatureSettingParam.tempType
                || mDefaultTempInfo.topAlarmValue != temperatureSettingParam.topAlarmValue
                || mDefaultTempInfo.bottomAlarmValue != temperatureSettingParam.bottomAlarmValue
                || mDefaultTempInfo.maxTempValC != temperatureSettingParam.maxTempValC
                || mDefaultTempInfo.maxTempValF != temperatureSettingParam.maxTempValF
                || mDefaultTempInfo.minTempValC != temperatureSettingParam.minTempValC
                || mDefaultTempInfo.minTempValF != temperatureSettingParam.minTempValF;
    }
}
