/*
 * Empty subclass that both launchers in Pay4gActivity start.
 */
package com.zaldefen.ulifeplus.ui.recharge4g;

public class Pay4gActivityCM extends Pay4gActivity {}
