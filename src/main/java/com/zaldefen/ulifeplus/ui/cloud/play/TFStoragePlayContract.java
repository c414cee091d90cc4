/*
 * Declares the view and presenter roles for this playback screen. View takes day lists, per-day
 * event lists with a selected index, selection, progress and thumbnail updates, and three notices
 * carrying an int code.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.ui.base.IPresenter;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;

import java.util.List;

public interface TFStoragePlayContract {

    interface View {
        //设置日历控键视图
        void setDayTimeListView(List<DayTime> dayTimeList);

        //设置某天的事件数据
        void setEventList(List<CameraEvent> cameraEventList, int selectIndex);

        //显示时间轴上被钩选的云事件
        void showCameraEventSelectedView(CameraEvent cameraEvent, int selectedIndex);

        //选中的云事件的整段播放进度显示
        void showCameraEventSelectedPlayProgressView(boolean isLogin, long cameraEventStartTime,
                                                     long cameraEventEndTime);

        //检查到没有tf卡
        void noTfCardNotice(int http);

        //检查到网络断开或连接
        void onNetConnectChanged(int http);

        //检查到没有云存储
        void noCloudStorageNotice(int http);

        //显示事件缩略图
        void showCameraEventThumbnail(CameraEvent cameraEvent);
    }

    /**
     * Declares nothing of its own. Its type argument ties IPresenter to the View interface above.
     */
    interface Presenter extends IPresenter<View> {
    }
}
