package com.zaldefen.ulifeplus.ui.vr;

/**
 * Adds nothing; all VR play behaviour comes from VrPlayActivity.
 */
public class VrPlayActivityCM extends VrPlayActivity {

}
