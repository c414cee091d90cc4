/*
 * Subclass of BellPlayActivity that declares nothing and inherits all its behavior.
 */
package com.zaldefen.ulifeplus.ui.cloud.bell;

public class BellPlayActivityCM extends BellPlayActivity {
}
