// Stand-in for CalendarPicker's ColorScheme (com.github.gzuliyujiang.calendarpicker.core), written from the app's calls.
package com.github.gzuliyujiang.calendarpicker.core;

import android.graphics.Color;

/** Colours of the calendar: the selected days' background and the stressed (festival) text. */
public class ColorScheme {

    int daySelectBackgroundColor = Color.rgb(0x1E, 0x88, 0xE5);
    int dayStressTextColor = Color.RED;

    public ColorScheme daySelectBackgroundColor(int color) {
        daySelectBackgroundColor = color;
        return this;
    }

    public ColorScheme dayStressTextColor(int color) {
        dayStressTextColor = color;
        return this;
    }
}
