/*
 * Lists smart door locks found by a BLE scan from FCBleDeviceSdk and sends the chosen lock on to
 * either Wi-Fi setup or a Bluetooth connection. initEventAndData checks for an adapter, for
 * permissions and for openBluetooth before it calls startDiscovery. The permission result (code
 * 8), the activity result (code 1001) and the scan button each call the same method again. Scan
 * results collect in mScanDeviceDataList, which BtAdapter renders. The boolean preference
 * "bt_lock_wifi_bt" is written by the top-right popup and read when a row is tapped, and it picks
 * the next screen. A second path uses classic discovery, a broadcast receiver, bonding and
 * BtAdapter1 over mBtDeviceList.
 */
package com.zaldefen.ulifeplus.ui.devadd.btdoor;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.bt.BtClientManager;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.WifiSelectActivityCM;
import com.zaldefen.ulifeplus.utils.DialogUtil;
import com.zaldefen.ulifeplus.utils.PermissionUtil;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.bt.BluetoothUtil;
import com.brabevex.sdk.FCBleDeviceSdk;
import com.brabevex.sdk.bean.ScanDeviceData;
import com.brabevex.sdk.callback.IScanLockCallback;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class BtScanSelectActivity extends BaseActivity {
    private static final String TAG = "Bt_Scan_Select";

    @BindView(R.id.rv_bluetooth)
    RecyclerView mRvBlueTooth;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.view)
    View mView;
    /**
     * Results of the SDK scan. The list is created in initEventAndData and emptied at the start of
     * every startDiscovery call, so BtAdapter positions index straight into it.
     */
    List<ScanDeviceData> mScanDeviceDataList;
    BtAdapter mBtAdapter;
    BluetoothAdapter mBluetoothAdapter;
    /**
     * Mode popup built once by initPopup; rightClick reads it, so initPopup must have run before
     * the right icon is clicked.
     */
    PopupWindow mPopupWindow;

    /**
     * Created and registered only by init1; onDestroy unregisters it only when it is non-null.
     */
    BluetoothBroadcastReceiver mBluetoothBroadcastReceiver;
    //所有设备
    List<BluetoothDevice> mBtDeviceList = new ArrayList<>();
    /**
     * The bonding dialog from bond1 and the failure dialog are kept in fields so that later bond
     * events can dismiss them before showing another.
     */
    Dialog mBondDialog;
    Dialog mErrorDialog;
    BtAdapter1 mBtAdapter1;
    /**
     * Device being bonded: bond1 passes it to BluetoothUtil.bond, and the receiver ignores bond
     * events for any other address.
     */
    BluetoothDevice mCurDevice;
    //信号
    List<Short> mRssiList = new LinkedList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bt_scan_select;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.bluetooth_connect);
        mRightImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_switch_add_mode));
        mRightImg.setVisibility(View.VISIBLE);

        mScanDeviceDataList = new ArrayList<>();
        mRvBlueTooth.setLayoutManager(new LinearLayoutManager(this));
        mBtAdapter = new BtAdapter();
        mRvBlueTooth.setAdapter(mBtAdapter);

        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // With no adapter the screen toasts and finishes; initPopup below still runs, because
        // finish() only schedules closing.
        if (mBluetoothAdapter == null) {
            showToast(R.string.phone_not_support_bluetooth);
            finish();
        } else if (PermissionUtil.verifyBluetoothPermissions(this) && openBluetooth(this, mBluetoothAdapter)) {
            startDiscovery();
        }
        initPopup();
    }

    @Override
    protected void onDestroy() {
        // The null check skips unregistering when init1 never ran; the SDK scan is stopped in
        // every case.
        if (mBluetoothBroadcastReceiver != null) {
            unregisterReceiver(mBluetoothBroadcastReceiver);
        }
        FCBleDeviceSdk.getSingleInstance().stopScan();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1001 is handled: RESULT_OK toasts success and restarts the scan, and
        // any other result only toasts failure.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                showToast(R.string.open_bluetooth_success);
                startDiscovery();
            } else {
                showToast(R.string.open_bluetooth_fail);
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for request code 8 are handled. An empty result array leaves
        // hasPermission false.
        if (8 == requestCode) {
            boolean hasPermission = grantResults.length > 0;
            // A single denied entry fails the whole request; for example, [granted, denied] stops
            // at the second entry with hasPermission false.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    hasPermission = false;
                    break;
                }
            }
            if (hasPermission) {
                // After a grant, openBluetooth must still return true before the scan starts.
                if (openBluetooth(this, mBluetoothAdapter)) {
                    startDiscovery();
                }
            } else {
                showToast(R.string.s_fail);
            }
        }
    }

    /**
     * Toggles the mode popup; while it shows, mView is made visible, and the dismiss listener set
     * in initPopup hides it again.
     */
    public void rightClick(View v) {

        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mView.setVisibility(View.VISIBLE);
            // Anchored below the right icon and pushed down by the w_30px dimension.
            mPopupWindow.showAsDropDown(mRightImg, 0, getResources().getDimensionPixelSize(R.dimen.w_30px));
        }
    }


    void startDiscovery() {
        // Clearing and notifying first makes BtAdapter show its single placeholder row until the
        // first result arrives.
        mScanDeviceDataList.clear();
        mBtAdapter.notifyDataSetChanged();
        // The value 6 is passed to the SDK as given. Each onFoundDevice call appends one entry in
        // arrival order with no de-duplication and refreshes the whole list.
        FCBleDeviceSdk.getSingleInstance().startBluetoothScan(new IScanLockCallback() {
            @Override
            public void onFoundDevice(ScanDeviceData scanDeviceData) {
                // Callbacks can arrive after the activity starts closing; returning early keeps
                // them from touching the list or adapter then.
                if (isFinishing()) {
                    return;
                }
                dbg.D("ScanSelect", "onFoundDevice : " + scanDeviceData);
                mScanDeviceDataList.add(scanDeviceData);
                mBtAdapter.notifyDataSetChanged();
            }

            @Override
            public void onScanFinished() {
                if (isFinishing()) {
                    return;
                }
                dbg.D("ScanSelect", "onScanFinished");
                // The no-lock toast appears only when the scan ends with nothing in the list.
                if (mScanDeviceDataList.isEmpty()) {
                    showToast(R.string.un_scan_smart_lock);
                }
            }
        }, 6);
    }


    @OnClick(R.id.tv_scan_bluetooth)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_scan_bluetooth:
                if (openBluetooth(this, mBluetoothAdapter)) {
                    startDiscovery();
                }
                break;
        }
    }


    /**
     * Builds the Wi-Fi/Bluetooth mode chooser. The Wi-Fi row stores true in "bt_lock_wifi_bt" and
     * the Bluetooth row stores false, and the check marks mirror the stored value.
     */
    private void initPopup() {
        final View view = View.inflate(this, R.layout.item_lock_bt_type, null);
        LinearLayout linWifi = view.findViewById(R.id.lin_wifi);
        LinearLayout lineBt = view.findViewById(R.id.line_bt);

        final ImageView ivWifiSelect = view.findViewById(R.id.iv_wifi_select);
        final ImageView ivBtSelect = view.findViewById(R.id.iv_bt_select);

        // Both rows share this listener; either choice writes the preference, swaps the check
        // marks and closes the popup.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.lin_wifi:
                        ivWifiSelect.setVisibility(View.VISIBLE);
                        ivBtSelect.setVisibility(View.GONE);
                        SharedPreferencesUtil.putBoolean("bt_lock_wifi_bt", true);
                        break;
                    case R.id.line_bt:
                        SharedPreferencesUtil.putBoolean("bt_lock_wifi_bt", false);
                        ivWifiSelect.setVisibility(View.GONE);
                        ivBtSelect.setVisibility(View.VISIBLE);
                        break;
                }
                mPopupWindow.dismiss();
            }
        };


        // The default is true, so with nothing stored the Wi-Fi row is marked, matching the
        // default that BtAdapter's row click reads.
        if (SharedPreferencesUtil.getBoolean("bt_lock_wifi_bt", true)) {
            ivWifiSelect.setVisibility(View.VISIBLE);
            ivBtSelect.setVisibility(View.GONE);
        } else {
            ivWifiSelect.setVisibility(View.GONE);
            ivBtSelect.setVisibility(View.VISIBLE);
        }

        lineBt.setOnClickListener(onClickListener);
        linWifi.setOnClickListener(onClickListener);

        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setTouchable(true);
        // Focusable plus outside-touchable lets a tap outside close the popup, which fires the
        // dismiss listener below.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Hides the overlay view shown by rightClick, whichever way the popup was closed.
                mView.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Handles classic discovery results, bond changes for mCurDevice and adapter state changes;
     * init1 registers it for exactly these three actions.
     */
    class BluetoothBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            dbg.D(TAG, "Action received is " + action);
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // 得到远程蓝牙设备
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Devices without a name are dropped, and so are LE-only and unknown-type devices,
                // leaving classic and dual-mode ones.
                if (device == null || device.getName() == null) {
                    return;
                }
                if (device.getType() != BluetoothDevice.DEVICE_TYPE_LE && device.getType() != BluetoothDevice.DEVICE_TYPE_UNKNOWN) {
                    dbg.D(TAG, "bt name=" + device.getName() + " address=" + device.getAddress());
                    // De-duplicates by MAC address, so a repeated ACTION_FOUND for one address
                    // returns early and mBtDeviceList and mRssiList stay the same length.
                    for (BluetoothDevice bluetoothDevice : mBtDeviceList) {
                        if (TextUtils.equals(bluetoothDevice.getAddress(), device.getAddress())) {
                            //这个设备已经在列表中
                            return;
                        }
                    }
                    mBtDeviceList.add(device);
                    // The RSSI is appended right after its device, so index i in mRssiList belongs
                    // to index i in mBtDeviceList.
                    short rssi = intent.getExtras().getShort(BluetoothDevice.EXTRA_RSSI);
                    mRssiList.add(rssi);
                    mBtAdapter.notifyDataSetChanged();
                }
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Bond events count only when a device is selected and the event's address matches
                // it.
                if (mCurDevice == null) {
                    return;
                }
                if (!device.getAddress().equals(mCurDevice.getAddress())) {
                    return;
                }
                // 状态改变的广播
                int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                dbg.D(TAG, "Action state = " + bondState);
                // Once bonded, the receiver closes the progress dialog, saves the device through
                // BtClientManager and opens BtConnectActivity with its address, the same steps
                // bond1 takes for result 0. BOND_BONDING matches neither branch and changes
                // nothing.
                if (bondState == BluetoothDevice.BOND_BONDED) {
                    showToast(String.format(getString(R.string.bond_dev_success), device.getName()));
                    if (mBondDialog != null) {
                        mBondDialog.dismiss();
                    }
                    BtClientManager.INSTANCE.saveBluetoothDevice(mCurDevice);
                    BtConnectActivity.startActivity(BtScanSelectActivity.this, mCurDevice.getAddress());
                } else if (bondState == BluetoothDevice.BOND_NONE) {
                    if (mBondDialog != null)
                        mBondDialog.dismiss();
                    if (mErrorDialog != null)
                        mErrorDialog.dismiss();
                    mErrorDialog = DialogUtil.showOneButtonDialog(BtScanSelectActivity.this, String.format(getString(R.string.bond_dev_fail), device.getName()), getString(R.string.yes), new DialogUtil.DialogListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {

                        }
                    });
                }
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // Adapter state changes are only logged; a missing extra defaults to 0, which
                // matches none of the cases.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        Log.i(TAG, "onReceive---------STATE_OFF");
                        break;

                    case BluetoothAdapter.STATE_TURNING_OFF:
                        Log.i(TAG, "onReceive---------STATE_TURNING_OFF");
                        break;

                    case BluetoothAdapter.STATE_ON:
                        Log.i(TAG, "onReceive---------STATE_ON");
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        Log.i(TAG, "onReceive---------STATE_TURNING_ON");
                        break;
                }
            }
        }
    }

    /**
     * Registers the receiver for found-device, bond-state and adapter-state broadcasts; found
     * devices are collected only after this has run.
     */
    void init1() {
        mBluetoothBroadcastReceiver = new BluetoothBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(mBluetoothBroadcastReceiver, filter);
    }

    /**
     * Empties both parallel lists, then cancels any discovery in progress so that a new one starts
     * fresh.
     */
    void startDiscovery1() {
        mRssiList.clear();
        mBtDeviceList.clear();
        mBtAdapter.notifyDataSetChanged();
        if (mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.cancelDiscovery();
        }
        mBluetoothAdapter.startDiscovery();
    }


    /**
     * Needs mCurDevice set. It branches on the code from BluetoothUtil.bond: 0 saves the device
     * and opens BtConnectActivity at once. 1 or 2 show a bonding dialog that the receiver closes
     * on BOND_BONDED or BOND_NONE. Any other code shows an error dialog with ",code:" and the
     * number appended.
     */
    public void bond1() {
        int result = BluetoothUtil.bond(mBluetoothAdapter, mCurDevice);
        if (result == 0) {
            BtClientManager.INSTANCE.saveBluetoothDevice(mCurDevice);
            BtConnectActivity.startActivity(this, mCurDevice.getAddress());
        } else if (result == 1 || result == 2) {
            if (mBondDialog != null) {
                mBondDialog.dismiss();
            }
            mBondDialog = DialogUtil.showOneButtonDialog(BtScanSelectActivity.this, mCurDevice.getName() + getResources().getString(R.string.bluetooth_bonding), getString(R.string.yes), new DialogUtil.DialogListener() {
                @Override
                public void onConfirm(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onCancel(Dialog dialog) {

                }
            });
        } else {
            mErrorDialog = DialogUtil.showOneButtonDialog(BtScanSelectActivity.this, mCurDevice.getName() + getResources().getString(R.string.bond_exception) + ",code:" + result, getString(R.string.yes), new DialogUtil.DialogListener() {
                @Override
                public void onConfirm(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onCancel(Dialog dialog) {

                }
            });
        }
    }

    /**
     * Renders mScanDeviceDataList and shows one placeholder row while the list is empty.
     */
    class BtAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final static int EMPTY = 1;
        final static int NORMAL = 2;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // EMPTY gets the animated placeholder layout; NORMAL gets the device row layout.
            if (viewType == EMPTY) {
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bluetooth_empty_devices, parent, false);
                return new EmptyVH(inflate);
            }
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bluetooth_devices, parent, false);
            return new VH(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
            if (getItemViewType(position) == EMPTY) {
                EmptyVH emptyVH = (EmptyVH) viewHolder;
                // The GIF is loaded at the drawable's minimum size, with no disk caching.
                Drawable gif_connecting_drawable = getDrawable(R.drawable.gif_connecting);
                int width = gif_connecting_drawable.getMinimumWidth();
                int height = gif_connecting_drawable.getMinimumHeight();
                Glide.with(BtScanSelectActivity.this).load(R.drawable.gif_connecting).override(width, height).diskCacheStrategy(DiskCacheStrategy.NONE).into(emptyVH.iv);
            } else {
                final ScanDeviceData scanDeviceData = mScanDeviceDataList.get(position);
                VH vh = (VH) viewHolder;
                // The row shows the smart-door label joined to the SDK category, with the MAC
                // below it; the first row is tinted with the accent color.
                vh.tv1.setText(getResources().getString(R.string.smart_door) + ":" + scanDeviceData.getCategory() + "");
                vh.tv1.setTextColor(getResources().getColor(position == 0 ?
                        R.color.colorAccent : R.color.textColor));
                vh.tv2.setText(scanDeviceData.getMac());
                vh.btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the position captured at bind time and reads the entry again from
                        // the list when the button is clicked.
                        final ScanDeviceData scanDeviceData = mScanDeviceDataList.get(position);
                        // The lowercased MAC goes into AddDeviceInfo.devUid, and the MAC as
                        // returned by the SDK is passed to the next screen.
                        AddDeviceInfo.getInfo().devUid = scanDeviceData.getMac().toLowerCase();
                        // Same preference and default as the popup: true sets addType 13 and opens
                        // WifiSelectActivityCM, while false opens BtConnectActivity directly.
                        if (SharedPreferencesUtil.getBoolean("bt_lock_wifi_bt", true)) {
                            AddDeviceInfo.getInfo().addType = 13;
                            WifiSelectActivityCM.startActivity(BtScanSelectActivity.this, scanDeviceData.getMac());
                        } else {
                            BtConnectActivity.startActivity(BtScanSelectActivity.this, scanDeviceData.getMac());
                        }
                    }
                });
            }
        }


        @Override
        public int getItemViewType(int position) {
            // The type depends on list size, not position: every row is EMPTY when the list is
            // empty, and otherwise every row is NORMAL.
            return mScanDeviceDataList.size() == 0 ? EMPTY : NORMAL;
        }


        @Override
        public int getItemCount() {
            // An empty list still yields one row for the placeholder; for example, 0 results give
            // a count of 1 and 3 results give 3.
            return mScanDeviceDataList.size() == 0 ? 1 : mScanDeviceDataList.size();
        }

        /**
         * Holds the device row's label, MAC text and connect button, found once per inflated row.
         */
        class VH extends RecyclerView.ViewHolder {
            View view;
            TextView tv1;
            TextView tv2;
            Button btn;

            public VH(View itemView) {
                super(itemView);
                view = itemView.findViewById(R.id.view);
                tv1 = itemView.findViewById(R.id.tv_1);
                tv2 = itemView.findViewById(R.id.tv_2);
                btn = itemView.findViewById(R.id.btn_connect);
            }
        }


        class EmptyVH extends RecyclerView.ViewHolder {
            ImageView iv;

            public EmptyVH(View itemView) {
                super(itemView);
                iv = itemView.findViewById(R.id.iv_scan);
            }
        }
    }

    /**
     * Same empty/normal layout logic as BtAdapter, but backed by mBtDeviceList from classic
     * discovery.
     */
    class BtAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final static int EMPTY = 1;
        final static int NORMAL = 2;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == EMPTY) {
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bluetooth_empty_devices, parent, false);
                return new EmptyVH(inflate);
            }
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bluetooth_devices, parent, false);
            return new VH(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
            if (getItemViewType(position) == EMPTY) {
                EmptyVH emptyVH = (EmptyVH) viewHolder;
                Drawable gif_connecting_drawable = getDrawable(R.drawable.gif_connecting);
                int width = gif_connecting_drawable.getMinimumWidth();
                int height = gif_connecting_drawable.getMinimumHeight();
                Glide.with(BtScanSelectActivity.this).load(R.drawable.gif_connecting).override(width, height).diskCacheStrategy(DiskCacheStrategy.NONE).into(emptyVH.iv);
            } else {
                final BluetoothDevice device = mBtDeviceList.get(position);
                VH vh = (VH) viewHolder;
                // Shows the device's name and address, with the first row accent-tinted as in
                // BtAdapter.
                vh.tv1.setText(device.getName());
                vh.tv1.setTextColor(getResources().getColor(position == 0 ?
                        R.color.colorAccent : R.color.textColor));
                vh.tv2.setText(device.getAddress());
                vh.btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Same size-based typing: 0 devices give one EMPTY row, and n devices give n NORMAL
            // rows.
            return mBtDeviceList.size() == 0 ? EMPTY : NORMAL;
        }


        @Override
        public int getItemCount() {
            return mBtDeviceList.size() == 0 ? 1 : mBtDeviceList.size();
        }

        class VH extends RecyclerView.ViewHolder {
            View view;
            TextView tv1;
            TextView tv2;
            Button btn;

            public VH(View itemView) {
                super(itemView);
                view = itemView.findViewById(R.id.view);
                tv1 = itemView.findViewById(R.id.tv_1);
                tv2 = itemView.findViewById(R.id.tv_2);
                btn = itemView.findViewById(R.id.btn_connect);
            }
        }


        class EmptyVH extends RecyclerView.ViewHolder {
            ImageView iv;

            public EmptyVH(View itemView) {
                super(itemView);
                iv = itemView.findViewById(R.id.iv_scan);
            }
        }
    }
}
