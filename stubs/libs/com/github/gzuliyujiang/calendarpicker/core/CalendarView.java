// Stand-in for CalendarPicker's CalendarView (com.github.gzuliyujiang.calendarpicker.core), written from the app's calls.
package com.github.gzuliyujiang.calendarpicker.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A week-by-week grid of days, configured and read through its adapter. */
public class CalendarView extends FrameLayout {

    private final CalendarAdapter mAdapter = new CalendarAdapter();

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        RecyclerView days = new RecyclerView(context);
        days.setLayoutManager(new GridLayoutManager(context, 7));
        days.setAdapter(mAdapter);
        addView(days, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public CalendarAdapter getAdapter() {
        return mAdapter;
    }
}
