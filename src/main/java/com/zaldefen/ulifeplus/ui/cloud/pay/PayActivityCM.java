package com.zaldefen.ulifeplus.ui.cloud.pay;

/**
 * Adds nothing; all behaviour comes from PayActivity.
 */
public class PayActivityCM extends PayActivity {

}
