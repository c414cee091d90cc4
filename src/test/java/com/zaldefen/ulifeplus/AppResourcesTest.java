/*
 * Starts the real application under Robolectric and checks its package name, its launcher
 * activity, and the integer and boolean resources its configuration is built from.
 */
package com.zaldefen.ulifeplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Robolectric loads the app's own manifest and the resource package that aapt made. */
@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {

    @Test
    public void manifestAndBuildSettings() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // With no @Config application here, the runner builds the application class named in the
        // manifest.
        assertTrue(context instanceof UlifeplusApp);
        assertEquals("com.zaldefen.ulifeplus", context.getPackageName());
        // This line throws a NullPointerException if the manifest declares no launcher activity
        // for the package.
        assertEquals("com.zaldefen.ulifeplus.ui.splash.SplashActivity",
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName());
        // the values UlifeplusApp reads to pick its configuration branch
        assertEquals(32, context.getResources().getInteger(R.integer.user_type));
        assertEquals(1, context.getResources().getInteger(R.integer.is_use_http));
        assertTrue(context.getResources().getBoolean(R.bool.accessCloudModule));
    }
}
