/*
 * Shows, for each device the user owns, the status of its cloud time-lapse plan, followed by a
 * trailing item with four sample clips. Each onResume collects the owned device ids, clears a
 * one-shot flag and asks the platform module for their plans. The answer arrives through the
 * registered callback, OnPlatformEvent, which rebuilds mFacePackageList and refreshes the adapter.
 * The adapter reads that list directly and draws three kinds of item: an empty-list placeholder, a
 * row per plan, and the clip item as the last row. Tapping a row opens the enable screen for that
 * device id, and the callback is registered on creation and removed on destroy.
 */
package com.zaldefen.ulifeplus.ui.timephoto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.entity.DevShadowPlan;
import com.zaldefen.ulifeplus.data.cloud.result.ShadowDevicePlanResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.DeviceIcon;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.webpage.WebPageActivityCM;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.MVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the platform event callback so that the plan query sent in onResume delivers its
 * result to OnPlatformEvent on this instance.
 */
public class TimePhotoStatusListActivity extends BaseActivity implements OnPlatformEventCallback {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    LinearLayoutManager layoutManager;

    StatusAdapter mStatusAdapter;

    /**
     * Rows shown by the adapter, in this order: the plans returned by the server, then placeholder
     * plans for owned, cloud-capable devices the server left out. When this list is empty the
     * adapter shows the no-device item instead.
     */
    List<DevShadowPlan> mFacePackageList = new ArrayList<>();

    /**
     * Holder of the trailing clip item, captured when that item is bound so onResume can rewind
     * its clips; it stays null until the last item has been bound once.
     */
    StatusAdapter.EndVH endVH;

    /**
     * Set to false before each request and to true on the first shadowDevicePlan result, so later
     * events of that command are ignored until the next onResume.
     */
    boolean shadowDevicePlan;

    /**
     * Ids of the owned devices, rebuilt on each onResume; OnPlatformEvent walks this same list to
     * add placeholders, so it must be filled before the request is sent.
     */
    List<String> deviceIds;

