/*
 * Pairs the presenter commands that the PIR screen sends with the single callback through which
 * the presenter returns the device's settings.
 */
package com.zaldefen.ulifeplus.ui.setting.pir;

import com.obravia.platform.device.domain.SubDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

 public class SettingPirContract {

    /**
     * presenter层
     */
    interface  Presenter extends IPresenter<View>{
        /**
         * The activity passes level 1–3 and index 0.
         */
        void setDoorbellPirSensitivity(int index, int level);

        void setDoorbellPirRecderuration(int index, int time);

        void pir(boolean isOpen);
    }

    /**
     * view层
     */
    interface View{


        void showSubDeviceInfo(SubDeviceInfo subDeviceInfo);
    }
}
