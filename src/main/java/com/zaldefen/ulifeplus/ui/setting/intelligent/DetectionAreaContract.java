/*
 * Defines the contract between the detection area screen and its presenter. The presenter reads
 * and writes the device's detection settings. The view shows selections as flag arrays or index
 * lists and learns whether a save succeeded.
 */
package com.zaldefen.ulifeplus.ui.setting.intelligent;

import com.obravia.platform.api.domain.DetectionArea;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class DetectionAreaContract {


    interface View {
        void showSelected(boolean[] selected);
        void showSelected(List<Integer> selectList);
        void showHumanDetection(boolean isOpen, int sensitivity, List<DetectionArea> areas);
        void showSaveSettingView(boolean isSet);
    }

    interface Presenter extends IPresenter<View> {
        void requestData();
        void saveData(List<Integer> selectList);
        void getHumanDetection();
        void setHumanDetection(List<DetectionArea> areas);
    }
}
