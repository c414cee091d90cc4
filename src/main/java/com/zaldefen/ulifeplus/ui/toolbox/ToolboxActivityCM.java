/*
 * Reuses ToolboxActivity unchanged, inheriting its layout, title and click routing.
 */
package com.zaldefen.ulifeplus.ui.toolbox;

public class ToolboxActivityCM extends ToolboxActivity {
}
