/*
 * Contract for the device list: refreshLoadData reloads devices, and the view receives the list
 * result and DeviceStatus online states. It also receives full or single-device redraw requests.
 */
package com.zaldefen.ulifeplus.ui.main;

import com.obravia.platform.api.domain.DeviceStatus;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

/**
 * 设备列表界面契约接口
 */
public interface DevListContract {
    interface View {
        void notifyDataSet();

        void notifyDataSet(Device device);

        void showRequestDeviceListView(boolean isSucc, List<Device> deviceList);

        void checkDeviceOnline(List<DeviceStatus> deviceList);
    }

    interface Presenter extends IPresenter<View> {
        void refreshLoadData();
    }
}
