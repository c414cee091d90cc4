/*
 * Subclass of AdvertisingPageActivity that adds nothing and so behaves identically.
 */
package com.zaldefen.ulifeplus.ui.splash;

public class AdvertisingPageActivityCM extends AdvertisingPageActivity {
}
