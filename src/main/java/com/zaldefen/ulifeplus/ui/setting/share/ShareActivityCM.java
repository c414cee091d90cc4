package com.zaldefen.ulifeplus.ui.setting.share;

/**
 * Adds nothing; all device sharing behaviour comes from ShareActivity.
 */
public class ShareActivityCM extends ShareActivity {

}
