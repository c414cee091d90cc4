/*
 * Adds nothing to Recharge4gActivity, so it behaves exactly like its parent screen.
 */
package com.zaldefen.ulifeplus.ui.recharge4g;

public class Recharge4gActivityCM extends Recharge4gActivity {
}
