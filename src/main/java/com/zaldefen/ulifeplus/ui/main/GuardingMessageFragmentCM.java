/*
 * Subclasses GuardingMessageFragment with an empty body, so it behaves exactly like its parent.
 */
package com.zaldefen.ulifeplus.ui.main;

public class GuardingMessageFragmentCM extends GuardingMessageFragment {


}
