/*
 * Pairs a View and a Presenter for the vertical timeline screen, with a View that can also append
 * events, take a refreshed batch and drop a deleted event, besides the day list, thumbnail,
 * preview, scroll and network callbacks.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.ui.base.IPresenter;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;

import java.util.List;

public interface CloudPlayVerticalTimeLineContract {

    interface View {

        void setDayTimeListView(List<DayTime> androidDateList);

        void setEventList(List<CameraEvent> eventList, int position);

        void addEventList(List<CameraEvent> eventList);

        void addRefreshEventList(List<CameraEvent> eventList);

        void noCloudStorageNotice(int scrollState);

        void showCameraEventSelectedView(CameraEvent cameraEvent, int position);

        void showCameraEventThumbnail(CameraEvent cameraEvent);

        void showPreviewImage(int status, String path);

        void drivenScrollToTimePosition(long drivenTime);

        void onNetConnectChanged(int status);

        void deleteCameraEvent(CameraEvent deletedCameraEvent);

    }

    /**
     * Declares nothing of its own; the presenter side is IPresenter typed to this View.
     */
    interface Presenter extends IPresenter<View> {

    }

}
