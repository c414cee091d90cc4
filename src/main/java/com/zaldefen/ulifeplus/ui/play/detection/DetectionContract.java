/*
 * Pairs a presenter interface, typed through IPresenter on the view interface beside it, with that
 * view; both are package-private, so only code in this package can implement or call them.
 */
package com.zaldefen.ulifeplus.ui.play.detection;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

public class DetectionContract {

    interface Presenter extends IPresenter<View> {

        void mirror(int type);

        void getCap(String uid);

        /**
         * 设置夜视参数
         */
        void setNight(int nightMode, int zoomRatio);

        void getCloudCurrentService(String uid);
    }

    interface View {

        void mirrorView(int type);

        void showNightSettingView(boolean isShow, boolean isServiceOrExpireDevice);

        void updateZoomParam(int nightMode);
    }
}
