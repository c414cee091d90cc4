/*
 * Links the clock screen's pass-or-fail display to a presenter that starts the device time reset.
 */
package com.zaldefen.ulifeplus.ui.setting.time;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

public class TimeSettingContract {

    interface View {
        void showResult(boolean isSuccess);
    }

    interface Presenter extends IPresenter<TimeSettingContract.View> {
        void resetTime();
    }
}
