package com.zaldefen.ulifeplus.ui.setting.devinfo;

/**
 * Adds nothing; all behaviour comes from DevInfoActivity.
 */
public class DevInfoActivityCM extends DevInfoActivity {

}
