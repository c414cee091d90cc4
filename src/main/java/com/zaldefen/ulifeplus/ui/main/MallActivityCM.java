package com.zaldefen.ulifeplus.ui.main;

/**
 * Adds nothing; all layout and behaviour come from MallActivity.
 */
public class MallActivityCM extends MallActivity {

}
