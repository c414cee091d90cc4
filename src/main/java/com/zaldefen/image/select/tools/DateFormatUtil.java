/*
 * Turns a count of seconds into text in the default locale and time zone. The value is multiplied
 * by 1000 because Date expects milliseconds.
 */
package com.zaldefen.image.select.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtil {

    /** 秒（服务器的上传时间）显示成 "yyyy-MM-dd HH:mm" */
    public static String getImageTime(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(seconds * 1000));
    }
}
