/*
 * Shows the push messages stored on the device in a list, optionally limited to one device id.
 * Each load reads all stored messages through DataModule in one synchronous call, keeps those
 * matching mDevIdFilter and sorts them. It then hands them to setMsgDataToView, which replaces
 * mMessages and refreshes the adapter and the date label. Loads run on the first lazy load, on
 * pull-to-refresh, when the tab becomes visible again, and when the device bar toggles the filter.
 * Several View callbacks only notify the adapter, so whoever calls them must already have changed
 * mMessages.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.DataModule;
import com.zaldefen.ulifeplus.data.db.entity.QueryForAllPushMsgResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.MessageData;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseFragment;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.ParseUtil;
import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 消息界面（主界面的消息标签）：本机保存的推送消息，新的在前；点设备栏只看当前设备的消息，再点看全部。
 */
public class GuardingMessageFragment extends BaseFragment implements GuardingMessageContract.View {

    TextView mTextTitle;
    ImageView mBackImg;
    GosSwipeMenuRecyclerView mRecyclerView;
    SwipeRefreshLayout mRefreshView;
    LinearLayout mLlContain;
    LinearLayout mLlDevice;
    LinearLayout mLlDate;
    ImageView mIvAllDevice;
    ImageView mIvDynamic;
    ImageView mIvDate;
    TextView mTvFilterName;
    TextView mTvFilterDynamic;
    TextView mTvDate;
    LinearLayout mLlTop;
    ImageView mRightImg;

    /**
     * Backing list of the adapter. It is final and is only cleared and refilled, so the adapter
     * always reads the same list object.
     */
    private final List<MessageData> mMessages = new ArrayList<>();
    private final MessageAdapter mAdapter = new MessageAdapter();
    /**
     * The message this tab was opened with, read from the EXTRA_PUSH_MSG argument. It sets the
     * initial filter and is the device the toggle switches back to.
     */
    private PushMessage mPushMessage;
    /**
     * 设备筛选：null 为全部设备
     */
    private String mDevIdFilter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guarding_message;
    }

    @Override
    protected void getIntentExtras(Bundle bundle) {
        if (bundle != null) {
            mPushMessage = (PushMessage) bundle.getSerializable("EXTRA_PUSH_MSG");
        }
    }

    @Override
    protected void initEventAndData() {
        mTextTitle.setText(R.string.guarding_message);
        mBackImg.setVisibility(View.GONE);
        // Starts filtered to the message's device, so opening from a push shows only that device's
        // messages.
        if (mPushMessage != null) {
            mDevIdFilter = mPushMessage.uid;
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mAdapter);
        // loadMessages finishes before it returns, so the spinner is stopped only after the list
        // has been replaced.
        mRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMessages();
                mRefreshView.setRefreshing(false);
            }
        });
    }

    @Override
    protected void lazyLoadData() {
        loadMessages();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the tab becomes visible again and its list view exists, so messages
        // stored while it was hidden appear.
        if (!hidden && mAdapter != null && mRecyclerView != null) {
            loadMessages();
        }
    }

    /**
     * A non-zero code or a null list leaves the list empty, which handleEmptyView then shows as
     * the no-message text. Example: with filter A and stored messages from A, B and A, two items
     * reach the list.
     */
    private void loadMessages() {
        QueryForAllPushMsgResult result = DataModule.getModule().queryForAllPushMsgSyn();
        List<MessageData> list = new ArrayList<>();
        if (result.getCode() == 0 && result.getPushMessageList() != null) {
            for (PushMessage msg : result.getPushMessageList()) {
                if (mDevIdFilter != null && !mDevIdFilter.equals(msg.uid)) {
                    continue;
                }
                MessageData data = new MessageData();
                data.setPushMessage(msg);
                list.add(data);
            }
        }
        // The order comes from MessageData's own compareTo.
        Collections.sort(list);
        setMsgDataToView(list);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_device:
                // 全部设备 <-> 推送消息的设备
                mDevIdFilter = mDevIdFilter == null && mPushMessage != null ? mPushMessage.uid : null;
                // Trace: with no filter and message uid A, a press gives A, and pressing again
                // gives null; without a message the filter stays null. The label shows the raw id,
                // not the device name.
                mTvFilterName.setText(mDevIdFilter == null ? getString(R.string.acct_all_devices) : mDevIdFilter);
                loadMessages();
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshRecyclerView() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void handlerCloudStatus(boolean isCloudServiceExpired) {
    }

    @Override
    public void setMsgDataToView(List<MessageData> lastPushMsgList) {
        // Clearing and then calling addAll keeps the list object the adapter reads; a null
        // argument leaves the list empty.
        mMessages.clear();
        if (lastPushMsgList != null) {
            mMessages.addAll(lastPushMsgList);
        }
        mAdapter.notifyDataSetChanged();
        handleEmptyView();
    }

    @Override
    public void deleteItemRefresh(int position) {
        // Only notifies the adapter; the item must already be removed from mMessages, and position
        // is its old index.
        mAdapter.notifyItemRemoved(position);
    }

    @Override
    public void refreshItem(int position, Object extraObj) {
        mAdapter.notifyItemChanged(position, extraObj);
    }

    @Override
    public void hideCheckBox() {
    }

    @Override
    public void addNewItemRefresh(int curRefreshPosition) {
        mAdapter.notifyItemInserted(curRefreshPosition);
    }

    @Override
    public boolean hasCustomization() {
        return false;
    }

    @Override
    public void gotoCustomizationPage(Device device, PushMessage curPushMessage) {
    }

    @Override
    public void initPopup() {
    }

    @Override
    public void handleEmptyView() {
        // mTvDate doubles as the empty marker: it shows the no-message text when the list is empty
        // and the all-dates text otherwise.
        mTvDate.setText(mMessages.isEmpty() ? getString(R.string.acct_no_message) : getString(R.string.acct_all_dates));
    }

    /**
     * Each row is a plain ViewHolder, so its views are looked up by id on every bind.
     */
    private class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_message_item_server, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            PushMessage msg = mMessages.get(position).getPushMessage();
            Device device = DeviceManager.getInstance().findDeviceById(msg.uid);
            ((TextView) holder.itemView.findViewById(R.id.tv_from_dev)).setText(device != null ? device.deviceName : msg.uid);
            ((TextView) holder.itemView.findViewById(R.id.tv_msg)).setText(ParseUtil.parsePushMessageAlarmType(mActivity, msg.alarmType));
            ((TextView) holder.itemView.findViewById(R.id.tv_time)).setText(DateUtils.stampToDate(msg.tsDisplay));
        }

        @Override
        public int getItemCount() {
            return mMessages.size();
        }
    }
}
