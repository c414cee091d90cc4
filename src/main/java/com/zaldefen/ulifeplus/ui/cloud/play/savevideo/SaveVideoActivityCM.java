package com.zaldefen.ulifeplus.ui.cloud.play.savevideo;

/**
 * The save-video screen under the name its playback callers use: its startActivity overloads are
 * SaveDoubleVideoActivity's, which start SaveDoubleVideoActivityCM.
 */
public class SaveVideoActivityCM extends SaveDoubleVideoActivity {

}
