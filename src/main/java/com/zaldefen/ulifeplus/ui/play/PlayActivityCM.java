/*
 * Subclasses PlayActivity without adding or overriding anything, so it behaves exactly like
 * PlayActivity.
 */
package com.zaldefen.ulifeplus.ui.play;

public class PlayActivityCM extends PlayActivity {

}
