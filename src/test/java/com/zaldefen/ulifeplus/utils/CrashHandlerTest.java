package com.zaldefen.ulifeplus.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The app's crash handler, as UlifeplusApp.onCreate installs it. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void anAppCreatedAgainHandsTheErrorOnOnceToTheSystemsHandler() {
        List<Throwable> system = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> system.add(e));
        try {
            // the app is created, then created again in the same process
            CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
            CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
            RuntimeException error = new RuntimeException("the real error");
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
            assertEquals(Collections.singletonList(error), system);
        } finally {
            // as the app left it: its handler, over the JVM's none
            Thread.setDefaultUncaughtExceptionHandler(null);
            CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
        }
    }
}
