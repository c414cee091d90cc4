/*
 * Pairs the color screen's view, which receives a loaded LED setting, with a presenter that reads
 * and writes it.
 */
package com.zaldefen.ulifeplus.ui.setting.color;

import com.obravia.platform.api.devparam.SelectColorParam;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

public class SelectColorContract {

    interface View {


        void updateLed(SelectColorParam selectColorParam);
    }

    interface Presenter extends IPresenter<View> {

        void getLedColor();

        void setLedColor(SelectColorParam colorParam);
    }
}
