/*
 * Pairs the purifier screen's view callbacks, which display a PurifyPmParam and a
 * NightStatusElement, with presenter requests that query status and send night effect and offline
 * mode commands.
 */
package com.zaldefen.ulifeplus.ui.play.purifier;

import com.obravia.platform.api.devparam.NightStatusElement;
import com.obravia.platform.api.devparam.PurifyPmParam;
import com.obravia.platform.device.ulife.request.NightParam;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

public class AiPurifierContract {

    interface View {

        void setPurifyPm(PurifyPmParam param);

        void setPurifyStatus(NightStatusElement element);
    }

    interface Presenter extends IPresenter<View> {

        void getPurifyCap();

        void setNightEffect(int type, NightParam element);

        void setNightOfflineMode(int mode);

    }
}
