/*
 * Adapts RxJava's one-argument Consumer to a two-argument accept that also gets the caller object,
 * read from the weak reference each time a result arrives.
 */
package com.zaldefen.ulifeplus.data;

import com.obravia.platform.api.devparam.DevParamResult;

import java.lang.ref.WeakReference;

import io.reactivex.functions.Consumer;

/**
 * 接收设备参数读写结果的 Consumer。调用方(页面、Presenter)只被弱引用，结果回来时它可能已被
 * 回收，这时 accept 收到的是 null。
 */
public abstract class AppDeviceParamConsumer<T> implements Consumer<DevParamResult> {
    private final WeakReference<T> mTarget;

    public AppDeviceParamConsumer(T target) {
        mTarget = new WeakReference<>(target);
    }

    @Override
    public void accept(DevParamResult result) throws Exception {
        // Read per result, so one consumer can see the target for one result and null for a later
        // one.
        accept(mTarget.get(), result);
    }

    public abstract void accept(T target, DevParamResult result);
}
