/*
 * Loads one device's lock records and shows them in a list that the user can filter by user type
 * through a dropdown popup. initEventAndData picks the source. If the device has a non-empty
 * btWifiDeviceId, it asks the platform module and the answer comes back through OnPlatformEvent.
 * Otherwise it queries the device SDK singleton directly. Both paths end in
 * getLockMessageListSuccess or getLockMessageListFail, which switch to the UI thread. Success
 * keeps only records whose getType() is 1 in messageDataList and then calls fillData. fillData
 * copies the records matching the current type into filterMessageDataList, the list the inner
 * adapter reads.
 */
package com.zaldefen.ulifeplus.ui.btlock;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.result.BlockMessageListResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.brabevex.sdk.FCBleDeviceSdk;
import com.brabevex.sdk.bean.BluetoothSaveMessageData;
import com.brabevex.sdk.callback.ICallback;

import java.util.ArrayList;
import java.util.List;

public class BtLockOperationRecordActivity extends BaseActivity implements OnPlatformEventCallback {


    /*UI*/
    @BindView(R.id.tv_type)
    TextView mTvType;
    /**
     * Overlay that is made visible when the popup opens and hidden again by the popup's dismiss
     * listener.
     */
    @BindView(R.id.view)
    View mView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /*Data*/
    LockOperationRecordAdapter mLockOperationRecordAdapter;
    /**
     * Created once in initPopup; onClick calls isShowing on it, so initPopup must run before any
     * tap on mTvType.
     */
    PopupWindow mPopupWindow;

    /**
     * Filter codes; fillData maps them to user types: APP needs 10, PSW needs 2 or 6, FINGERPRINT
     * needs 1, CARD needs 3, and ALL keeps every record.
     */
    static final int TYPE_ALL = 1;
    static final int TYPE_APP = 2;
    static final int TYPE_PSW = 3;
    static final int TYPE_FINGERPRINT = 4;
    static final int TYPE_CARD = 5;
    /**
     * Current filter. It starts at TYPE_ALL so the first load shows every record kept by
     * getLockMessageListSuccess.
     */
    int type = TYPE_ALL; // 1：全部开门类型 2：APP开门  3：密码开门  4：指纹开门  5：Key开门( 卡)

    /**
     * Records with getType() of 1 from the latest successful load; cleared and refilled on each
     * success.
     */
    List<BluetoothSaveMessageData> messageDataList;
    /**
     * The same instance is cleared and refilled by fillData, so the adapter can keep reading this
     * reference.
     */
    List<BluetoothSaveMessageData> filterMessageDataList;

