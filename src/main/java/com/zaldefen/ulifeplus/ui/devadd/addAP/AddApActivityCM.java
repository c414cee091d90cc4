package com.zaldefen.ulifeplus.ui.devadd.addAP;

/**
 * Adds nothing; all behaviour comes from AddAPActivity.
 */
public class AddApActivityCM extends AddAPActivity {

}
