package com.zaldefen.ulifeplus.ui.backplay.file;

/**
 * Adds nothing; all behaviour of the file list screen comes from BackPlayFileListActivity.
 */
public class BackPlayFileListActivityCM extends BackPlayFileListActivity {

}
