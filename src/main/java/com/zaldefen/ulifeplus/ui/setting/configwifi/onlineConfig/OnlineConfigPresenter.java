/*
 * Fetches a device's Wi-Fi network list and sends the device the chosen network's SSID and
 * password, reporting each result to the view and the user. loadSSIDList and setWifiInfo each run
 * one device-parameter request off the main thread and handle the reply on the main thread.
 * onDevEvent handles the same two outcomes when they arrive as device events. Lists lose their
 * blank SSIDs and are sorted by signal before display. An empty or failed list releases
 * AddDeviceInfo and hands over to OfflineConfigActivityCM, and a set request ends by going to
 * MainActivityCM.
 */
package com.zaldefen.ulifeplus.ui.setting.configwifi.onlineConfig;

import android.text.TextUtils;

import com.obravia.platform.api.devparam.CurrentWifiInfoParam;
import com.obravia.platform.api.devparam.DevParamResult;
import com.obravia.platform.api.devparam.WifiInfoListParam;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.domain.DevWifiInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevWifiListResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.AppDeviceParamConsumer;
import com.zaldefen.ulifeplus.data.AppGetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.data.AppSetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.setting.configwifi.offlineConfig.OfflineConfigActivityCM;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class OnlineConfigPresenter extends BasePresenter<OnlineConfigContact.View> implements OnlineConfigContact.Presenter {

    @Override
    public void onDevEvent(String callbackId, DevResult devResult) {
        DevResult.DevCmd devCmd = devResult.getDevCmd();
        int code = devResult.getResponseCode();
        // Only the wifi-list and set-wifi commands are handled. Other device events are ignored.
        if (devCmd == DevResult.DevCmd.getDevWifiList){
            if (code == 0){
                // Blank SSIDs are removed from this list in place, through its iterator.
                List<DevWifiInfo> mdata = ((GetDevWifiListResult) devResult).getDevWifiInfoList();
                // 去除过滤掉空白的wifi名称
                Iterator<DevWifiInfo> iterator = mdata.iterator();
                while (iterator.hasNext()) {
                    DevWifiInfo info = iterator.next();
                    if (TextUtils.isEmpty(info.SSID)) {
                        iterator.remove();
                    }
                }
                // Sorts the strongest signal first. For o1 at -70 and o2 at -40, compare returns
                // -40 - (-70) = 30, which is positive, so -70 sorts after -40.
                if (mdata.size() > 1) {
                    Collections.sort(mdata, new Comparator<DevWifiInfo>() {
                        @Override
                        public int compare(DevWifiInfo o1, DevWifiInfo o2) {
                            return o2.signal - o1.signal;
                        }
                    });
                }
                mView.setDataToView(mdata);
                // The list still goes to the view before the hand-over, so an empty result clears
                // the shown rows.
                if (mdata.size() == 0) {
                    AddDeviceInfo.release();
                    OfflineConfigActivityCM.startActivity(mActivity, mDeviceId);
                }
            }else {
                // A failed list request also hands over to the offline flow and shows a failure
                // toast.
                AddDeviceInfo.release();
                OfflineConfigActivityCM.startActivity(mActivity, mDeviceId);
                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed, mActivity.getString(R.string.request_info_failed), R.dimen.w_22px);
                dismissLoading();
            }
        }else if (devCmd == DevResult.DevCmd.setWifiInfo){
            if (code == 0){
                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_success, mActivity.getString(R.string.set_success), R.dimen.w_22px);
            }else {
                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed, mActivity.getString(R.string.set_failed), R.dimen.w_22px);
                showToast(ErrorCodeUtil.handlePlatResultCode(code));
            }
            // Whether it succeeded or failed, the set-wifi result ends the flow by going to
            // MainActivityCM.
            readyGoFinish(MainActivityCM.class);
        }
    }

    @Override
    public void loadSSIDList() {
        showLoading();

        // Asks the device for parameter cap14-1 and reads the reply's first parameter as a
        // WifiInfoListParam. subscribeOn runs the request on a new thread, and observeOn delivers
        // the result on the main thread, where views can be touched.
        Observable.create(new AppGetDeviceParamObservableOnSubscribe(mDeviceId, "cap14-1"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<OnlineConfigPresenter>(this) {
                    @Override
                    public void accept(OnlineConfigPresenter presenter, DevParamResult result) {
                        // If the presenter or its view is already gone, the reply is dropped
                        // before anything else runs, including dismissLoading.
                        if (presenter == null || presenter.mView == null){
                            return;
                        }
                        dismissLoading();
                        // A non-zero code shows the mapped error, hands over to the offline flow
                        // and finishes this screen.
                        if (result.code != 0){
                            ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed, mActivity.getString(ErrorCodeUtil.handlePlatResultCode(result.code)),R.dimen.w_22px);
                            AddDeviceInfo.release();
                            OfflineConfigActivityCM.startActivity(mActivity, mDeviceId);
                            mActivity.finish();
                        }else {
                            // When the reply has no parameters, nothing further happens: the list
                            // keeps its previous contents and there is no hand-over.
                            if (result.devParams != null && result.devParams.size() >0) {
                                List<DevWifiInfo> mdata = ((WifiInfoListParam)result.devParams.get(0)).devWifiInfoList;
                                // 去除过滤掉空白的wifi名称
                                if (mdata != null) {
                                    Iterator<DevWifiInfo> iterator = mdata.iterator();
                                    while (iterator.hasNext()) {
                                        DevWifiInfo info = iterator.next();
                                        if (TextUtils.isEmpty(info.SSID)) {
                                            iterator.remove();
                                        }
                                    }
                                    if (mdata.size() > 1) {
                                        Collections.sort(mdata, new Comparator<DevWifiInfo>() {
                                            @Override
                                            public int compare(DevWifiInfo o1, DevWifiInfo o2) {
                                                return o2.signal - o1.signal;
                                            }
                                        });
                                    }
                                    mView.setDataToView(mdata);
                                }

                                // A null or empty list starts the offline flow but leaves this
                                // screen open, unlike the error path.
                                if (mdata == null || mdata.size() == 0) {
                                    AddDeviceInfo.release();
                                    OfflineConfigActivityCM.startActivity(mActivity, mDeviceId);
                                }
                            }


                        }
                    }
                });
    }

    @Override
    public void setWifiInfo(String ssid, String psw) {
        showLoading();

        // The SSID and password go to the device together as one CurrentWifiInfoParam.
        CurrentWifiInfoParam param = new CurrentWifiInfoParam(ssid, psw);

        Observable.create(new AppSetDeviceParamObservableOnSubscribe(mDeviceId, param))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<OnlineConfigPresenter>(this) {
                    @Override
                    public void accept(OnlineConfigPresenter presenter, DevParamResult result) {
                        if (presenter == null || presenter.mView == null){
                            return;
                        }
                        dismissLoading();
                        // Both branches end with readyGoFinish to MainActivityCM. They differ only
                        // in the toast shown.
                        if (result.code != 0){
                            showToast(ErrorCodeUtil.handlePlatResultCode(result.code));
                            readyGoFinish(MainActivityCM.class);
                        }else {
                            ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_success, mActivity.getString(R.string.set_success), R.dimen.w_22px);
                            readyGoFinish(MainActivityCM.class);
                        }

                    }
                });


    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {

    }


}
