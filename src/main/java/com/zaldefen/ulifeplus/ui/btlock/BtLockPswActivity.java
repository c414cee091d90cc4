/*
 * Lists the password users of a lock in a swipe list, and lets the user add passwords or delete
 * them. Each load or delete goes to one of two backends. If the device has a non-empty
 * btWifiDeviceId, the request goes through PlatModule and the answer arrives later in
 * OnPlatformEvent. Otherwise FCBleDeviceSdk is called with an inline callback. Both paths end in
 * the same handlers, which post their UI work with runOnUiThread and dismiss the loading
 * indicator. A delete stores its target in currentLockUser and index before the request is sent,
 * so the shared success handler knows which row to remove.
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

import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.result.BlockUserDeleteResult;
import com.zaldefen.ulifeplus.data.cloud.result.BlockUserListResult;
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

import ulife.zaldefen.com.loglib.dbg;

/**
 * 密码
 */
public class BtLockPswActivity extends BaseActivity implements OnPlatformEventCallback {

    /**
     * Acts as the add button; the view binding routes its clicks to onClick.
     */
    @BindView(R.id.right_img)
    ImageView mRightImg;

    @BindView(R.id.swipe_recycle_view)
    SwipeMenuRecyclerView mSwipeRecycleView;
    @BindView(R.id.layout_psw_empty)
    View mLayoutPswEmpty;
    /**
     * Holds only users with usertype 2, sorted by descending userId. The adapter reads positions
     * straight from this list, so every change must be followed by an adapter notification.
     */
    List<LockUser> mList = new ArrayList<>();
    Context mContext;
    LockPswAdapter mLockPswAdapter;
    String mDeviceId;
    Device mDevice;
    String deviceUUID;
    /**
     * currentLockUser and index are set in onConfirm just before a delete request and read by
     * deleteUserSuccess. Only one pending delete target is remembered at a time.
     */
    LockUser currentLockUser;
    int index;

    /**
     * Puts the device id and Bluetooth identifier under the extra keys that getIntentExtras reads
     * back.
     */
    public static void startActivity(Context context, String deviceId, String deviceUUID) {
        Intent intent = new Intent(context, BtLockPswActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("EXTRA_BT_MAC", deviceUUID);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bt_lock_psw;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mDeviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        deviceUUID = intent.getStringExtra("EXTRA_BT_MAC");
        // Later code dereferences mDevice without a null check, so the id must name a device that
        // DeviceManager knows.
        mDevice = DeviceManager.getInstance().findDeviceById(mDeviceId);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.psw_manage);
        mRightImg.setImageResource(R.drawable.icon_password_add_to);
        mRightImg.setVisibility(View.VISIBLE);
        mContext = this;
        // Registers before the first request so the getLockUserList answer reaches
        // OnPlatformEvent; onDestroy removes the registration.
        PlatModule.getModule().addCallback(this);
        // Must run before any load, because it creates mLockPswAdapter, which updateUserData
        // notifies.
        initRecycleView();

        // A null or "" btWifiDeviceId selects the direct Bluetooth SDK path; any other value
        // selects the PlatModule path.
        if (mDevice.btWifiDeviceId != null && !mDevice.btWifiDeviceId.equals("")) {
            updateWifiLockUsers();
        } else {
            updateLockUsers();
        }

    }

