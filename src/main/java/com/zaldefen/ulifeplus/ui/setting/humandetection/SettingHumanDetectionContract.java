/*
 * Declares the view and presenter roles of the human-detection screen: the presenter fetches or
 * saves the switch, level and areas, and the view displays the fetched values.
 */
package com.zaldefen.ulifeplus.ui.setting.humandetection;

import com.obravia.platform.api.domain.DetectionArea;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class SettingHumanDetectionContract {
    interface View{
        /** 显示数据*/
        void showHumanDetection(boolean smdSwitch, int smdLever, List<DetectionArea> areas);
    }

    interface Presenter extends IPresenter<View>{
        /** 请求人形检测设置*/
        void getHumanDetection();
        /** 设置人形检测*/
        void setHumanDetection(boolean smdSwitch, int smdLever, List<DetectionArea> areas);
    }
}
