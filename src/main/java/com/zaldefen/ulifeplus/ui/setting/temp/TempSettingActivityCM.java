package com.zaldefen.ulifeplus.ui.setting.temp;

/**
 * Adds nothing; all temperature alarm setting behaviour comes from TempSettingActivity.
 */
public class TempSettingActivityCM extends TempSettingActivity {

}
