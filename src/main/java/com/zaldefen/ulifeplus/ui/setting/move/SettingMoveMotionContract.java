/*
 * Declares the screen callbacks the presenter uses to fill and update the settings view, and the
 * presenter operations the activity calls. Boolean-array overloads carry per-cell area state,
 * while the list and flag overloads serve the index-based type 2 area.
 */
package com.zaldefen.ulifeplus.ui.setting.move;

import com.zaldefen.ulifeplus.entity.TimePeriod;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.ArrayList;
import java.util.List;

public class SettingMoveMotionContract {
    interface View {
        /**
         * An empty or null boolList leaves the area cells as they are in the activity.
         */
        void showSettingMoveMotionView(boolean isDetection, int level, boolean[] boolList);

        void showDetection(boolean isDetection, int level, List<Integer> rectfList, int width, int height);

        void showGrid(boolean show);

        void showSaveSettingView(boolean result);

        void showMotionPartView(String dirPath);

        void showTimePeriodView(ArrayList<String> timePeriodText);
    }

    interface Presenter extends IPresenter<View> {
        void requestData();

        /**
         * The activity passes null for timePeriod unless the capability type is 3.
         */
        void updateSettingMoveMotion(boolean isDetection, int level, boolean[] boolList, List<TimePeriod> timePeriod);

        void updateSettingMoveMotion(boolean isDetection, int level, List<Integer> rectfList);

        boolean hasChanged(boolean isChecked, int motionLevel, boolean[] boolList);

        /**
         * state is the area view's own change flag, used for type 2.
         */
        boolean hasChanged(boolean isChecked, int motionLevel, boolean state);
    }
}
