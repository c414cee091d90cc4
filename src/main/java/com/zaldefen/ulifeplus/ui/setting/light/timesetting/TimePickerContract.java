/*
 * Pairs the picker view, which receives the hour and minute labels and the starting wheel
 * positions, with the presenter that tracks the selected hour and minute.
 */
package com.zaldefen.ulifeplus.ui.setting.light.timesetting;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class TimePickerContract {

    interface View {
        void setDataToView(List<String> hour, List<String> min, int sHour, int sMin);
    }

    interface Presenter extends IPresenter<View> {
        void setHour(int position);

        void setMinute(int position);

        void setTime(String startTime);

        void loadData();

        void setResultIntent();


    }
}
