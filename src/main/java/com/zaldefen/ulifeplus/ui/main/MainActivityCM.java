package com.zaldefen.ulifeplus.ui.main;

/**
 * Adds nothing; all layout and behaviour come from MainActivity.
 */
public class MainActivityCM extends MainActivity {

}
