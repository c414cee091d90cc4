/*
 * Pairs a view that renders one PirSettingParam with a presenter that loads that setting from the
 * device or writes a new one.
 */
package com.zaldefen.ulifeplus.ui.setting.mobile;

import com.obravia.platform.api.devparam.PirSettingParam;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

public class PIRMobileContract {

    interface View  {
        void initView(PirSettingParam param);
    }

    interface Presenter extends IPresenter<View> {

        void requestData();

        void pirSetting(PirSettingParam param);

    }
}
