/*
 * Subclass that inherits all splash behaviour from SplashActivity without changes.
 */
package com.zaldefen.ulifeplus.ui.splash;

public class SplashActivityCM extends SplashActivity {

}
