package com.zaldefen.ulifeplus.ui.setting.cryalarm;

/**
 * Adds nothing; all behaviour comes from CryAlarmActivity.
 */
public class CryAlarmActivityCM extends CryAlarmActivity {

}
