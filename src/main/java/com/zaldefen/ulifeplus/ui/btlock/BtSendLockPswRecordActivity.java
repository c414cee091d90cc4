/*
 * Loads the lock users of one device through the Bluetooth lock SDK and lists each kept user's
 * temporary password with its end time, or a permanent label when no end time is set. The device
 * id arrives as an intent extra, and getIntentExtras resolves it to mDevice, which
 * initEventAndData then reads. initEventAndData builds the list view first, then starts the query.
 * The callback filters and sorts the users into mList on the UI thread, and the inner adapter
 * reads mList directly. Two tab containers only restyle their label and underline and record the
 * chosen type.
 */
package com.zaldefen.ulifeplus.ui.btlock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.brabevex.sdk.FCBleDeviceSdk;
import com.brabevex.sdk.bean.LockUser;
import com.brabevex.sdk.callback.ICallback;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

/**
 * 发送密码记录
 */
public class BtSendLockPswRecordActivity extends BaseActivity {

    /**
     * Each label and underline pair below is filled in by BtSendLockPswRecordActivity_ViewBinding;
     * updateType recolors the labels and shows or hides the underlines.
     */
    @BindView(R.id.tv_ji_shi)
    TextView mTvJishi;
    @BindView(R.id.v_ji_shi)
    View mVJishi;
    @BindView(R.id.tv_xian_shi)
    TextView mTvXianshi;
    @BindView(R.id.v_xian_shi)
    View mVXianshi;
    @BindView(R.id.layout_psw_empty)
    View mLayoutPswEmpty;
    @BindView(R.id.ll_)
    View mLl;
    @BindView(R.id.recycle_view)
    RecyclerView mSwipeRecycleView;

    String mDeviceId;//设备的ID
    /**
     * Looked up from mDeviceId; its deviceUid, streamUser and streamPassword are the credentials
     * passed to queryLockUsers.
     */
    Device mDevice;

    Context mContext;
    /**
     * Filtered, sorted users shared with LockPswRecordAdapter; it is replaced only on the UI
     * thread, followed by notifyDataSetChanged, so the adapter never sees a half-built list.
     */
    List<LockUser> mList;

    LockPswRecordAdapter mLockPswRecordAdapter;

    static final int TYPE_JS = 1;
    static final int TYPE_XS = 2;

