/*
 * Serves as an Observable source: each subscription copies the command list, makes one blocking
 * call on the subscribing thread, emits its single result and completes. Commands added before
 * subscription are included, and each new subscription repeats the request.
 */
package com.zaldefen.ulifeplus.data;

import com.obravia.platform.api.GosSession;
import com.obravia.platform.api.devparam.DevParamResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 通过平台读取设备参数(如 "cap14")，同步请求，结果发给订阅者。参数可在构造时给出，也可用 add 追加；
 * 给了子设备 id 时读子设备的参数。
 */
public class AppGetDeviceParamObservableOnSubscribe implements ObservableOnSubscribe<DevParamResult> {
    private final String mDeviceId;
    private final List<String> mCmdTypes = new ArrayList<>();
    private String mSubDeviceId;

    public AppGetDeviceParamObservableOnSubscribe(String deviceId, String... cmdTypes) {
        mDeviceId = deviceId;
        mCmdTypes.addAll(Arrays.asList(cmdTypes));
    }

    public void add(String cmdType) {
        mCmdTypes.add(cmdType);
    }

    public List<String> getCMDTypes() {
        // Returns the live list, so changes made through it go into the next request.
        return mCmdTypes;
    }

    public void setSubDeviceId(String subDeviceId) {
        // Stays set for later subscriptions; null switches back to the plain call.
        mSubDeviceId = subDeviceId;
    }

    @Override
    public void subscribe(ObservableEmitter<DevParamResult> e) throws Exception {
        // Copied at subscribe time; adds after this do not change a request in progress.
        String[] cmdTypes = mCmdTypes.toArray(new String[0]);
        // Without a sub-device id the plain call is used; with one, the Ex call carries it as
        // well.
        e.onNext(mSubDeviceId == null ? GosSession.getSession().AppGetDeviceParam(mDeviceId, cmdTypes)
                : GosSession.getSession().AppGetDeviceParamEx(mDeviceId, mSubDeviceId, cmdTypes));
        // One item, then completion; when used with Observable.create, an exception from the call
        // arrives as onError instead.
        e.onComplete();
    }
}
