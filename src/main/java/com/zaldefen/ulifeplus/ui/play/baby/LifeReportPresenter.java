/*
 * Turns LifeReportContract requests into calls on the shared platform session and the device
 * connection, then routes their asynchronous replies back to the view. Each reply carries a
 * command and a response code. Code 0 counts as success, and the result is cast to the matching
 * result type; any other code goes to the view's failure callback. Commands other than the ones
 * handled here are ignored.
 */
package com.zaldefen.ulifeplus.ui.play.baby;

import com.obravia.platform.api.GosSession;
import com.obravia.platform.api.result.GetSleepInfoResult;
import com.obravia.platform.api.result.GetTotalTimeResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetBabyStatusResult;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

public class LifeReportPresenter extends BasePresenter<LifeReportContract.View>
    implements LifeReportContract.Presenter {

  @Override
  public void OnPlatformEvent(PlatResult result) {
    PlatResult.PlatCmd cmd = result.getPlatCmd();
    int resCode = result.getResponseCode();
    switch(cmd) {
      case getSleepInfo: {
        if (resCode == 0) {
          GetSleepInfoResult infoResult = (GetSleepInfoResult) result;
          mView.updateSleepInfo(infoResult);
        } else {
          mView.getInfoFail(resCode);
        }
      } break;

      case getTotalTime: {
        if (resCode == 0) {
          GetTotalTimeResult totalTimeResult = (GetTotalTimeResult) result;
          mView.updateTotalSleepTime(totalTimeResult);
        } else {
          mView.getTotalFail(resCode);
        }
      } break;
    }
  }

  @Override
  public void onDevEvent(String devId, DevResult devResult) {
    int resCode = devResult.getResponseCode();
    switch(devResult.getDevCmd()) {
      case getBabyStatus: {
        // Only a successful status reply reaches the view; a failed one produces no callback, so
        // the header keeps its previous state.
        if (resCode == 0) {
          GetBabyStatusResult result = (GetBabyStatusResult) devResult;
          mView.refreshStatus(result.babyStatus);
        }
      } break;
    }
  }

  @Override
  public void getSleepInfo(int startTime, int endTime) {
    GosSession.getSession().getSleepInfo(mDeviceId, startTime, endTime);
  }

  @Override
  public void getTotalSleepTime(int startTime, int endTime) {
    GosSession.getSession().getTotalSleepTime(mDeviceId, startTime, endTime);
  }

  @Override
  public void getBabyStatus() {
    // The device is looked up by id on every call, and the reply arrives later through onDevEvent.
    DeviceManager.getInstance().findDeviceById(mDeviceId).getConnection().getBabyStatus(0);
  }
}
