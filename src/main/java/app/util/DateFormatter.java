/*
 * Static helpers with no shared state; each call builds its own SimpleDateFormat, a class that is
 * not thread-safe to share.
 */
package app.util;

import android.content.res.Resources;
import android.util.TypedValue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and size helpers for the cards and dialogs.
 */
public final class DateFormatter {

    private DateFormatter() {
    }

    /**
     * A start date as day and time, for example "14/12/2024 20:30". inSeconds tells whether date
     * is in epoch seconds (the home and guide items) or in milliseconds.
     */
    public static String formatDate(long date, boolean inSeconds) {
        // Formats in the device's default time zone and locale; when inSeconds is true the value
        // is first multiplied by 1000 to get milliseconds.
        return new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(new Date(inSeconds ? date * 1000 : date));
    }

    public static int dpToPx(float dp, Resources resources) {
        // Scales by the display density and rounds, e.g. 10 dp at density 1.5 gives 15 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()));
    }
}
