/*
 * Adds zoom control to LivePlayPresenter through the device connection, passing 0 as the first
 * argument in both calls. Zoom replies come back through onDevEvent and are forwarded to the view.
 */
package com.zaldefen.ulifeplus.ui.play.live;

import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetZoomParamResult;

public class LiveDoublePlayPresenter extends LivePlayPresenter {
    /**
     * Cast lazily from mView on the first zoom reply, so the attached view must implement
     * DoubleView or the cast throws.
     */
    LiveDoublePlayContract.DoubleView doubleView;

    public void getZoomParam() {
        mDevice.getConnection().getZoomParam(0);
    }

    public void setZoomParam(int value) {
        mDevice.getConnection().setZoomParam(0, value);
    }

    @Override
    public void onDevEvent(String uid, DevResult result) {
        // The base handling runs first for every event; only getZoomParam results get the extra
        // forwarding.
        super.onDevEvent(uid, result);
        if (result.getDevCmd() == DevResult.DevCmd.getZoomParam) {
            GetZoomParamResult zoomParamResult = (GetZoomParamResult) result;
            if (doubleView == null)
                doubleView = (LiveDoublePlayContract.DoubleView) mView;
            doubleView.getZoomParam(zoomParamResult.un_value);
        }
    }
}
