// Stand-in for CalendarPicker's FestivalProvider (com.github.gzuliyujiang.calendarpicker.core), written from the app's calls.
package com.github.gzuliyujiang.calendarpicker.core;

import java.util.Date;

/** Gives the festival text shown under a day, or an empty string. */
public interface FestivalProvider {

    String provideText(Date date);
}
