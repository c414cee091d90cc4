/*
 * Shows the user's devices in a pull-to-refresh list and routes taps on rows, header buttons and
 * per-row controls to the matching playback, settings, purchase or sharing screen. The presenter's
 * refreshLoadData is triggered on setup, resume, unhide, pull-down and two alarm codes, and
 * answers through showRequestDeviceListView and checkDeviceOnline, which fill the adapter and
 * update each device's online flag. initRecyclerViewAndAdapter must run first, because those
 * callbacks and showGuide read the adapter and the CloudIpcDelegate it creates. Shared state
 * covers the one offline dialog with the id it shows, the one-shot guide flag and the reused
 * rename dialog.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.obravia.platform.api.domain.DeviceStatus;
import com.obravia.platform.device.domain.DevAlarmInfo;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.adapter.common.MultiItemTypeAdapter;
import com.zaldefen.ulifeplus.adapter.delagate.CloudIpcDelegate;
import com.zaldefen.ulifeplus.adapter.delagate.VrDelagate;
import com.zaldefen.ulifeplus.alive.KeepAliveUtils1;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.backplay.date.BackPlayDatesActivityCM;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.base.BaseFragment;
import com.zaldefen.ulifeplus.ui.btlock.BtLockActivity;
import com.zaldefen.ulifeplus.ui.btlock.BtLockSettingActivity;
import com.zaldefen.ulifeplus.ui.cloud.pay.ai.AiStatusListActivity;
import com.zaldefen.ulifeplus.ui.cloud.play.CloudPlayTimeLineActivity;
import com.zaldefen.ulifeplus.ui.cloud.play.CloudPlayVerticalTimeLineActivity;
import com.zaldefen.ulifeplus.ui.cloud.play.TFPlayVerticalTimeLineActivity;
import com.zaldefen.ulifeplus.ui.cloud.subscribtion.CloudStatusListActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.SelectDevTypeActivityCM;
import com.zaldefen.ulifeplus.ui.lamp.LampActivity;
import com.zaldefen.ulifeplus.ui.lamp.LampSettingActivity;
import com.zaldefen.ulifeplus.ui.play.PlayActivityCM;
import com.zaldefen.ulifeplus.ui.play.PlayScreen2Activity;
import com.zaldefen.ulifeplus.ui.play.live.LiveCloudTFActivity;
import com.zaldefen.ulifeplus.ui.play.visualization.VisualActivity;
import com.zaldefen.ulifeplus.ui.recharge4g.Pay4gActivity;
import com.zaldefen.ulifeplus.ui.setting.DevSettingActivityCM;
import com.zaldefen.ulifeplus.ui.setting.share.ShareActivityCM;
import com.zaldefen.ulifeplus.ui.tryout.TryOutPayActivityCM;
import com.zaldefen.ulifeplus.ui.upload.UploadFileActivity;
import com.zaldefen.ulifeplus.ui.vr.VrPlayActivityCM;
import com.zaldefen.ulifeplus.utils.PermissionUtils;
import com.zaldefen.ulifeplus.utils.ScreenUtil;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.StatusBarUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.DevRenameDialog;
import com.zaldefen.ulifeplus.views.GuidDialog;
import com.zaldefen.ulifeplus.views.SearchDialog;
import com.zaldefen.ulifeplus.views.guide.NewbieGuide;
import com.zaldefen.ulifeplus.views.guide.core.Builder;
import com.zaldefen.ulifeplus.views.guide.core.Controller;
import com.zaldefen.ulifeplus.views.guide.listener.OnHighlightDrewListener;
import com.zaldefen.ulifeplus.views.guide.listener.OnLayoutInflatedListener;
import com.zaldefen.ulifeplus.views.guide.model.GuidePage;
import com.zaldefen.ulifeplus.views.guide.model.HighlightOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ulife.zaldefen.com.loglib.dbg;

/**
 * 设备列表页面
 */

public class DevListFragment extends BaseFragment<DevListPresenter> implements DevListContract.View {

    /**
     * Log tag built from the runtime class name, so a subclass logs under its own name.
     */
    private String TAG = getClass().getSimpleName();

    /**
     * Inner adapter that holds the device list and the header; mLRecyclerViewAdapter wraps it for
     * LRecyclerView, so data is added to the inner adapter while refresh notices go to the
     * wrapper.
     */
    public MultiItemTypeAdapter<Device> mMultiItemTypeAdapter;
    public LRecyclerViewAdapter mLRecyclerViewAdapter;

    @BindView(R.id.id_lr)
    public LRecyclerView mIdLr;

    @BindView(R.id.ll_search)
    public LinearLayout mLlSearch;

    @BindView(R.id.tv_search)
    public TextView mTvSearch;


    /**
     * Handler bound to the looper of the thread that constructs the fragment; it runs the 500 ms
     * guide delay and the 5000 ms offline-dialog timeout.
     */
    public Handler mHandler = new Handler();

    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;


