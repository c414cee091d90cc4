/*
 * Declares the two sides of the message center screen: the View, which the presenter drives to
 * show, refresh and remove message rows and to switch its empty states, and the Presenter, which
 * owns the message rows and answers selection, open and delete requests by row position. The
 * positions used in both directions index the list the presenter hands to setDataToView, so a
 * removal on one side must be matched on the other.
 */
package com.zaldefen.ulifeplus.ui.message.center;

import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.MessageData;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

/**
 * 消息中心界面契约接口
 */
public interface MessageCenterContract {

    interface View {
        void setDataToView(List<MessageData> messageDataList);

        void refreshRecyclerView();

        void addNewItemRefresh(int position);

        void deleteItemRefresh(int position);

        /**
         * payload names what changed so only part of the row is redrawn: the presenter passes
         * either the new selected flag or the unread marker's visibility.
         */
        void refreshItem(int position, Object payload);

        boolean hasCustomization();

        void gotoCustomizationPage(Device device, PushMessage pushMessage);

        void handleDevEmptyView(boolean isDevEmpty);

        void handleMsgEmptyView(boolean isMsgEmpty);

        void hideCheckBox();
    }

    interface Presenter extends IPresenter<View> {
        void initData();

        boolean isSelectedAllItem();

        boolean hasItemSelected();

        void setItemSelectStatus(int position);

        void setAllItemSelectStatus(boolean isSelected, boolean isForDelete);

        void startDetailPage(int position);

        void deleteMessage(int position);

        void deleteSelectedMessage();
    }
}
