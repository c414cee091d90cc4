package com.zaldefen.ulifeplus.data;

import com.obravia.platform.api.GosSession;
import com.obravia.platform.api.devparam.DevParamResult;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 通过平台读取设备参数(如 "cap14")，同步请求，结果发给订阅者。
 */
public class AppGetDeviceParamObservableOnSubscribe implements ObservableOnSubscribe<DevParamResult> {
    private final String mDeviceId;
    private final String[] mCmdTypes;

    public AppGetDeviceParamObservableOnSubscribe(String deviceId, String... cmdTypes) {
        mDeviceId = deviceId;
        mCmdTypes = cmdTypes;
    }

    @Override
    public void subscribe(ObservableEmitter<DevParamResult> e) throws Exception {
        e.onNext(GosSession.getSession().AppGetDeviceParam(mDeviceId, mCmdTypes));
        e.onComplete();
    }
}
