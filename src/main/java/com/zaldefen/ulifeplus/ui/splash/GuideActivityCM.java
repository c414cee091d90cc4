/*
 * Subclass of GuideActivity that adds nothing and so behaves identically.
 */
package com.zaldefen.ulifeplus.ui.splash;

public class GuideActivityCM extends GuideActivity {
}
