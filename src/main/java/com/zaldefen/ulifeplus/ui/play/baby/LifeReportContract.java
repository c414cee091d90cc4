/*
 * Defines both sides of the life report screen: the presenter issues sleep-info, seven-day total
 * and baby-status requests, and the view receives each result or failure code through its
 * callbacks.
 */
package com.zaldefen.ulifeplus.ui.play.baby;

import com.obravia.platform.api.result.GetSleepInfoResult;
import com.obravia.platform.api.result.GetTotalTimeResult;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

public class LifeReportContract {
  interface View{
    void updateSleepInfo(GetSleepInfoResult result);
    void updateTotalSleepTime(GetTotalTimeResult result);
    void getTotalFail(int rescode);
    void getInfoFail(int rescode);
    void refreshStatus(int status);
  }

  interface Presenter extends IPresenter<View> {
    void getSleepInfo(int startTime, int endTime);
    void getTotalSleepTime(int startTime, int endTime);
    void getBabyStatus();
  }
}
