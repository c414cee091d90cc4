/*
 * Subclasses DevSettingActivity without adding anything, so it behaves exactly like its parent.
 */
package com.zaldefen.ulifeplus.ui.setting;

public class DevSettingActivityCM extends DevSettingActivity {

}
