/*
 * Declares both sides of the device information screen. View lists what the presenter pushes to
 * the screen: the device id, versions, type, name, Wi‑Fi SSID, frequency, storage figures and
 * upgrade progress. Presenter, which is attached to a View through IPresenter, lists what the
 * screen can ask for.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import com.obravia.platform.api.devparam.CurrentWifiInfoParam;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

public class DevInfoContract {

    /**
     * In the presenter, the Wi‑Fi and upgrade callbacks are delivered on the main thread.
     */
    interface View {
        void showDevIdView(String devId, DevCap devCap);

        void showDevSoftVersionView(String deviceHdwVer, String deviceSfwVer);

        void showDevTypeView(String deviceHdType);

        void showDevSoftUpdateView(boolean isNewVersion);

        void showDevNameView(String name);

        void showDevWifiNameView(String ssid);

        void showFangShanView(int numHz);

        /**
         * The used and unused space arrive as strings that are already formatted for display, not
         * as byte counts.
         */
        void showTfInfoView(int sdStatus, String usedSapce, String unusedSpace);

        void showSetSoftUpdateFailed(int postType);

        /**
         * The presenter calls this on every poll of upgrade status, including the terminal states,
         * so it reports progress and not only success.
         */
        void showSetSoftUpdateSucc(int progress, int upgradeStatus);

        void show4gDeviceNum(CurrentWifiInfoParam one);

        void setDevLogLevel(int level);

        void showGatewayVersionView(String gatewayVersion);
    }

    interface Presenter extends IPresenter<View> {
        /**
         * 请求设备信息
         */
        void requestData();

        /**
         * 格式化
         */
        void requestFormatTfCard();

        /**
         * 切换频率
         */
        void requestHz(int hz);

        /**
         * 下载固件
         */
        void updateSoftNewVersion();

        /**
         * 刷新设备名称
         */
        void refreshDevName();

        /**
         * 取消升级
         */
        void cancelDevUpdate();

        void clearDevCap();
    }
}
