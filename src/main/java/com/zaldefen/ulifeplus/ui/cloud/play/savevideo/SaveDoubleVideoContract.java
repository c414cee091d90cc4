/*
 * Declares both sides of the save-clip screen. View holds the methods the screen implements to
 * show picker lists, duration and name. Presenter holds the methods the screen calls to pass in
 * extras, picker changes, a save request and cleanup.
 */
package com.zaldefen.ulifeplus.ui.cloud.play.savevideo;

import android.content.Intent;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

public interface SaveDoubleVideoContract {
    interface View {
        void setDefaultDataToView(List<String> minuteData, List<String> secondData,
                                  int minuteLastPosition, int secondLastPosition);

        /**
         * Replaces only the second list, together with the position to select in it.
         */
        void setDataToSecondWheelView(List<String> data, int position);

        void setTime(String time);

        void setSaveName(String saveName);
    }

    interface Presenter extends IPresenter<SaveDoubleVideoContract.View> {
        void setExtraInfo(Intent intent);

        /**
         * Receives the name as it stands in the text field when save is tapped.
         */
        void saveVideo(String saveName);

        void reloadSecondWheelViewData();

        void loadDefaultWheelViewData();

        void setMinute(String minute);
        void setSecond(String second);
        void release();
        void deleteTempPic();

        String getSaveName();

        String getStartTime();
    }
}
