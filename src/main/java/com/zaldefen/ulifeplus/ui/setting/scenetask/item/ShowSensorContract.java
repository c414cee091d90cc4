/*
 * Links the sensor-picker view, which receives the device's sensor list in one callback, to a
 * presenter that adds nothing to IPresenter.
 */
package com.zaldefen.ulifeplus.ui.setting.scenetask.item;

import com.obravia.platform.api.domain.DevSensor;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class ShowSensorContract
{

	interface Presenter extends IPresenter<View>
	{
	}

	interface View
	{
		void getDevSensorList(List<DevSensor> devSensorList);
	}
}
