/*
 * Declares the two sides of the message-settings screen: the view receives the list of per-device
 * push states, and the presenter loads, edits and sends them.
 */
package com.zaldefen.ulifeplus.ui.message.settings;

import com.zaldefen.ulifeplus.entity.MessagePushStatus;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class MessageSettingsContract {

    interface View {
        void setDataToView(List<MessagePushStatus> data);
    }


    interface Presenter extends IPresenter<MessageSettingsContract.View> {


        void loadDeviceList();

        /**
         * Sets one entry by list position and sends only that device.
         */
        void setPushMsgOpen(int position, boolean open);

        void setPushMsgOpen();


        void setAllStatus(boolean isChecked);




    }


}
