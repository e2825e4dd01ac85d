// Stand-in for the app's date helper library (not served by any registry here):
// parsing "yyyy/MM/dd" dates and whole-unit differences, on the JDK date classes.
package lib.dates.util.core;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {
    private DateUtils() {
    }

    public static Date parseDate(String text) {
        if (text == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    // Whole units of (first - second), truncated toward zero; negative when first is earlier.
    public static int difference(Date first, Date second, DateUnit unit) {
        long diff = first.getTime() - second.getTime();
        return (int) (diff / unit.getMillis());
    }
}
