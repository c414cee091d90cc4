/*
 * Shows one device's lock users of type 1 as a list of fingerprints, and lets the user delete one
 * by swiping or open the add screen. The device id arrives in the intent, and getIntentExtras
 * turns it into a Device whose uid, stream user and stream password go into every SDK call.
 * initEventAndData builds the swipe list and then runs updateLockUsers, which fills mList from the
 * SDK query. LockFingerprintAdapter reads mList directly, so each change to mList is followed by
 * an adapter notify and an update of the empty placeholder. A reload also runs when an EventBus
 * event of the BtAddLockFingerprintActivity type arrives.
 */
package com.zaldefen.ulifeplus.ui.btlock;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zaldefen.ulifeplus.utils.DialogUtil;
import com.brabevex.sdk.FCBleDeviceSdk;
import com.brabevex.sdk.bean.LockUser;
import com.brabevex.sdk.callback.ICallback;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BtLockFingerprintActivity extends BaseActivity {

    @BindView(R.id.right_img)
    ImageView mRightImg;

    @BindView(R.id.swipe_recycle_view)
    SwipeMenuRecyclerView mSwipeRecycleView;

    @BindView(R.id.rl_empty)
    View mRlEmpty;

    /**
     * Its rows come straight from mList, so it holds no copy of the data.
     */
    LockFingerprintAdapter mLockFingerprintAdapter;

    String mDeviceId;

    /**
     * Looked up once from mDeviceId, and read by both the query and the delete SDK calls.
     */
    Device mDevice;

    /**
     * Set in initEventAndData before initRecycleView runs, because the swipe menu items and row
     * inflation use it.
     */
    Context mContext;

    /**
     * Cleared, filled and pruned in place and never reassigned, so the adapter always sees the
     * current contents.
     */
    List<LockUser> mList = new ArrayList<>();

    /**
     * The "EXTRA_DEVICE_ID" key must match the one getIntentExtras reads back.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, BtLockFingerprintActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        context.startActivity(intent);
    }


    @Override
    protected void getIntentExtras(Intent intent) {
        mDeviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        mDevice = DeviceManager.getInstance().findDeviceById(mDeviceId);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.finger_manage);
        mRightImg.setImageResource(R.drawable.icon_password_add_to);
        mRightImg.setVisibility(View.VISIBLE);
        mContext = this;
        initRecycleView();
        updateLockUsers();
    }

    /**
     * Runs on the main thread when an event object of this activity type is posted, and re-queries
     * the lock so the list reflects what was added.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BtAddLockFingerprintActivity bt) {
        updateLockUsers();
    }

    /**
     * Shows the loading indicator and asks the SDK for all lock users of mDevice. On success it
     * rebuilds mList, and on failure mList is left as it was and the error text is shown.
     */
    private void updateLockUsers() {
        showLoaing();
        FCBleDeviceSdk.getSingleInstance().queryLockUsers(mDevice.deviceUid, mDevice.streamUser, mDevice.streamPassword, new ICallback() {
            @Override
            public void onSuccess(Object result) {
                // The SDK callback may not run on the UI thread, and the views below must be
                // touched there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // A null result only dismisses loading, so the list and the placeholder
                        // keep their previous state.
                        if (result != null) {
                            List<LockUser> lockUsers = (List<LockUser>) result;
                            mList.clear();

                            // only users of type 1 are listed here
                            for (int i = 0; lockUsers != null && i < lockUsers.size(); i++) {
                                LockUser user = lockUsers.get(i);
                                if (user.getUsertype() == 1) {
                                    mList.add(user);
                                }
                            }
                            // newest user id first
                            Collections.sort(mList, new Comparator<LockUser>() {
                                @Override
                                public int compare(LockUser o1, LockUser o2) {
                                    // This returns a positive value when o2 has the larger id, so
                                    // larger ids sort earlier: ids 3, 7, 5 become 7, 5, 3.
                                    return o2.getUserId() - o1.getUserId();
                                }
                            });
                            mLockFingerprintAdapter.notifyDataSetChanged();
                            mRlEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                    }
                });

            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // Concatenating with "" makes a null message show as the text "null"
                        // instead of passing null to showToast.
                        showToast("" + errMsg);
                    }
                });
            }
        });
    }


    /**
     * Sets up a vertical list with a custom divider. Each row gets a single red Delete item in its
     * right swipe menu, whose click leads to a confirm dialog and then an SDK delete.
     */
    private void initRecycleView() {
        mSwipeRecycleView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration decor = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decor.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_common_list_divider));
        mSwipeRecycleView.addItemDecoration(decor);
        mLockFingerprintAdapter = new LockFingerprintAdapter();
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                rightMenu.setOrientation(LinearLayout.HORIZONTAL);
                // The item width comes from a dimension resource, and its height fills the row.
                int width = getResources().getDimensionPixelSize(R.dimen.w_140px);
                rightMenu.addMenuItem(new SwipeMenuItem(mContext).setBackgroundDrawable(R.drawable.slt_cred).setText(R.string.delete).setTextColor(Color.WHITE).setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
            }
        };
        mSwipeRecycleView.setSwipeMenuCreator(mSwipeMenuCreator);

        OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
            @Override
            public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
                // The Delete item is the only one added to the right menu, so it is at index 0.
                if (menuPosition == 0) {
                    // Captured before the dialog opens, so the confirm handler and the success
                    // callback both act on this same user.
                    LockUser lockUser = mList.get(adapterPosition);
                    DialogUtil.showConfirmDialog(mContext, getString(R.string.sure_delete_fingerprint), null, getString(R.string.yes), new DialogUtil.DialogListener() {
                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onConfirm(Dialog dialog) {
                            dialog.dismiss();
                            showLoaing();
                            // The user is removed from the lock by id, and mList changes only
                            // after the SDK reports success.
                            FCBleDeviceSdk.getSingleInstance().deleteUserById(mDevice.deviceUid, mDevice.streamUser, mDevice.streamPassword, lockUser.getUserId(), new ICallback() {
                                @Override
                                public void onSuccess(Object result) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissLoading();
                                            mSwipeRecycleView.smoothCloseMenu();
                                            // Removal goes by object, while the swipe-time
                                            // adapterPosition is used only for the notify call.
                                            mList.remove(lockUser);
                                            mLockFingerprintAdapter.notifyItemRemoved(adapterPosition);
                                            mLockFingerprintAdapter.notifyDataSetChanged();
                                            mRlEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
                                        }
                                    });
                                }

                                @Override
                                public void onFailed(int errCode, String errMsg) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissLoading();
                                            showToast("" + errMsg);
                                        }
                                    });
                                }
                            });
                        }
                    });
                }
            }
        };
        mSwipeRecycleView.setSwipeMenuItemClickListener(menuItemClickListener);
        mSwipeRecycleView.setAdapter(mLockFingerprintAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bt_lock_fingerprint;
    }

    @OnClick({R.id.right_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_img:
                // Opens the add screen for the same device, and the list refreshes through the
                // onEvent subscriber.
                BtAddLockFingerprintActivity.startActivity(this, mDeviceId);
                break;
        }
    }


    class LockFingerprintAdapter extends SwipeMenuAdapter<LockFingerprintAdapter.VH> {
        @Override
        public View onCreateContentView(ViewGroup parent, int viewType) {
            // The row layout is inflated without a parent.
            return LayoutInflater.from(mContext).inflate(R.layout.item_bt_lock_fingerprint, null, false);
        }

        @Override
        public VH onCompatCreateViewHolder(View realContentView, int viewType) {
            return new VH(realContentView);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            LockUser user = mList.get(position);
            // The row label is the fingerprint text, a colon and the user id, e.g. id 7 gives
            // "<fingerprint>:7".
            holder.tvLockName.setText(getString(R.string.fingerprint) + ":" + user.getUserId());
            Timestamp createtime = user.getCreatetime();
            // Without a creation time the row shows the permanent string. Otherwise the time in
            // milliseconds is formatted as year-month-day hours:minutes:seconds.
            if (createtime != null) {
                holder.tvDateTime.setText(DateUtils.stampToDate(createtime.getTime(), "yyyy-MM-dd HH:mm:ss"));
            } else {
                holder.tvDateTime.setText(R.string.permanent);
            }
        }

        @Override
        public int getItemCount() {
            // A null list is treated as empty and gives 0 rows.
            return mList != null ? mList.size() : 0;
        }

        /**
         * Looks up the two text views once, when the holder is created, so binding does not search
         * the row again.
         */
        class VH extends RecyclerView.ViewHolder {
            TextView tvLockName;
            TextView tvDateTime;

            public VH(View itemView) {
                super(itemView);
                tvLockName = itemView.findViewById(R.id.tv_lock_name);
                tvDateTime = itemView.findViewById(R.id.tv_date_time);
            }
        }

    }
}