    /**
     * Reloads the list whenever an event of type BtAddLockPswActivity is posted, using the same
     * backend choice as the first load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BtAddLockPswActivity btAddLockPswActivity) {
        if (mDevice.btWifiDeviceId != null && !mDevice.btWifiDeviceId.equals("")) {
            updateWifiLockUsers();
        } else {
            updateLockUsers();
        }
    }

    private void updateWifiLockUsers() {
        showLoaing();
        // The answer arrives later in OnPlatformEvent as getLockUserList, not through a return
        // value.
        PlatModule.getModule().getBlockUserList(mDevice.btWifiDeviceId, 2, 1);
    }

    private void updateLockUsers() {
        dbg.D("BtAddLock", "queryLockUsers");
        showLoaing();
        // Both callback methods hand off to updateUserData or getUserFail, which do the UI work on
        // the main thread.
        FCBleDeviceSdk.getSingleInstance().queryLockUsers(mDevice.deviceUid, mDevice.streamUser, mDevice.streamPassword, new ICallback() {
            @Override
            public void onSuccess(Object o) {
                dbg.D("BtAddLock", "queryLockUsers onSuccess:" + o);
                // The success payload is treated as a List<LockUser>.
                updateUserData((List<LockUser>) o);
            }

            @Override
            public void onFailed(int i, String s) {
                dbg.D("BtAddLock", "queryLockUsers onFailed:" + i + ",s:" + s);
                getUserFail(s);
            }
        });
    }

    private void getUserFail(String message) {
        // Skips the UI update when the activity is closing, so no toast or loading change hits a
        // finishing screen.
        if (isFinishing()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                // Concatenating with "" shows a null message as "null" instead of passing null to
                // showToast.
                showToast("" + message);
            }
        });
    }

    /**
     * A null list still dismisses the loading indicator but leaves the current rows and the empty
     * view unchanged.
     */
    private void updateUserData(List<LockUser> lockUsers) {
        if (isFinishing()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                if (lockUsers != null) {
                    mList.clear();
                    for (int i = 0; lockUsers != null && i < lockUsers.size(); i++) {
                        LockUser lockUser = lockUsers.get(i);
                        // Only usertype 2 entries are kept; every other type is dropped before
                        // sorting.
                        if (lockUser.getUsertype() == 2)
                            mList.add(lockUser);
                    }
                    Collections.sort(mList, new Comparator<LockUser>() {
                        @Override
                        public int compare(LockUser o1, LockUser o2) {
                            // Sorts by descending userId; for example, ids 3, 7, 5 become 7, 5, 3.
                            return o2.getUserId() - o1.getUserId();
                        }
                    });
                    mLockPswAdapter.notifyDataSetChanged();
                    // The placeholder shows when nothing survives the filter, even if the lock
                    // returned users of other types.
                    mLayoutPswEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    private void initRecycleView() {
        mSwipeRecycleView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_common_list_divider));
        mSwipeRecycleView.addItemDecoration(itemDecoration);
        mLockPswAdapter = new LockPswAdapter();
        // Every row gets the same right-side menu, and only the delete item is added to it, so the
        // delete item is at menuPosition 0.
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                rightMenu.setOrientation(LinearLayout.HORIZONTAL);
                int width = getResources().getDimensionPixelSize(R.dimen.w_140px);
                // The rename item is built but never added to the menu
                SwipeMenuItem updateItem = new SwipeMenuItem(mContext)
                        .setBackgroundDrawable(R.drawable.slt_c999999)
                        .setText(R.string.rename)
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                        .setBackgroundDrawable(R.drawable.slt_cred)
                        .setText(R.string.delete)
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);
            }
        };
        mSwipeRecycleView.setSwipeMenuCreator(swipeMenuCreator);
        OnSwipeMenuItemClickListener onSwipeMenuItemClickListener = new OnSwipeMenuItemClickListener() {
            @Override
            public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
                // Position 0 is the delete item, the only item in the menu.
                switch (menuPosition) {
                    case 0:
                        final LockUser lockUser = mList.get(adapterPosition);

                        // Users with userattribute 1, which the adapter labels as manager, are
                        // refused deletion with a tip, and the menu is closed.
                        if (lockUser.getUserattribute() == 1) {
                            mSwipeRecycleView.smoothCloseMenu();
                            DialogUtil.showTipDialog(mContext, getString(R.string.manager_psw_no_delete), null);
                        } else {
                            DialogUtil.showConfirmDialog(mContext, getString(R.string.delete_psw), null, getString(R.string.yes), new DialogUtil.DialogListener() {
                                @Override
                                public void onConfirm(final Dialog dialog) {
                                    // Stored before the request because, on either backend, the
                                    // success path reads them only later.
                                    currentLockUser = lockUser;
                                    index = adapterPosition;
                                    dialog.dismiss();
                                    showLoaing();
                                    mSwipeRecycleView.smoothCloseMenu();
                                    if (mDevice.btWifiDeviceId != null && !mDevice.btWifiDeviceId.equals("")) {
                                        // This path identifies the user by lockId, while the
                                        // Bluetooth path uses userId. The result returns through
                                        // OnPlatformEvent as delLockUser.
                                        PlatModule.getModule().deleteUserLock(mDevice.btWifiDeviceId, lockUser.getLockId());
                                    } else {
                                        FCBleDeviceSdk.getSingleInstance().deleteUserById(mDevice.deviceUid, mDevice.streamUser, mDevice.streamPassword, lockUser.getUserId(), new ICallback() {
                                            @Override
                                            public void onSuccess(Object o) {
                                                deleteUserSuccess();
                                            }

                                            @Override
                                            public void onFailed(int i, String s) {
                                                deleteUserFail(s, i);
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();
                                    mSwipeRecycleView.smoothCloseMenu();
                                }
                            });
                        }
                        break;
                }
            }
        };
        mSwipeRecycleView.setSwipeMenuItemClickListener(onSwipeMenuItemClickListener);
        mSwipeRecycleView.setAdapter(mLockPswAdapter);
    }

    /**
     * Shared by both backends' delete success paths.
     */
    private void deleteUserSuccess() {
        if (isFinishing()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                // Removes the stored user by equality, then notifies using the position recorded
                // when the delete was confirmed.
                mList.remove(currentLockUser);
                mLockPswAdapter.notifyItemRemoved(index);
                mLockPswAdapter.notifyDataSetChanged();
            }
        });
    }

    private void deleteUserFail(String message, int code) {
        if (isFinishing()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                // Appends the code to the message; for example, message "x" with code 3 shows
                // "x:3".
                showToast(message + ":" + code);
            }
        });
    }

    @OnClick({R.id.right_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_img:
                // Passes only the device id, not the Bluetooth extra this screen received.
                BtAddLockPswActivity.startActivity(this, mDeviceId);
                break;
        }
    }

    @Override
    public void OnPlatformEvent(final PlatResult result) {
        // Every event PlatModule delivers to registered callbacks arrives here. Only the two
        // commands handled below act; the rest are ignored.
        PlatResult.PlatCmd platCmd = result.getPlatCmd();
        int code = result.getResponseCode();
        switch (platCmd) {
            case getLockUserList:
                BlockUserListResult result1 = (BlockUserListResult) result;
                // Tags the result with this device's cloud id before its list is read.
                result1.setDeviceID(mDevice.btWifiDeviceId);
                // A response code of 0 means success for both handled commands; any other code
                // goes to the failure handler.
                if (code == 0) {
                    updateUserData(result1.getUserList());
                } else {
                    getUserFail(result1.getMessage());
                }
                break;
            case delLockUser:
                BlockUserDeleteResult blockUserDeleteResult = (BlockUserDeleteResult) result;
                if (code == 0) {
                    deleteUserSuccess();
                } else {
                    deleteUserFail(blockUserDeleteResult.getMessage(), code);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so PlatModule stops delivering results to the destroyed activity.
        PlatModule.getModule().removeCallback(this);
    }


    /**
     * Reads mList from the enclosing activity. Each row shows the temporary password and a second
     * line chosen by userattribute.
     */
    class LockPswAdapter extends SwipeMenuAdapter<LockPswAdapter.VH> {


        @Override
        public View onCreateContentView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(mContext).inflate(R.layout.item_bt_lock_psw, null, false);
        }

        @Override
        public VH onCompatCreateViewHolder(View realContentView, int viewType) {
            return new VH(realContentView);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            LockUser lock = mList.get(position);


            String psw = lock.getTemporaryPassword();
            // A null password is rendered as the text "null" after the label.
            holder.tvLockName.setText(getString(R.string.password) + ":" + psw);

            Timestamp endtime;
            // Maps userattribute to the second line: 1 shows the manager label, 2 shows the
            // permanent label, 4 shows the end time, and anything else is blank.
            if (lock.getUserattribute() == 1 || lock.getUserattribute() == 2) {
                String date = "";
                if (lock.getUserattribute() == 1) {
                    date = getString(R.string.manager);
                } else {
                    date = BtLockPswActivity.this.getString(R.string.permanent);
                }
                holder.tvDateTime.setText(date);


            } else if (lock.getUserattribute() == 4) {
                endtime = lock.getEndtime();
                if (endtime != null) {
                    // Formats the end time as, for example, "2020-01-31 23:59:00" in the given
                    // pattern.
                    holder.tvDateTime.setText(DateUtils.stampToDate(endtime.getTime(), "yyyy-MM-dd HH:mm:ss"));
                } else {
                    // Clears the text explicitly, because a recycled holder would otherwise keep
                    // the previous row's date.
                    holder.tvDateTime.setText("");
                }
            } else {
                holder.tvDateTime.setText("");
            }

        }

        @Override
        public int getItemCount() {
            // Guards against a null list by reporting zero rows.
            return mList == null ? 0 : mList.size();
        }

        class VH extends RecyclerView.ViewHolder {

            TextView tvLockName;
            TextView tvDateTime;

            public VH(View itemView) {
                super(itemView);
                // Looks up the two text views from the inflated item layout once, so binding does
                // not repeat the lookups.
                tvLockName = (TextView) itemView.findViewById(R.id.tv_lock_name);
                tvDateTime = (TextView) itemView.findViewById(R.id.tv_date_time);
            }
        }
    }

}
