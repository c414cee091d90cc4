/*
 * Pairs a View interface of screen updates with a Presenter of message operations for the
 * guarding-message screen. The View covers position-based item refreshes, the empty view,
 * cloud-expiry handling and the customization page. The Presenter loads messages, filters them by
 * device, message type and time range, tracks selection and deletes messages. Both interfaces are
 * package-private, so only classes in this package can implement them.
 */
package com.zaldefen.ulifeplus.ui.main;

import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.MessageData;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

/**
 * Description: 消息界面契约接口
 */

public class GuardingMessageContract {

    interface View {

        void refreshRecyclerView();

        void handlerCloudStatus(boolean isCloudServiceExpired);

        void setMsgDataToView(List<MessageData> lastPushMsgList);

        void deleteItemRefresh(int position);

        void refreshItem(int position, Object extraObj);

        void hideCheckBox();

        void addNewItemRefresh(int curRefreshPosition);

        boolean hasCustomization();

        void gotoCustomizationPage(Device device, PushMessage curPushMessage);

        void initPopup();

        void handleEmptyView();
    }

    /**
     * Extends IPresenter typed on this contract's View.
     */
    interface Presenter extends IPresenter<View> {


        void loadMessageList();

        void getCloudstoreService(String devId);

        void deleteMessage(int position);

        void setDevIdFilter(String currentDeviceId);

        void setMsgTypeFilter(int msgType);

        void getFilterData();

        List<String> getDateList();

        List<String> getDevIdList();

        boolean isSelectedAllItem();

        void startDetailPage(int position);

        void setItemSelectStatus(int position);

        void setAllItemSelectStatus(boolean isSelected, boolean isForDelete);

        List<String> getMsgTypeList();

        void setTimeFilter(long startFilterTime, long endFilterTime);

        void initData();

        void deleteSelectedMessage();
    }
}
