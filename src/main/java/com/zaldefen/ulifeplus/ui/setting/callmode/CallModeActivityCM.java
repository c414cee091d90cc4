package com.zaldefen.ulifeplus.ui.setting.callmode;

/**
 * Adds nothing; all behaviour comes from CallModeActivity.
 */
public class CallModeActivityCM extends CallModeActivity {

}
