package com.zaldefen.ulifeplus.ui.cloud.bell;

/**
 * 门铃消息记录
 */
public class BellMessageActivityCM extends BellMessageActivity {

}