    public HashMap<String, Boolean> oldDeviceMap;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dev_list;
    }

    /**
     * Builds the list before asking the presenter for data, so that showRequestDeviceListView
     * finds mMultiItemTypeAdapter and mLRecyclerViewAdapter already set. The host is cast to
     * MainActivity, which throws ClassCastException under any other host.
     */
    @Override
    protected void initEventAndData() {
        mainActivity = (MainActivity) getActivity();
        initRecyclerViewAndAdapter();
        mPresenter.refreshLoadData();
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

            }
        };

        // The listener is kept in a field so onDestroy can remove the same instance.
        mIdLr.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);

        // Registers for DevAlarmInfo events delivered to onAlarmEvent; onDestroy unregisters to
        // stop delivery.
        EventBus.getDefault().register(this);
    }

    /**
     * With no thread mode given, EventBus calls this on the posting thread. Only alarm types 1005
     * and 1006 trigger a reload; null events and every other type are ignored.
     */
    @Subscribe
    public void onAlarmEvent(DevAlarmInfo msgInfo) {
        if (null == msgInfo)
            return;
        if (msgInfo.alarmType == 1005)
            mPresenter.refreshLoadData();
        else if (msgInfo.alarmType == 1006)
            mPresenter.refreshLoadData();
    }

    @Override
    protected void getIntentExtras(Bundle bundle) {

    }

    @Override
    protected void lazyLoadData() {

    }

    /**
     * Runs super first, then detaches the layout listener; the null check covers a destroy where
     * the list view was never bound.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mIdLr != null)
            mIdLr.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the add-device guide dialog only when the adapter already knows the add button's rect
     * and the IS_SHOW_ADD_GUIDE preference is true, which is also the result when it was never
     * stored. The dialog is created and shown once and kept in guidDialog; later calls only move
     * it to the latest rect.
     */
    public void initGuide() {
        Rect addRect = mMultiItemTypeAdapter.getAddRect();
        if (null != addRect) {
            dbg.D("DevListFragment", addRect.left + ":" + addRect.top);
            if (SharedPreferencesUtil.getBoolean("IS_SHOW_ADD_GUIDE", true)) {
                if (null == guidDialog) {
                    guidDialog = new GuidDialog();
                    guidDialog.show(((FragmentActivity) mActivity).getSupportFragmentManager(), guidDialog.getClass().getSimpleName());
                }
                guidDialog.setRect(addRect);
            }
        }

    }

    /**
     * Becoming visible again after being hidden reloads the devices; hiding does nothing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mPresenter.refreshLoadData();
        }
    }

    /**
     * Reloads from the presenter and also redraws at once, so rows reflect device state changed
     * while the fragment was paused, before the new data arrives.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.refreshLoadData();
        notifyDataSet();
    }

    /**
     * Full redraw through the wrapper; does nothing when called before the list is built.
     */
    @Override
    public void notifyDataSet() {
        if (null != mLRecyclerViewAdapter) {
            mLRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Redraws one row: getItemIndex finds the device's position in the inner adapter, and a
     * negative index, meaning the device is not in the list, leaves the list untouched.
     */
    @Override
    public void notifyDataSet(Device device) {
        if (null == mMultiItemTypeAdapter || null == mLRecyclerViewAdapter)
            return;
        int itemIndex = mMultiItemTypeAdapter.getItemIndex(device);
        if (itemIndex >= 0) {
            if (null != mLRecyclerViewAdapter) {
                mLRecyclerViewAdapter.notifyItemChanged(itemIndex);
            }
        }
    }


    /**
     * 初始化滚动视图
     */
    protected void initRecyclerViewAndAdapter() {
        // The adapter starts on DeviceManager's list, so the first rows show whatever
        // DeviceManager holds at this point.
        List<Device> deviceList = DeviceManager.getInstance().getDeviceList();
        //设备列表适配器
        mMultiItemTypeAdapter = new MultiItemTypeAdapter<>(mActivity, deviceList);
        // The header layout takes adapter position 0, which is why onItemClick subtracts one
        // before indexing the data.
        mMultiItemTypeAdapter.setHeadView(R.layout.dev_list_head);
        //云录像的设备
        mMultiItemTypeAdapter.addItemViewDelegate(getCloudIpcDelegate());

        // One listener serves whole-row taps, header control taps and long presses.
        mMultiItemTypeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Example: a tap on adapter position 3 maps to data index 2; the header itself
                // maps to -1 and fails the range check below.
                position -= 1;//去除头部view的位置
                if (position >= 0 && position < mMultiItemTypeAdapter.getDatas().size()) {
                    Device device = mMultiItemTypeAdapter.getDatas().get(position);
                    // Usage is recorded before any check, so a tap is counted even when it opens
                    // nothing.
                    device.refreshFrequencyOfUse();
                    // Rows with useStatus 2 open nothing from a whole-row tap.
                    if (device.useStatus == 2) {
                        return;
                    }
                    Log.e(TAG, "onItemClick: device.deviceType " + device.deviceType);
                    // deviceType picks the screen; types 1, 6, 9, 11, 14 and 15 share the live
                    // path, types 3 and 4 open the VR player with 1 or 0 as the fourth argument,
                    // and unlisted types do nothing.
                    switch (device.deviceType) {
                        case 1:
                        case 6:
                        case 9:
                        case 11:
                        case 14:
                        case 15: {
                            if (device.useStatus == 2) {
                                TryOutPayActivityCM.startActivity(mainActivity, device.deviceUid);
                                break;
                            }
                            // The storage permission group must be held first; when
                            // requestByGroupName returns false the tap ends and
                            // mPermissionsListener handles the outcome, so the user taps again
                            // after granting.
                            if (!PermissionUtils.requestByGroupName(mActivity, Manifest
                                    .permission_group.STORAGE, 10000, mPermissionsListener)) {
                                break;
                            }
                            // Package devices go straight to PlayActivityCM, but only when online
                            // on the platform or when lowpowerSwitch is 1; otherwise a toast
                            // reports the device offline.
                            if (device.isPackageDevice) {
                                if (!device.isPlatDevOnline() && device.lowpowerSwitch != 1) {
                                    showToast(R.string.dev_off_line);
                                    break;
                                }
                                PlayActivityCM.startActivity(mActivity, device.deviceUid, 0);
                            } else {
                                // Other devices are checked for an expired 4G plan first, which
                                // opens the 4G payment screen instead of playback; then type 11
                                // goes to PlayScreen2Activity, 15 to VisualActivity and the rest
                                // to LiveCloudTFActivity, all with 0 as the last argument.
                                if (is4GExpired(device)) {
                                    Pay4gActivity.startActivityFromDevice(mActivity, device.deviceUid);
                                    break;
                                }
                                if (device.deviceType == 11) {
                                    PlayScreen2Activity.startActivity(mActivity, device.deviceUid, 0);
                                } else if (device.deviceType == 15) {
                                    VisualActivity.startActivity(mActivity, device.deviceUid, 0);
                                } else {
                                    LiveCloudTFActivity.startActivity(mActivity, device.deviceUid, 0);
                                }
                            }

                            break;
                        }
                        case 3:
                            VrPlayActivityCM.startAct(mActivity, device.deviceUid, device.deviceName, 1,
                                    device.isPlatDevOnline());
                            break;
                        case 4:
                            VrPlayActivityCM.startAct(mActivity, device.deviceUid, device.deviceName, 0,
                                    device.isPlatDevOnline());
                            break;
                        case 12: //灯泡
                            LampActivity.startActivity(mActivity, device.deviceUid);
                            break;
                        case 10: //智能门锁
                            BtLockActivity.startActivity(mActivity, device.deviceUid);
                            break;
                        case 13:
                            UploadFileActivity.startActivity(mActivity, device.deviceUid);
                            break;
                        default:
                            break;
                    }
                }
            }

            // Handles taps on header controls; both add-device ids lead to the same device type
            // picker, and position is not used.
            @Override
            public void onViewClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_main_add_device:
                    case R.id.btn_add: {
                        toAdd();
                        break;
                    }
                    case R.id.ll_cloud_list: {
                        CloudStatusListActivityCM.startActivity(mActivity);
                        break;
                    }
                    case R.id.ll_ai_list: {
                        AiStatusListActivity.startActivity(mActivity);
                        break;
                    }
                }
            }

            // Returning false leaves long presses unconsumed.
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The wrapper is what the LRecyclerView gets as adapter; both adapters stay in fields
        // since other methods notify the wrapper and read data from the inner one.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mMultiItemTypeAdapter);
        mIdLr.setLayoutManager(new LinearLayoutManager(mActivity));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.shape_common_list_divider);
        dividerItemDecoration.setDrawable(drawable);
        // With nested scrolling off, the list does not pass its scroll to a nested-scrolling
        // parent.
        mIdLr.setNestedScrollingEnabled(false);
        mIdLr.setAdapter(mLRecyclerViewAdapter);
        // Pull-down refresh is on and load-more is off, so there is no paging; refreshComplete in
        // showRequestDeviceListView ends the pull animation.
        mIdLr.setPullRefreshEnabled(true);
        mIdLr.setLoadMoreEnabled(false);

        mIdLr.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.refreshLoadData();
            }
        });
    }

    /**
     * Opens SelectDevTypeActivityCM through the base class's readyGo.
     */
    public void toAdd() {
        readyGo(SelectDevTypeActivityCM.class);
    }

    /**
     * Builds a click handler for VR rows; when DeviceManager holds an empty list it triggers a
     * pull refresh instead of handling the tap. Cloud, settings and TF ids then open their
     * screens, and the TF id only opens the date list for devices with the old TF mode and without
     * the new one.
     */
    protected VrDelagate getVrDelagate() {
        VrDelagate delagate = new VrDelagate();
        delagate.setOnClickListener(new VrDelagate.OnClickListener() {
            @Override
            public void onViewClick(View view, int position) {
                List<Device> deviceList = DeviceManager.getInstance().getDeviceList();
                if (deviceList != null & deviceList.size() == 0) {
                    mIdLr.refresh();
                    return;
                }
                // position is used directly as the data index here, while onItemClick first
                // removes the header offset.
                Device device = mMultiItemTypeAdapter.getDatas().get(position);
                device.refreshFrequencyOfUse();
                switch (view.getId()) {
                    case R.id.ll_cloud:
                        if (!com.zaldefen.ulifeplus.utils.PermissionUtils.requestByGroupName(mActivity, Manifest.permission_group
                                .STORAGE, 10000, mPermissionsListener)) {
                            return;
                        }
                        CloudPlayTimeLineActivity.startActivity(mActivity, device.deviceUid);
                        break;
                    case R.id.ll_setting:
                        DevSettingActivityCM.startActivity(mActivity, device.deviceUid);
                        break;
                    case R.id.ll_tf:
                        if (!com.zaldefen.ulifeplus.utils.PermissionUtils.requestByGroupName(mActivity, Manifest.permission_group
                                .STORAGE, 10000, mPermissionsListener)) {
                            return;
                        }
                        if (!device.isSupportTF && device.isSupportOldTF) {
                            BackPlayDatesActivityCM.start(mActivity, device.deviceUid);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        return delagate;
    }

    /**
     * Set by getCloudIpcDelegate; showGuide reads its guide rect and setting view, so it must
     * exist before the delayed guide runs.
     */
    CloudIpcDelegate delegate;

    /**
     * Kept so initGuide shows the dialog once and only updates its rect afterwards.
     */
    GuidDialog guidDialog;

    /**
     * Creates the row delegate and keeps it in the delegate field; each row control id maps to a
     * screen, and several branches first require that Utils.isAppSupportDevice accepts the
     * device's matchType and that useStatus is not 2.
     */
    protected CloudIpcDelegate getCloudIpcDelegate() {
        delegate = new CloudIpcDelegate();
        delegate.setActivity(getActivity());
        delegate.setOnClickListener(new CloudIpcDelegate.OnClickListener() {
            @Override
            public void onViewClick(View view, int position) {

                // position is used directly as the index into the adapter's data.
                Device device = mMultiItemTypeAdapter.getDatas().get(position);
                device.refreshFrequencyOfUse();
                switch (view.getId()) {
                    // Cloud button: needs app support for the matchType, a useStatus other than 2
                    // and storage permission, then opens the vertical cloud timeline.
                    case R.id.ll_cloud:
                        if (!Utils.isAppSupportDevice(device.matchType)) {
                            return;
                        }
                        if (device.useStatus == 2) {
                            return;
                        }
                        if (!com.zaldefen.ulifeplus.utils.PermissionUtils.requestByGroupName(mActivity, Manifest.permission_group
                                .STORAGE, 10000, mPermissionsListener)) {
                            return;
                        }
                        CloudPlayVerticalTimeLineActivity.startActivity(mActivity, device.deviceUid);
                        break;
                    case R.id.ibtn_play:
                    case R.id.img_dev_pic:
                        // Unlike the whole-row tap, which returns early for useStatus 2, this
                        // button opens TryOutPayActivityCM for it.
                        if (device.useStatus == 2) {
                            TryOutPayActivityCM.startActivity(mainActivity, device.deviceUid);
                            break;
                        }
                        // Requires both external-storage write and camera permissions by name
                        // rather than the storage group alone.
                        if (!PermissionUtils.requestByGroupName(mActivity, new
                                String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 10000,
                                mPermissionsListener)) {
                            break;
                        }
                        // Same routing as a row tap, plus device types 10, 12 and 13, which here
                        // open BtLockActivity, LampActivity and UploadFileActivity; the 4G check
                        // runs before them.
                        if (device.isPackageDevice) {
                            if (!device.isPlatDevOnline() && device.lowpowerSwitch != 1) {
                                showToast(R.string.dev_off_line);
                                break;
                            }
                            PlayActivityCM.startActivity(mActivity, device.deviceUid, 0);
                        } else {
                            if (is4GExpired(device)) {
                                Pay4gActivity.startActivityFromDevice(mActivity, device.deviceUid);
                                break;
                            }
                            if (device.deviceType == 10) {
                                BtLockActivity.startActivity(mActivity, device.deviceUid);
                                break;
                            }
                            if (device.deviceType == 12) {
                                LampActivity.startActivity(mActivity, device.deviceUid);
                                break;
                            }
                            if (device.deviceType == 11) {
                                PlayScreen2Activity.startActivity(mActivity, device.deviceUid, 0);
                            } else if (device.deviceType == 13) {
                                UploadFileActivity.startActivity(mActivity, device.deviceUid);
                            } else if (device.deviceType == 15) {
                                VisualActivity.startActivity(mActivity, device.deviceUid, 0);
                            } else {
                                LiveCloudTFActivity.startActivity(mActivity, device.deviceUid, 0);
                            }
                        }
                        break;
                    // Settings button. Devices without cloud or TF support skip the menu: types 10
                    // and 12 open their own setting screens and devices not owned open
                    // DevSettingActivityCM; owned ones, and any with cloud or TF, get the menu
                    // dialog below.
                    case R.id.ll_setting:
                        if (device.useStatus == 2) {
                            return;
                        }
                        if (!device.isSuportCloud && !device.isSupportTF) {
                            if (device.deviceType == 10) {
                                BtLockSettingActivity.startActivity(mActivity, device.deviceUid);
                                return;
                            }
                            if (device.deviceType == 12) {
                                LampSettingActivity.startActivity(mActivity, device.deviceUid);
                                return;
                            }
                            if (!device.isOwn) {
                                DevSettingActivityCM.startActivity(mActivity, device.deviceUid);
                                return;
                            }
                        }
                        // The menu dialog is built anew on each tap; its entries are shown or
                        // hidden per device, and each entry dismisses the dialog before acting.
                        Dialog mDialog = new Dialog(mActivity, R.style.DialogNoBackground);
                        View settingView = LayoutInflater.from(mActivity).inflate(R.layout.layout_setting, null, false);
                        mDialog.setContentView(settingView);
                        TextView cloudView = settingView.findViewById(R.id.tv_cloud);
                        // The cloud entry shows only for an app-supported matchType with cloud
                        // support; its icon is the normal one for cloudStatus 1 or -1 and the
                        // abnormal one otherwise, e.g. 0 gives abnormal.
                        if (Utils.isAppSupportDevice(device.matchType)) {
                            if (!device.isSuportCloud) {
                                cloudView.setVisibility(View.GONE);
                            } else {
                                cloudView.setVisibility(View.VISIBLE);
                                int cloudDrawbleRef;

                                if (device.cloudStatus == 1 || device.cloudStatus == -1) {
                                    cloudDrawbleRef = R.drawable.icon_cloud_normal;
                                } else {
                                    cloudDrawbleRef = R.drawable.icon_cloud_abnormal;
                                }
                                Drawable cloudDraw = getResources().getDrawable(cloudDrawbleRef);
                                // setCompoundDrawables needs explicit bounds, so the drawable is
                                // sized to its minimum width and height before it is set as the
                                // top icon.
                                cloudDraw.setBounds(0, 0, cloudDraw.getMinimumWidth(), cloudDraw.getMinimumHeight());
                                cloudView.setCompoundDrawables(null, cloudDraw, null, null);
                            }
                        } else {
                            cloudView.setVisibility(View.GONE);
                        }
                        TextView tfView = settingView.findViewById(R.id.tv_tf);
                        // The TF entry shows when either TF flag is set; only the newer
                        // isSupportTF flag gets a status icon here, normal for sdCardStatus 0 and
                        // abnormal for any other value, while the old mode gets no icon from this
                        // code.
                        if (Utils.isAppSupportDevice(device.matchType)) {
                            if (!device.isSupportTF && !device.isSupportOldTF) {
                                tfView.setVisibility(View.GONE);
                            } else {
                                tfView.setVisibility(View.VISIBLE);
                                if (device.isSupportTF) {
                                    int cloudDrawbleRef;
                                    if (device.sdCardStatus == 0) {
                                        cloudDrawbleRef = R.drawable.icon_tf_normal;
                                    } else {
                                        cloudDrawbleRef = R.drawable.icon_tf_abnormal;
                                    }
                                    Drawable cloudDraw = getResources().getDrawable(cloudDrawbleRef);
                                    cloudDraw.setBounds(0, 0, cloudDraw.getMinimumWidth(), cloudDraw.getMinimumHeight());
                                    tfView.setCompoundDrawables(null, cloudDraw, null, null);
                                }
                            }
                        } else {
                            tfView.setVisibility(View.GONE);
                        }
                        TextView shareView = settingView.findViewById(R.id.tv_share);
                        // Share shows only for an app-supported matchType, a device type other
                        // than 13, and an owned device.
                        if (!Utils.isAppSupportDevice(device.matchType) || device.deviceType == 13) {
                            shareView.setVisibility(View.GONE);
                        } else {
                            if (!device.isOwn) {
                                shareView.setVisibility(View.GONE);
                            } else {
                                shareView.setVisibility(View.VISIBLE);
                            }
                        }
                        TextView settingItemView = settingView.findViewById(R.id.tv_setting);
                        // The cloud entry opens the player with 1 as the last argument, after the
                        // same status, permission and 4G checks as playback.
                        cloudView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDialog.dismiss();
                                if (device.useStatus == 2) {
                                    return;
                                }
                                if (!PermissionUtils.requestByGroupName(mActivity, Manifest.permission_group
                                        .STORAGE, 10000, mPermissionsListener)) {
                                    return;
                                }
                                if (is4GExpired(device)) {
                                    Pay4gActivity.startActivityFromDevice(mActivity, device.deviceUid);
                                } else {
                                    if (device.deviceType == 11) {
                                        PlayScreen2Activity.startActivity(mActivity, device.deviceUid, 1);
                                    } else if (device.deviceType == 15) {
                                        VisualActivity.startActivity(mActivity, device.deviceUid, 1);
                                    } else {
                                        LiveCloudTFActivity.startActivity(mActivity, device.deviceUid, 1);
                                    }
                                }
                            }
                        });
                        // The TF entry mirrors the cloud entry but passes 2 as the last argument.
                        tfView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDialog.dismiss();
                                if (device.useStatus == 2) {
                                    return;
                                }
                                if (!PermissionUtils.requestByGroupName(mActivity, Manifest.permission_group
                                        .STORAGE, 10000, mPermissionsListener)) {
                                    return;
                                }

                                if (is4GExpired(device)) {
                                    Pay4gActivity.startActivityFromDevice(mActivity, device.deviceUid);
                                } else {

                                    if (device.deviceType == 11) {
                                        PlayScreen2Activity.startActivity(mActivity, device.deviceUid, 2);
                                    } else if (device.deviceType == 15) {
                                        VisualActivity.startActivity(mActivity, device.deviceUid, 2);
                                    } else {
                                        LiveCloudTFActivity.startActivity(mActivity, device.deviceUid, 2);
                                    }
                                }
                            }
                        });
                        // The share entry has no status or permission check.
                        shareView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDialog.dismiss();
                                ShareActivityCM.startActivity(mActivity, device.deviceUid);
                            }
                        });
                        // The setting entry sends type 12 to LampSettingActivity and every other
                        // type to DevSettingActivityCM.
                        settingItemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDialog.dismiss();
                                if (device.deviceType == 12) { // 进入灯泡设置页面
                                    LampSettingActivity.startActivity(mActivity, device.deviceUid);
                                } else {
                                    DevSettingActivityCM.startActivity(mActivity, device.deviceUid);
                                }
                            }
                        });
                        mDialog.show();
                        break;
                    // The TF button prefers the new TF timeline when isSupportTF is set, falls
                    // back to the date list for the old mode, and does nothing when neither flag
                    // is set.
                    case R.id.ll_tf:
                        if (!Utils.isAppSupportDevice(device.matchType)) {
                            return;
                        }
                        if (device.useStatus == 2) {
                            return;
                        }
                        if (!com.zaldefen.ulifeplus.utils.PermissionUtils.requestByGroupName(mActivity, Manifest.permission_group
                                .STORAGE, 10000, mPermissionsListener)) {
                            return;
                        }
                        if (device.isSupportTF) {
                            TFPlayVerticalTimeLineActivity.startActivity(mActivity, device.deviceUid);
                        } else if (device.isSupportOldTF) {
                            BackPlayDatesActivityCM.start(mActivity, device.deviceUid);
                        }
                        break;
                    // Both purchase buttons skip the status check and start from mainActivity
                    // rather than mActivity.
                    case R.id.btn_4g_buy:
                        if (!Utils.isAppSupportDevice(device.matchType)) {
                            return;
                        }
                        Pay4gActivity.startActivityFromDevice(mainActivity, device.deviceUid);
                        break;
                    case R.id.btn_trail_buy:
                        if (!Utils.isAppSupportDevice(device.matchType)) {
                            return;
                        }
                        TryOutPayActivityCM.startActivity(mainActivity, device.deviceUid);
                        break;
                }
            }
        });
        return delegate;
    }

    /**
     * Decides whether the 4G plan blocks playback. Devices whose capability ethernetType is not 5
     * are never expired, and a day value of "-2" is never expired; otherwise only UIDs containing
     * one of three fixed substrings are checked, and they count as expired when the day is empty
     * or parses below zero. Examples: day "-1" gives true, "0" false, "" true; a non-numeric day
     * makes Integer.parseInt throw NumberFormatException.
     */
    private boolean is4GExpired(Device device) {
        if (device.getDevCap().ethernetType != 5) {
            return false;
        }
        // TextUtils.isEmpty also covers null, so a null day passes this test, reaches the UID
        // check and counts as expired there.
        if (!TextUtils.isEmpty(device.getDay()) && "-2".equals(device.getDay())) {
            return false;
        }
        if (device.deviceUid.contains("AIAED210") || device.deviceUid.contains("AGAED210") || device.deviceUid.contains
                ("A99SD210")) {
            return TextUtils.isEmpty(device.getDay()) || Integer.parseInt(device.getDay()) < 0;
        }
        return false;
    }

    /**
     * ButterKnife binds this to the search bar; each tap opens a new SearchDialog through the
     * host's fragment manager, which requires the host to be a FragmentActivity.
     */
    @OnClick({R.id.ll_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                SearchDialog dialog = new SearchDialog();
                dialog.show(((FragmentActivity) mActivity).getSupportFragmentManager(), dialog.getClass().getSimpleName());
                break;
        }
    }

    /**
     * Sets the status bar. On API 21 and up the content is laid out under a stable, full-screen
     * status bar with the light-status-bar flag, and the bar is transparent when isFull is true or
     * the mine_background color otherwise. API 19 and 20 only get a translucent status bar, and
     * older versions are left unchanged.
     */
    private void fullScreen(Activity activity, boolean isFull) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decorView.setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                if (isFull) {
                    window.setStatusBarColor(Color.TRANSPARENT);
                } else {
                    window.setStatusBarColor(getResources().getColor(R.color.mine_background));
                }
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams localLayoutParams = window.getAttributes();
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
                window.setAttributes(localLayoutParams);
            }
        }
    }

    @Override
    public void showRequestDeviceListView(boolean isSucc, List<Device> deviceList) {
        if (deviceList != null) {
            int deviceCount = deviceList.size();
        }
        // The pull animation is ended on success and failure alike.
        mIdLr.refreshComplete(0);
        if (isSucc) {
            // Only a successful result updates the adapter and starts KeepAliveUtils1; on failure
            // the previous rows stay.
            mMultiItemTypeAdapter.addAll(deviceList);
            mLRecyclerViewAdapter.notifyDataSetChanged();
            KeepAliveUtils1.getInstance().startKeepAlive();
        }
        // The guide is attempted after every result, including failures and empty lists;
        // isShowGuide limits it to one run.
        showGuide(deviceList);
    }

    /**
     * Set once the delayed guide runs, so it appears at most once per fragment instance.
     */
    boolean isShowGuide = false;

    /**
     * Waits 500 ms so the add button and rows have been laid out before their rects are read, then
     * builds a NewbieGuide. The first page highlights the add button; with at least one device a
     * settings page is added too. When DEV_SETTING_GUIDE is true the builder is replaced by a new
     * one labelled dev_setting, so only the settings page goes in. The task is skipped when the
     * fragment has no activity by then.
     */
    public void showGuide(List<Device> deviceList) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isShowGuide && getActivity() != null) {
                    isShowGuide = true;
                    Rect addRect = mMultiItemTypeAdapter.getAddRect();
                    final ImageView addView = (ImageView) mMultiItemTypeAdapter.getAddView();
                    final Rect guideCloudRect = delegate.getGuideRect();
                    final View gudieTFView = delegate.getSettingView();
                    final float radius = UlifeplusApp.app.getResources().getDimension(R.dimen.w_20px);
                    HighlightOptions options = new HighlightOptions();
                    options.onHighlightDrewListener = new OnHighlightDrewListener() {
                        @Override
                        public void onHighlightDrew(Canvas canvas, RectF rectF) {
                            // The drawing cache gives a bitmap snapshot of the add button, which
                            // is painted at the highlight's top-left corner so the button appears
                            // inside the guide's highlight.
                            addView.setDrawingCacheEnabled(true);
                            Bitmap bitmap = Bitmap.createBitmap(addView.getDrawingCache());
                            addView.setDrawingCacheEnabled(false);
                            canvas.drawBitmap(bitmap, rectF.left, rectF.top, new Paint());
                        }
                    };
                    Builder builder = NewbieGuide.with(getActivity()).setLabel("add").addGuidePage(GuidePage.newInstance()
                            .setEverywhereCancelable(true).setLayoutRes(R.layout.layout_add_guide, R.id.btn_know).setOnLayoutInflatedListener(new
                                    OnLayoutInflatedListener() {
                                @Override
                                public void onLayoutInflated(View view, final Controller controller) {
                                    ImageView tipView = view.findViewById(R.id.iv_add_tip);
                                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tipView.getLayoutParams();
                                    int screenHeigh = ScreenUtil.getScreenHeight(getActivity());
                                    // The bottom margin is the distance from the add button's
                                    // bottom to the screen bottom, e.g. 1920 - 300 = 1620 px for a
                                    // 1920 px screen.
                                    params.bottomMargin = screenHeigh - addRect.bottom;
                                    tipView.setLayoutParams(params);
                                    tipView.invalidate();
                                }
                            }));
                    if (deviceList != null && deviceList.size() > 0) {
                        if (SharedPreferencesUtil.getBoolean("DEV_SETTING_GUIDE", false)) {
                            builder = NewbieGuide.with(getActivity()).setLabel("dev_setting");
                        }
                        builder.addGuidePage(GuidePage.newInstance()
                                .setEverywhereCancelable(true).setLayoutRes(R.layout.layout_setting_guide, R.id.btn_know).setOnLayoutInflatedListener(new
                                        OnLayoutInflatedListener() {
                                    @Override
                                    public void onLayoutInflated(View view, final Controller controller) {
                                        ImageView tipView = view.findViewById(R.id.iv_set_tip);
                                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tipView.getLayoutParams();
                                        int statusBarHeight = StatusBarUtil.getStatusBarHeight(UlifeplusApp.app);
                                        // The settings tip starts 10 px above the add button's
                                        // bottom, e.g. addRect.bottom 300 gives a top margin of
                                        // 290.
                                        params.topMargin = addRect.bottom - 10;
                                        tipView.setLayoutParams(params);
                                        tipView.invalidate();
                                        // Storing false here means the dev_setting builder swap
                                        // only happens while the preference is still true.
                                        SharedPreferencesUtil.putBoolean("DEV_SETTING_GUIDE", false);
                                    }
                                }));
                    }
                    builder.show();
                }
            }
        }, 500);
    }

    /**
     * Applies a status batch from the presenter: each entry's deviceId is looked up in
     * DeviceManager, status 1 or 2 marks the device online and any other value offline. Status 0
     * also shows the offline dialog for a known device; any non-zero status closes the dialog if
     * it belongs to that id. One full redraw follows the loop.
     */
    @Override
    public void checkDeviceOnline(List<DeviceStatus> deviceList) {
        if (deviceList == null) {
            return;
        }
        for (int i = 0; i < deviceList.size(); i++) {
            DeviceStatus deviceStatus = deviceList.get(i);
            Device device = DeviceManager.getInstance().findDeviceById(deviceStatus.deviceId);
            if (device != null) {
                device.setPlatDevOnline(deviceStatus.deviceStatus == 1 || deviceStatus.deviceStatus == 2);
            }

            //离线时弹出提示框，上线时关闭对应的提示框
            if (deviceStatus.deviceStatus == 0) {
                if (device != null) {
                    // Example: a batch with device A at 0 then B at 0 leaves only B's dialog,
                    // because showOfflineDialog closes the one before.
                    showOfflineDialog(device.deviceUid, device.deviceName);
                }

            } else {
                // Comparing with showDeviceId keeps another device coming online from closing this
                // dialog.
                if (offlineDialog != null && offlineDialog.isShowing() && TextUtils.equals(deviceStatus.deviceId, showDeviceId)) {
                    offlineDialog.dismiss();
                }
            }
        }

        if (null != mLRecyclerViewAdapter) {
            mLRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * At most one offline dialog exists; showDeviceId holds the id it is for and is cleared when
     * it is dismissed.
     */
    Dialog offlineDialog;
    String showDeviceId;

    /**
     * Skipped when the host is not in the foreground, and any open dialog is closed first. The
     * dialog cannot be cancelled by back or outside taps, only by its button or the timer.
     */
    void showOfflineDialog(final String deviceId, String devName) {
        if (!BaseActivity.isForeground(mActivity)) {
            return;
        }
        if (offlineDialog != null && offlineDialog.isShowing()) {
            offlineDialog.dismiss();
            offlineDialog = null;
        }
        showDeviceId = deviceId;
        offlineDialog = new Dialog(mActivity, R.style.Dialog_FS);
        offlineDialog.setCancelable(false);
        offlineDialog.setCanceledOnTouchOutside(false);
        View view = View.inflate(mActivity, R.layout.dialog_n_nor, null);
        TextView tvContent = view.findViewById(R.id.tv_title);
        // The device name fills the format placeholder in device_is_offline.
        tvContent.setText(String.format(getResources().getString(R.string.device_is_offline), devName));
        TextView tvMsg = view.findViewById(R.id.tv_msg);
        tvMsg.setText(R.string.device_is_offline_tip);
        TextView tvButton = view.findViewById(R.id.ok);
        tvButton.setText(R.string.i_know);
        offlineDialog.setContentView(view);
        offlineDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showDeviceId = null;
            }
        });

        tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (offlineDialog != null) {
                    offlineDialog.dismiss();
                    offlineDialog = null;
                }
            }
        });

        offlineDialog.show();

        // The timer captures this exact dialog, so it only closes it while it is still the current
        // one. Example: A shown at 0 s, B at 2 s; A's timer at 5 s sees B and does nothing, and B
        // closes at 7 s.
        final Dialog shownDialog = offlineDialog;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips dismissal once the host activity is finishing.
                if (mainActivity != null && !mainActivity.isFinishing()) {
                    if (offlineDialog != null && offlineDialog == shownDialog) {
                        offlineDialog.dismiss();
                        offlineDialog = null;
                    }
                }
            }
        }, 5000);

    }

    /**
     * Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
     */
    int refreshDelay = 5 * 60 * 1000;

    /**
     * Rename dialog, created on first use and reused for later renames.
     */
    DevRenameDialog mDialog;

    /**
     * Receives the results of every permission request made in this fragment; those requests all
     * use code 10000.
     */
    private PermissionUtils.OnPermissionsListener mPermissionsListener = new PermissionUtils.OnPermissionsListener() {
        @Override
        public void onPermissionsForbidden(String[] permissions, int[] grantResults, ArrayList<String> pmList) {
            Set set = PermissionUtils.getPermissionsNameByChinese(pmList.toArray
                    (new String[pmList.size()]));
            if (set != null && set.size() > 0) {
                new AlertDialog.Builder(mActivity).setTitle(getString(R.string.logout_notice)).setMessage(getString(R.string
                        .pres_1) + set.toString() + getString(R.string.pres_2)).setPositiveButton(getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                Intent intent = new Intent();
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.parse("package:" + UlifeplusApp.app.getPackageName()));
                                startActivity(intent);
                            }
                        }).create().show();
            }
        }

        @Override
        public void onPermissionsDenied(String[] permissions, int[] grantResults, ArrayList<String> pmList) {
            Set permissionsNameByChinese = PermissionUtils.getPermissionsNameByChinese(pmList.toArray(new
                    String[pmList.size()]));
            if (permissionsNameByChinese != null && permissionsNameByChinese.size() > 0) {
                new AlertDialog.Builder(mActivity).setTitle(getString(R.string.logout_notice)).setMessage
                        (permissionsNameByChinese.toString() + getString(R.string.pres_3))
                        .setPositiveButton(getString(R.string.yes),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        PermissionUtils.requestByPermissionName(mActivity, pmList.toArray(new
                                                String[pmList.size()]), 10000, mPermissionsListener);
                                    }
                                }).create().show();
            }
        }

        @Override
        public void onPermissionsOwned() {

        }

        @Override
        public void onPermissionsSucceed() {

        }
    };

    /**
     * The dialog is created once; each call loads the given id and current name, then shows it.
     */
    public void updateDevName(String devId, String devName) {
        if (null == mDialog) {
            mDialog = new DevRenameDialog(mActivity) {
                @Override
                public boolean onConfirm(String devName) {
                    List<Device> deviceList = DeviceManager.getInstance().getDeviceList();
                    for (Device device : deviceList) {
                        if (!TextUtils.equals(this.devId, device.deviceUid) && TextUtils.equals(device.deviceName, devName)) {
                            showToast(getString(R.string.repeat_name));
                            return false;
                        }
                    }
                    mPresenter.modifyDeviceAttr(this.devId, devName);
                    return true;
                }
            };
        }
        mDialog.setDefName(devId, devName);
        mDialog.show();
    }

    /**
     * Set in initEventAndData; read by the trial and 4G buy branches and by the offline-dialog
     * timer.
     */
    public MainActivity mainActivity;

    /**
     * Forwards grant results to PermissionUtils, which calls mPermissionsListener according to the
     * outcome.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        com.zaldefen.ulifeplus.utils.PermissionUtils.onRequestPermissionsResult(mActivity, permissions, grantResults, mPermissionsListener, false);
    }
}
