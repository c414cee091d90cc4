/*
 * Shows the user's devices with their cloud face-AI plan status. Each resume shows a loading
 * indicator and asks the platform module for the user's face-device list. The result arrives
 * through OnPlatformEvent, which rebuilds mFacePackageList by matching the local device list
 * against the returned package infos, adding placeholder entries for eligible devices without a
 * plan. The adapter reads that list directly, drawing one row per entry plus a trailing "more"
 * row, or a single empty-state row plus the trailing row. Tapping a device row opens
 * FaceEnableCloudActivity for its device id.
 */
package com.zaldefen.ulifeplus.ui.aiface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.entity.FaceAIPackageInfo;
import com.zaldefen.ulifeplus.data.cloud.result.GetFaceDeviceListByUserIdResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.DeviceIcon;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class FaceAiStatusListActivity extends BaseActivity implements OnPlatformEventCallback {

    @BindView(R.id.recycler_view)
    RecyclerView     mRecyclerView;
    AiStatusAdapter  mAiStatusAdapter;
    /**
     * Written only by OnPlatformEvent and read by the adapter at bind and click time; entries
     * follow the order of the local device list, not the server's order.
     */
    List<FaceAIPackageInfo> mFacePackageList = new ArrayList<>();

    public static void startActivity(Activity context) {
        context.startActivity(new Intent(context, FaceAiStatusListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_ai_status_list;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Utils.fullScreen(this);
        // Registers for platform results before the first request in onResume, so the reply to
        // getFaceDeviceListByUserId reaches OnPlatformEvent.
        PlatModule.getModule().addCallback(this);
        // Creates the adapter here, before any result can arrive, so the null check before
        // notifyDataSetChanged normally finds an adapter.
        initRecyclerView();

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();

        //获取用户设备 AI 开通信息
        showLoaing();
        // Requested on every resume, so coming back from FaceEnableCloudActivity reloads the
        // statuses shown.
        PlatModule.getModule().getFaceDeviceListByUserId();
    }

    @OnClick({ R.id.iv_back})
    public void onClick(View view) {

        int i = view.getId();
        if (i == R.id.iv_back) {
            finish();
        }

    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        PlatResult.PlatCmd platCmd = result.getPlatCmd();
        int responseCode = result.getResponseCode();

        // Runs for every platform event, including commands other than getFaceDeviceListByUserId,
        // before the command is checked.
        dismissLoading();

        if (platCmd == PlatResult.PlatCmd.getFaceDeviceListByUserId) {

            if (responseCode == 0) {
                // Cleared only on a zero (success) response code, so a failed request keeps the
                // previously shown list and only shows a toast.
                this.mFacePackageList.clear();
                GetFaceDeviceListByUserIdResult getFaceDeviceListByUserIdResult = (GetFaceDeviceListByUserIdResult) result;

                // Local devices drive the loop, so a server entry whose deviceId matches no local
                // device is never shown, and for each device only the first entry with an equal
                // uid is taken.
                for (Device device : DeviceManager.getInstance().getDeviceList()) {

                    boolean addedDevice = false;
                     // The null check is part of the loop condition, so a null
                     // faceAIPackageInfoList behaves like an empty one and every device falls
                     // through to the placeholder check.
                     for (int i = 0; getFaceDeviceListByUserIdResult.faceAIPackageInfoList != null && i < getFaceDeviceListByUserIdResult.faceAIPackageInfoList.size(); i++) {
                        FaceAIPackageInfo faceAIPackageInfo = getFaceDeviceListByUserIdResult.faceAIPackageInfoList.get(i);
                        if(!TextUtils.equals(device.deviceUid, faceAIPackageInfo.deviceId)){
                            continue;
                        }
                        mFacePackageList.add(faceAIPackageInfo);
                        addedDevice   = true;
                        break;
                    }
                    //设备没有开通云上ai
                    if (!addedDevice && device.isOwn && device.isSuportCloud && (device.getDevCap().smartMotionDetection > 0 || device.getDevCap().humanMotionDetection > 0)) {
                        // The placeholder carries only deviceId and planStatus -1, which the
                        // adapter renders as the "no_open_try" label with no expiry date. For
                        // example, an owned, cloud-capable device with smartMotionDetection 1 and
                        // no matching entry gets one; a device with isOwn false gets none.
                        FaceAIPackageInfo faceAIPackageInfo = new FaceAIPackageInfo();
                        faceAIPackageInfo.deviceId = device.deviceUid;
                        faceAIPackageInfo.planStatus = -1;
                        mFacePackageList.add(faceAIPackageInfo);
                    }
                }

                if (mAiStatusAdapter != null) {
                    mAiStatusAdapter.notifyDataSetChanged();
                }
            }
            else {
                // Any non-zero response code is turned into a message by ErrorCodeUtil and shown
                // centred as a short toast.
                ToastUtil.showToast(this,  ErrorCodeUtil.getSetRecordErrorMsgByCode(responseCode), Toast.LENGTH_SHORT, Gravity.CENTER);
            }
        }

    }


    /**
     * Uses a vertical LinearLayoutManager; the adapter holds no data of its own and reads the
     * activity's list.
     */
    public void initRecyclerView() {
        mAiStatusAdapter = new AiStatusAdapter();
        LinearLayoutManager layout2 = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layout2);
        mRecyclerView.setAdapter(mAiStatusAdapter);
    }

    /**
     * Handles clicks for both device rows (by tagged position) and the trailing row's "more" text.
     */
    class AiStatusAdapter extends RecyclerView.Adapter implements
            View.OnClickListener {


        class VH extends RecyclerView.ViewHolder {
            View              view;
            ImageView         ivOnline;
            TextView          tvDeviceName;
            TextView          tvCloudServiceSetMenu;
            TextView          tvCloudServiceExpiryDate;
            RelativeLayout    llCloudItem;

            public VH(View itemView) {
                super(itemView);
                view = itemView.findViewById(R.id.ll_contain);
                ivOnline = (ImageView) itemView.findViewById(R.id.iv_online);
                tvDeviceName = (TextView) itemView.findViewById(R.id.tv_device_name);
                tvCloudServiceSetMenu = (TextView) itemView.findViewById(R.id.tv_cloud_service_set_menu);
                tvCloudServiceExpiryDate = (TextView) itemView.findViewById(R.id.tv_cloud_service_expiry_date);
                llCloudItem = (RelativeLayout) itemView.findViewById(R.id.rl_cloud_item);
            }
        }

        class EndVH extends RecyclerView.ViewHolder {
            TextView tv;

            public EndVH(View itemView) {
                super(itemView);
                tv = (TextView) itemView.findViewById(R.id.tv_more);
            }
        }

        class NoVH extends RecyclerView.ViewHolder {

            public NoVH(View itemView) {
                super(itemView);

            }
        }

        /**
         * View type 0 is the empty-state row, 1 the trailing "more" row and 2 a device row; any
         * other type returns null.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            switch (viewType) {
                case 0:
                    return new NoVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_face_ai_no_device, parent, false));

                case 1:
                    return new EndVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_face_ai_show, parent, false));

                case 2:
                    return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_face_ai_status_list, parent, false));
            }

            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Type 0 rows need no binding. For type 2, position indexes mFacePackageList directly
            // because device rows always come before the trailing row.
            int viewType = getItemViewType(position);
            if (viewType==1) {
                EndVH endVH = (EndVH) holder;
                endVH.tv.setOnClickListener(this);//查看更多
            }
            if (viewType==2) {
                VH vh = (VH) holder;

                FaceAIPackageInfo faceAIPackageInfo =  mFacePackageList.get( position );
                Context ulifeplusActivity = FaceAiStatusListActivity.this;

                Device device = DeviceManager.getInstance().findDeviceById(faceAIPackageInfo.deviceId);
                // Falls back to the old_device string when the entry's deviceId is no longer in
                // the local device list.
                String deviceName = device != null ? device.deviceName : vh.tvDeviceName.getResources().getString(R.string.old_device);
                vh.tvDeviceName.setText(deviceName);

                int planStatus = faceAIPackageInfo.planStatus;
                String expireDateStr = faceAIPackageInfo.expireDateStr;
                String expire = ulifeplusActivity.getString(R.string.expire);
                // Statuses 0 and 3 both show out_of_date in the same colour and set no expiry
                // text; 1 (open) and 2 (trial) show the expiry string followed by the expire
                // suffix. Values outside -1 to 3 set neither label nor colour.
                if(planStatus != -1){
                    switch (planStatus){
                        case 0:
                            vh.tvCloudServiceSetMenu.setText(ulifeplusActivity.getString(R.string.out_of_date));
                            vh.tvCloudServiceSetMenu.setTextColor(UlifeplusApp.app.getResources().getColor(R.color._BD6A67));
                            break;
                        case 1:
                            vh.tvCloudServiceSetMenu.setText(ulifeplusActivity.getString(R.string.open));
                            vh.tvCloudServiceSetMenu.setTextColor(UlifeplusApp.app.getResources().getColor(R.color._DB9F2F));
                            vh.tvCloudServiceExpiryDate.setText(expireDateStr+expire);
                            break;
                        case 2:
                            vh.tvCloudServiceSetMenu.setText(ulifeplusActivity.getString(R.string.on_trial));
                            vh.tvCloudServiceSetMenu.setTextColor(UlifeplusApp.app.getResources().getColor(R.color.main_theme));
                            vh.tvCloudServiceExpiryDate.setText(expireDateStr+expire);
                            break;
                        case 3:
                            vh.tvCloudServiceSetMenu.setText(ulifeplusActivity.getString(R.string.out_of_date));
                            vh.tvCloudServiceSetMenu.setTextColor(UlifeplusApp.app.getResources().getColor(R.color._BD6A67));
                            break;
                    }
                }
                else{
                    vh.tvCloudServiceSetMenu.setText(R.string.no_open_try);
                    vh.tvCloudServiceSetMenu.setTextColor(UlifeplusApp.app.getResources().getColor(R.color._4EAF6A));
                    vh.tvCloudServiceExpiryDate.setText(null);
                }

                // When the device is missing, the icon is whatever a fresh DeviceIcon holds by
                // default.
                DeviceIcon deviceIcon = new DeviceIcon();
                if(device != null){
                    deviceIcon.setDevIcon(device.deviceHdType);
                }
                vh.ivOnline.setImageResource(deviceIcon.icon);

                // The tag stores the adapter position, which onClick reads back to find the entry.
                vh.view.setTag( position );
                vh.view.setOnClickListener(this);

            }
        }

        @Override
        public int getItemViewType(int position) {

            // Example: with an empty list getItemCount is 2, so position 0 is type 0 and position
            // 1 is type 1. With three entries the count is 4, positions 0 to 2 are type 2 and
            // position 3 is type 1.
            if ( FaceAiStatusListActivity.this.mFacePackageList.isEmpty() && position == 0) {
                return 0;
            }
            else if (getItemCount() == position+1) {
                return 1;
            }
            else {
                return 2;
            }
        }

        @Override
        public int getItemCount() {
            // One row per entry, or one empty-state row when the list is empty, plus the trailing
            // "more" row.
            return ( FaceAiStatusListActivity.this.mFacePackageList.isEmpty() ? 1 : FaceAiStatusListActivity.this.mFacePackageList.size()) + 1;
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.ll_contain) {
                // Unboxes the Integer tag set during binding; the position is that of the last
                // bind, so it points into the list as it stood then.
                int position = (int) view.getTag();
                FaceAIPackageInfo packageInfo = FaceAiStatusListActivity.this.mFacePackageList.get(position);
                FaceEnableCloudActivity.startActivity(FaceAiStatusListActivity.this, packageInfo.deviceId);
            }
            else if (id == R.id.tv_more) {
                // Only the trailing row's tv_more text gets this listener, set in
                // onBindViewHolder.
                Utils.recognitionMore(FaceAiStatusListActivity.this);
            }
        }
    }
}
