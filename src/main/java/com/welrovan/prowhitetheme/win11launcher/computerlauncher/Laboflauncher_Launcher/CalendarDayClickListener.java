package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import android.view.View;

import java.util.Calendar;

/**
 * Selects a day cell. Clicks on days outside the adapter's current month and year are ignored.
 */
public final class SelectItemClickListener implements View.OnClickListener {
    public final Laboflauncher_MainActivity.CalendarAdapter.DayViewHolder holder;
    public final Laboflauncher_MainActivity.DayCell item;
    public final int position;

    public SelectItemClickListener(Laboflauncher_MainActivity.CalendarAdapter.DayViewHolder holder, Laboflauncher_MainActivity.DayCell item, int position) {
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Laboflauncher_MainActivity.DayCell calItem = item;
        Laboflauncher_MainActivity.CalendarAdapter adapterVal = holder.dayAdapter;
        if (calItem.month == adapterVal.month && calItem.year == adapterVal.year) {
            // Read from the adapter's list by position, so the flag is set on the stored entry.
            Laboflauncher_MainActivity.DayCell calItem2 = adapterVal.days.get(position);
            // Only one date can be selected at a time
            if (!calItem2.selected) {
                // Clicking a day that is already selected does nothing, so a click never clears
                // the selection.
                calItem2.selected = true;

                for (int i = 0; i < holder.dayAdapter.days.size(); i++) {

                    if (i != position && holder.dayAdapter.days.get(i).selected) {

                        holder.dayAdapter.days.get(i).selected = false;
                    }
                }

                holder.dayAdapter.notifyDataSetChanged();
                Calendar.getInstance();
            }
        }
    }
}
