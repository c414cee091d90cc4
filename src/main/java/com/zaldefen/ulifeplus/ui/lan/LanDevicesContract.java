package com.zaldefen.ulifeplus.ui.lan;

import com.zaldefen.lan.LanDevice;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class LanDevicesContract {
    public interface View {
        /**
         * Called from the search thread with the devices found.
         */
        void setLanDevices(List<LanDevice> lanDevices);
    }

    public interface Presenter extends IPresenter<View> {
        void searchDev();
    }
}
