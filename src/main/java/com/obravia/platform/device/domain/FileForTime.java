/*
 * Splits a time-album token such as "5E408558_3" into the part before the underscore (monthTime,
 * here "5E408558") and the integer after it (fileNum, here 3).
 */
package com.obravia.platform.device.domain;

public class FileForTime {
    private String body;//5E408558_3
    private String monthTime;
    private int fileNum;

    public FileForTime(String body) {
        this.body = body;
        // Parsing happens once, in the constructor, and the fields have no setters afterwards.
        String[] ss = body.split("_");
        monthTime = ss[0];
        fileNum = Integer.parseInt(ss[1]);
    }

    public String getBody() {
        return body;
    }

    public String getMonthTime() {
        return monthTime;
    }

    public int getFileNum() {
        return fileNum;
    }

    @Override
    public String toString() {
        return "FileForTime{" +
                "body='" + body + '\'' +
                ", monthTime='" + monthTime + '\'' +
                ", fileNum=" + fileNum +
                '}';
    }
}
