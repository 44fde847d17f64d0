package app.dornerio;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormatUtil {

    /**
     * Year first, so that text order is time order.
     */
    public static SimpleDateFormat getDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    }
}
