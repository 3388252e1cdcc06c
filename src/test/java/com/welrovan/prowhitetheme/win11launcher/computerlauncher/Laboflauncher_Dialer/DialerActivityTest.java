/*
 * Drives the dialer activity against a fake contacts provider registered under the contacts
 * authority. It covers the digit pad grid, the call button with and without call permission, the
 * indexed contact list and the search list. setUp writes a small PNG to the cache directory and
 * publishes its file URI through the static photo field, which FakeContacts reads on every query,
 * so setUp has to run before any activity queries. Taps go through tapRow, which lays out the
 * RecyclerView first so its view holders exist. The short idleFor waits let delayed main-looper
 * work from each tap run.
 */
package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Dialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

import app.launcher.AppActions;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The dialer: dial pad and call button, the contact list with photos and index, the contact search. */
@RunWith(RobolectricTestRunner.class)
public class DialerActivityTest {
    /**
     * Static because Robolectric creates the provider instance itself, and the test has no other
     * way to hand it the file URI.
     */
    static String photo;

    /** Contacts provider with three contacts; the first has a photo. */
    public static class FakeContacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores uri, selection, arguments and sort, so every query returns the same three rows.
         * MatrixCursor.addRow needs the projection to have three columns, and they are filled as
         * id, name, photo.
         */
        @Override public Cursor query(Uri uri, String[] projection, String sel, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Alice and Andrew both start with A and Bob with B, which gives the sections A,B with
            // B starting at position 2.
            cursor.addRow(new Object[]{11L, "Alice", photo});
            cursor.addRow(new Object[]{12L, "Andrew", null});
            cursor.addRow(new Object[]{13L, "Bob", null});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        File png = new File(app.getCacheDir(), "alice.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // An 8x8 bitmap compressed to PNG is a real, decodable image for the round-photo
            // check.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file URI string becomes the photo column of Alice's row.
        photo = Uri.fromFile(png).toString();
        Robolectric.setupContentProvider(FakeContacts.class, ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    Laboflauncher_DialerActivity open() {
        Laboflauncher_DialerActivity activity = Robolectric.buildActivity(Laboflauncher_DialerActivity.class).setup().get();
        // Runs the main looper so work posted during setup finishes before the test looks at the
        // lists.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void tapRow(RecyclerView list, int position) {
        // Measuring and laying out at a fixed 1000x2000 makes the RecyclerView bind its holders.
        // Without this, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static void idleFor(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void dialerPseudoAppOpensTheDialerWhoseKeysTypeTheNumberAndCallButtonCallsIt() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Passing '#Dialer' as both the package and the class name launches the pseudo-app. The
        // intent it starts is then used to build the dialer activity.
        AppActions.launchApp(home, "#Dialer", "#Dialer", null, null);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Laboflauncher_DialerActivity.class.getName(), open.getComponent().getClassName());
        Laboflauncher_DialerActivity activity = Robolectric.buildActivity(Laboflauncher_DialerActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView pad = activity.findViewById(R.id.digit_pad);
        for (int key : new int[]{4, 0, 11, 9}) { // "5", "1", "#", "*"
            tapRow(pad, key);
            // Advances 30 ms of looper time after each tap, so delayed work from it runs before
            // the next tap.
            idleFor(30);
        }
        assertEquals("51#*", activity.dialInput.getText().toString());

        activity.findViewById(R.id.call_button).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        // CALL_PHONE was granted at the top of this test, so the button places the call directly.
        // The typed number, including # and *, comes back as the scheme-specific part.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("51#*", call.getData().getSchemeSpecificPart());
    }

    @Test
    public void inputStopsAt25DigitsAndWithoutCallPermissionThePhoneAppDials() {
        Laboflauncher_DialerActivity activity = open();
        RecyclerView pad = activity.findViewById(R.id.digit_pad);
        // 26 taps is one past the limit, so the last one must be dropped.
        for (int i = 0; i < 26; i++) {
            tapRow(pad, 6); // "7"
            idleFor(30);
        }
        assertEquals(25, activity.dialInput.length());

        activity.findViewById(R.id.call_button).performClick();
        // This test grants no CALL_PHONE, so ACTION_DIAL hands the 25-digit number to the phone
        // app instead.
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:7777777777777777777777777", dial.getData().toString());
    }

    @Test
    public void contactListShowsRoundPhotosAndLetterIndexAndTapOpensTheCard() throws Exception {
        Laboflauncher_DialerActivity activity = open();
        RecyclerView list = activity.contactsList;
        assertSame(activity.contactAdapter, list.getAdapter());
        assertEquals(3, list.getAdapter().getItemCount());
        String[] sections = (String[]) activity.contactAdapter.getSections();
        assertEquals("A,B", String.join(",", sections));
        // Section 1 is B, and its first row is Bob at position 2, after Alice and Andrew.
        assertEquals(2, activity.contactAdapter.getPositionForSection(1));

        tapRow(list, 0);
        Laboflauncher_DialerActivity.ContactAdapter.ContactViewHolder alice =
                (Laboflauncher_DialerActivity.ContactAdapter.ContactViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("Alice", alice.nameView.getText().toString());
        // Loops up to 500 times, sleeping 20 ms of real time and idling 20 ms of looper time,
        // until the photo becomes a RoundedBitmapDrawable. That is about 10 s at most.
        for (int i = 0; i < 500 && !(alice.photoView.getDrawable() instanceof RoundedBitmapDrawable); i++) {
            Thread.sleep(20); // Glide decodes on its own threads
            idleFor(20);
        }
        assertTrue(((RoundedBitmapDrawable) alice.photoView.getDrawable()).isCircular());

        // The contact card launch only shows up after idling, so the started activity is read
        // after this wait.
        idleFor(30);
        Intent card = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, card.getAction());
        // The card URI ends in Alice's id, 11, from the fake cursor.
        assertEquals(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "11"), card.getData());
    }

    @Test
    public void searchShowsMatchingContactsWithoutIndexAndTapOpensTheCard() throws Exception {
        Laboflauncher_DialerActivity activity = open();
        // The query bo matches only Bob.
        activity.searchInput.setText("bo");
        // Alternates real sleeps with looper idling, up to 1000 rounds, until the list has
        // switched to the search adapter.
        for (int i = 0; i < 1000 && activity.contactsList.getAdapter() != activity.searchAdapter; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertSame(activity.searchAdapter, activity.contactsList.getAdapter());
        assertEquals(1, activity.searchAdapter.getItemCount());
        tapRow(activity.contactsList, 0);
        TextView name = activity.contactsList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.contact_name);
        assertEquals("Bob", name.getText().toString());
        idleFor(100);
        // Bob's row carries id 13, so his card URI ends in 13.
        assertEquals(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "13"), shadowOf(app).getNextStartedActivity().getData());

        // Clearing the query must bring back the indexed contact adapter.
        activity.searchInput.setText("");
        for (int i = 0; i < 1000 && activity.contactsList.getAdapter() != activity.contactAdapter; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertSame(activity.contactAdapter, activity.contactsList.getAdapter());
    }
}
