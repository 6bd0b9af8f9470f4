package draritec.crochet.projects;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the dates feeds give: RSS pubDate (RFC 822, with or without the day name and seconds)
 * and ISO 8601 dates and date-times.
 */
public final class DateParser {

    private static final String[] PATTERNS = {
            "EEE, d MMM yyyy HH:mm:ss Z",
            "EEE, d MMM yyyy HH:mm Z",
            "d MMM yyyy HH:mm:ss Z",
            "d MMM yyyy HH:mm Z",
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mmXXX",
            "yyyy-MM-dd",
    };

    private DateParser() {
    }

    /**
     * Returns the date the text gives, or null when it is in none of the known formats.
     */
    public static Date parse(String text) {
        // A null text throws here rather than returning null.
        String trimmed = text.trim();
        for (String pattern : PATTERNS) {
            // Locale.US makes English day and month names parse whatever the device language. A
            // new format for each try means calls on different threads never share one.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            // Strict parsing rejects out-of-range fields, such as month 13.
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(trimmed, position);
            // The whole trimmed text must be consumed, so a pattern that matches only a prefix,
            // such as yyyy-MM-dd on a date-time, is passed over.
            if (date != null && position.getIndex() == trimmed.length()) {
                return date;
            }
        }
        return null;
    }
}
