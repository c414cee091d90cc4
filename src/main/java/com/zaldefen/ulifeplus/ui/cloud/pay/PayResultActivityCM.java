/*
 * Empty subclass of PayResultActivity; both startActivity helpers launch it.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

public class PayResultActivityCM extends PayResultActivity{
}
