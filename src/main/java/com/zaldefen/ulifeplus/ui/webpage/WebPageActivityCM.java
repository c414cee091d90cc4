package com.zaldefen.ulifeplus.ui.webpage;

/**
 * Adds nothing; all layout and behaviour come from WebPageActivity.
 */
public class WebPageActivityCM extends WebPageActivity {

}
