/*
 * Base fragment that inflates the subclass layout, binds views, builds a presenter from the first
 * type argument and runs subclass setup in onCreateView. It then calls lazyLoadData at most once
 * per view creation, and only when the view exists and the fragment is visible. Visibility comes
 * from setUserVisibleHint in pagers and onHiddenChanged in show/hide transactions, both routed
 * through onVisible and onInvisible. A connectivity receiver registered on the host activity
 * forwards network changes to onNetConnectChanged. The permission helpers work like the
 * activity's: gated by the stored policy flag and requesting only missing permissions.
 */
package com.zaldefen.ulifeplus.ui.base;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pribevik.camera2.CameraConfig;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.utils.LanguageUtil;
import com.zaldefen.ulifeplus.utils.LoadingDialog;
import com.zaldefen.ulifeplus.utils.NetUtil;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.TUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ulife.zaldefen.com.loglib.dbg;

public abstract class BaseFragment<T extends BasePresenter> extends Fragment {
    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";

    protected Activity mActivity;
    protected T mPresenter;
    /**
     * Starts true so a fragment that never gets a hint or hidden callback still loads on its first
     * onCreateView.
     */
    protected boolean isVisible = true;

    /**
     * Reset to true in every onCreateView, so lazyLoadData runs again after the view is destroyed
     * and rebuilt.
     */
    private boolean isFirstLoad = true;
    protected Unbinder unbinder;

    /**
     * 相当于 getClass().getSimplename()
     */
    protected String TAG = getClass().getSimpleName();

    protected abstract int getLayoutId();

    protected abstract void getIntentExtras(Bundle intent);

    protected abstract void initEventAndData();

    protected abstract void lazyLoadData();

    protected BroadcastReceiver mReceiver;
    private ActivityResultLauncher<String[]> activityResultLauncher;

    /**
     * True only between onCreateView and onDestroyView; keeps lazyLoad from running without a
     * view, since a visibility hint can arrive before the view exists.
     */
    private boolean isPrepared;