    /**
     * Holds the tab last chosen through updateType; it starts as TYPE_JS.
     */
    int type = TYPE_JS;

    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, BtSendLockPswRecordActivity.class);
        // The key must match the one read in getIntentExtras, or mDeviceId ends up null.
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mDeviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        mDevice = DeviceManager.getInstance().findDeviceById(mDeviceId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bt_send_lock_psw_record;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.psw_record);
        mContext = this;

        mLl.setVisibility(View.GONE);
        // The adapter must exist before the query starts, because the success callback calls
        // notifyDataSetChanged on it.
        initRecycleView();
        mList = new ArrayList<>();

        // The loading indicator stays up until one of the two callbacks dismisses it.
        showLoaing();
        // Both callbacks check isFinishing first and then post their work to the UI thread,
        // because view and list updates must run there.
        FCBleDeviceSdk.getSingleInstance().queryLockUsers(mDevice.deviceUid, mDevice.streamUser, mDevice.streamPassword, new ICallback() {
            @Override
            public void onSuccess(final Object data) {
                if (BtSendLockPswRecordActivity.this.isFinishing()) {
                    return;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // A null result still dismisses loading, but it leaves mList and the empty
                        // placeholder as they were.
                        if (null != data) {
                            List<LockUser> list = (List<LockUser>) data;
                            // Clearing first makes a repeated result replace the list rather than
                            // add to it.
                            mList.clear();

                            for (int i = 0; list != null && i < list.size(); i++) {
                                LockUser lockUser = list.get(i);
                                // keep only users of type 2 with attribute 4 (sent temporary passwords)
                                if (lockUser.getUsertype() == 2 && lockUser.getUserattribute() == 4) {
                                    dbg.D("BtSendLockPswRecord", "" + lockUser);
                                    mList.add(lockUser);
                                }
                            }

                            // Orders the list by descending user id: ids 3, 7, 5 give compare(3,
                            // 7) = 4 > 0, so 7 goes first, and the list becomes 7, 5, 3.
                            Collections.sort(mList, new Comparator<LockUser>() {
                                @Override
                                public int compare(LockUser o1, LockUser o2) {
                                    return o2.getUserId() - o1.getUserId();
                                }
                            });
                            mLockPswRecordAdapter.notifyDataSetChanged();
                            // The empty placeholder appears when no user passes the filter, even
                            // if the SDK returned users.
                            mLayoutPswEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                    }
                });
            }

            @Override
            public void onFailed(int i, final String s) {
                if (BtSendLockPswRecordActivity.this.isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        showToast("" + s);
                    }
                });
            }
        });
    }

    /**
     * Changes only the tab styling and the stored type; mList and the adapter are left as they
     * are. INVISIBLE keeps each underline's space, so the labels do not shift. Any value other
     * than the two constants stores the type but leaves the views unchanged.
     */
    void updateType(int _type) {
        type = _type;
        if (TYPE_JS == _type) {
            mTvJishi.setTextColor(getResources().getColor(R.color._3CCF9B));
            mVJishi.setVisibility(View.VISIBLE);
            mTvXianshi.setTextColor(getResources().getColor(R.color.color_666666));
            mVXianshi.setVisibility(View.INVISIBLE);
        } else if (TYPE_XS == _type) {
            mTvJishi.setTextColor(getResources().getColor(R.color.color_666666));
            mVJishi.setVisibility(View.INVISIBLE);
            mTvXianshi.setTextColor(getResources().getColor(R.color._3CCF9B));
            mVXianshi.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The binding class wires both containers to this method, which tells them apart by view id.
     */
    @OnClick({R.id.rl_ji_shi, R.id.rl_xian_shi})
    public void onClick(View value) {
        switch (value.getId()) {
            case R.id.rl_ji_shi:
                updateType(TYPE_JS);
                break;
            case R.id.rl_xian_shi:
                updateType(TYPE_XS);
                break;
        }
    }

    /**
     * Sets up a vertical list with a custom divider drawable between rows.
     */
    private void initRecycleView() {

        mSwipeRecycleView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_common_list_divider_2));
        mSwipeRecycleView.addItemDecoration(itemDecoration);
        mLockPswRecordAdapter = new LockPswRecordAdapter();
        mSwipeRecycleView.setAdapter(mLockPswRecordAdapter);
    }

    /**
     * Renders one row per entry of mList, so getItemCount and onBindViewHolder always agree with
     * the list's current size.
     */
    class LockPswRecordAdapter extends RecyclerView.Adapter<LockPswRecordAdapter.VH> {
        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_bt_lock_psw_record, parent, false);
            return new VH(itemView);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            LockUser lockUser = mList.get(position);
            String pwd = lockUser.getTemporaryPassword();
            holder.tvLockPsw.setText(getString(R.string.password) + ":" + pwd);

            // A null end time is shown with the permanent string; otherwise the milliseconds are
            // formatted as date and time down to seconds.
            Timestamp endtime = lockUser.getEndtime();
            if (endtime != null) {
                String time = DateUtils.stampToDate(endtime.getTime(), "yyyy-MM-dd HH:mm:ss");
                holder.tvDateTime.setText(time);
            } else {
                holder.tvDateTime.setText(R.string.permanent);
            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * Caches the two row TextViews so binding a recycled row does not repeat the findViewById
         * lookups.
         */
        class VH extends RecyclerView.ViewHolder {
            TextView tvLockPsw;
            TextView tvDateTime;

            public VH(View itemView) {
                super(itemView);

                tvLockPsw = (TextView) itemView.findViewById(R.id.tv_lock_psw);
                tvDateTime = (TextView) itemView.findViewById(R.id.tv_date_time);
            }
        }
    }

}
