package com.zaldefen.ulifeplus.ui.devadd.addqr;

/**
 * Adds nothing; all behaviour comes from QrActivity.
 */
public class QrActivityCM extends QrActivity {

}
