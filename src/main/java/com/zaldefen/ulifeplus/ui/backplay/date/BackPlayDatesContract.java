/*
 * Pairs the date list screen with its presenter: the presenter requests dates and reports back
 * through the view's three callbacks.
 */
package com.zaldefen.ulifeplus.ui.backplay.date;

import com.obravia.platform.device.domain.FileForMonth;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class BackPlayDatesContract {
    interface View {
        void noTFCard();
        void updateDateList(List<FileForMonth.ForMonth> datesList);
        void toFileTypePage(String fileDay);
    }

    interface Presenter extends IPresenter<View>{
        void getDateList();
    }
}
