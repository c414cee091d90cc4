/*
 * Declares both sides of the device settings screen. View lists display callbacks that take plain
 * values or device entities. Presenter is typed through IPresenter to that View and lists commands
 * such as switching the mic, LED or PIR and setting TF recording. Many commands have a callback on
 * the same topic, such as mic/micView, pir/pirView and tfRecordTime/tfRecordTimeView, but they are
 * paired by name only: nothing here fixes a call order. Both interfaces are package-private, so
 * only types in this package can implement them.
 */
package com.zaldefen.ulifeplus.ui.setting;

import com.obravia.platform.api.devparam.ResetSettingParam;
import com.obravia.platform.device.domain.DevParamInfo;
import com.obravia.platform.device.domain.SubDeviceInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

public class DevSettingContract {
	interface View {
		void showDevParamInfo(DevParamInfo devParamInfo);
	
		void ipcVolumeSettingView(int volume);
		void resetSetting(ResetSettingParam devParamInfo);
		void setCloudInfo(String msg,CloudSetMenuInfo cloudInfo);
		void doorbellBellVolume(int volume);
		/**
		 * An implementer must provide both doorbellBellVolume overloads; this one also carries a
		 * push flag.
		 */
		void doorbellBellVolume(int isPushBell , int volme);
		void showDevCapView(Device dev,DevCap devCap);


		void showPushStatus(boolean has);
		void doorbellLowPowerView(int level);
		void doorbellRemoveAlarmView(int isPush);
		void showDoorStateUpdateView(String version, boolean has);

		void micView(boolean on);
		void ledView(boolean on);
		void netView(boolean on);
		void pirView(boolean on);
		void cameraSwitchView(boolean on);
		void tfRecordView(boolean on);
		void tfRecordTimeView(int time);
		void gestureView(boolean on);
        /**
         * Takes an int mode rather than a boolean, matching the int passed to the presenter's
         * mirror.
         */
        void mirrorView(int i);
		void showIpcUpdateView(String msg,boolean isNewVer);
		void showDoorbellUpdateView(String msg,boolean isNewVer);
		void batteryInfoView(int power);
		void doorbellLedView(int type);
        void setDeviceIcon(int productId);
        void showSubDeviceInfo(SubDeviceInfo subDeviceInfo);
        void showNightSettingView(boolean isNotAuto,boolean isFullColor);
        void showDevSoftVersionView(String version);
        void setScenceTaskVisible(boolean isShow);

		void showSmdAlarm(boolean open) ;
		void showSmdObjAlarm(boolean open);
		void showHumanTrackAlarm(boolean open) ;
    }

	/**
	 * This IPresenter parameter is the View declared just above, not the View of the same simple
	 * name in DevSoftInfoContract.
	 */
	interface Presenter extends IPresenter<View> {
		void msgSwitch(boolean on);
		void getDPParam();
		void net(boolean onoff);
		void requestData();
		void unbindDev();
		void setDoorbellBandwidth(int type ,int v);
		void setDoorbellLowPower(int open,int level);
		void setDoorbellLed(boolean open);
		void setDoorbellLedRemind(boolean open);
		void mirror(int mode);
        void pir(boolean onff);
		void cameraSwitch(boolean on);
		void tfRecord(boolean on);
		void tfRecordTime(int min);
		void requestFormatTfCard();
		void mic(boolean on);
		void setGestureParam(boolean on);
        void getScenceTaskCap();
		void led(boolean on);
		void setSmdAlarm(boolean on);
		void setSmdObjAlarm(boolean on);
		void setHumanTracking(boolean on);
    }
}
