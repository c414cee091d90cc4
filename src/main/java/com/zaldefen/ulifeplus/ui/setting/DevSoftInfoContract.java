/*
 * Declares the firmware-info screen's two sides: View callbacks that DevSoftInfoActivity
 * implements, and a Presenter typed to that View for version requests, starting an upgrade and
 * cancelling one.
 */
package com.zaldefen.ulifeplus.ui.setting;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

public class DevSoftInfoContract {
	interface View {
		void showDevInfoView(String version);
		void showDevSoftUpdateView(boolean hasSoftNewVersion ,String version,String des);
		void showAutoUpgrade(int enable);
        void showSetSoftUpdateFailed(int resultCode);
        void showSetSoftUpdateSucc(int resultCode,int status);
    }

	interface Presenter extends IPresenter<View> {
		void updateSoftNewVersion();
		void requestData(int type);
		void clearDevCap();
		void cancelDevUpdate();
	}
}
