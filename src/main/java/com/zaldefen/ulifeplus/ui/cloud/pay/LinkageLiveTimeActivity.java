/*
 * Lets the user pick one time option for a device, in one of two modes chosen by the START_TYPE
 * extra: LINKAGE_LIVE edits the link play time, and any other value edits the refresh download
 * time. Each list row shows one label from a string array; tapping a row records the choice and
 * sends both settings to the platform in one setDPParam call. Only a successful reply copies the
 * choice onto the Device and redraws the check marks. The activity registers for platform events
 * in initEventAndData and removes itself in onDestroy.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;

import java.util.ArrayList;
import java.util.List;

//联动直播和抓拍图片时间
public class LinkageLiveTimeActivity extends BaseActivity implements OnPlatformEventCallback {

    private RecyclerView rlLinkage;

    /**
     * Lets the adapter tell the activity a row was tapped; by then the chosen value is already
     * stored in the activity's fields.
     */
    interface OnClickItemListener {
        void onClickItem();
    }

    private String type;

    private String[] array;
    /**
     * Values for the link play time options, row by row; the refresh download time is stored as a
     * row index instead, so this array only drives link mode.
     */
    private int[] timeArray;


    private int refreshDownloadTime;

    private int linkPlayTime;

    private Device mDevice;

    public static final String START_TYPE = "START_TYPE";
    public static final String LINKAGE_LIVE = "LINKAGE_LIVE";
    public static final String TIME_PHOTO = "TIME_PHOTO";

    /**
     * Both extras are read back in getIntentExtras, which looks the device up in DeviceManager by
     * this id.
     */
    public static void startActivity(Activity activity, String deviceId, String type) {
        Intent intent = new Intent(activity, LinkageLiveTimeActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra(START_TYPE, type);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_linkage_time;
    }

    private String mDeviceId;

    @Override
    protected void getIntentExtras(Intent intent) {
        type = intent.getStringExtra(START_TYPE);
        mDeviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        mDevice = DeviceManager.getInstance().findDeviceById(mDeviceId);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        setTitles(R.string.recharge_linkage_time);

        timeArray = getResources().getIntArray(R.array.linkage_time_int);


        if (LINKAGE_LIVE.equals(type)) {
            setTitles(R.string.recharge_linkage_time);
            array = getResources().getStringArray(R.array.linkage_time_list);
            linkPlayTime = mDevice.getLinkPlayTime();
            if (linkPlayTime == 0) {
                // 服务器如果未设置 则默认为第一个
                linkPlayTime = timeArray[0];
            }

        } else {
            setTitles(R.string.string_video_push_cycle);
            array = getResources().getStringArray(R.array.photo_time_list);
            refreshDownloadTime = mDevice.getRefreshDownloadTime();
        }


        rlLinkage = (RecyclerView) findViewById(R.id.rv_linkage_time);
        volumeAdapter = new VolumeAdapter();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rlLinkage.setLayoutManager(manager);
        volumeAdapter.setOnClickItemListener(new OnClickItemListener() {
            @Override
            public void onClickItem() {
                setDPParam();
            }
        });
        rlLinkage.setAdapter(volumeAdapter);

        PlatModule.getModule().addCallback(this);
    }

    private VolumeAdapter volumeAdapter;

    class VolumeAdapter extends RecyclerView.Adapter<VolumeAdapter.VH> {

        private OnClickItemListener onClickItemListener;

        public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
            this.onClickItemListener = onClickItemListener;
        }


        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_warn_volume, parent, false);
            final VH holder = new VH(view);
            // The listener reads the holder's current position at tap time, so it stays correct
            // after rows move.
            holder.ivfs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (LINKAGE_LIVE.equals(type)) {
                        // Link mode stores the option's value and the other mode stores its row
                        // index; if linkage_time_int held {10, 20, 30}, tapping the second row
                        // would set linkPlayTime to 20, or refreshDownloadTime to 1.
                        linkPlayTime = timeArray[holder.getLayoutPosition()];
                    } else {
                        refreshDownloadTime = holder.getLayoutPosition();
                    }

                    // The activity field changes before the request; the Device keeps its old
                    // value until the server replies with success.
                    onClickItemListener.onClickItem();
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            // Any exception while binding, such as a position past the end of timeArray, is caught
            // and logged.
            try {
                String text = array[position];
                holder.ivfs.setLeftText(text);

                if (LINKAGE_LIVE.equals(type)) {
                    // A row shows the check only when its value equals the current choice; a
                    // stored value that matches no option leaves every row unchecked.
                    if (timeArray[position] == linkPlayTime) {
                        holder.ivfs.setRightPicRes(R.drawable.icon_add_mode_selected);
                    } else {
                        holder.ivfs.setRightPicRes(0);
                    }
                } else {
                    if (position == refreshDownloadTime) {
                        holder.ivfs.setRightPicRes(R.drawable.icon_add_mode_selected);
                    } else {
                        holder.ivfs.setRightPicRes(0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return array == null ? 0 : array.length;
        }


        class VH extends RecyclerView.ViewHolder {

            ItemViewForSetting ivfs;

            public VH(View itemView) {
                super(itemView);

                ivfs = (ItemViewForSetting) itemView.findViewById(R.id.ivfs);
            }
        }
    }


    /**
     * Both settings are sent every time: the edited one from this screen's field and the other
     * from the Device. For example, link mode with linkPlayTime 20 and a device refresh time of 1
     * sends Key "photoKey" with Value {"LinkPlayTime":20,"RefreshDownloadTime":1}.
     */
    public void setDPParam() {

        JsonObject param = new JsonObject();
        JsonObject param1 = new JsonObject();
        if (LINKAGE_LIVE.equals(type)) {
            param.addProperty("LinkPlayTime", linkPlayTime);
            param.addProperty("RefreshDownloadTime", mDevice.getRefreshDownloadTime());
        } else {
            param.addProperty("LinkPlayTime", mDevice.getLinkPlayTime());
            param.addProperty("RefreshDownloadTime", refreshDownloadTime);
        }


        param1.addProperty("Key", "photoKey");
        param1.addProperty("Value", param.toString().toString());

        List<JsonObject> list = new ArrayList<>();
        list.add(param1);

        showLoaing();
        PlatModule.getModule().setDPParam(mDeviceId, list);
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {

        int responseCode = result.getResponseCode();

        // Loading is dismissed for every platform event, not only for the setDPParam reply.
        dismissLoading();

        if (PlatResult.PlatCmd.setDPParam == result.getPlatCmd()) {
            // On a non-zero code, the Device and the list keep their old state.
            if (responseCode == 0) {

                if (LINKAGE_LIVE.equals(type)) {
                    mDevice.setLinkPlayTime(linkPlayTime);
                } else {
                    mDevice.setRefreshDownloadTime(refreshDownloadTime);
                }

                volumeAdapter.notifyDataSetChanged();
            }
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the callback added in initEventAndData so that this activity gets no events
        // after it is destroyed.
        PlatModule.getModule().removeCallback(this);
    }
}
