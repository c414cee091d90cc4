package com.zaldefen.ulifeplus.ui.backplay.type;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

/**
 * Presenter for the day-type screen; it ignores both device and platform events. The activity
 * reads only mDeviceId from it.
 */
public class BackPlayTypesPresenter extends BasePresenter<BackPlayTypesConstract.View> implements BackPlayTypesConstract.Presenter {

    @Override
    public void onDevEvent(String devId, DevResult result) {

    }

    @Override
    public void OnPlatformEvent(PlatResult result) {

    }
}
