/*
 * Static helper that holds no state; every toDate call builds a fresh Date object.
 */
package shared.app.common.helpers;

import java.util.Date;

public final class CommonHelpers {

    /**
     * The date at the given epoch milliseconds.
     */
    public static Date toDate(long time) {
        return new Date(time);
    }
}
