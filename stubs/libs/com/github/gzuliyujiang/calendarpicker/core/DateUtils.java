// Stand-in for CalendarPicker's DateUtils (com.github.gzuliyujiang.calendarpicker.core), written from the app's calls.
package com.github.gzuliyujiang.calendarpicker.core;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /** A calendar set to the given date. */
    public static Calendar calendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }
}
