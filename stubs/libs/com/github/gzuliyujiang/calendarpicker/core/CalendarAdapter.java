// Stand-in for CalendarPicker's calendar adapter (com.github.gzuliyujiang.calendarpicker.core), written from the app's calls.
package com.github.gzuliyujiang.calendarpicker.core;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The days from range() shown one per cell, the first under its weekday (Sunday first). Days inside
 * valid() can be tapped: in single mode a tap picks that day; otherwise a first tap picks the start
 * day and a second tap on the same or a later day picks the end day and reports the range. The
 * picked days carry the interval notes and the festival text shows under its day. With notify(true)
 * every setter redraws at once; taps always redraw.
 */
public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.DayHolder> {

    private final List<Date> mDays = new ArrayList<>();
    private int mLeadingBlanks;
    private boolean mNotify = true;
    private boolean mSingle;
    private ColorScheme mColorScheme = new ColorScheme();
    private FestivalProvider mFestivalProvider;
    private Date mValidStart;
    private Date mValidEnd;
    private String mStartNote;
    private String mEndNote;
    private Date mSelectStart;
    private Date mSelectEnd;
    private OnDateSelectedListener mListener;

    public CalendarAdapter notify(boolean notify) {
        mNotify = notify;
        return this;
    }

    public CalendarAdapter single(boolean single) {
        mSingle = single;
        return refresh();
    }

    public CalendarAdapter colorScheme(ColorScheme colorScheme) {
        mColorScheme = colorScheme;
        return refresh();
    }

    public CalendarAdapter festivalProvider(FestivalProvider festivalProvider) {
        mFestivalProvider = festivalProvider;
        return refresh();
    }

    /** Only days from start's day to end's day can be picked. */
    public CalendarAdapter valid(Date start, Date end) {
        mValidStart = startOfDay(start.getTime());
        mValidEnd = startOfDay(end.getTime());
        return refresh();
    }

    public CalendarAdapter intervalNotes(String startNote, String endNote) {
        mStartNote = startNote;
        mEndNote = endNote;
        return refresh();
    }

    /** Marks the days of the two timestamps as the picked start and end. */
    public CalendarAdapter select(long startTime, long endTime) {
        mSelectStart = startOfDay(startTime);
        mSelectEnd = startOfDay(endTime);
        return refresh();
    }

    /** Shows the days from start's day to end's day. */
    public CalendarAdapter range(Date start, Date end) {
        mDays.clear();
        Calendar day = DateUtils.calendar(startOfDay(start.getTime()));
        mLeadingBlanks = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        Date last = startOfDay(end.getTime());
        while (!day.getTime().after(last)) {
            mDays.add(day.getTime());
            day.add(Calendar.DATE, 1);
        }
        return refresh();
    }

    public void setOnCalendarSelectedListener(OnDateSelectedListener listener) {
        mListener = listener;
    }

    private CalendarAdapter refresh() {
        if (mNotify) notifyDataSetChanged();
        return this;
    }

    private static Date startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    private boolean isValid(Date day) {
        return (mValidStart == null || !day.before(mValidStart)) && (mValidEnd == null || !day.after(mValidEnd));
    }

    private void onDayClick(Date day) {
        if (mSingle) {
            mSelectStart = day;
            mSelectEnd = day;
            notifyDataSetChanged();
            if (mListener != null) mListener.onSingleSelected(day);
        } else if (mSelectStart == null || mSelectEnd != null || day.before(mSelectStart)) {
            mSelectStart = day;
            mSelectEnd = null;
            notifyDataSetChanged();
        } else {
            mSelectEnd = day;
            notifyDataSetChanged();
            if (mListener != null) mListener.onRangeSelected(mSelectStart, mSelectEnd);
        }
    }

    @Override
    public int getItemCount() {
        // Each item here is a single day cell after the leading blanks, whereas the library's
        // calendar adapter shows one whole month view per item.
        return mDays.isEmpty() ? 0 : mLeadingBlanks + mDays.size();
    }

    @NonNull
    @Override
    public DayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        view.setLines(2);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (48 * parent.getResources().getDisplayMetrics().density)));
        return new DayHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DayHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        view.setOnClickListener(null);
        view.setBackgroundColor(Color.TRANSPARENT);
        if (position < mLeadingBlanks) {
            view.setText("");
            return;
        }
        final Date day = mDays.get(position - mLeadingBlanks);
        Calendar calendar = DateUtils.calendar(day);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        String top = dayOfMonth == 1 ? (calendar.get(Calendar.MONTH) + 1) + "/" + dayOfMonth : String.valueOf(dayOfMonth);
        boolean isStart = day.equals(mSelectStart);
        boolean isEnd = day.equals(mSelectEnd);
        String note = isStart && !mSingle ? mStartNote : isEnd && !mSingle ? mEndNote : null;
        String festival = mFestivalProvider == null ? null : mFestivalProvider.provideText(day);
        boolean stressed = note == null && festival != null && !festival.isEmpty();
        view.setText(top + "\n" + (note != null ? note : stressed ? festival : ""));
        if (isStart || isEnd) {
            view.setBackgroundColor(mColorScheme.daySelectBackgroundColor);
            view.setTextColor(Color.WHITE);
        } else if (!isValid(day)) {
            view.setTextColor(Color.LTGRAY);
        } else {
            if (mSelectStart != null && mSelectEnd != null && day.after(mSelectStart) && day.before(mSelectEnd)) {
                view.setBackgroundColor((mColorScheme.daySelectBackgroundColor & 0x00FFFFFF) | 0x33000000);
            }
            view.setTextColor(stressed ? mColorScheme.dayStressTextColor : Color.DKGRAY);
        }
        if (isValid(day)) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDayClick(day);
                }
            });
        }
    }

    public static class DayHolder extends RecyclerView.ViewHolder {

        DayHolder(View itemView) {
            super(itemView);
        }
    }
}
