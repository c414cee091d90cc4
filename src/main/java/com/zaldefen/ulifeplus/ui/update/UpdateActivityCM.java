package com.zaldefen.ulifeplus.ui.update;

/**
 * Adds nothing; all layout and behaviour come from UpdateActivity.
 */
public class UpdateActivityCM extends UpdateActivity {

}
