/*
 * Lists the door cards stored on a Bluetooth lock and lets the user add or delete cards. Opening
 * the screen resolves the device from the id extra and sets up a swipe-menu list that reads
 * straight from mList. It then asks the lock SDK for all lock users. Each SDK callback switches to
 * the UI thread before touching mList or views. There it keeps only card users, sorts them and
 * refreshes the adapter and empty-state view. Swiping a row shows one delete item. Confirming the
 * delete removes the user on the lock and then from mList. The top-right image opens the add-card
 * screen, and an event posted on the main thread reloads the list.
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

public class BtLockCardActivity extends BaseActivity {

    @BindView(R.id.swipe_recycle_view)
    SwipeMenuRecyclerView mSwipeRecycleView;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.rl_empty)
    View mRlEmpty;
    /**
     * mList is the adapter's only data source; load and delete both change it in place and then
     * notify this adapter.
     */
    LockCardAdapter mLockCardAdapter;
    String mDeviceId;
    Device mDevice;
    List<LockUser> mList = new ArrayList<>();
    /**
     * Set in initEventAndData before the list is built, because the swipe menu items and the row
     * inflater use it.
     */
    Context mContext;

    /**
     * Passes the device id as the EXTRA_DEVICE_ID extra; getIntentExtras reads it back under the
     * same key.
     */
    public static void startActivity(Context mContext, String deviceId) {
        Intent intent = new Intent(mContext, BtLockCardActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bt_lock_card;
    }



    @Override
    protected void getIntentExtras(Intent intent) {
        mDeviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        // mDevice supplies the uid and stream credentials for every SDK call, so the lookup must
        // find the device or those calls dereference null.
        mDevice = DeviceManager.getInstance().findDeviceById(mDeviceId);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        setTitles(R.string.door_card_manage);
        mRightImg.setImageResource(R.drawable.icon_password_add_to);
        mRightImg.setVisibility(View.VISIBLE);

        // The order here matters: the context must be set before initRecycleView, and the adapter
        // must exist before updateLockUsers, whose success path calls notifyDataSetChanged.
        mContext = this;
        initRecycleView();

        updateLockUsers();

    }

    /**
     * Reloads the whole card list from the lock when an event of this type is posted, and always
     * handles it on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BtAddLockCardActivity bt) {
        updateLockUsers();
    }

    /**
     * Shows the loading indicator and queries all users of the lock. On success it rebuilds mList
     * from the result; on failure it shows the SDK message.
     */
    private void updateLockUsers() {
        showLoaing();
        FCBleDeviceSdk.getSingleInstance().queryLockUsers(mDevice.deviceUid, mDevice.streamUser, mDevice.streamPassword, new ICallback() {
            @Override
            public void onSuccess(Object o) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // A null result only dismisses the loading indicator, leaving the previous
                        // list and empty view unchanged.
                        if (o != null) {
                            List<LockUser> lockUsers = (List<LockUser>) o;
                            // Clearing first makes each reload replace the list instead of
                            // appending duplicates.
                            mList.clear();
                            // keep only card users (user type 3)
                            for (int i = 0; lockUsers != null && i < lockUsers.size(); i++) {
                                LockUser lockUser = lockUsers.get(i);
                                if (lockUser.getUsertype() == 3) {
                                    mList.add(lockUser);
                                }
                            }
                            // The list is sorted by descending user id. For example, compare(id 5,
                            // id 9) returns 9 - 5 = 4, which is positive, so 9 comes before 5.
                            Collections.sort(mList, new Comparator<LockUser>() {
                                @Override
                                public int compare(LockUser o1, LockUser o2) {
                                    return o2.getUserId() - o1.getUserId();
                                }
                            });

                            mLockCardAdapter.notifyDataSetChanged();
                            mRlEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                    }
                });
            }

            @Override
            public void onFailed(int code, String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // Concatenating with an empty string turns a null message into the text
                        // "null" instead of passing null to showToast.
                        showToast("" + msg);
                    }
                });

            }
        });
    }

    private void initRecycleView() {
        mSwipeRecycleView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // The default divider drawable is replaced with the shared list divider shape.
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_common_list_divider));
        mSwipeRecycleView.addItemDecoration(dividerItemDecoration);
        mLockCardAdapter = new LockCardAdapter();

        SwipeMenuCreator swipeMenuCreator =
                new SwipeMenuCreator() {
                    @Override
                    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                        rightMenu.setOrientation(LinearLayout.HORIZONTAL);
                        // Only one menu item is added, so the right menu holds just the delete
                        // button at index 0, with a width read from a dimension resource.
                        int width = getResources().getDimensionPixelSize(R.dimen.w_140px);

                        SwipeMenuItem deleteItem =
                                new SwipeMenuItem(mContext)
                                        .setBackgroundDrawable(R.drawable.slt_cred)
                                        .setText(R.string.delete)
                                        .setTextColor(Color.WHITE)
                                        .setWidth(width)
                                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                        rightMenu.addMenuItem(deleteItem); // 在Item右侧添加一个菜单。
                    }
                };
        // 为RecyclerView设置Item的菜单创建器。
        mSwipeRecycleView.setSwipeMenuCreator(swipeMenuCreator);

        OnSwipeMenuItemClickListener itemClickListener =
                new OnSwipeMenuItemClickListener() {
                    @Override
                    public void onItemClick(
                            final Closeable closeable, final int adapterPosition, int menuPosition, int direction) {
                        // Index 0 is the only right-menu item, the delete button.
                        if (menuPosition == 0) {

                            // The user is captured before the dialog opens, so the later delete
                            // and remove act on this object and do not re-read the position.
                            final LockUser lockUser = mList.get(adapterPosition);
                            DialogUtil.showConfirmDialog(mContext, getString(R.string.sure_delete_card), null, getString(R.string.yes), new DialogUtil.DialogListener() {
                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onConfirm(Dialog dialog) {
                                    dialog.dismiss();
                                    showLoaing();
                                    // Deletes on the lock by user id; mList is changed only after
                                    // the SDK reports success.
                                    FCBleDeviceSdk.getSingleInstance().deleteUserById(mDevice.deviceUid, mDevice.streamUser, mDevice.streamPassword, lockUser.getUserId(), new ICallback() {
                                        @Override
                                        public void onSuccess(Object o) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    dismissLoading();
                                                    // Removes by object, then closes the open swipe
                                                    // menu. It refreshes using the position captured
                                                    // when the menu was tapped and updates the
                                                    // empty-state view.
                                                    mList.remove(lockUser);
                                                    mSwipeRecycleView.smoothCloseMenu();
                                                    mLockCardAdapter.notifyItemRemoved(adapterPosition);
                                                    mLockCardAdapter.notifyDataSetChanged();
                                                    mRlEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onFailed(int code, String msg) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    dismissLoading();
                                                    showToast("" + msg);
                                                }
                                            });
                                        }
                                    });
                                }
                            });

                        }
                    }
                };
        // Item的Menu点击
        mSwipeRecycleView.setSwipeMenuItemClickListener(itemClickListener);

        mSwipeRecycleView.setAdapter(mLockCardAdapter);
    }

    @OnClick(R.id.right_img)
    public void onClick(View view) {
        if (view.getId() == R.id.right_img) {
            BtAddLockCardActivity.startActivity(this, mDeviceId);
        }
    }

    class LockCardAdapter extends SwipeMenuAdapter<LockCardAdapter.VH> {

        @Override
        public View onCreateContentView(ViewGroup parent, int viewType) {
            // Inflating with a null parent and attachToRoot false returns the row view itself, for
            // the swipe adapter to wrap.
            return LayoutInflater.from(mContext).inflate(R.layout.item_bt_lock_card, null, false);
        }

        @Override
        public VH onCompatCreateViewHolder(View realContentView, int viewType) {
            return new VH(realContentView);
        }

        @Override
        public void onBindViewHolder(LockCardAdapter.VH vh, int position) {
            LockUser lockUser = mList.get(position);
            // Labels the row with the door-card string, a colon and the user id; user id 12 shows
            // as the label text followed by ":12".
            vh.tvLockName.setText(getString(R.string.door_card)+":" + lockUser.getUserId());

            Timestamp createtime = lockUser.getCreatetime();
            // A card with no creation time shows the permanent text; otherwise the timestamp's
            // milliseconds are formatted as year-month-day hour:minute:second.
            if (createtime != null) {
                vh.tvDateTime.setText(DateUtils.stampToDate(createtime.getTime(), "yyyy-MM-dd HH:mm:ss"));
            } else {
                vh.tvDateTime.setText(R.string.permanent);
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 when mList is null, so the list renders empty instead of failing.
            return mList != null ? mList.size() : 0;
        }

        /**
         * Caches the two row text views so binding does not call findViewById again for each
         * position.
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
