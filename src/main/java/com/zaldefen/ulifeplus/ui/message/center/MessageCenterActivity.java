/*
 * Shows the push-message list while MessageCenterPresenter owns the data and the selection state;
 * the presenter calls back into this view through setDataToView and the refresh methods.
 * initEventAndData configures the RecyclerView and its swipe menu before calling
 * mPresenter.initData, so the list is ready when data comes back. The edit button switches edit
 * mode, which shows the select menu and the adapter's checkboxes; while it is active, a row click
 * toggles selection instead of opening details, and back or the settings item first leave edit
 * mode. Messages are deleted from the swipe menu or the delete button, each after a confirmation
 * dialog, and gotoCustomizationPage chooses between the VR, live and playback screens.
 */
package com.zaldefen.ulifeplus.ui.message.center;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.adapter.common.MultiItemTypeAdapter;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.MessageData;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.cloud.play.CloudPlayActivityCM;
import com.zaldefen.ulifeplus.ui.message.settings.MessageSettingsActivityCM;
import com.zaldefen.ulifeplus.ui.play.PlayActivityCM;
import com.zaldefen.ulifeplus.ui.vr.VrPlayActivityCM;
import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;
import com.zaldefen.ulifeplus.views.ItemView;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

import java.util.List;

public class MessageCenterActivity extends BaseActivity<MessageCenterPresenter> implements MessageCenterContract.View {

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.recycler_view)
    GosSwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.iv_empty)
    ImageView mIvEmpty;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.item_view_settings)
    ItemView mItemViewSettings;
    @BindView(R.id.select_menu)
    View mSelectMenu;
    @BindView(R.id.btn_selectAll)
    Button mBtnSelectAll;

    private CenterRecyclerViewAdapter mAdapter;

    /**
     * A channel of -1 is passed when the caller gives none.
     */
    public static void startActivity(Activity activity,String deviceId){
        startActivity(activity,deviceId,-1);
    }

    public static void startActivity(Activity activity, String deviceId, int devChn) {
        // Launches MessageCenterActivityCM, not this class, with the device id and channel under
        // the keys EXTRA_DEVICE_ID and EXTRA_DEC_CHN.
        Intent intent=new Intent(activity,MessageCenterActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID",deviceId);
        intent.putExtra("EXTRA_DEC_CHN",devChn);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        // Extra values are not read here; a missing extra only resets the matching presenter
        // field, to null for the device id or -1 for the channel.
        if(!intent.hasExtra("EXTRA_DEVICE_ID")){
            mPresenter.mDeviceId=null;
        }
        if(!intent.hasExtra("EXTRA_DEC_CHN")){
            mPresenter.mDevChn=-1;
        }
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.string_message);
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText(R.string.edit);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mRecyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        mRecyclerView.setHasFixedSize(true);

        // Called last, so the layout manager, swipe menu creator and menu click listener are
        // already in place when the presenter delivers data.
        mPresenter.initData();
    }

    @Override
    public void setDataToView(List<MessageData> messageDataList) {
        mRecyclerView.setLongPressDragEnabled(false);
        // The first call creates the adapter and wires the row click listener; later calls only
        // hand the new list to the existing adapter.
        if(mAdapter==null){
            mAdapter = new CenterRecyclerViewAdapter(messageDataList);
            mAdapter.setOnItemClickListener(onItemClickListener);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.update(messageDataList);
        }
    }

    @Override
    public void refreshRecyclerView() {
        if (mAdapter != null) {
            mAdapter.notifyAllDataSetChanged();
        }
    }

    @Override
    public void addNewItemRefresh(final int position) {
        if (mAdapter != null && mRecyclerView != null) {
            // Rebinds everything and then scrolls so the newly added item at position is on
            // screen.
            mAdapter.notifyAllDataSetChanged();
            mRecyclerView.scrollToPosition(position);
        }
    }

    @Override
    public void deleteItemRefresh(final int position) {
        if (mAdapter != null) {
            // Only notifies removal; the list the adapter holds must already lack the item, or the
            // item count RecyclerView expects will not match the adapter's.
            mAdapter.notifyItemRemoved(position);
        }
    }

    @Override
    public void refreshItem(final int position, final Object payload) {
        if (mAdapter != null) {
            // The payload should be an Integer (unread visibility) or a Boolean (checkbox state),
            // the two types the adapter's partial bind handles; any other type leaves the row
            // unchanged.
            mAdapter.notifyItemChanged(position, payload);
        }
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back only leaves edit mode and keeps the screen open.
        if (mAdapter != null && mAdapter.isShowCheckBox()) {
            hideCheckBox();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.back_img, R.id.right_text, R.id.btn_selectAll, R.id.btn_delete, R.id.item_view_settings})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_selectAll:
                // Select all is a toggle: if every item is selected, all are cleared and the
                // button reads select_add; otherwise all are selected and it reads
                // message_cancel_select_all.
                boolean isSelectedAllItem = mPresenter.isSelectedAllItem();
                //点击全选时,若所有条目没有全被选中,则全选,否则,全部取消选中
                mPresenter.setAllItemSelectStatus(!isSelectedAllItem, true);
                mBtnSelectAll.setText((!isSelectedAllItem) ? R.string.message_cancel_select_all : R.string.select_add);
                break;
            case R.id.right_text:
                // The right-hand text switches edit mode on and off; entering shows the select
                // menu, resets the select-all label and shows the checkboxes.
                if (mAdapter.isShowCheckBox()) {
                    hideCheckBox();
                } else {
                    mRightText.setText(R.string.config_cancel);
                    mSelectMenu.setVisibility(View.VISIBLE);
                    mBtnSelectAll.setText(R.string.select_add);
                    mAdapter.showCheckBox();
                }
                break;
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.btn_delete:
                //检测是否有选中的条目
                if (mPresenter.hasItemSelected()) {
                    // The confirmation dialog appears only when at least one item is selected;
                    // with none selected the tap does nothing.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(R.string.notice_care);
                    builder.setMessage(R.string.sure_delete_push);

                    builder.setPositiveButton(R.string.message_delete, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Scrolling is stopped before the selected messages are deleted, so
                            // the list is at rest when the removals are applied.
                            mRecyclerView.stopScroll();
                            //删除选中的消息
                            mPresenter.deleteSelectedMessage();
                        }
                    });

                    builder.setNegativeButton(R.string.config_cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
                break;
            case R.id.item_view_settings:
                // While in edit mode, the settings item only leaves edit mode and does not open
                // the settings screen.
                if (mAdapter != null && mAdapter.isShowCheckBox()) {
                    hideCheckBox();
                } else {
                    readyGo(MessageSettingsActivityCM.class);
                }
                break;
        }
    }

    @Override
    public boolean hasCustomization() {
        return true;
    }

    @Override
    public void gotoCustomizationPage(Device device, PushMessage pushMessage) {
        long curTime = System.currentTimeMillis();
        // Device types 3 and 4 open the VR player, with 1 passed for type 3 and 0 for type 4.
        // Otherwise the live player on channel 0 opens when the alarm arrived less than 60000 ms
        // ago or the device supports neither cloud nor TF. The remaining case opens playback.
        if (device.deviceType == 3 || device.deviceType == 4) {
            VrPlayActivityCM.startAct(this, device.deviceUid, device.deviceName, device.deviceType == 3 ? 1 : 0, device.isPlatDevOnline());
        } else if (curTime < pushMessage.tsArrived + 60000L || (!device.isSuportCloud && !device.isSupportTF)) {
            PlayActivityCM.startActivity(this, device.deviceUid, 0);
        } else {
            //告警已超过60秒且支持云存储或SD卡时进入回放
            int supportCloud = !device.isSuportCloud ? 1 : 0;
            // In this branch at least one of cloud or TF is supported, so supportLocal is 1 only
            // when exactly one is supported: cloud only gives supportCloud 0 and local true, TF
            // only gives 1 and true, and both give 0 and false. tsDisplay is divided by 1000
            // before it is passed.
            int supportLocal = device.isSuportCloud == device.isSupportTF ? 0 : 1;
            CloudPlayActivityCM.startActivity(this, pushMessage.uid, pushMessage.channel, 2, supportCloud, false, supportLocal>0, pushMessage.tsDisplay/1000);
        }
    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // The menu holds a single delete item; with vertical orientation, height 0 and weight
            // 1, it fills the row's height. That item is menuPosition 0.
            swipeRightMenu.setOrientation(SwipeMenu.VERTICAL);
            //删除菜单
            SwipeMenuItem mDeleteItem = new SwipeMenuItem(MessageCenterActivity.this)
                    .setBackgroundDrawable(android.R.color.holo_red_dark)
                    .setText(R.string.message_delete)
                    .setTextColor(Color.WHITE)
                    .setWidth(getResources().getDimensionPixelSize(R.dimen.w_100px))
                    .setHeight(0)
                    .setWeight(1);
            swipeRightMenu.addMenuItem(mDeleteItem);
        }
    };

    private MultiItemTypeAdapter.OnItemClickListener onItemClickListener = new MultiItemTypeAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            // In edit mode a click toggles that row's selection and updates the select-all label
            // so it reflects whether every item is now selected.
            if (mAdapter.isShowCheckBox()) {
                mPresenter.setItemSelectStatus(position);

                //判断是否全部已经选中，动态设置全选文字
                boolean isSelectedAllItem = mPresenter.isSelectedAllItem();
                mBtnSelectAll.setText(isSelectedAllItem ? R.string.message_cancel_select_all : R.string.select_add);
            } else {
                //根据当前位置启动详情页面
                mPresenter.startDetailPage(position);
            }
        }

        @Override
        public void onViewClick(View view, int position) {

        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            return false;
        }
    };

    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, final int adapterPosition, int menuPosition, int direction) {
            // The menu is closed before the dialog appears; adapterPosition is final so the
            // dialog's callback deletes the row that was swiped.
            closeable.smoothCloseMenu();

            // Only index 0 exists, the delete item added in swipeMenuCreator.
            if (menuPosition == 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MessageCenterActivity.this);
                builder.setTitle(R.string.notice_care);
                builder.setMessage(R.string.sure_delete_push);

                builder.setPositiveButton(R.string.message_delete, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //删除对应位置的消息
                        mPresenter.deleteMessage(adapterPosition);
                    }
                });

                builder.setNegativeButton(R.string.config_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }


        }
    };

    @Override
    public void handleDevEmptyView(boolean isDevEmpty) {
        // With no devices, edit, settings, the select menu and the list are hidden, and the camera
        // blank page is shown; the non-empty branch does not make the list visible again.
        mRightText.setVisibility(isDevEmpty ? View.INVISIBLE : View.VISIBLE);
        mItemViewSettings.setVisibility(isDevEmpty ? View.INVISIBLE : View.VISIBLE);
        if (isDevEmpty) {
            mTvEmpty.setVisibility(View.VISIBLE);
            mTvEmpty.setText(R.string.message_dev_empty);
            mIvEmpty.setVisibility(View.VISIBLE);
            mIvEmpty.setImageResource(R.drawable.img_blankpage_camera);
            mSelectMenu.setVisibility(View.INVISIBLE);
            mRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            mTvEmpty.setVisibility(View.INVISIBLE);
            mIvEmpty.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void handleMsgEmptyView(boolean isMsgEmpty) {
        // With no messages, the message blank page and hidden select menu replace the edit button;
        // only the non-empty branch makes the list visible again.
        mRightText.setVisibility(isMsgEmpty ? View.INVISIBLE : View.VISIBLE);
        if (isMsgEmpty) {
            mTvEmpty.setVisibility(View.VISIBLE);
            mTvEmpty.setText(R.string.message_msg_empty);
            mIvEmpty.setVisibility(View.VISIBLE);
            mIvEmpty.setImageResource(R.drawable.img_blankpage_message);
            mSelectMenu.setVisibility(View.INVISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mTvEmpty.setVisibility(View.INVISIBLE);
            mIvEmpty.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void hideCheckBox() {
        // The label and select menu are reset, every selection is cleared through the presenter
        // (with false as the second argument, where the select-all button passes true), and the
        // adapter then hides the checkboxes.
        mRightText.setText(R.string.edit);
        mSelectMenu.setVisibility(View.GONE);
        mPresenter.setAllItemSelectStatus(false, false);
        mAdapter.hideCheckBox();
    }
}