    Context mContext;
    String mDeviceId;
    Device mDevice;

    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, BtLockOperationRecordActivity.class);
        // getIntentExtras reads the device id back under this same key.
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        context.startActivity(intent);
    }


    @Override
    protected void getIntentExtras(Intent intent) {
        mDeviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        // initEventAndData reads fields of mDevice, so the lookup must find the device for the
        // screen to load.
        mDevice = DeviceManager.getInstance().findDeviceById(mDeviceId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bt_lock_operation_record;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.operation_record);
        mContext = this;
        // Needed for the btWifiDeviceId path, whose result arrives in OnPlatformEvent; onDestroy
        // removes the registration.
        PlatModule.getModule().addCallback(this);

        initRecycleView();
        initPopup();

        messageDataList = new ArrayList<>();
        filterMessageDataList = new ArrayList<>();

        // Both getLockMessageListSuccess (for a non-null result) and getLockMessageListFail
        // dismiss this indicator.
        showLoaing();
        // A null or empty btWifiDeviceId, for example "", falls through to the SDK query below.
        if (null != mDevice.btWifiDeviceId && !mDevice.btWifiDeviceId.equals("")) {
            PlatModule.getModule().getLockMessageList(mDevice.btWifiDeviceId);
        } else {
            // Queries with the device uid and stream credentials. The callbacks are routed to
            // methods that post to the UI thread before touching views or lists.
            FCBleDeviceSdk.getSingleInstance().queryLockRecords(mDevice.deviceUid, mDevice.streamUser,
                    mDevice.streamPassword, new ICallback() {
                        @Override
                        public void onSuccess(Object result) {
                            getLockMessageListSuccess(result);
                        }

                        @Override
                        public void onFailed(int i, String s) {
                            getLockMessageListFail(s);
                        }
                    });
        }
    }

    /**
     * Shared success handler for both sources. With a null result nothing is done.
     */
    private void getLockMessageListSuccess(final Object result) {
        if (null != result) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    messageDataList.clear();
                    // Unchecked cast: both callers are expected to pass a list of
                    // BluetoothSaveMessageData.
                    List<BluetoothSaveMessageData> list = (List<BluetoothSaveMessageData>) result;
                    // A null list is handled by the loop condition, which leaves messageDataList
                    // empty.
                    for (int i = 0; null != list && i < list.size(); i++) {
                        BluetoothSaveMessageData bluetoothSaveMessageData = list.get(i);
                        // Only records of type 1 are kept; for a list with types 1, 2, 1, two
                        // records remain.
                        if ((bluetoothSaveMessageData.getType() == 1)) {
                            messageDataList.add(bluetoothSaveMessageData);
                        }
                    }
                    // Reapplies whatever filter is current, so a choice made before the data
                    // arrived still applies.
                    fillData();
                }
            });
        }
    }

    private void getLockMessageListFail(final String errorMsg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                // Concatenating with "" makes a null message print as the text "null" instead of
                // failing.
                showToast("" + errorMsg);
            }
        });
    }

    @OnClick({R.id.tv_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_type:
                // Tapping the type label toggles the popup.
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                } else {
                    mView.setVisibility(View.VISIBLE);
                    // The popup is anchored under the type label, pushed down by the w_30px
                    // dimension.
                    mPopupWindow.showAsDropDown(mTvType, 0, getResources().getDimensionPixelSize(R.dimen.w_30px));
                }
                break;
            default:
                break;
        }
    }

    private void initPopup() {
        View view = View.inflate(this, R.layout.item_lock_operation_type, null);
        final TextView tvAllType = view.findViewById(R.id.tv_all_type);
        final TextView tvApp = view.findViewById(R.id.tv_app);
        final TextView tvPswType = view.findViewById(R.id.tv_psw_type);
        final TextView tvFingerprintType = view.findViewById(R.id.tv_fingerprint_type);
        final TextView tvCardType = view.findViewById(R.id.tv_card_type);

        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Every option is reset to grey first so that only the chosen one ends up
                // highlighted.
                tvAllType.setTextColor(getResources().getColor(R.color.color_999999));
                tvApp.setTextColor(getResources().getColor(R.color.color_999999));
                tvPswType.setTextColor(getResources().getColor(R.color.color_999999));
                tvFingerprintType.setTextColor(getResources().getColor(R.color.color_999999));
                tvCardType.setTextColor(getResources().getColor(R.color.color_999999));
                switch (v.getId()) {
                    case R.id.tv_all_type:
                        tvAllType.setTextColor(getResources().getColor(R.color._3CCF96));
                        type = TYPE_ALL;
                        mTvType.setText(R.string.all_open_lock_type);
                        fillData();
                        break;
                    case R.id.tv_app:
                        tvApp.setTextColor(getResources().getColor(R.color._3CCF96));
                        type = TYPE_APP;
                        mTvType.setText(R.string.app_open_lock);
                        fillData();
                        break;
                    case R.id.tv_psw_type:
                        tvPswType.setTextColor(getResources().getColor(R.color._3CCF96));
                        type = TYPE_PSW;
                        mTvType.setText(R.string.psw_open_lock);
                        fillData();
                        break;
                    case R.id.tv_fingerprint_type:
                        tvFingerprintType.setTextColor(getResources().getColor(R.color._3CCF96));
                        type = TYPE_FINGERPRINT;
                        mTvType.setText(R.string.fingerprint_open_lock);
                        fillData();
                        break;
                    case R.id.tv_card_type:
                        tvCardType.setTextColor(getResources().getColor(R.color._3CCF96));
                        type = TYPE_CARD;
                        mTvType.setText(R.string.card_open_lock);
                        fillData();
                        break;
                    default:
                        break;
                }
                // Dismissing also fires the dismiss listener, which hides mView.
                mPopupWindow.dismiss();
            }
        };

        tvAllType.setOnClickListener(onClickListener);
        tvApp.setOnClickListener(onClickListener);
        tvPswType.setOnClickListener(onClickListener);
        tvFingerprintType.setOnClickListener(onClickListener);
        tvCardType.setOnClickListener(onClickListener);

        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A non-null background drawable is set, which PopupWindow needs on older Android versions
        // for outside touches and the back key to close it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mView.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Rebuilds the visible list from messageDataList for the current type. For example, with
     * TYPE_PSW and user types 2, 10, 6, 3, the records with 2 and 6 are kept in their original
     * order.
     */
    private void fillData() {
        filterMessageDataList.clear();
        for (int i = 0; (null != messageDataList) && i < messageDataList.size(); i++) {
            BluetoothSaveMessageData item = messageDataList.get(i);
            int userType = item.getUserType();
            switch (type) {
                case TYPE_ALL:
                    filterMessageDataList.add(item);
                    break;
                case TYPE_APP:
                    if ((userType == 10)) {
                        filterMessageDataList.add(item);
                    }
                    break;
                case TYPE_PSW:
                    if ((userType == 2) || (userType == 6)) {
                        filterMessageDataList.add(item);
                    }
                    break;
                case TYPE_FINGERPRINT:
                    if ((userType == 1)) {
                        filterMessageDataList.add(item);
                    }
                    break;
                case TYPE_CARD:
                    if ((userType == 3)) {
                        filterMessageDataList.add(item);
                    }
                    break;
            }
        }
        // The whole list is refreshed, because the filtered contents can change at any position.
        mLockOperationRecordAdapter.notifyDataSetChanged();
    }


    private void initRecycleView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_common_list_divider_2));
        mRecyclerView.addItemDecoration(dividerItemDecoration);

        mLockOperationRecordAdapter = new LockOperationRecordAdapter();
        mRecyclerView.setAdapter(mLockOperationRecordAdapter);
    }

    // 平台事件回调
    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        // Only getLockMessageList results are handled; every other command falls to the default
        // branch and is ignored.
        PlatResult.PlatCmd platCmd = platResult.getPlatCmd();
        int responseCode = platResult.getResponseCode();
        switch (platCmd) {
            case getLockMessageList:
                BlockMessageListResult result = (BlockMessageListResult) platResult;
                // A response code of 0 means success; any other code shows the result's message
                // through the failure path.
                if (responseCode == 0) {
                    getLockMessageListSuccess(result.getMessageDataList());
                } else {
                    getLockMessageListFail(result.getMessage());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown so no platform result reaches this destroyed
        // activity.
        PlatModule.getModule().removeCallback(this);
        super.onDestroy();
    }

    // RecycleViewAdapter
    class LockOperationRecordAdapter extends RecyclerView.Adapter<LockOperationRecordAdapter.VH> {

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // mContext is set in initEventAndData, which runs before the list is laid out.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_bt_lock_operation_record, parent, false);
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            BluetoothSaveMessageData item = filterMessageDataList.get(position);
            int userType = item.getUserType();
            // The labels use the same user-type codes as fillData. Any other code, which only
            // shows under TYPE_ALL, gets blank text.
            if ((userType == 10)) {
                holder.tvLockOperationType.setText(R.string.app_open_lock);
            } else if ((userType == 2) || (userType == 6)) {
                holder.tvLockOperationType.setText(R.string.psw_open_lock);
            } else if ((userType == 1)) {
                holder.tvLockOperationType.setText(R.string.fingerprint_open_lock);
            } else if ((userType == 3)) {
                holder.tvLockOperationType.setText(R.string.card_open_lock);
            } else {
                holder.tvLockOperationType.setText("");
            }
            long lockTime = item.getLockTime();
            // The record's lock time is formatted by DateUtils with the pattern shown.
            String date = DateUtils.stampToDate(lockTime, "yyyy-MM-dd HH:mm:ss");
            holder.tvDateTime.setText(date);
        }

        @Override
        public int getItemCount() {
            // The count comes from the filtered list, so it matches the positions that
            // onBindViewHolder reads.
            return filterMessageDataList.size();
        }

        class VH extends RecyclerView.ViewHolder {
            TextView tvLockOperationType;
            TextView tvDateTime;

            public VH(@NonNull View itemView) {
                super(itemView);

                // Child views are looked up once per holder and reused on every bind.
                tvLockOperationType = itemView.findViewById(R.id.tv_lock);
                tvDateTime = itemView.findViewById(R.id.tv_date_time);
            }
        }
    }
}