    /**
     * Adds no extras to the intent, which is why getIntentExtras has nothing to read.
     */
    public static void startActivity(Activity context) {
        Intent intent = new Intent(context, TimePhotoStatusListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_time_photo_status_list;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    /**
     * Registers this activity with the platform module and builds the list, so the results of
     * requests sent later in onResume reach OnPlatformEvent and have an adapter to refresh.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Utils.fullScreen(this);
        PlatModule.getModule().addCallback(this);
        initRecyclerView();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rewinds the sample clips each time the screen comes back to the front, so a clip started
        // before leaving shows its start and its play button again.
        if (endVH != null) {
            endVH.reset();
        }
        // Only devices with isOwn set are queried. For example, with three devices of which two
        // are owned, the request carries two ids.
        deviceIds = new ArrayList<>();
        List<Device> deviceList = DeviceManager.getInstance().getDeviceList();
        for (Device device : deviceList) {
            if (device.isOwn) {
                deviceIds.add(device.deviceUid);
            }
        }
        // Cleared before the request so that the next shadowDevicePlan result is accepted.
        shadowDevicePlan = false;
        PlatModule.getModule().shadowDevicePlan(deviceIds);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the module no longer calls back into this destroyed activity.
        PlatModule.getModule().removeCallback(this);
    }

    @OnClick({R.id.iv_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        PlatResult.PlatCmd platCmd = result.getPlatCmd();
        int responseCode = result.getResponseCode();
        dismissLoading();
        if (platCmd == PlatResult.PlatCmd.shadowDevicePlan) {
            // Only the first result after each onResume request is processed.
            if (shadowDevicePlan)
                return;
            shadowDevicePlan = true;
            if (responseCode == 0) {
                // A response code of zero is the success path; the cast relies on shadowDevicePlan
                // results being ShadowDevicePlanResult objects.
                ShadowDevicePlanResult result1 = (ShadowDevicePlanResult) result;
                // The list is cleared and refilled rather than appended to, so repeated resumes do
                // not duplicate rows.
                mFacePackageList.clear();
                if (result1.devShadowPlanList != null) {
                    mFacePackageList.addAll(result1.devShadowPlanList);
                }
                // Adds an empty plan for each owned id that is missing from the response, matched
                // by device id, but only if the device manager knows the device and it supports
                // cloud. Such an entry has no orderId, so it is drawn as not opened. Example:
                // owned ids A, B and C with a response holding only A; if B supports cloud and C
                // does not, the rows are A then B.
                for (String deviceId : deviceIds) {
                    boolean isContain = false;

                    if (result1.devShadowPlanList != null) {
                        for (int i = 0; i < result1.devShadowPlanList.size(); i++) {
                            if (TextUtils.equals(deviceId, result1.devShadowPlanList.get(i).deviceId)) {
                                isContain = true;
                                break;
                            }
                        }
                    }
                    if (!isContain) {
                        final Device device = DeviceManager.getInstance().findDeviceById(deviceId);
                        if (device != null && device.isSuportCloud) {
                            DevShadowPlan dev = new DevShadowPlan();
                            dev.deviceId = deviceId;
                            mFacePackageList.add(dev);
                        }
                    }
                }

                // getItemCount reads the list already rebuilt above, so this refresh runs whether
                // or not the list has entries.
                if (mStatusAdapter != null) {
                    mStatusAdapter.notifyDataSetChanged();
                }

            } else {
                // On failure the list keeps its previous content, and a message looked up from the
                // code is shown as a centred toast.
                ToastUtil.showToast(this, ErrorCodeUtil.getSetRecordErrorMsgByCode(responseCode), 0, Gravity.CENTER);
            }
        }
    }

    /**
     * Adapter over the activity's mFacePackageList with three item types; it holds no copy of the
     * list, so the activity must call notifyDataSetChanged after changing it.
     */
    class StatusAdapter extends RecyclerView.Adapter implements View.OnClickListener {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // These type numbers must match getItemViewType: 0 is the empty-list item, 1 the
            // trailing clip item and 2 a device row.
            if (viewType == 0) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_time_photo_no_device, parent, false);
                return new NoVH(view);
            }
            if (viewType == 1) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_time_photo_show, parent, false);
                return new EndVH(view);
            }
            if (viewType == 2) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_time_photo_status_list, parent, false);
                return new VH(view);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            int itemViewType = getItemViewType(position);
            if (itemViewType == 1) {
                // Keeps the latest bound clip holder for onResume, and reset also rewinds the
                // clips whenever this item is rebound, for example after a refresh.
                endVH = (EndVH) holder;
                endVH.reset();
                endVH.tv.setOnClickListener(this);
            }
            if (itemViewType == 2) {
                VH vh = (VH) holder;
                // Device rows take positions 0 to size minus 1, so the position indexes
                // mFacePackageList directly.
                DevShadowPlan dsp = mFacePackageList.get(position);
                Context context = TimePhotoStatusListActivity.this;
                Device device = DeviceManager.getInstance().findDeviceById(dsp.deviceId);
                // A plan for a device no longer in the device manager shows a fixed fallback name
                // instead.
                vh.tvDeviceName.setText(device != null ? device.deviceName : vh.tvDeviceName.getResources().getString(R.string.old_device));
                // A value of -1 means there is no orderId, 0 means the plan has expired and 1
                // means it is active. endTime is in seconds and is compared with the current time
                // in seconds; an endTime equal to now still counts as active, because the
                // difference must be above zero to mark it expired.
                int dateCategory = -1;
                if (!TextUtils.isEmpty(dsp.orderId)) {
                    if (System.currentTimeMillis() / 1000 - dsp.endTime > 0) {
                        dateCategory = 0;
                    } else {
                        dateCategory = 1;
                    }
                }
                // Suffix added after the formatted end date in the active case.
                String out_of_date_unit_text = context.getString(R.string.expire);
                switch (dateCategory) {
                    case -1:
                        vh.tvCloudServiceSetMenu.setText(R.string.no_open);
                        vh.tvCloudServiceSetMenu.setTextColor(getResources().getColor(R.color._4EAF6A));
                        vh.tvCloudServiceExpiryDate.setText(null);
                        break;

                    case 0: // 已过期
                        vh.tvCloudServiceSetMenu.setText(context.getString(R.string.out_of_date));
                        vh.tvCloudServiceSetMenu.setTextColor(getResources().getColor(R.color._BD6A67));
                        break;

                    case 1: // 正常
                        String text = context.getString(R.string.open);
                        vh.tvCloudServiceSetMenu.setText(text);
                        vh.tvCloudServiceSetMenu.setTextColor(UlifeplusApp.app.getResources().getColor(R.color._DB9F2F));
                        // endTime is in seconds; multiplying by the long literal 1000L makes the
                        // product a long in milliseconds, as stampToDate is given here.
                        String dateStr = DateUtils.stampToDate(dsp.endTime * 1000L, "yyyy/MM/dd HH:mm:ss");
                        vh.tvCloudServiceExpiryDate.setText(dateStr + out_of_date_unit_text);
                        break;
                }
                // setDevIcon is skipped for an unknown device, so the image is whatever a new
                // DeviceIcon holds in icon.
                DeviceIcon deviceIcon = new DeviceIcon();
                if (device != null) {
                    deviceIcon.setDevIcon(device.deviceHdType);
                }
                vh.ivOnline.setImageResource(deviceIcon.icon);

                // onClick reads this position back to find the plan. It is set again on every
                // bind, so a recycled view always points at its current row.
                vh.view.setTag(position);
                vh.view.setOnClickListener(this);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Example: with an empty list getItemCount is 2, so position 0 gives type 0 and
            // position 1 gives type 1. With three plans the count is 4; positions 0 to 2 give type
            // 2 and position 3 gives type 1.
            if (mFacePackageList.isEmpty() && position == 0) {
                return 0;
            }
            if (getItemCount() == position + 1) {
                return 1;
            }
            return 2;
        }

        @Override
        public int getItemCount() {
            // One slot is added for the trailing item, plus one placeholder slot when the list is
            // empty, so the count is never below 2.
            return (mFacePackageList.isEmpty() ? 1 : mFacePackageList.size()) + 1;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_more:
                    String url = "http://agreements.example/common/TimeFlowsAgreements-cn.html";
                    // Opens the fixed agreement page in the in-app web page screen.
                    WebPageActivityCM.startActivity(mActivity, "", url, "", false, false);
                    break;
                case R.id.ll_contain:
                    // The tag holds the adapter position stored in onBindViewHolder.
                    int index = (int) v.getTag();
                    DevShadowPlan dsp = mFacePackageList.get(index);
                    EnableTimePhotoActivity.startActivity(TimePhotoStatusListActivity.this, dsp.deviceId);
                    break;
            }
        }

        /**
         * Holder for a device row; its views are looked up once, when the holder is created.
         */
        class VH extends RecyclerView.ViewHolder {
            View view;
            ImageView ivOnline;
            TextView tvDeviceName;
            TextView tvCloudServiceSetMenu;
            TextView tvCloudServiceExpiryDate;
            RelativeLayout llCloudItem;

            public VH(@NonNull View itemView) {
                super(itemView);
                view = itemView.findViewById(R.id.ll_contain);
                ivOnline = itemView.findViewById(R.id.iv_online);
                tvDeviceName = itemView.findViewById(R.id.tv_device_name);
                tvCloudServiceSetMenu = itemView.findViewById(R.id.tv_cloud_service_set_menu);
                tvCloudServiceExpiryDate = itemView.findViewById(R.id.tv_cloud_service_expiry_date);
                llCloudItem = itemView.findViewById(R.id.rl_cloud_item);
            }
        }

        class NoVH extends RecyclerView.ViewHolder {

            public NoVH(@NonNull View itemView) {
                super(itemView);
            }
        }

        /**
         * Holder for the trailing item, with four sample clips that each have a play button; the
         * holder itself listens for clicks on those buttons.
         */
        class EndVH extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView tv;
            MVideoView videoView1, videoView2, videoView3, videoView4;
            ImageView ivPlay1, ivPlay2, ivPlay3, ivPlay4;

            public EndVH(@NonNull View itemView) {
                super(itemView);
                tv = itemView.findViewById(R.id.tv_more);
                videoView1 = itemView.findViewById(R.id.video_view_1);
                ivPlay1 = itemView.findViewById(R.id.iv_play_1);
                videoView2 = itemView.findViewById(R.id.video_view_2);
                ivPlay2 = itemView.findViewById(R.id.iv_play_2);
                videoView3 = itemView.findViewById(R.id.video_view_3);
                ivPlay3 = itemView.findViewById(R.id.iv_play_3);
                videoView4 = itemView.findViewById(R.id.video_view_4);
                ivPlay4 = itemView.findViewById(R.id.iv_play_4);

                // Each clip view is given a size of 640 by 360 before any video is set on it.
                videoView1.setVideoSize(640, 360);
                videoView2.setVideoSize(640, 360);
                videoView3.setVideoSize(640, 360);
                videoView4.setVideoSize(640, 360);

                ivPlay1.setOnClickListener(this);
                ivPlay2.setOnClickListener(this);
                ivPlay3.setOnClickListener(this);
                ivPlay4.setOnClickListener(this);

                // When a clip ends, its play button is shown again so it can be restarted.
                videoView1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        ivPlay1.setVisibility(View.VISIBLE);
                    }
                });

                videoView2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        ivPlay2.setVisibility(View.VISIBLE);
                    }
                });

                videoView3.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        ivPlay3.setVisibility(View.VISIBLE);
                    }
                });

                videoView4.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        ivPlay4.setVisibility(View.VISIBLE);
                    }
                });
            }

            /**
             * Loads each of the four clips from an app resource URI built from the package name,
             * then pauses it and seeks to position 1 so it rests at its start. After that it shows
             * every play button.
             */
            void reset() {
                String uri1 = "android.resource://" + getPackageName() + "/2131820565";
                videoView1.setVideoURI(Uri.parse(uri1));
                videoView1.pause();
                videoView1.seekTo(1);

                String uri2 = "android.resource://" + getPackageName() + "/2131820566";
                videoView2.setVideoURI(Uri.parse(uri2));
                videoView2.pause();
                videoView2.seekTo(1);

                String uri3 = "android.resource://" + getPackageName() + "/2131820567";
                videoView3.setVideoURI(Uri.parse(uri3));
                videoView3.pause();
                videoView3.seekTo(1);

                String uri4 = "android.resource://" + getPackageName() + "/2131820568";
                videoView4.setVideoURI(Uri.parse(uri4));
                videoView4.pause();
                videoView4.seekTo(1);

                ivPlay1.setVisibility(View.VISIBLE);
                ivPlay2.setVisibility(View.VISIBLE);
                ivPlay3.setVisibility(View.VISIBLE);
                ivPlay4.setVisibility(View.VISIBLE);
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_play_1:
                        videoView2.pause();
                        videoView3.pause();
                        videoView4.pause();
                        videoView1.start();
                        ivPlay1.setVisibility(View.INVISIBLE);
                        ivPlay2.setVisibility(View.VISIBLE);
                        ivPlay3.setVisibility(View.VISIBLE);
                        ivPlay4.setVisibility(View.VISIBLE);
                        break;
                    case R.id.iv_play_2:
                        videoView1.pause();
                        videoView3.pause();
                        videoView4.pause();
                        videoView2.start();
                        ivPlay2.setVisibility(View.INVISIBLE);
                        ivPlay3.setVisibility(View.VISIBLE);
                        ivPlay4.setVisibility(View.VISIBLE);
                        ivPlay1.setVisibility(View.VISIBLE);
                        break;
                    case R.id.iv_play_3:
                        videoView1.pause();
                        videoView2.pause();
                        videoView4.pause();
                        videoView3.start();
                        ivPlay3.setVisibility(View.INVISIBLE);
                        ivPlay4.setVisibility(View.VISIBLE);
                        ivPlay2.setVisibility(View.VISIBLE);
                        ivPlay1.setVisibility(View.VISIBLE);
                        break;
                    case R.id.iv_play_4:
                        videoView1.pause();
                        videoView3.pause();
                        videoView2.pause();
                        videoView4.start();
                        ivPlay4.setVisibility(View.INVISIBLE);
                        ivPlay3.setVisibility(View.VISIBLE);
                        ivPlay2.setVisibility(View.VISIBLE);
                        ivPlay1.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }

    /**
     * Called from initEventAndData before any request is sent, so mStatusAdapter exists when
     * OnPlatformEvent refreshes it. Until a result arrives, the list shows only the empty item and
     * the trailing item.
     */
    public void initRecyclerView() {
        mStatusAdapter = new StatusAdapter();
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mStatusAdapter);
    }
}
