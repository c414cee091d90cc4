package com.zaldefen.ulifeplus.ui.setting.light;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;
import java.util.Locale;

/**
 * Night light schedule screen: the view shows the switch, the two times and the seven days; the
 * presenter reads and writes the schedule on the device.
 */
public class SettingLightContract {

    interface View {
        void updateView(boolean isOpen, String turnOnTime, String turnOffTime, List<Boolean> selectedDays);

        void refreshWeekView(int position);

        void setDataToView(List<String> hour, List<String> min, int sHour, int sMin);
    }

    interface Presenter extends IPresenter<View> {
        void getLightTimeInfo();

        void setTurnOnTime(String turnOnTime);

        void setTurnOffTime(String turnOffTime);

        void setSelectedDay(int position, boolean isCheck);

        void selectedAllDays(boolean selectedAll);

        void saveData(List<Boolean> selectedDays);

        boolean hasChanged();

        Locale getLocale();

        void setLocale(Locale locale);

        void setHour(int hour);

        void setMinute(int minute);

        void loadData();

        String formatTime(int hour, int minute);

        boolean getSwitchButtonTouchStatus();

        void setSwitchButtonTouchStatus(boolean touched);
    }
}
