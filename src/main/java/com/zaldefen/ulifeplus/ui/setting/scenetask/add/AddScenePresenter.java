/*
 * Bridges the add-scene screen to the platform and device modules. The public methods forward
 * scene-task and sensor requests, and the answers arrive later through OnPlatformEvent, which
 * routes each command's reply back to the view. Requests and replies are not matched by call, and
 * a reply reaches the view only when its response code is 0, so a failed request gives the view no
 * callback at all.
 */
package com.zaldefen.ulifeplus.ui.setting.scenetask.add;

import com.obravia.platform.api.domain.DevSensor;
import com.obravia.platform.api.domain.ExeSensor;
import com.obravia.platform.api.result.GetDevSensorListResult;
import com.obravia.platform.api.result.GetSceneIfExeListResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import java.util.List;

public class AddScenePresenter extends BasePresenter<AddSceneContract.View> implements AddSceneContract.Presenter
{
	/**
	 * Device events are ignored; this presenter reacts only to platform replies.
	 */
	@Override
	public void onDevEvent(String devId, DevResult result)
	{
	}

	@Override
	public void OnPlatformEvent(PlatResult result)
	{
		PlatResult.PlatCmd platCmd = result.getPlatCmd();
		int responseCode = result.getResponseCode();
		// Each case handles one platform command; unlisted commands fall to default and are
		// ignored.
		switch(platCmd)
		{
			case addSceneTask:
				// 添加场景或条件返回
				if(responseCode == 0)
				{
					mView.addSceneTaskCallback();
				}
				break;

			case deleteSceneTask:
				if(responseCode == 0)
				{
					mView.deleteSceneTaskCallbak();
				}
				break;

			case modifySceneTask:
				// 修改场景或条件返回
				if(responseCode == 0)
				{
					mView.modifySceneTaskCall();
				}
				break;

			case getSceneIfExeList:
				// 获取场景或条件返回
				if(responseCode == 0)
				{
					// The cast relies on a getSceneIfExeList reply being delivered as a
					// GetSceneIfExeListResult; the task id and both sensor lists go to the view
					// unchanged.
					GetSceneIfExeListResult r = (GetSceneIfExeListResult)result;
					int sceneTaskId = r.sceneTaskId;
					List<ExeSensor> exeSensorList = r.exeSensorList;
					List<ExeSensor> ifSensorList = r.ifSensorList;
					mView.getSceneIfExeListCallback(sceneTaskId, exeSensorList, ifSensorList);
				}
				break;

			case getDevSensorList:
				GetDevSensorListResult result1 = (GetDevSensorListResult)result;
				if(result1.getResponseCode() == 0)
				{
					List<DevSensor> devSensorList = result1.devSensorList;
					mView.getDevSensorList(devSensorList);
				}
				break;
			default:

				break;
		}
	}

	/**
	 * Calls the device module's strobe-siren setter with 0 and 1 before asking the platform to
	 * create the task; the outcome comes back as an addSceneTask event, not as a return value.
	 */
	public void addSceneTask(String domainName, String deviceId, String sceneTaskName, int etype, List<ExeSensor> ifSensorList, List<ExeSensor> exeSensorList)
	{
		mDevModule.setIotStrobeSirenState(0, 1);
		mPlatModule.addSceneTask(domainName, deviceId, sceneTaskName, etype, ifSensorList, exeSensorList);
	}

	public void deleteSceneTask(String domainName, String deviceId, int sceneTaskId)
	{
		mPlatModule.deleteSceneTask(domainName, deviceId, sceneTaskId);
	}

	/**
	 * The boolean comes straight from the platform module; the task's condition and action lists
	 * arrive later through the getSceneIfExeList case.
	 */
	public boolean getSceneIfExeList(int sceneTaskId)
	{
		return mPlatModule.getSceneIfExeList(sceneTaskId);
	}

	public boolean modifySceneTask(String domainName, String deviceId, int sceneTaskId, String sceneTaskName, int enableSceneTask)
	{
		return mPlatModule.modifySceneTask(domainName, deviceId, sceneTaskId, sceneTaskName, enableSceneTask);
	}

	@Override
	public boolean getDevSensorList(String deviceId)
	{
		return mPlatModule.getDevSensorList(deviceId);
	}

	@Override
	public boolean setIotSensorState(int voucher, int sensorType, String sensorId, int sensorOnOff, int sceneTaskOnOff)
	{
		return mDevModule.setIotSensorState(voucher, sensorType, sensorId, sensorOnOff, sceneTaskOnOff);
	}
}
