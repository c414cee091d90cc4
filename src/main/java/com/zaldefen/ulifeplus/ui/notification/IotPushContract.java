/*
 * Connects IotPushActivity and its presenter: the presenter checks the sensor's scene binding,
 * reports back through isBindCallback and stops the siren on request.
 */
package com.zaldefen.ulifeplus.ui.notification;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

public class IotPushContract {
    interface View {
        void isBindCallback();
    }

    interface Presenter extends IPresenter<View> {
        void isBind(String subId, String userName, String deviceUid);

        boolean stopIotStrobeSiren(int channel);
    }
}
