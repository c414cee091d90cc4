package com.zaldefen.ulifeplus.ui.cloud.pay;

/**
 * Adds nothing; all behaviour comes from CloudPackageActivity.
 */
public class CloudPackageActivityCM extends CloudPackageActivity {

}
