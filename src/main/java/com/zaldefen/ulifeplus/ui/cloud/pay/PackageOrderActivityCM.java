package com.zaldefen.ulifeplus.ui.cloud.pay;

/**
 * Adds nothing; all behaviour comes from PackageOrderActivity.
 */
public class PackageOrderActivityCM extends PackageOrderActivity {

}
