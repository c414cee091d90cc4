package com.zaldefen.ulifeplus.ui.backplay.date;

/**
 * Adds nothing; all behaviour of the recording dates screen comes from BackPlayDatesActivity.
 */
public class BackPlayDatesActivityCM extends BackPlayDatesActivity {

}
