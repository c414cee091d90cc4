package com.zaldefen.ulifeplus.utils;

import static org.junit.Assert.assertTrue;

import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;

/** The cloud download task made from a list of files to fetch. */
@RunWith(RobolectricTestRunner.class)
public class CloudFileDownloadTaskTest {

    @Test
    public void aTaskMadeFromItsListGoesThroughIt() throws Exception {
        File kept = new File(RuntimeEnvironment.getApplication().getCacheDir(), "kept.mp4");
        assertTrue(kept.createNewFile());
        CloudPlayInfo info = new CloudPlayInfo();
        info.setFilePath(kept.getAbsolutePath());
        // a file already on disk is not fetched again
        new CloudFileDownloadTask(Collections.singletonList(info), kept.getParent(), (isSuccess, endPos) -> true).run();
        assertTrue(kept.exists());
    }
}
