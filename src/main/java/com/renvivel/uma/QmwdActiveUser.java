package com.renvivel.uma;

import java.util.Calendar;

/**
 * The active-user flags of a request: four digits for quarter, month, week and day, each 1 when
 * the user is seen for the first time in that period (local calendar), else 0.
 */
public final class QmwdActiveUser {

    /** A new user is new in every period. */
    public static final String newUserFlags = "1111";

    private QmwdActiveUser() {
    }

    public static String flags(long nowMillis, long lastSeenMillis) {
        final Calendar now = Calendar.getInstance();
        now.setTimeInMillis(nowMillis);
        final Calendar last = Calendar.getInstance();
        last.setTimeInMillis(lastSeenMillis);
        final boolean newYear = now.get(Calendar.YEAR) != last.get(Calendar.YEAR);
        final boolean newQuarter = newYear || now.get(Calendar.MONTH) / 3 != last.get(Calendar.MONTH) / 3;
        final boolean newMonth = newYear || now.get(Calendar.MONTH) != last.get(Calendar.MONTH);
        final boolean newWeek = now.getWeekYear() != last.getWeekYear()
                || now.get(Calendar.WEEK_OF_YEAR) != last.get(Calendar.WEEK_OF_YEAR);
        final boolean newDay = newYear || now.get(Calendar.DAY_OF_YEAR) != last.get(Calendar.DAY_OF_YEAR);
        return (newQuarter ? "1" : "0") + (newMonth ? "1" : "0") + (newWeek ? "1" : "0") + (newDay ? "1" : "0");
    }
}
