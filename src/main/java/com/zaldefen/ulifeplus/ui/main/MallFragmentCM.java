/*
 * MallFragment subclass that adds nothing, so it inherits the layout and the empty hooks.
 */
package com.zaldefen.ulifeplus.ui.main;

public class MallFragmentCM extends MallFragment {
}
