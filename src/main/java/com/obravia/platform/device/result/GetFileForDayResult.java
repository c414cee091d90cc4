/*
 * Lists the recording files of one day from a device reply as FileForDay entries. Each file gets a
 * body key built from its start and end seconds and a display time formatted from its start.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.FileForDay;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GetFileForDayResult extends DevResult {
    private FileForDay fileForDay;

    public GetFileForDayResult(int channel, int eventType, int responseCode, String responseContent) {
        super(channel, DevCmd.getFileForDay, eventType, responseCode, responseContent);
    }

    /**
     * {"a_day", "total_num", "file_list":[{"a_file_name", "start_time", "end_time", "type", "record_type", "file_size"}]}
     */
    @Override
    protected void parserJson(String responseContent) {
        Param param = deviceParam(responseContent, Param.class);
        if (param != null) {
            // fileForDay stays null when deviceParam gives null; with a param but no file_list it
            // holds the day and no files.
            fileForDay = new FileForDay();
            fileForDay.day = param.a_day;
            for (int i = 0; param.file_list != null && i < param.file_list.size(); i++) {
                File file = param.file_list.get(i);
                FileForDay.ForDay forDay = new FileForDay.ForDay();
                // A file running from 100 to 160 gets the body "100_160".
                forDay.body = file.start_time + "_" + file.end_time;
                // start_time is taken as seconds and multiplied by 1000 in long arithmetic for
                // Date; the text uses the JVM default time zone.
                forDay.time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(file.start_time * 1000));
                forDay.fileName = file.a_file_name;
                forDay.fileSize = file.file_size;
                forDay.recordType = file.record_type;
                forDay.alarmType = file.type;
                fileForDay.dayFile.add(forDay);
            }
        }
    }

    public FileForDay getFileForDay() {
        return fileForDay;
    }

    private static class Param {
        String a_day;
        List<File> file_list;
    }

    private static class File {
        String a_file_name;
        long start_time;
        long end_time;
        int type;
        int record_type;
        String file_size;
    }
}
