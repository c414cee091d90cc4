package com.zaldefen.ulifeplus.ui.devadd.addwifi;

/**
 * Adds nothing; all behaviour comes from AddWiFiActivity.
 */
public class AddWiFiActivityCM extends AddWiFiActivity {

}
