/*
 * Serves as an Observable source: each subscription sends all collected parameters to the device
 * in one blocking call on the subscribing thread, emits the single result and completes.
 */
package com.zaldefen.ulifeplus.data;

import com.obravia.platform.api.GosSession;
import com.obravia.platform.api.devparam.DevParam;
import com.obravia.platform.api.devparam.DevParamResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 通过平台设置设备参数，同步请求，结果发给订阅者。参数可在构造时给出，也可用 add 追加。
 */
public class AppSetDeviceParamObservableOnSubscribe implements ObservableOnSubscribe<DevParamResult> {
    private final String mDeviceId;
    private final List<DevParam> mParams = new ArrayList<>();

    public AppSetDeviceParamObservableOnSubscribe(String deviceId, DevParam... params) {
        mDeviceId = deviceId;
        mParams.addAll(Arrays.asList(params));
    }

    /**
     * Returns this so several parameters can be chained before subscribing.
     */
    public AppSetDeviceParamObservableOnSubscribe add(DevParam param) {
        mParams.add(param);
        return this;
    }

    @Override
    public void subscribe(ObservableEmitter<DevParamResult> e) throws Exception {
        // Copied to an array at subscribe time; every subscription sends the whole list again.
        e.onNext(GosSession.getSession().AppSetDeviceParam(mDeviceId, mParams.toArray(new DevParam[0])));
        // When used with Observable.create, an exception from the call arrives as onError instead
        // of this completion.
        e.onComplete();
    }
}