    @Override
    public void onAttach(Context context) {
        // The host must be an Activity or this cast throws; mActivity is set before
        // super.onAttach.
        mActivity = (Activity) context;

        super.onAttach(context);
        dbg.D("Fra_status", "onAttach:" + this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbg.D("Fra_status", "onCreate:" + this);
        // Registered in onCreate, before the fragment starts, as registerForActivityResult
        // requires; the callback only logs each result.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
            @Override
            public void onActivityResult(Map<String, Boolean> result) {
                Iterator iterator = result.keySet().iterator();
                while (iterator.hasNext()) {
                    String p = (String) iterator.next();
                    boolean r = result.get(p);
                    Log.e(TAG, "onActivityResult: p = " + p + " r = " + r);
                }
            }
        });
    }

    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        isFirstLoad = true;
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        isPrepared = true;

        // Created after binding, so attachView sees bound views; a fresh presenter is built each
        // time the view is rebuilt.
        mPresenter = (T) TUtil.getT(this, 0);
        if (mPresenter != null) mPresenter.attachView(this, mActivity);

        //放在activity或 Fragment 的界面就绘制 画面了，所以放在contentView 后面并 mPresenter.attach 后面。
        getIntentExtras(getArguments());
        initEventAndData();

        // Covers a fragment that is visible at creation; one created off-screen waits for
        // onVisible instead.
        lazyLoad();
        dbg.D("Fra_status", "onCreateView:" + this);

        // Runs on every view creation, but registerNetBroadCastReceiver drops any earlier receiver
        // first, so a rebuilt view does not register twice.
        registerNetBroadCastReceiver();

        LanguageUtil.setLanguage(getActivity());
        CameraConfig.sendAudioData = true;

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dbg.D("Fra_status", "onActivityCreated:" + this);
    }

    @Override
    public void onStart() {
        super.onStart();
        dbg.D("Fra_status", "onStart:" + this + ",isVisible:" + isVisible());
    }

    @Override
    public void onResume() {
        super.onResume();
        dbg.D("Fra_status", "onResume:" + this + ",isVisible:" + isVisible());
        if (mPresenter != null) mPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        dbg.D("Fra_status", "onPause:" + this + ",isVisible:" + isVisible());
        if (mPresenter != null) mPresenter.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        dbg.D("Fra_status", "onStop:" + this + ",isVisible:" + isVisible());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detached but not cleared; the reference stays until the next onCreateView replaces it.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        // unbinder comes from onCreateView, which must have run for this call to succeed.
        unbinder.unbind();
        // Visibility changes after this point cannot reach lazyLoadData until a new view is
        // prepared.
        isPrepared = false;
        dbg.D("Fra_status", "onDestroyView:" + this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered in onDestroy rather than onDestroyView, so network callbacks can arrive
        // while the fragment has no view.
        unregisterNetBroadCastReceiver();
        dbg.D("Fra_status", "onDestroy:" + this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        dbg.D("Fra_status", "onDetach:" + this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
        dbg.D("Fra_status", "onSaveInstanceState:" + this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Pager callback that can arrive before onCreateView; lazyLoad then returns early and the
        // load happens once the view is created, if the fragment is still visible.
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * Hook that receives NetUtil's network state code; it is called on the main thread because the
     * receiver is registered without a Handler.
     */
    public void onNetConnectChanged(int netType) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dbg.D("Fra_status", "onHiddenChanged:" + hidden + ", " + this + ",isVisible:" + isVisible());
        // Not hidden counts as visible, and that can trigger the first lazy load.
        if (!hidden) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onInvisible() {
    }

    protected void readyGo(Class<?> clazz) {
        Intent intent = new Intent(mActivity, clazz);
        startActivity(intent);
    }

    protected void readyGoforResult(Class<?> clazz, int requestCode) {
        Intent intent = new Intent(mActivity, clazz);
        startActivityForResult(intent, requestCode);
    }

    protected void showToast(CharSequence txt) {
        // Unlike the int overload, this builds a short platform Toast directly instead of going
        // through ToastUtil.
        Toast toast = Toast.makeText(mActivity, null, Toast.LENGTH_SHORT);
        toast.setText(txt);
        toast.show();
    }

    protected void showToast(int strRes) {
        ToastUtil.showToast(mActivity, strRes, Toast.LENGTH_SHORT);
    }

    public void showLoaing() {
        LoadingDialog.showLoading(mActivity);
    }

    public void showLoaing(String info) {
        LoadingDialog.showLoading(mActivity, info, true);
    }

    public void showLoaing(String info, boolean canCancel) {
        LoadingDialog.showLoading(mActivity, info, canCancel);
    }

    public void dismissLoading() {
        LoadingDialog.disDialog();
    }

    /**
     * Subclasses that override this should call super to keep lazy loading working.
     */
    protected void onVisible() {
        isVisible = true;
        lazyLoad();
    }

    protected void lazyLoad() {
        // All three conditions must hold. Traced for an off-screen pager page: the hint is false,
        // so onCreateView's call returns; swiping in makes the hint true and onVisible loads once;
        // swiping out and back returns early because isFirstLoad is now false.
        if (!isPrepared || !isVisible || !isFirstLoad) {
            return;
        }
        isFirstLoad = false;
        lazyLoadData();
    }

    /**
     * 注册net broadcast receiver
     */
    private void registerNetBroadCastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Drops any previous receiver before making a new one, so at most one is registered at a
        // time.
        unregisterNetBroadCastReceiver();
        mReceiver = new NetworkConnectChangedReceiver();
        // Registered on the host activity, so it must be unregistered from the same mActivity.
        mActivity.registerReceiver(mReceiver, filter);
    }

    class NetworkConnectChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            dbg.D("onReceive", "NET_ACTION::APP::" + intent.getAction());
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // 获取联网状态
                int netWorkState = NetUtil.getNetWorkState(context);
                onNetConnectChanged(netWorkState);
            }
        }
    }

    /**
     * 解除注册net receiver
     */
    private void unregisterNetBroadCastReceiver() {
        if (mReceiver != null) {
            mActivity.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    public boolean verifyStoragePermissions() {
        return verifyPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }


    public boolean verifyCameraPermissions() {
        return verifyPermissions(new String[]{Manifest.permission.CAMERA});
    }

    public boolean verifyRecordPermissions() {
        return verifyPermissions(new String[]{Manifest.permission.RECORD_AUDIO});
    }

    /**
     * Requests camera and microphone together and returns true only when both are already granted.
     */
    public boolean verifyVisualPermissions() {
        return verifyPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,});
    }

    /**
     * Needs the launcher from onCreate, so it must not be called before the fragment is created;
     * like the activity's version, false can mean a request is still pending.
     */
    public boolean verifyPermissions(String[] permmis) {
        if (!SharedPreferencesUtil.getBoolean("IS_READ_POLICY_V5.0.55", false)) {
            ToastUtil.showToast(mActivity, R.string.policy_tip, 1);
            return false;
        }
        List<String> getPermissions = new ArrayList();
        for (String p : permmis) {
            boolean per = ContextCompat.checkSelfPermission(mActivity, p) == PackageManager.PERMISSION_GRANTED;
            if (per) {
                Log.e(TAG, " get Permission: " + p);
            } else {
                Log.e(TAG, " no Permission: " + p);
                getPermissions.add(p);
            }
        }
        if (getPermissions.size() > 0) {
            String[] ss = getPermissions.toArray(new String[0]);
            activityResultLauncher.launch(ss);
            return false;
        } else {
            return true;
        }
    }
}
