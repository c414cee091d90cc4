/*
 * Lists the user's own cloud-capable devices that have AI, motion or PIR detection, each with its
 * AI service status. A tap routes to the enable screen, to the device's AI screen, or to a prompt
 * to open cloud service first. Each onResume sends two platform requests: AI package info and
 * cloud set-menu info. OnPlatformEvent builds the row list from the first reply and stores the
 * cloud info from the second. The click handler uses that cloud info when it has arrived and
 * otherwise decides by AI status alone.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay.ai;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.adapter.common.MultiItemTypeAdapter;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.entity.AiRemainCount;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;
import com.zaldefen.ulifeplus.data.cloud.result.GetAllDeviceAiPackageInfoCountResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetAllDevicesSetMenuInfoResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.cloud.pay.DevCloudActivity;
import com.zaldefen.ulifeplus.utils.DialogUtil;
import com.zaldefen.ulifeplus.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AiStatusListActivity extends BaseActivity implements OnPlatformEventCallback {
    @BindView(R.id.tv_notice)
    TextView mTvNotice;
    @BindView(R.id.ll_no_device)
    LinearLayout mLlNoDevice;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Created on the first non-empty result only. Later results just notify it.
     */
    protected MultiItemTypeAdapter mMultiItemTypeAdapter;
    /**
     * The same list object is handed to the adapter, so it is cleared and refilled in place for
     * the adapter to see new data.
     */
    List<AiRemainCount> deviceAiInfos = new ArrayList<>();
    int GET_AI_REMAIN_COUNT = 0;
    /**
     * Stays null until a set-menu reply with code 0 arrives. The click handler takes a different
     * branch while it is null.
     */
    List<DeviceCloudServiceInfo> mDeviceCloudServiceInfoList;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, AiStatusListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_status_list;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.intelligent_identification);
        PlatModule.getModule().addCallback(this);
    }

    /**
     * Handle counter starting at 100. Each onResume increments it, so the first request carries
     * 101.
     */
    int GET_ALL_DEVICE_AI_PACKAGEINFO = 100;

    @Override
    protected void onResume() {
        super.onResume();
        GET_ALL_DEVICE_AI_PACKAGEINFO++;
        // The loading indicator is dismissed only in the set-menu branch, when that reply has code
        // 0.
        showLoaing();
        PlatModule.getModule().getAllDeviceAiPackageInfo(GET_ALL_DEVICE_AI_PACKAGEINFO);
        PlatModule.getModule().getAllDevicesSetMenuInfo(DeviceManager.getInstance().getDeviceList());
    }

    @OnClick(R.id.ll_more)
    public void onClick(View view) {
        if (view.getId() == R.id.ll_more) {
            Utils.recognitionMore(this);
        }
    }

    @Override
    public void OnPlatformEvent(PlatResult xmResult) {
        PlatResult.PlatCmd cmd = xmResult.getPlatCmd();
        int code = xmResult.getResponseCode();
        if (cmd == PlatResult.PlatCmd.getAllDeviceAiPackageInfo) {
            GetAllDeviceAiPackageInfoCountResult result = (GetAllDeviceAiPackageInfoCountResult) xmResult;
            // Stale replies are dropped. Example: after two resumes the handle is 102, so a late
            // reply tagged 101 leaves the list unchanged.
            if (result.handleCode == GET_ALL_DEVICE_AI_PACKAGEINFO) {
                deviceAiInfos.clear();
                List<Device> allDevices = DeviceManager.getInstance().getDeviceList();
                for (int i = 0; i < allDevices.size(); i++) {
                    Device device = allDevices.get(i);
                    if (!device.isOwn || !device.isSuportCloud) {
                        //非自己所有的 或者 不支持云 跳过
                        continue;
                    }
                    // A device qualifies if it has any AI support type, motion detection or PIR.
                    if (device.aiSupportType > 0 || device.getDevCap().hasMotionDetection || device.getDevCap().hasPir) {
                        boolean isMobilDevice = false;
                        if (result.aiRemainCountList != null) {
                            for (int j = 0; j < result.aiRemainCountList.size(); j++) {
                                AiRemainCount count = result.aiRemainCountList.get(j);
                                // Every entry whose deviceId matches is added, so two entries for
                                // one device produce two rows.
                                if (count.deviceId.equals(device.deviceUid)) {
                                    deviceAiInfos.add(count);
                                    isMobilDevice = true;
                                }
                            }
                        }
                        // A device with no entry in the reply still gets a row, as a new
                        // AiRemainCount that carries only its id.
                        if (!isMobilDevice) {
                            AiRemainCount count = new AiRemainCount();
                            count.deviceId = device.deviceUid;
                            deviceAiInfos.add(count);
                        }
                    }
                }
                // The rebuilt list is shown, or the no-device view if it ended up empty.
                initRecyclerView();
            }
        } else if (cmd == PlatResult.PlatCmd.getAllDevicesSetMenuInfo) {
            //获取到了所有设备的云服务信息
            if (code == 0) {
                dismissLoading();
                GetAllDevicesSetMenuInfoResult result = (GetAllDevicesSetMenuInfoResult) xmResult;
                mDeviceCloudServiceInfoList = result.getData();
            }
        }
    }


    public void initRecyclerView() {
        // An empty list shows the no-device view, even when an adapter was already set up.
        if (deviceAiInfos == null || deviceAiInfos.isEmpty()) {
            noData();
            return;
        }
        // The adapter holds the same list, so notifying it is enough to redraw the rows.
        if (this.mMultiItemTypeAdapter != null) {
            this.mMultiItemTypeAdapter.notifyDataSetChanged();
            return;
        }

        mTvNotice.setVisibility(View.VISIBLE);
        mLlNoDevice.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);

        // Each row gets 112dp, so three devices make the list 336dp tall in pixels. With vertical
        // scrolling turned off below, every row is laid out at once.
        int itemHeight  = Utils.dp2px(this, 112);
        mRecyclerView.getLayoutParams().height = itemHeight * deviceAiInfos.size();

        mMultiItemTypeAdapter = new MultiItemTypeAdapter<>(this, deviceAiInfos);

        AiStatusDelegate deviceCloudServiceDelegate = new AiStatusDelegate();
        mMultiItemTypeAdapter.addItemViewDelegate(deviceCloudServiceDelegate);
        mMultiItemTypeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int pos) {
                // Ignores a click position that is no longer inside the list.
                if (deviceAiInfos.size() <= pos) {
                    return;
                }
                AiRemainCount count = deviceAiInfos.get(pos);
                // Remembered so the confirm button of the open-cloud dialog knows which device to
                // open.
                selectDevId = count.deviceId;
                // When cloud info is present, the device's cloud entry decides. If the device has
                // no entry in that list, the loop ends and nothing opens.
                if (mDeviceCloudServiceInfoList != null) {
                    for (int i = 0; i < mDeviceCloudServiceInfoList.size(); i++) {
                        DeviceCloudServiceInfo dt = mDeviceCloudServiceInfoList.get(i);
                        if (count.deviceId.equals(dt.getDeviceId())) {
                            CloudSetMenuInfo cloudSetMenuInfo = dt.getCloudSetMenuInfo();
                            // A missing set-menu, or any status other than "1", shows the
                            // cloud-not-open prompt instead of an AI screen.
                            if (cloudSetMenuInfo == null || !cloudSetMenuInfo.getStatus().equals("1")) {
                                String openCloudTip = getString(R.string.cloud_not_open_tip);
                                showToOpenCloud(openCloudTip);
                                return;
                            } else if ("0".equals(cloudSetMenuInfo.getStatus())) {
                                String openCloudTip = getString(R.string.cloud_expired_tip);
                                showToOpenCloud(openCloudTip);
                                return;
                            } else if (count.getStatus() == 0 || count.getStatus() == 2 || count.getStatus() == 3) {
                                EnableCloudAiActivity.startActivity(AiStatusListActivity.this, count.deviceId, count);
                            } else {
                                DevCloudAiActivity.startActivity(AiStatusListActivity.this, count.deviceId, count);
                            }
                            return;
                        }
                    }

                } else {
                    // Without cloud info, the choice rests on the AI status alone, using the same
                    // rule as above.
                    if (count.getStatus() == 0 || count.getStatus() == 2 || count.getStatus() == 3) {
                        EnableCloudAiActivity.startActivity(AiStatusListActivity.this, count.deviceId, count);
                    } else {
                        DevCloudAiActivity.startActivity(AiStatusListActivity.this, count.deviceId, count);
                    }
                }
            }


            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int pos) {
                return false;
            }

            @Override
            public void onViewClick(View v, int pos) {

            }
        });

        // Vertical scrolling is turned off, since the height set above already fits every row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mMultiItemTypeAdapter);
    }

    public void noData() {
        mTvNotice.setVisibility(View.GONE);
        mLlNoDevice.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }


    String selectDevId;

    /**
     * Confirming closes the dialog and opens the cloud screen for selectDevId. Cancelling only
     * closes it.
     */
    public void showToOpenCloud(String openCloudTip) {
        DialogUtil.showConfirmDialog(this, openCloudTip, "", getString(R.string.to_open), new DialogUtil.DialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                DevCloudActivity.startActivity(AiStatusListActivity.this, selectDevId);
            }
        });
    }
}
