/*
 * Drives the cloud-service detail screen. parseIntent reads the current device's service info and
 * the list of other devices, filters that list, and prepares the status and sub-device entries
 * that the view shows. Requests go out through mPlatModule and DataModule, and their answers
 * arrive later in OnPlatformEvent and onDataEvent, which update the view, the sub-device list or
 * the activity's result. A transfer takes two steps: transferCloudService stores the destination
 * and deletes push messages, and only the deleteDevicePushMsg data event starts the transfer
 * itself. Both dialog builders read lists that parseIntent prepares, so parseIntent has to run
 * before them.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscribtion.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.platform.api.domain.DevSubEntity;
import com.obravia.platform.api.result.GetSubDevListRecordResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.DataModule;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudstoreServiceResult;
import com.zaldefen.ulifeplus.data.cloud.result.QueryOrderResult;
import com.zaldefen.ulifeplus.data.db.entity.DataResult;
import com.zaldefen.ulifeplus.data.db.entity.OnDataEventCallback;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.cloud.play.CloudPlayActivityCM;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CloudDetailPresenter extends BasePresenter<CloudDetailContact.View>
        implements CloudDetailContact.Presenter, OnDataEventCallback {


    /**
     * Destination of a pending transfer. transferCloudService sets it, onDataEvent reads it to
     * start the transfer, and the transfer result hands it back to the caller.
     */
    private String mDesDevId;
    private DeviceCloudServiceInfo mDeviceCloudServiceInfo;
    /**
     * Candidate devices for a transfer. After parseIntent it no longer holds the current device or
     * any entry with status "7", and its indexes line up with the rows of the device list dialog.
     */
    private List<DeviceCloudServiceInfo> mDeviceCloudServiceInfoList;
    /**
     * Set by parseIntent when the current device's status is "7". It picks the playback call in
     * the sub-device dialog and, together with isMultiSplit, decides whether the sub-device
     * records are fetched after the service list arrives.
     */
    private boolean isDeviceUnbind = false;
    /**
     * devCap of the current device, stored only when its status is "7". Its fourth character sets
     * isMultiSplit, and it is passed on to playback.
     */
    private String mSubDevCap;
    protected boolean isMultiSplit = false;
    /**
     * Entries for the sub-device dialog. They are built from the local Device in parseIntent or
     * replaced by a non-empty getSubDevListRecord response, and stay null when neither source
     * gives entries.
     */
    protected List<DevSubEntity> mDevSubEntityList;
    /**
     * Becomes true when queryOrder reports status "1" or when paymentFree succeeds; nothing here
     * sets it back to false.
     */
    public boolean hasPurchase = false;

    @Override
    public void OnPlatformEvent(PlatResult result) {
        PlatResult.PlatCmd platCmd = result.getPlatCmd();
        int responseCode = result.getResponseCode();

        // Each branch casts result to the result type of its command, so a command must only ever
        // arrive with its matching result class.
        if (platCmd == PlatResult.PlatCmd.getCloudstoreService) {
            dismissLoading();
            if (responseCode == 0) {
                GetCloudstoreServiceResult getCloudstoreServiceResult = (GetCloudstoreServiceResult) result;
                mView.initRecyclerView(getCloudstoreServiceResult.getData());
            }
            // Runs whatever the response code was: for a multi-split device with status "7", the
            // sub-device record request follows the service list.
            if (isMultiSplit && isDeviceUnbind)
                getSubDeviceRecordList();

        } else if (result.getPlatCmd() == PlatResult.PlatCmd.getSubDevListRecord) {
            dismissLoading();
            GetSubDevListRecordResult r = (GetSubDevListRecordResult) result;
            // A null or empty list leaves the earlier mDevSubEntityList in place; otherwise the
            // entries are copied into a fresh list.
            if (r.subDevList != null && !r.subDevList.isEmpty()) {
                mDevSubEntityList = new ArrayList<>();
                mDevSubEntityList.addAll(r.subDevList);
            }

        } else if (result.getPlatCmd() == PlatResult.PlatCmd.transferCloudService) {
            dismissLoading();
            if (result.getResponseCode() == 0) {
                Intent intent = new Intent();
                intent.putExtra("EXTRA_CLOUD_DEVICE_ID", mDesDevId);
                // Result code 1 carries the destination id so the caller knows which device now
                // holds the service.
                mActivity.setResult(1, intent);
                mActivity.finish();
            } else {
                showToast(mActivity.getString(R.string.set_failed));
            }
        } else if (result.getPlatCmd() == PlatResult.PlatCmd.queryOrder) {
            QueryOrderResult queryOrderResult = (QueryOrderResult) result;
            // The status is compared as the string "1"; only then does the caller get result code
            // 2.
            if (result.getResponseCode() == 0 && TextUtils.equals("1", queryOrderResult.status)) {
                mActivity.setResult(2);
                hasPurchase = true;
            }
        } else if (result.getPlatCmd() == PlatResult.PlatCmd.paymentFree) {
            if (result.getResponseCode() == 0) {
                mActivity.setResult(2);
                hasPurchase = true;
            }
        }
    }

    @Override
    public void onDevEvent(String cmd, DevResult result) {

    }

    /**
     * Registers this presenter with DataModule so onDataEvent receives data results; nothing is
     * registered when no module exists.
     */
    @Override
    public void attachView(CloudDetailContact.View view, Activity context) {
        super.attachView(view, context);
        DataModule module = DataModule.getModule();
        if (module != null) {
            module.addCallback(this);
        }

    }

    @Override
    public void detachView() {
        // Unregisters from DataModule, the mirror of attachView, so data events stop reaching a
        // detached presenter.
        super.detachView();
        DataModule module = DataModule.getModule();
        if (module != null) {
            module.removeCallback(this);
        }
    }

    @Override
    public void onDataEvent(DataResult result) {
        switch (result.getCmd()) {
            case deleteDevicePushMsg:
                // The push-message deletion has finished, so the transfer now runs from mDeviceId
                // to the mDesDevId that transferCloudService stored.
                mPlatModule.transferCloudService(mDeviceId, mDesDevId);
                break;
        }
    }

    @Override
    public void parseIntent(Intent intent) {
        mDeviceId = intent.getStringExtra("EXTRA_CLOUD_DEVICE_ID");
        mDeviceCloudServiceInfo = intent.getParcelableExtra("EXTRA_DEVICE_CLOUD_SERVICE_INFO");

        mDeviceCloudServiceInfoList = intent.getParcelableArrayListExtra("EXTRA_DEVICE_CLOUD_SERVICE_INFO_LIST");

        // Remove the current device and entries whose service status is "7"
        for (Iterator<DeviceCloudServiceInfo> iterator = mDeviceCloudServiceInfoList.iterator(); iterator.hasNext(); ) {
            DeviceCloudServiceInfo next = iterator.next();

            // Example: with mDeviceId "A" and entries A, B (status "7") and C (status "1"), only C
            // remains. Entries without menu info are kept.
            if (TextUtils.equals(mDeviceId, next.getDeviceId())) {
                iterator.remove();
            } else if (next.getCloudSetMenuInfo() != null) {
                if (TextUtils.equals(next.getCloudSetMenuInfo().getStatus(), "7"))
                    iterator.remove();
            }
        }
        CloudSetMenuInfo cloudSetMenuInfo = mDeviceCloudServiceInfo.getCloudSetMenuInfo();
        if (cloudSetMenuInfo == null) {
            // With no menu info the view gets the status "-1" and a false flag.
            mView.handleIntent("-1", false, mDeviceCloudServiceInfo);
        } else {
            String status = mDeviceCloudServiceInfo.getCloudSetMenuInfo().getStatus();
            if (TextUtils.equals(status, "7")) {
                isDeviceUnbind = true;
                mSubDevCap = mDeviceCloudServiceInfo.getDevCap();

                // Example: a devCap whose fourth character is '1' gives multi-split. A devCap
                // shorter than four characters leaves isMultiSplit false.
                if (!TextUtils.isEmpty(mSubDevCap) && mSubDevCap.length() >= 4) {
                    isMultiSplit = mSubDevCap.charAt(3) == '1';
                }

            } else {
                // For any status other than "7", multi-split and the sub-devices come from the
                // locally known Device.
                Device device = DeviceManager.getInstance().findDeviceById(mDeviceId);
                if (device != null) {
                    isMultiSplit = device.isMultiSplit;
                }
                if (isMultiSplit && device.subDeviceListIsNotEmpty()) {
                    // Each sub-device becomes a DevSubEntity, with status 1 when it is online and
                    // 0 when it is not.
                    mDevSubEntityList = new ArrayList<>();
                    for (Device.SubDevice subDevice : device.subDevList) {
                        DevSubEntity devSubEntity = new DevSubEntity();
                        devSubEntity.chanName = subDevice.subDevName;
                        devSubEntity.chanNum = subDevice.chnNum;
                        devSubEntity.deviceId = subDevice.devId;
                        devSubEntity.subId = subDevice.subId;
                        devSubEntity.status = subDevice.isOnline ? 1 : 0;
                        mDevSubEntityList.add(devSubEntity);
                    }
                }
            }

            mView.handleIntent(status, true, mDeviceCloudServiceInfo);
        }
    }

    @Override
    public void getAllCloudSetMenuRecord() {
        // The loading indicator is dismissed in the getCloudstoreService branch of
        // OnPlatformEvent.
        showLoading();
        mPlatModule.getCloudstoreService(mDeviceId);
    }

    @Override
    public void getSubDeviceRecordList() {
        showLoading();
        // The answer arrives as a getSubDevListRecord event in OnPlatformEvent.
        mPlatModule.getUnbindSubDevRecordList(mDeviceId);
    }

    @Override
    public void transferCloudService(String destDevId) {
        showLoading();
        // The destination is stored first because onDataEvent starts the transfer later and needs
        // it then.
        mDesDevId = destDevId;
        // The transfer itself is started from onDataEvent once the push messages are deleted
        DataModule.getModule().deleteDevicePushMsg(mDeviceId);

    }

    /**
     * Builds a full-screen dialog that lists the candidate device names. It shows a toast and
     * returns null when there are none.
     */
    @Override
    public Dialog getDeviceListDialog() {
        List<String> deviceList = new ArrayList<>();
        for (DeviceCloudServiceInfo info : mDeviceCloudServiceInfoList) {
            deviceList.add(info.getDeviceName());
        }

        if (deviceList.isEmpty()) {
            showToast(mActivity.getString(R.string.nothing_to_choose));
            return null;
        }

        Dialog dialog = new Dialog(mActivity, R.style.Dialog_FS);
        View inflate = View.inflate(mActivity, R.layout.dialog_list_transfer, null);
        dialog.setContentView(inflate);

        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.recycler_list_dev);

        MyAdapter myAdapter = new MyAdapter(mActivity, deviceList);

        myAdapter.setOnOnitemClickListener(new MyAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                // The position indexes mDeviceCloudServiceInfoList directly, because the names
                // were added in the same order.
                DeviceCloudServiceInfo deviceCloudServiceInfo = mDeviceCloudServiceInfoList.get(postion);
                transferCloudService(deviceCloudServiceInfo.getDeviceId());
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        recyclerView.setAdapter(myAdapter);

        return dialog;
    }

    /**
     * Builds the sub-device chooser. If mDevSubEntityList is null the dialog is still built, with
     * an empty list.
     */
    @Override
    public AlertDialog getSubDeviceListDialog() {
        List<String> deviceList = new ArrayList<>();
        if (mDevSubEntityList != null) {
            for (DevSubEntity info : mDevSubEntityList) {
                deviceList.add(info.chanName);
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.Dialog_FS);

        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.dialog_list_transfer, null);
        builder.setView(inflate);

        TextView title_tip = (TextView) inflate.findViewById(R.id.title_tip);

        title_tip.setText(R.string.choose_sub_device);

        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.recycler_list_dev);

        MyAdapter myAdapter = new MyAdapter(mActivity, deviceList);

        myAdapter.setOnOnitemClickListener(new MyAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                DevSubEntity devSubEntity = mDevSubEntityList.get(postion);
                // Devices with status "7" open playback with subId, name and devCap; all others
                // open it with the channel number and fixed arguments.
                if(isDeviceUnbind) {
                    CloudPlayActivityCM.startActivity(mActivity, devSubEntity.deviceId, devSubEntity.subId, devSubEntity.chanName, mSubDevCap);
                }else {
                    CloudPlayActivityCM.startActivity(mActivity, devSubEntity.deviceId, devSubEntity.chanNum, 2, 0, false, true, -1L);
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        recyclerView.setAdapter(myAdapter);

        return builder.create();
    }

    /**
     * Shows one line of text per string and reports the position of the clicked line to the
     * listener.
     */
    static class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {
        Context mContext;
        List<String> mStringList;
        onItemClickListener mOnItemClickListener;

        public MyAdapter(Context context, List<String> stringList) {
            mContext = context;
            mStringList = stringList;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_select_transfer_service_device_list, parent, false);
            Holder holder = new Holder(inflate);
            return holder;
        }

        @Override
        public void onBindViewHolder(Holder holder, final int position) {
            holder.mTextView.setText(mStringList.get(position));

            // The listener captures the position at bind time.
            holder.mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both dialog builders set the listener before the adapter is shown; a click
                    // without a listener would fail here.
                    mOnItemClickListener.onItemClick(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mStringList.size();
        }

        public void setOnOnitemClickListener(onItemClickListener onOnitemClickListener) {
            mOnItemClickListener = onOnitemClickListener;
        }

        class Holder extends RecyclerView.ViewHolder {

            TextView mTextView;

            public Holder(View itemView) {
                super(itemView);

                mTextView = (TextView) itemView.findViewById(R.id.tv_cloud_service_device_name);
            }
        }

        interface onItemClickListener {
            void onItemClick(int postion);
        }
    }


}
