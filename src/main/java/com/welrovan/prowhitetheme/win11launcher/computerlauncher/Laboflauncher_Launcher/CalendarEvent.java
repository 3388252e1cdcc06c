package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

/**
 * One event found for a calendar day; the day cells only count them.
 */
public class CalendarEvent {
    public static final Object defaultEnabled = Boolean.TRUE;
}
