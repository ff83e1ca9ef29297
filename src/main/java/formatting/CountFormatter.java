/*
 * Divides by 1000 until the value is under 1000 or the last suffix is reached, then truncates to
 * one decimal and drops a trailing .0.
 */
package formatting;

import java.util.Locale;

/**
 * Short form of a count, as the view counts show it: 950, 1.2K, 3M.
 */
public class CountFormatter {

    public static String format(long count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        String[] suffixes = {"K", "M", "B"};
        double value = count;
        int index = -1;
        while (value >= 1000 && index < suffixes.length - 1) {
            value /= 1000;
            index++;
        }
        // Floor truncates instead of rounding: for 1999, 1.999 becomes 19.99, then 19, then 1.9,
        // giving 1.9K rather than 2K.
        String text = String.format(Locale.US, "%.1f", Math.floor(value * 10) / 10);
        if (text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
        return text + suffixes[index];
    }
}
