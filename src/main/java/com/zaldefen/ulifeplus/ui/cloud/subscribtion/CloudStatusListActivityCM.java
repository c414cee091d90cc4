package com.zaldefen.ulifeplus.ui.cloud.subscribtion;

/**
 * Adds nothing; all behaviour comes from CloudStatusListActivity.
 */
public class CloudStatusListActivityCM extends CloudStatusListActivity {

}
