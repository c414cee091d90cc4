/*
 * Declares the contract between AddQrScanActivity and its presenter: View lists the scan, bind and
 * timeout callbacks, and Presenter adds starting, stopping and releasing the LAN scan.
 */
package com.zaldefen.ulifeplus.ui.devadd.addqr;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

public class AddQrScanContact {

	interface View {
		void startScanDevView();

		void addDeviceProgressView(int pro);

		void startBindDevView();

		void startDevReportView();

		void showSetWifiSuccView();

		void showBindDevSuccView(final boolean isSucc, final int status, final int baseCode);

		void showScanDevTimeOut(int status);
	}

	interface Presenter extends IPresenter<View> {
		void startScanLan();

		void releaseScanLan();

		void stopScanLan();
	}
}
