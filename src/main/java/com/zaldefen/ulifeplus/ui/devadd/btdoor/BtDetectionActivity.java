/*
 * Lets the user pick a nearby Bluetooth LE device and connect to it before Wi-Fi setup. On start
 * it registers for platform events, requests a bind token, initialises BleManager with a
 * device-name filter, checks for an adapter and permissions, and then scans. Scan results fill
 * BtAdapter, and tapping a row's button cancels the scan and calls connectBleDev, whose confirmed
 * success opens WifiSelectActivityCM with that device. The bind token arrives asynchronously in
 * OnPlatformEvent and is stored in the shared AddDeviceInfo. The platform callback added in
 * initEventAndData is removed in onDestroy.
 */
package com.zaldefen.ulifeplus.ui.devadd.btdoor;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.obravia.platform.api.ConfigManager;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.GetBindTokenResult;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.WifiSelectActivityCM;

import java.util.ArrayList;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class BtDetectionActivity extends BaseActivity implements OnPlatformEventCallback {
    public static final String TAG = "BtDetectionActivity";
    @BindView(R.id.rv_bluetooth)
    RecyclerView mRvBlueTooth;
    @BindView(R.id.view)
    View mView;

    //蓝牙搜索适配器
    private BtAdapter mBtAdapter;
    /**
     * Holds the system default adapter; a null value means the phone has no Bluetooth, and the
     * screen closes before scanning.
     */
    private BluetoothAdapter mBluetoothAdapter;
    //写通道服务特征uuid
    public static final String UUID_SERVICE_9200 = "0000ffe0-0000-1000-8000-00805f9b34fb";
    public static final String UUID_WRITE_NOTIFY_9200 = "0000ffe1-0000-1000-8000-00805f9b34fb";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the addCallback in initEventAndData so the platform module stops sending events
        // to a destroyed activity.
        PlatModule.getModule().removeCallback(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bt_scan_select;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.bluetooth_connect);
        // Registration comes before getBindToken so the token reply can reach OnPlatformEvent.
        PlatModule.getModule().addCallback(this);
        mRvBlueTooth.setLayoutManager(new LinearLayoutManager(this));
        mBtAdapter = new BtAdapter();
        //设置蓝牙监听回调
        mBtAdapter.setConListener(new BleDevConListener() {
            @Override
            public void onBleCon(BleDevice mBleDevice) {
                dbg.D(TAG, "onBleCon: 点击设备");
                //取消扫描 马上进行连接
                BleManager.getInstance().cancelScan();
                connectBleDev(mBleDevice);
            }
        });
        mRvBlueTooth.setAdapter(mBtAdapter);
        //获取配网token
        PlatModule.getModule().getBindToken();
        // 蓝牙初始化过程
        BleManager.getInstance().init(UlifeplusApp.app);
        // Only devices whose advertised name is gl9200_ble pass the scan; the false flag turns off
        // FastBle's fuzzy name matching.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setDeviceName(false, "gl9200_ble") // 只扫描指定名字的蓝牙
                .build();
        // The rule must be in place before startScan, because the scan applies whatever rule is
        // configured at that time.
        BleManager.getInstance().initScanRule(scanRuleConfig);
        //判断是否支持蓝牙功能,如果不支持,结束当前页面
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Returning right after finish keeps the permission check and the scan from running
        // without an adapter.
        if (null == mBluetoothAdapter) {
            showToast(R.string.phone_not_support_bluetooth);
            finish();
            return;
        }
        //判断权限,开启蓝牙功能
        boolean deviceHasBt = verifyBluetoothPermissions() && openBluetooth(this, mBluetoothAdapter);
        if (deviceHasBt) {
            //搜索设备
            startScan();
        }
    }

    /**
     * @param mBleDevice 连接蓝牙设备
     */
    private void connectBleDev(BleDevice mBleDevice) {
        dbg.D(TAG, "connectBleDev: 开始连接");
        // The loading dialog stays up until the fail, success or disconnect callback dismisses it;
        // onStartConnect leaves it showing.
        showLoaing();
        BleManager.getInstance().connect(mBleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                dbg.D(TAG, "onStartConnect: 开始连接1");
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                dismissLoading();
                dbg.D(TAG, "onConnectFail: 连接失败 e = " + exception);
                showToast(R.string.connect_fails);
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                dbg.D(TAG, "onConnectSuccess: 连接成功");
                dismissLoading();
                //验证是否连接成功 成功就跳转到配网界面
                boolean connected = BleManager.getInstance().isConnected(bleDevice);
                if (connected) {
                    showToast(R.string.connect_success);
                    //跳转配网界面
                    WifiSelectActivityCM.startActivity(BtDetectionActivity.this, bleDevice);
                } else {
                    showToast(R.string.connect_fails);
                }
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                dismissLoading();
                if (isActiveDisConnected) {
                    showToast(R.string.connect_fails);
                } else {
                    showToast(R.string.net_un_connect);
                }
            }
        });
    }

    /**
     * @param mDev 设置连接的蓝牙设备
     */
    private void sendDataToBle(BleDevice mDev) {
        //设置MTU为200
        BleManager.getInstance().setMtu(mDev, 200, new BleMtuChangedCallback() {
            @Override
            public void onSetMTUFailure(BleException exception) {
                dbg.D(TAG, "onSetMTUFailure: 修改mtu 异常 e = " + exception);
                //修改MTU异常 主动断机
                BleManager.getInstance().disconnect(mDev);
            }

            @Override
            public void onMtuChanged(int mtu) {
                dbg.D(TAG, "onMtuChanged: 修改mtu成功");
                //修改MTU 成功之后开始发送
                BluetoothGatt mGatt = BleManager.getInstance().getBluetoothGatt(mDev);
                // Each service whose UUID string equals UUID_SERVICE_9200 is passed to
                // openNotifyService, once per matching service.
                List<BluetoothGattService> mServices = mGatt.getServices();
                //打开notify服务
                for (BluetoothGattService mS : mServices) {
                    String uuidS = mS.getUuid().toString();
                    dbg.D(TAG, "sendDataToBle: service = " + uuidS);
                    if (UUID_SERVICE_9200.equals(mS.getUuid().toString())) {
                        dbg.D(TAG, "sendDataToBle: 开始做service信息");
                        openNotifyService(mDev, mS);
                    }
                }
            }
        });
    }

    /**
     * @param mDev     蓝牙对象
     * @param mService 打开notify特征服务
     */
    private void openNotifyService(BleDevice mDev, BluetoothGattService mService) {
        dbg.D(TAG, "openNotifyService: 发送绑定信息" + "dev.mac = " + mDev.getMac() + "  service= " + mService.getUuid());
        String curServer = ConfigManager.getInstance().getCurServer();
        if (TextUtils.equals(curServer, "CN_URL")) {
            //中国地区

        } else if (TextUtils.equals(curServer, "EN_URL")) {

        }

    }


    private void startScan() {
        // Loading is shown whether or not the scan started, and dismissed in onScanFinished;
        // onScanning does nothing, so the list only updates when the scan ends.
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                showLoaing();
            }

            @Override
            public void onScanning(BleDevice result) {
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                dismissLoading();
                // A null result leaves the previous list and its placeholder unchanged.
                if (null != scanResultList) {
                    //搜索结束
                    mBtAdapter.setBleList(scanResultList);
                }
            }
        });
    }

    /*************************
     * 蓝牙搜索适配器
     **********************************/
    public class BtAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The adapter keeps its own list; setBleList clears it and adds the given entries, so the
         * caller's list object is not kept.
         */
        private List<BleDevice> bleList = new ArrayList<>();
        private BleDevConListener conListener;

        public void setConListener(BleDevConListener conListener) {
            this.conListener = conListener;
        }

        public void setBleList(List<BleDevice> bleList) {
            this.bleList.clear();
            this.bleList.addAll(bleList);
            notifyDataSetChanged();
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType comes from getItemViewType: 1 is the empty placeholder row and anything
            // else is a device row.
            if (viewType == 1) {
                //empty
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bluetooth_empty_devices, parent, false);
                return new EmptyVH(view);
            } else {
                //有值 说明检索到设备了
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bluetooth_devices, parent, false);
                return new VH(view);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int itemViewType = getItemViewType(position);
            if (itemViewType == 1) {
                //empty
                EmptyVH emptyVH = (EmptyVH) holder;
                //展示的gif
                Drawable mD = getDrawable(R.drawable.gif_connecting);
                int drawableWith = mD.getMinimumWidth();
                int drawableHeight = mD.getMinimumHeight();
                Glide.with(mActivity)
                        .load(R.drawable.gif_connecting)
                        .override(drawableWith, drawableHeight)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(emptyVH.iv);
            } else {
                //有值 说明检索到设备了
                BleDevice dev = bleList.get(position);
                VH vh = (VH) holder;
                vh.tv1.setText(getResources().getString(R.string.string_detection_tool) + ":" + dev.getName());
                // The first row is tinted with colorAccent and every other row uses textColor.
                vh.tv1.setTextColor(getResources().getColor(position == 0 ? R.color.colorAccent : R.color.textColor));
                String mac = dev.getMac();
                vh.tv2.setText(mac);
                vh.btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position captured at bind time picks the device handed to the
                        // activity's listener.
                        BleDevice bleDevice = bleList.get(position);
                        conListener.onBleCon(bleDevice);
                    }
                });
            }
        }

        @Override
        public int getItemViewType(int position) {
            // With no devices, the single row reported by getItemCount is the placeholder.
            if (bleList.size() == 0) return 1;
            return 2;
        }

        @Override
        public int getItemCount() {
            // For example, 0 devices gives 1 row (the placeholder) and 3 devices give 3 device
            // rows.
            return bleList.size() == 0 ? 1 : bleList.size();
        }
    }

    /**
     * Carries a tapped device from BtAdapter rows back to the activity, which cancels the scan and
     * connects.
     */
    interface BleDevConListener {
        void onBleCon(BleDevice mBleDevice);
    }

    public class EmptyVH extends RecyclerView.ViewHolder {
        ImageView iv;

        public EmptyVH(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv_scan);
        }
    }

    public class VH extends RecyclerView.ViewHolder {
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

    @Override
    public void OnPlatformEvent(PlatResult data) {
        // Only getBindToken replies are handled here; all other platform commands are ignored.
        if (PlatResult.PlatCmd.getBindToken == data.getPlatCmd()) {
            dismissLoading();
            // A response code of 0 means the result is a GetBindTokenResult, and its token is kept
            // in AddDeviceInfo for the later setup steps; any other code closes this screen with a
            // toast.
            if (data.getResponseCode() == 0) {
                GetBindTokenResult result = (GetBindTokenResult) data;
                String bigToken = result.bindToken;
                AddDeviceInfo.getInfo().bindToken = bigToken;
            } else {
                finish();//返回上级页面
                showToast(getResources().getString(R.string.request_failed));
            }
        }
    }

    @Override
    protected void getIntentExtras(Intent intent) {
    }
}
