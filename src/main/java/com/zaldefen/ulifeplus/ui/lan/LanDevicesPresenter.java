/*
 * Runs a repeated LAN device search on a background thread and hands the first non-empty result to
 * the view. The shared volatile flag startSearchDev lets any search thread end once one search
 * succeeds or release() runs. Each thread's own stop flag lets searchDev() and stopSearch() end
 * just that thread.
 */
package com.zaldefen.ulifeplus.ui.lan;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.lan.LanConnection;
import com.zaldefen.lan.LanDevice;
import com.zaldefen.lan.contact.DevType;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import java.util.List;

public class LanDevicesPresenter extends BasePresenter<LanDevicesContract.View> implements LanDevicesContract.Presenter {
    private final String TAG = "LanDevicesPresenter";

    private SearchDevThread mSearchDevThread;

    /**
     * Cleared by a successful search or by release(); searchDev() sets it again before starting a
     * new thread.
     */
    private volatile boolean startSearchDev = true;

    @Override
    public void searchDev() {
        startSearchDev = true;
        if (mSearchDevThread != null) {
            mSearchDevThread.stopThread();
        }
        mSearchDevThread = new SearchDevThread();
        mSearchDevThread.start();
        showLoading();
    }

    @Override
    public void onDevEvent(String devId, DevResult result) {

    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {
    }


    class SearchDevThread extends Thread {

        private volatile boolean isStopThread;

        public void stopThread() {
            isStopThread = true;
        }

        @Override
        public void run() {
            // 循环搜索，直到找到设备或被停止
            while (startSearchDev && !isStopThread) {
                // The stop flags are only checked between calls, so a stopped thread still
                // finishes the search call it is in.
                List<LanDevice> lanDevices = LanConnection.searchLanDevice(DevType.ALL, 2000);
                if ((lanDevices != null) && (lanDevices.size() > 0)) {
                    startSearchDev = false;
                    // Called on the search thread, not on the thread that called searchDev().
                    mView.setLanDevices(lanDevices);
                    break;
                }
            }
        }
    }

    public void release() {
        startSearchDev = false;
        if (mSearchDevThread != null) {
            mSearchDevThread.stopThread();
            mSearchDevThread = null;
        }
    }

    /**
     * 停止搜索线程
     */
    public void stopSearch() {
        if (mSearchDevThread != null) {
            mSearchDevThread.stopThread();
        }
    }
}
