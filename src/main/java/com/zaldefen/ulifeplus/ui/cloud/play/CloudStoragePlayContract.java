/*
 * Contract for the cloud storage play screen: the View receives day lists, the event list with a
 * current index, the selected event and its thumbnail, network changes, and a playback progress
 * pair of offset and total time.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.ui.base.IPresenter;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;

import java.util.List;

public interface CloudStoragePlayContract {

    interface View {

        void setDayTimeListView(List<DayTime> dayTimeList);

        void setEventList(List<CameraEvent> cameraEventList, int currentIndex);

        void noCloudStorageNotice(int scrollState);

        void showCameraEventSelectedView(CameraEvent cameraEvent, int position);

        void showCameraEventSelectedPlayProgressView(long offsetTime, long totalTime);

        void showCameraEventThumbnail(CameraEvent cameraEvent);

        void onNetConnectChanged(int status);

    }

    interface Presenter extends IPresenter<View> {

    }

}
