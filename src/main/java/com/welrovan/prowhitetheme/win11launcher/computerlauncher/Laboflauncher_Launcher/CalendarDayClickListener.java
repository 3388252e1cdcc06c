/*
 * Handles a tap on a calendar day cell. When the tapped cell belongs to the month and year the
 * adapter currently shows, it marks that cell selected, clears the flag on every other cell, and
 * asks the adapter to redraw. Cells of any other month or year are ignored.
 */
package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import android.view.View;

import java.util.Calendar;

public final class CalendarDayClickListener implements View.OnClickListener {
    public final Laboflauncher_MainActivity.CalendarAdapter.DayViewHolder holder;
    public final Laboflauncher_MainActivity.DayCell item;
    public final int position;

    public CalendarDayClickListener(Laboflauncher_MainActivity.CalendarAdapter.DayViewHolder holder, Laboflauncher_MainActivity.DayCell item, int position) {
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Laboflauncher_MainActivity.CalendarAdapter adapter = holder.dayAdapter;
        if (item.month == adapter.month && item.year == adapter.year) {
            // The flag is set on the adapter's list entry at this position, which is the entry the
            // redraw reads.
            Laboflauncher_MainActivity.DayCell storedItem = adapter.days.get(position);
            // Only one date can be selected at a time
            if (!storedItem.selected) {
                storedItem.selected = true;

                // This loop runs only when the tapped cell was not already selected, so tapping
                // the selected day again changes nothing.
                for (int i = 0; i < holder.dayAdapter.days.size(); i++) {

                    if (i != position && holder.dayAdapter.days.get(i).selected) {

                        holder.dayAdapter.days.get(i).selected = false;
                    }
                }

                // A full refresh is used because two cells change at once: the new selection and
                // the old one.
                holder.dayAdapter.notifyDataSetChanged();
                Calendar.getInstance();
            }
        }
    }
}
