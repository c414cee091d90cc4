package com.zaldefen.ulifeplus.ui.cloud.subscribtion.detail;

/**
 * Adds nothing; all behaviour comes from CloudDetailActivity.
 */
public class CloudDetailActivityCM extends CloudDetailActivity {

}
