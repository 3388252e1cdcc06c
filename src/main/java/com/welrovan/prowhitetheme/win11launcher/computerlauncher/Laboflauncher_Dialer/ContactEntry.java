package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Dialer;

/**
 * One contact of the dialer's contact list: its id in the contacts provider, the display name and
 * the photo thumbnail Uri (null when the contact has no photo).
 */
public class ContactEntry {
    public long id;
    public String name;
    public String photoUri;
}
