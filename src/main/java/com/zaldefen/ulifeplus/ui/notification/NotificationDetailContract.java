/*
 * Declares both sides of the notification detail screen. The presenter parses a push and calls
 * back the view to fill in text, image and readings, and the view answers whether a customization
 * page exists.
 */
package com.zaldefen.ulifeplus.ui.notification;

import android.net.Uri;

import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

public interface NotificationDetailContract {

    interface View {
        void setDataToView(String msgType, String msgTime, String msgFrom);

        /**
         * isLocal and aliveTime let the view key a local image by aliveTime, so a changed value
         * reloads it.
         */
        void setImage(Uri url, boolean isLocal, long aliveTime);

        void gotoCustomizationPage(Device device);

        boolean hasCustomization();

        /**
         * 加载网络图片
         */
        void setImageUrl(String url);

        void setHumitureValue(double value, int pushNoticeType);
    }

    interface Presenter extends IPresenter<View> {

        /**
         * 查询设备在使用的设备列表中是否存在
         */
        boolean checkDeviceIsExist(String deviceId);

        /**
         * <p>查询用户是否在线</p>
         *
         * @return 在线 true，不在线 false
         */
        boolean checkUserIsOnline();

        /**
         * pushShowType is the value the activity reads from its intent, which is 10 when the extra
         * is absent.
         */
        void analyticData(int pushShowType, PushMessage pushMessage);

        /**
         * hasCus is the view's answer from hasCustomization.
         */
        void jumpToOtherPage(boolean hasCus);

        void autoLogin();
    }
}
