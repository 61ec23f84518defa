// Stand-in for CalendarPicker's OnDateSelectedListener (com.github.gzuliyujiang.calendarpicker.core), written from the app's calls.
package com.github.gzuliyujiang.calendarpicker.core;

import java.util.Date;

/** Told of the day picked in single mode, or of the start and end days picked in range mode. */
public interface OnDateSelectedListener {

    void onSingleSelected(Date date);

    void onRangeSelected(Date startDate, Date endDate);
}
