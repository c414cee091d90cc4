/*
 * Presenter for the feedback screen, typed by FeedbackContract.View. Both BasePresenter callbacks,
 * for platform results and for device events, have empty bodies, so it takes no action on either.
 */
package com.zaldefen.ulifeplus.ui.feedback;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

public class FeedbackPresenter extends BasePresenter<FeedbackContract.View> implements FeedbackContract.Presenter {
    @Override
    public void OnPlatformEvent(PlatResult result) {

    }

    @Override
    public void onDevEvent(String tutkUID, DevResult result) {

    }
}
