/*
 * Loads and saves a device's motion-detection settings for the settings screen, and reports to the
 * view whether the user has changed anything. requestData fetches the parameters on a new thread,
 * maps them into the cur* fields and the view on the main thread, and keeps the raw
 * MotionDetectInfo in info. The two updateSettingMoveMotion overloads save either the time-period
 * form or the detection-area form. Each overload stages its input in the req* fields and, after
 * the device accepts it, copies the switch and level into the cur* fields. hasChanged compares
 * later input against those cur* values, so requestData must succeed before comparisons mean
 * anything.
 */
package com.zaldefen.ulifeplus.ui.setting.move;

import com.obravia.platform.api.devparam.DevParam;
import com.obravia.platform.api.devparam.DevParamResult;
import com.obravia.platform.api.devparam.MotionDetectionParam;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.contact.MotionDetectMode;
import com.obravia.platform.device.domain.MotionDetectInfo;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.AppDeviceParamConsumer;
import com.zaldefen.ulifeplus.data.AppGetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.data.AppSetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.TimePeriod;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SettingMoveMotionPresenter extends BasePresenter<SettingMoveMotionContract.View>
        implements SettingMoveMotionContract.Presenter {

    /**
     * Raw detection info from the last successful load; the area overload of
     * updateSettingMoveMotion reuses its grid size and rectangle, and refuses to save while it is
     * null.
     */
    MotionDetectInfo info;

    /**
     * Values last loaded from or saved to the device; they are the baseline for hasChanged, and
     * curStatus starts as 16 false flags until a load replaces it.
     */
    private boolean curChecked = false;
    private int curLevel = 0;
    private boolean[] curStatus = new boolean[16];
    /**
     * Values from the save in progress; they are copied into the cur* fields only when the device
     * reports success.
     */
    private boolean reqChecked;
    private int reqLevel;
    private boolean[] reqStatus;
    private List<Integer> reqStatusList;

    @Override
    public void requestData() {

        showLoading();
        // Looks up the capability now, so the callback can choose the layout by motionType.
        DevCap cap = DeviceManager.getInstance().findDeviceById(mDeviceId).getDevCap();
        // Runs the blocking fetch on a new thread and delivers the result on the main thread,
        // where the view may be touched.
        Observable.create(new AppGetDeviceParamObservableOnSubscribe(mDeviceId, "cap16"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<SettingMoveMotionPresenter>(this) {
                    @Override
                    public void accept(SettingMoveMotionPresenter pr, DevParamResult result) {
                        // The consumer hands over the presenter as pr; if the presenter or its
                        // view is gone, the result is dropped without dismissing the loading
                        // indicator.
                        if (pr == null || pr.mView == null) {
                            return;
                        }
                        dismissLoading();
                        if (result.code == 0) {
                            // A success code with no parameters only dismisses the loading
                            // indicator and shows nothing.
                            if (result.devParams != null && result.devParams.size() > 0) {
                                List<DevParam> params = result.devParams;
                                pr.info = ((MotionDetectionParam) params.get(0)).detecInfo;
                                pr.curChecked = pr.info.detectSwitch == 1 ? true : false;
                                int tmp = pr.info.level;
                                // Maps the device level to the three UI steps: 30 becomes 100, 60
                                // becomes 50, and any other value becomes 0. Saving maps them
                                // back, with 0 becoming 90, so a device value of 90 round-trips
                                // but 45 would come back as 90.
                                pr.curLevel = tmp == 30 ? 100 : tmp == 60 ? 50 : 0;
                                pr.curStatus = pr.info.selectedStatus;
                                // motion type 3: time periods, 2: detection area
                                if (cap.motionType == 3) {
                                    // The cast requires the device list to be an ArrayList,
                                    // otherwise a ClassCastException is thrown here.
                                    pr.mView.showTimePeriodView((ArrayList<String>) pr.info.customTimePeriod);
                                    pr.mView.showSettingMoveMotionView(pr.curChecked, pr.curLevel, pr.curStatus);
                                } else if (cap.motionType == 2) {
                                    pr.mView.showDetection(pr.curChecked, pr.curLevel, pr.info.unEnable,
                                            pr.info.rectX, pr.info.rectY);
                                } else {
                                    pr.mView.showSettingMoveMotionView(pr.curChecked, pr.curLevel, pr.curStatus);
                                }
                                mView.showGrid(true);
                            }
                        } else {
                            // A failed load shows the platform error text and closes the screen
                            // rather than showing defaults.
                            showToast(ErrorCodeUtil.handlePlatResultCode(result.code));
                            mActivity.finish();
                        }
                    }
                });

        // The snapshot path is resolved and shown at once, independent of the asynchronous fetch.
        String BitmapSSPath = FileUtils.getDeviceSanpshot(UserInfo.getUserName(), mDeviceId);
        mView.showMotionPartView(BitmapSSPath);
    }

    @Override
    public void updateSettingMoveMotion(boolean isChecked, int level, boolean[] status, List<TimePeriod> times) {
        reqChecked = isChecked;
        reqLevel = level;
        reqStatus = status;

        showLoading();
        // Inverse of the level mapping in requestData: UI 100 is sent as 30, 50 as 60, and
        // anything else as 90.
        int tmp = reqLevel == 100 ? 30 : reqLevel == 50 ? 60 : 90;
        List<String> times2 = new ArrayList<>();
        // A null times list is sent as an empty list; each period is sent in its formatted string
        // form.
        if (times != null) {
            for (TimePeriod period : times) {
                times2.add(period.formatTimePeriod());
            }
        }
        // Time-period form: the switch is sent as 1 or 0, the detection mode is AUTO and the type
        // is fixed at 3.
        MotionDetectionParam param = new MotionDetectionParam(
                reqChecked ? 1 : 0, tmp, MotionDetectMode.AUTO, 3, reqStatus, times2);
        Observable.create(new AppSetDeviceParamObservableOnSubscribe(mDeviceId, param))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<SettingMoveMotionPresenter>(this) {
                    @Override
                    public void accept(SettingMoveMotionPresenter pr, DevParamResult result) {
                        if (pr == null || pr.mView == null) {
                            return;
                        }
                        dismissLoading();
                        if (result.code == 0) {
                            // Only a confirmed save moves the staged values into the baseline, so
                            // hasChanged reports false for what was just saved. After a failure
                            // the baseline is kept and a later retry is still seen as a change.
                            pr.curChecked = pr.reqChecked;
                            pr.curLevel = pr.reqLevel;
                            pr.curStatus = pr.reqStatus ;
                            ToastUtil.showDrawableToast(pr.mActivity, R.drawable.ic_set_success, mActivity.getString(R.string
                                                                                                                  .set_success),
                                                        R.dimen.w_22px);
                            pr.mView.showSaveSettingView(true);
                            pr.delayedFinishAct();
                        } else {
                            ToastUtil.showDrawableToast(pr.mActivity, R.drawable.ic_set_failed,
                                                        pr.mActivity.getString(ErrorCodeUtil.handlePlatResultCode(result.code)), R.dimen
                                    .w_22px);
                        }
                    }
                });
    }

    @Override
    public boolean hasChanged(boolean isChecked, int level, boolean[] status) {
        // Arrays.equals compares the flags element by element and treats two null arrays as equal.
        return curChecked != isChecked || curLevel != level || !Arrays.equals(curStatus, status);
    }

    @Override
    public boolean hasChanged(boolean isChecked, int level, boolean isTouch) {
        // In area mode any touch on the grid counts as a change, even if the user restores the
        // same cells.
        return curChecked != isChecked || curLevel != level || isTouch;
    }

    @Override
    public void updateSettingMoveMotion(boolean isChecked, int rang, List<Integer> unEnableStr) {
        reqChecked = isChecked;
        reqLevel = rang;
        reqStatusList = unEnableStr;
        // The area form needs the grid size and rectangle from a prior load, so it stops here,
        // before showing the loading indicator.
        if (info == null) {
            showToast(R.string.json_error);
            return;
        }

        showLoading();
        int tmp = reqLevel == 100 ? 30 : reqLevel == 50 ? 60 : 90;
        // Sends the indexes in the list together with the width, height and rectangle from the
        // loaded info, so the device gets its own geometry back unchanged.
        MotionDetectionParam param = new MotionDetectionParam(
                reqChecked ? 1 : 0, tmp, reqStatusList, info.unWidth, info.unHeight, info
                .rectX, info.rectY);
        Observable.create(new AppSetDeviceParamObservableOnSubscribe(mDeviceId, param))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<SettingMoveMotionPresenter>(this) {
                    @Override
                    public void accept(SettingMoveMotionPresenter pr, DevParamResult result) {
                        if (pr == null || pr.mView == null) {
                            return;
                        }
                        dismissLoading();
                        // Copies the switch and level into the baseline once the device accepts
                        // them.
                        if (result.code == 0) {
                            pr.curChecked = pr.reqChecked;
                            pr.curLevel = pr.reqLevel;
                            pr.curStatus = pr.reqStatus ;
                            ToastUtil.showDrawableToast(pr.mActivity, R.drawable.ic_set_success, mActivity.getString(R.string
                                                                                                                      .set_success),
                                                        R.dimen.w_22px);
                            pr.mView.showSaveSettingView(true);
                            pr.delayedFinishAct();
                        } else {
                            ToastUtil.showDrawableToast(pr.mActivity, R.drawable.ic_set_failed,
                                                        pr.mActivity.getString(ErrorCodeUtil.handlePlatResultCode(result.code)), R.dimen
                                                                .w_22px);
                        }
                    }
                });
    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {

    }

    @Override
    public void onDevEvent(String s, DevResult devResult) {

    }
}
