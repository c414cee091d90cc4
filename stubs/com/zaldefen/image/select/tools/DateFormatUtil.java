// Stand-in for the image-select library's DateFormatUtil (not served): formats a time in seconds for the upload record list.
package com.zaldefen.image.select.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtil {

    /** seconds since 1970 -> "yyyy-MM-dd HH:mm" in the phone's time zone */
    public static String getImageTime(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(seconds * 1000));
    }
}
