/*
 * Parses the device's month listing into one ForMonth per day that has recordings.
 */
package com.obravia.platform.device.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * 有录像的日子：设备按 "yyyyMMdd_录像数|..." 回复
 */
public class FileForMonth {
    public List<ForMonth> mothFile = new ArrayList<>();

    /**
     * Null or empty input leaves an empty list. For example, 20171109_3|20171110_1 gives two
     * entries.
     */
    public FileForMonth(String pageData) {
        if (pageData != null && !pageData.isEmpty()) {
            // The pipe is escaped because split takes a regex. Trailing empty pieces are dropped,
            // so a trailing pipe adds no entry.
            for (String day : pageData.split("\\|")) {
                mothFile.add(new ForMonth(day));
            }
        }
    }

    public static class ForMonth {
        public String body;// 20171109_3
        public String monthTime;// yyyyMMdd
        public int fileNum;

        public ForMonth(String body) {
            this.body = body;
            String[] ss = body.split("_");
            monthTime = ss[0];
            // A piece without an underscore gets fileNum 0. A non-numeric count throws
            // NumberFormatException out of the enclosing FileForMonth constructor.
            fileNum = ss.length > 1 ? Integer.parseInt(ss[1]) : 0;
        }

        @Override
        public String toString() {
            return body;
        }
    }

    @Override
    public String toString() {
        return "FileForMonth" + mothFile;
    }
}
