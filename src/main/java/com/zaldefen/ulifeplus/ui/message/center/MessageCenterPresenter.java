/*
 * Builds the message center rows from the push messages stored through DataModule, keeps only one
 * device's (or one channel's) messages when mDeviceId and mDevChn ask for it, and then answers the
 * view's selection, open and delete requests. initData must run first, because it fills
 * mMessageDataList, and every other method reads and mutates that list by position. The view
 * receives the same list object, so its position-based refreshes depend on removals here happening
 * in the same order. Each delete is applied both to the in-memory list and to DataModule's store.
 */
package com.zaldefen.ulifeplus.ui.message.center;

import android.text.TextUtils;
import android.view.View;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.DataModule;
import com.zaldefen.ulifeplus.data.db.entity.QueryForAllPushMsgResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.MessageData;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 消息中心：本机保存的推送消息（DataModule），新的在前；mDeviceId/mDevChn 不为空时只列该设备（通道）的消息。
 */
public class MessageCenterPresenter extends BasePresenter<MessageCenterContract.View> implements MessageCenterContract.Presenter {

    /**
     * The list object is never replaced, only cleared and refilled, so the reference passed to
     * setDataToView stays the one shown.
     */
    private final List<MessageData> mMessageDataList = new ArrayList<>();

    @Override
    public void initData() {
        List<Device> devices = DeviceManager.getInstance().getDeviceList();
        // With no devices the method returns before the rows are cleared or passed on, so the view
        // gets only the device-empty state.
        boolean isDevEmpty = devices == null || devices.isEmpty();
        mView.handleDevEmptyView(isDevEmpty);
        if (isDevEmpty) {
            return;
        }
        mMessageDataList.clear();
        // The synchronous query waits for the store to answer; a non-zero code or a null list
        // leaves the rows empty, and that still reaches the view below as the message-empty state.
        QueryForAllPushMsgResult result = DataModule.getModule().queryForAllPushMsgSyn();
        if (result.getCode() == 0 && result.getPushMessageList() != null) {
            for (PushMessage msg : result.getPushMessageList()) {
                // An empty mDeviceId keeps every device's messages; otherwise only messages with a
                // matching uid pass. The channel test below also applies only when a device id is
                // set, and -1 accepts any channel.
                if (!TextUtils.isEmpty(mDeviceId) && !mDeviceId.equals(msg.uid)) {
                    continue;
                }
                if (mDevChn != -1 && !TextUtils.isEmpty(mDeviceId) && mDevChn != msg.channel) {
                    continue;
                }
                MessageData data = new MessageData();
                data.setPushMessage(msg);
                data.setTimestamp(DateUtils.stampToDate(msg.tsDisplay));
                // INVISIBLE hides the unread marker but keeps its space, so read and unread rows
                // keep the same layout.
                data.setMessageIsReadImageVisible(msg.isRead ? View.INVISIBLE : View.VISIBLE);
                mMessageDataList.add(data);
            }
        }
        // Rows are ordered by MessageData's own compareTo.
        Collections.sort(mMessageDataList);
        mView.setDataToView(mMessageDataList);
        mView.handleMsgEmptyView(mMessageDataList.isEmpty());
    }

    @Override
    public boolean isSelectedAllItem() {
        for (MessageData data : mMessageDataList) {
            if (!data.isSelected()) {
                return false;
            }
        }
        // An empty list returns false, so select-all never reports true when there are no rows.
        return !mMessageDataList.isEmpty();
    }

    @Override
    public boolean hasItemSelected() {
        for (MessageData data : mMessageDataList) {
            if (data.isSelected()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setItemSelectStatus(int position) {
        // Positions out of range are ignored here, as in startDetailPage and deleteMessage, so a
        // click that arrives after a delete does nothing.
        if (position < 0 || position >= mMessageDataList.size()) {
            return;
        }
        MessageData data = mMessageDataList.get(position);
        data.setSelected(!data.isSelected());
        // Sending only the new flag lets the view update the check box without rebinding the whole
        // row.
        mView.refreshItem(position, data.isSelected());
    }

    /**
     * isForDelete 为 true 时（全选按钮）立即刷新列表；退出编辑时由 hideCheckBox 刷新。
     */
    @Override
    public void setAllItemSelectStatus(boolean isSelected, boolean isForDelete) {
        for (MessageData data : mMessageDataList) {
            data.setSelected(isSelected);
        }
        if (isForDelete) {
            mView.refreshRecyclerView();
        }
    }

    /**
     * 标为已读并打开消息对应的页面；设备已不在列表中时删除该消息并提示。
     */
    @Override
    public void startDetailPage(int position) {
        if (position < 0 || position >= mMessageDataList.size()) {
            return;
        }
        MessageData data = mMessageDataList.get(position);
        PushMessage pushMessage = data.getPushMessage();
        // The message is marked read before the device check, so a message whose device is gone is
        // stored as read and then deleted just below.
        if (!pushMessage.isRead) {
            pushMessage.isRead = true;
            data.setMessageIsReadImageVisible(View.INVISIBLE);
            DataModule.getModule().updatePushMsg(pushMessage, true);
            mView.refreshItem(position, View.INVISIBLE);
        }
        Device device = DeviceManager.getInstance().findDeviceById(pushMessage.uid);
        if (device == null) {
            // deleteMessage removes the row from both the list and the store, so position is not
            // used again afterwards.
            deleteMessage(position);
            showToast(mActivity.getString(R.string.this_device_is_not_detected) + pushMessage.name);
            return;
        }
        // If there is no customization page, the message is only marked read and nothing opens.
        if (mView.hasCustomization()) {
            mView.gotoCustomizationPage(device, pushMessage);
        }
    }

    @Override
    public void deleteMessage(int position) {
        if (position < 0 || position >= mMessageDataList.size()) {
            return;
        }
        // remove shifts every later row up by one, and calling deleteItemRefresh with the same
        // position keeps the view in step.
        MessageData data = mMessageDataList.remove(position);
        DataModule.getModule().deletePushMsg(data.getPushMessage());
        mView.deleteItemRefresh(position);
        mView.handleMsgEmptyView(mMessageDataList.isEmpty());
    }

    @Override
    public void deleteSelectedMessage() {
        List<PushMessage> pushMessages = new ArrayList<>();
        // Removing through the iterator lets selected rows be dropped while walking the list;
        // removing through the list inside a for-each loop would throw
        // ConcurrentModificationException.
        Iterator<MessageData> iterator = mMessageDataList.iterator();
        while (iterator.hasNext()) {
            MessageData data = iterator.next();
            if (data.isSelected()) {
                pushMessages.add(data.getPushMessage());
                iterator.remove();
            }
        }
        // This call still runs when nothing is selected, with an empty list. No per-row removal is
        // sent to the view; hideCheckBox is the only redraw.
        DataModule.getModule().deletePushMsgList(pushMessages);
        mView.hideCheckBox();
        mView.handleMsgEmptyView(mMessageDataList.isEmpty());
    }

    /**
     * This screen ignores device and platform events.
     */
    @Override
    public void onDevEvent(String uid, DevResult devResult) {
    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {
    }
}
