/*
 * Lets the user choose one device of type 13 as the target for uploading a list of file URIs, then
 * opens UploadFileActivity with the chosen id, the URIs and the video flag. On start it registers
 * for platform events and requests the device list. A successful list reply filters the devices,
 * and if no access token is held yet it requests a sign-in, whose reply finally shows the list.
 * The selection flows from the adapter through ShareClickListener into mDeviceId, which the Done
 * button reads.
 */
package com.zaldefen.ulifeplus.ui.upload;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ShareFileActivity extends BaseActivity implements OnPlatformEventCallback {

    private LinearLayout mDeviceImg;
    private RecyclerView mRecycler;
    private ShareRecyclerAdapter shareAdapter;
    /**
     * Devices kept after filtering; the adapter is given this same list object.
     */
    private List<Device> vPhotoList = new ArrayList<>();
    private TextView mDone;
    private String mDeviceId;
    private ArrayList<String> uriList = new ArrayList<>();
    private boolean isVideo;

    public static void startActivity(Activity activity, ArrayList<String> urls, boolean isVideo) {
        Intent intent = new Intent(activity, ShareFileActivity.class);
        intent.putStringArrayListExtra("URI_LIST", urls);
        intent.putExtra("URI_IS_VIDEO", isVideo);
        activity.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent extras) {
        // URI_LIST and URI_IS_VIDEO must match the keys used in startActivity; the video flag
        // defaults to false.
        uriList = extras.getStringArrayListExtra("URI_LIST");
        isVideo = extras.getBooleanExtra("URI_IS_VIDEO",false);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.choice_sensor);

        mRecycler = (RecyclerView) findViewById(R.id.share_file_recycler);
        mDeviceImg = (LinearLayout) findViewById(R.id.no_device_img);
        mDone = (TextView) findViewById(R.id.right_text);
        mDone.setText(R.string.done);
        mDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done does nothing until a device id has been recorded.
                if (TextUtils.isEmpty(mDeviceId)) {
                    return;
                }
                UploadFileActivity.startActivity(ShareFileActivity.this, mDeviceId, uriList,isVideo);
            }
        });
        // Registered before the request on the next lines so the device-list reply is delivered
        // here.
        PlatModule.getModule().addCallback(this);
        initRecycleView();
        showLoaing();
        PlatModule.getModule().getDeviceList();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_file;
    }

    private void initRecycleView() {
        shareAdapter = new ShareRecyclerAdapter();
        mRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecycler.setAdapter(shareAdapter);
        shareAdapter.setShareClickListener(new ShareClickListener() {
            @Override
            public void onItemClick(String deviceId) {
                mDeviceId = deviceId;
            }
        });
    }


    /**
     * Holds the name text and the check mark image of one device row.
     */
    public class ShareViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private ImageView imgSelect;

        public ShareViewHolder(final View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_photo_name);
            imgSelect = (ImageView) itemView.findViewById(R.id.img_photo_select);
        }
    }

    /**
     * Single-choice list: selPosition starts at 0, so the first row is selected and reported
     * without any tap.
     */
    public class ShareRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private ShareClickListener shareClickListener;
        private List<Device> mVPhotoList = new ArrayList<>();
        private int selPosition = 0;
        /**
         * Previous selection, kept only so its row can be redrawn without the check mark.
         */
        private int temp = -1;

        public void setShareClickListener(ShareClickListener listener) {
            this.shareClickListener = listener;
        }

        public void setVPhotoList(List<Device> list) {
            mVPhotoList = list;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View shareView = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_file_item, parent, false);
            final ShareViewHolder shareViewHolder = new ShareViewHolder(shareView);
            shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shareClickListener != null) {
                        // Example: with row 0 selected, tapping row 2 sets temp to 0 and
                        // selPosition to 2. It reports row 2's id from the view tag, then rebinds
                        // rows 0 and 2 to move the check mark.
                        temp = selPosition;
                        selPosition = shareViewHolder.getLayoutPosition();
                        String deviceId = (String) shareView.getTag();
                        shareClickListener.onItemClick(deviceId);
                        notifyItemChanged(temp);
                        notifyItemChanged(selPosition);
                    }
                }
            });
            return shareViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ShareViewHolder shareViewHolder = (ShareViewHolder) holder;
            if (mVPhotoList == null || mVPhotoList.size() <= 0) {
                return;
            }
            shareViewHolder.tvName.setText(mVPhotoList.get(position).deviceName);
            shareViewHolder.imgSelect.setVisibility(position == selPosition ? View.VISIBLE : View.INVISIBLE);
            if (position == selPosition) {
                // Binding the selected row reports its id again, which is how mDeviceId gets the
                // first row's id before any tap.
                shareClickListener.onItemClick(mVPhotoList.get(position).deviceUid);
            }
            // The tag carries the device id that the row's click handler reads.
            shareViewHolder.itemView.setTag(mVPhotoList.get(position).deviceUid);
        }

        @Override
        public int getItemCount() {
            return mVPhotoList == null || mVPhotoList.size() == 0 ? 0 : mVPhotoList.size();
        }
    }

    public interface ShareClickListener {
        void onItemClick(String deviceId);
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {

        int responeCode = result.getResponseCode();
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        // A response code of 0 is treated as success in both branches.
        switch (cmd) {
        case signinByUuid:
            dismissLoading();
            if (responeCode == 0x0000) {
                // This is the reply to the sign-in requested in refreshDataStatus; the list is
                // shown only when filtering found devices.
                if (!vPhotoList.isEmpty()) {
                    mRecycler.setVisibility(View.VISIBLE);
                    shareAdapter.setVPhotoList(vPhotoList);
                }
            }
            break;
        case getDeviceListEx:
        case getDeviceList:
            if (responeCode == 0x0000) {
                refreshDataStatus();
            } else {
                dismissLoading();
                // Any failed list request hides the spinner and shows the no-device image.
                mDeviceImg.setVisibility(View.VISIBLE);
            }
            break;

        }

    }


    /**
     * 从设备列表中筛选 VPhoto 设备
     */
    private void refreshDataStatus() {
        List<Device> deviceList = DeviceManager.getInstance().getDeviceList();
        // The loop condition treats a null list from DeviceManager as empty.
        for (int i = 0; deviceList != null && i < deviceList.size(); i++) {
            Device device = deviceList.get(i);
            // 13 为 VPhoto 设备类型
            if (device.deviceType == 13) {
                vPhotoList.add(device);
            }
        }
        if (vPhotoList.isEmpty()) {
            dismissLoading();
            mDeviceImg.setVisibility(View.VISIBLE);
        } else {
            // Without a token the list stays hidden and the loading spinner keeps running until
            // the signinByUuid reply arrives.
            if (TextUtils.isEmpty(PlatModule.vphotoAccessToken)) {
                //获取vPhoto_accessToken
                PlatModule.getModule().signinByUuid();
            } else {
                dismissLoading();
                mRecycler.setVisibility(View.VISIBLE);
                shareAdapter.setVPhotoList(vPhotoList);

            }

        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters so the platform module stops calling this activity after it is destroyed.
        PlatModule.getModule().removeCallback(this);
        super.onDestroy();
    }
}
