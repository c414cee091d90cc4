// Stand-in for OkServer's download queue: restore() takes the saved downloads back into the task map.
package com.lzy.okserver;

import com.lzy.okgo.model.Progress;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OkDownload {
    private static final Map<String, Progress> TASKS = new LinkedHashMap<>();

    public static synchronized void restore(List<Progress> progressList) {
        for (Progress progress : progressList) {
            TASKS.put(progress.tag, progress);
        }
    }
}
