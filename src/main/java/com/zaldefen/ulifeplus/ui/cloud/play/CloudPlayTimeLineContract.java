/*
 * Pairs a View and a Presenter interface for a cloud-playback timeline screen; the View lists what
 * a presenter can push to the screen: day lists, camera events, thumbnails, preview images, scroll
 * targets and network state.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.ui.base.IPresenter;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;

import java.util.List;

public interface CloudPlayTimeLineContract {

    interface View {

        void setDayTimeListView(List<DayTime> dayTimeList);

        void setEventList(List<CameraEvent> cameraEventList, int currentIndex);

        void noCloudStorageNotice(int scrollState);

        void showCameraEventSelectedView(CameraEvent cameraEvent, int position);

        void showCameraEventThumbnail(CameraEvent cameraEvent);

        void showPreviewImage(int status, String path);

        void drivenScrollToTimePosition(long drivenTime);

        void onNetConnectChanged(int status);

    }

    /**
     * Adds no methods; its whole surface comes from IPresenter bound to this View.
     */
    interface Presenter extends IPresenter<View> {

    }

}
