package com.zaldefen.ulifeplus.ui.setting.light.timesetting;

/**
 * Adds nothing; all behaviour comes from TimePickerActivity.
 */
public class TimePickerActivityCM extends TimePickerActivity {

}
