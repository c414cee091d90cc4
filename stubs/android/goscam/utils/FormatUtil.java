// Stand-in for android.goscam.utils.FormatUtil of the vendor library: a rate in kB shown with one decimal.
package android.goscam.utils;

import java.util.Locale;

public class FormatUtil {

    /** kB value as text with one decimal, e.g. 12.34 -> "12.3" */
    public static String getFormatSizeKB(float kb) {
        return String.format(Locale.US, "%.1f", kb);
    }
}
