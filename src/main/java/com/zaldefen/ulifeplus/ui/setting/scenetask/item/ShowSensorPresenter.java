/*
 * Serves the sensor-picker screen: getDevSensorList forwards the request to the platform module,
 * and OnPlatformEvent hands the sensor list from a successful reply to the view.
 */
package com.zaldefen.ulifeplus.ui.setting.scenetask.item;

import com.obravia.platform.api.domain.DevSensor;
import com.obravia.platform.api.result.GetDevSensorListResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import java.util.List;

public class ShowSensorPresenter extends BasePresenter<ShowSensorContract.View> implements ShowSensorContract.Presenter
{

	@Override
	public void onDevEvent(String devId, DevResult result)
	{
		DevResult.DevCmd devCmd = result.getDevCmd();
		// No device command is handled; every one falls to default.
		switch(devCmd)
		{
			default:
				break;
		}
	}

	@Override
	public void OnPlatformEvent(PlatResult result)
	{
		PlatResult.PlatCmd platCmd = result.getPlatCmd();
		int responseCode = result.getResponseCode();
		// Only getDevSensorList is handled; other commands, and replies with a nonzero code, never
		// reach the view.
		switch(platCmd)
		{
			case getDevSensorList:
				GetDevSensorListResult result1 = (GetDevSensorListResult)result;
				if(result1.getResponseCode() == 0)
				{
					List<DevSensor> devSensorList = result1.devSensorList;
					mView.getDevSensorList(devSensorList);
				}
				break;

		}
	}

	public boolean getDevSensorList(String deviceId)
	{
		return mPlatModule.getDevSensorList(deviceId);
	}

}
