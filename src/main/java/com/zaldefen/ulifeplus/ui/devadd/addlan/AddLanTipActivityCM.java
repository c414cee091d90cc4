package com.zaldefen.ulifeplus.ui.devadd.addlan;

/**
 * Adds nothing; all behaviour comes from AddLanActivity.
 */
public class AddLanTipActivityCM extends AddLanActivity {

}
