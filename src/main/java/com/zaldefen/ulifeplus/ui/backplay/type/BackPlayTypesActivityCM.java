package com.zaldefen.ulifeplus.ui.backplay.type;

/**
 * Adds nothing; all behaviour of the recording types screen comes from BackPlayTypesActivity.
 */
public class BackPlayTypesActivityCM extends BackPlayTypesActivity {

}
