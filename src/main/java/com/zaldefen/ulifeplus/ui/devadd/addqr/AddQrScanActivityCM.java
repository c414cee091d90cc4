package com.zaldefen.ulifeplus.ui.devadd.addqr;

/**
 * Adds nothing; all behaviour comes from AddQrScanActivity.
 */
public class AddQrScanActivityCM extends AddQrScanActivity {

}
