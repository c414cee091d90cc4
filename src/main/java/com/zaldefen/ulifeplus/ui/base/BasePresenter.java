/*
 * Base for presenters that tie a view to an Activity and to device and platform event sources.
 * attachView must run first. It reads the device id and channel from the Activity's intent,
 * subscribes to a DevModule only when the device manager knows that id, subscribes to the shared
 * PlatModule, and registers a connectivity receiver on the Activity. detachView undoes these steps
 * and clears mView and mActivity. Subclasses react to events by overriding onNetConnectChanged,
 * onPause and onResume.
 */
package com.zaldefen.ulifeplus.ui.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.device.inter.OnDevEventCallback;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.DevModule;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.utils.LoadingDialog;
import com.zaldefen.ulifeplus.utils.NetUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Presenter的基类，处理逻辑
 * 业务逻辑层
 *
 */

public abstract class BasePresenter<T> implements IPresenter<T>, OnDevEventCallback, OnPlatformEventCallback {
    public T mView;
    public DevModule mDevModule;
    public PlatModule mPlatModule;
    public Activity mActivity;
    public String mDeviceId;
    public int mDevChn;
    /**
     * One static Handler shared by every presenter instance, so delayed tasks posted here outlive
     * a single presenter and must check mActivity themselves.
     */
    protected static Handler mHandler = new Handler();
    /**
     * Kept so unregisterNetBroadCastReceiver removes the same instance that was registered; null
     * means nothing is registered.
     */
    protected BroadcastReceiver mReceiver;

    @Override
    public void attachView(T view, Activity act) {
        mView = view;
        mActivity = act;
        mDeviceId = act.getIntent().getStringExtra("EXTRA_DEVICE_ID");
        mDevChn = act.getIntent().getIntExtra("EXTRA_DEC_CHN", 0);
        // mDevModule stays null when the id is missing or unknown to DeviceManager, so later uses
        // must null-check it, as detachView does.
        if (!TextUtils.isEmpty(mDeviceId) && DeviceManager.getInstance().findDeviceById(mDeviceId) != null) {
            mDevModule = new DevModule(mDeviceId);
            mDevModule.addCallback(this);
        }
        mPlatModule = PlatModule.getModule();
        mPlatModule.addCallback(this);
        registerNetBroadCastReceiver();
    }

    @Override
    public void detachView() {
        // Runs first, while mActivity is still set, because the receiver was registered on that
        // Activity and is removed through it.
        unregisterNetBroadCastReceiver();
        if (mDevModule != null) {
            mDevModule.removeCallback();
        }
        mPlatModule.removeCallback(this);
        dismissLoading();
        mView = null;
        mActivity = null;
    }

    protected void readyGo(Class<?> clazz) {
        Intent intent = new Intent(mActivity, clazz);
        mActivity.startActivity(intent);
        mActivity.overridePendingTransition(com.zaldefen.ulifeplus.R.anim.fade_in, com.zaldefen.ulifeplus.R.anim.fade_out);
    }

    /**
     * Starts the next screen, finishes this one, and then applies the fade pair to that
     * transition.
     */
    protected void readyGoFinish(Class<?> clazz) {
        Intent intent = new Intent(mActivity, clazz);
        mActivity.startActivity(intent);
        mActivity.finish();
        mActivity.overridePendingTransition(com.zaldefen.ulifeplus.R.anim.fade_in, com.zaldefen.ulifeplus.R.anim.fade_out);
    }

    /**
     * Skips the call when a loading dialog is already showing, so repeated calls do not stack
     * dialogs; the other overloads show without this check.
     */
    public void showLoading() {
        if (!LoadingDialog.isDialogShowing()) {
            LoadingDialog.showLoading(mActivity);
        }
    }

    public void showLoading(boolean cancelable) {
        LoadingDialog.showLoading(mActivity, "", cancelable);
    }

    public void showLoading(String tip) {
        LoadingDialog.showLoading(mActivity, tip, true);
    }

    public void dismissLoading() {
        LoadingDialog.disDialog();
    }

    protected void showToast(CharSequence msg) {
        if (mActivity == null) return;
        ToastUtil.showToast(mActivity, msg, Toast.LENGTH_SHORT);
    }

    protected void showToast(int msg) {
        ToastUtil.showToast(mActivity, msg, Toast.LENGTH_SHORT);
    }

    protected void showLongToast(CharSequence msg) {
        if (mActivity == null) return;
        ToastUtil.showToast(mActivity, msg, Toast.LENGTH_LONG);
    }

    private void registerNetBroadCastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mReceiver = new NetworkConnectChangedReceiver();
        mActivity.registerReceiver(mReceiver, filter);
    }

    private void unregisterNetBroadCastReceiver() {
        if (mReceiver != null) {
            mActivity.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    /**
     * Finishes the Activity 1000 ms later; the null check turns it into a no-op if detachView ran
     * in between.
     */
    protected void delayedFinishAct() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mActivity == null) return;
                mActivity.finish();
            }
        }, 1000);
    }

    public void onPause() {
    }

    public void onResume() {

    }

    /**
     * Hook called with the value of NetUtil.getNetWorkState on each connectivity broadcast; empty
     * by default.
     */
    public void onNetConnectChanged(int netWorkState) {
    }

    class NetworkConnectChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            dbg.D("onReceive", "NET_ACTION::APP::" + intent.getAction());
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                int netState = NetUtil.getNetWorkState(context);
                onNetConnectChanged(netState);
            }
        }

    }
}
