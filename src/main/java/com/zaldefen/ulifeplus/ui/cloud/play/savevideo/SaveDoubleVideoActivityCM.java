/*
 * Concrete subclass that the startActivity helpers actually launch.
 */
package com.zaldefen.ulifeplus.ui.cloud.play.savevideo;

public class SaveDoubleVideoActivityCM extends SaveDoubleVideoActivity {
}
