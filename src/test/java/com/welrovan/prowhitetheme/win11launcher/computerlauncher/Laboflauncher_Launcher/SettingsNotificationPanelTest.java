/*
 * Drives the action-centre notification fragment inside a bare fragment activity, with the main
 * activity's static badge and drawer replaced by test views. Notifications reach the panel through
 * the listener service's static string list. Apps are registered in the shadow package manager so
 * labels and launch intents resolve. Listener access counts as granted when the service is both
 * listed in the secure setting and reported as running. Helpers find a card by its header label
 * and compare window positions to check that one view lies below another.
 */
package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.testing.Touch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** The notification panel of the action centre, fed by the listener service's list. */
@RunWith(RobolectricTestRunner.class)
public class SettingsNotificationPanelTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Records that the panel asked the main activity's drawer to close. */
    public static final class RecordingDrawer extends DrawerLayout {
        public boolean closed;

        public RecordingDrawer(Context context) {
            super(context);
        }

        @Override
        public void closeDrawers() {
            closed = true;
            // The real close still runs after recording, so the drawer behaves as it normally
            // would.
            super.closeDrawers();
        }
    }

    /**
     * The static badge and drawer are replaced before the fragment is added, so anything the
     * fragment does with them during creation touches these test views. commitNow followed by
     * idling runs its creation and any posted work before the caller inspects it.
     */
    private Laboflauncher_NotificationFragment host() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Laboflauncher_MainActivity.notificationBadge = new TextView(activity);
        Laboflauncher_MainActivity.drawer = new RecordingDrawer(activity);
        Laboflauncher_NotificationFragment panel = new Laboflauncher_NotificationFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return panel;
    }

    /**
     * Registers a package with the given label and one MAIN/LAUNCHER activity named pkg + ".Main",
     * so both the card title and the launch target resolve; for example, "com.example.chat" gets
     * the activity "com.example.chat.Main".
     */
    private void installApp(String pkg, CharSequence label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /**
     * Returns the first card, in container order, whose header title matches label, or null when
     * none does. The layout assumed is: card child 0 is the header, header child 1 is the title
     * text, header child 2 is the close control, and card child 1 is the body.
     */
    private View card(Laboflauncher_NotificationFragment panel, String label) {
        for (int i = 0; i < panel.notificationContainer.getChildCount(); i++) {
            ViewGroup card = (ViewGroup) panel.notificationContainer.getChildAt(i);
            ViewGroup header = (ViewGroup) card.getChildAt(0);
            if (label.equals(((TextView) header.getChildAt(1)).getText().toString())) {
                return card;
            }
        }
        return null;
    }

    /** Fails when lower is drawn over upper rather than below it. */
    private static void assertBelow(View upper, View lower) {
        int[] a = new int[2];
        int[] b = new int[2];
        upper.getLocationInWindow(a);
        lower.getLocationInWindow(b);
        // The lower view's top, in window coordinates, must be at or past the upper view's bottom:
        // an upper view at y=100 with height 50 needs the lower one at y of 150 or more, so any
        // overlap fails.
        assertTrue(b[1] >= a[1] + upper.getHeight());
    }

    /**
     * The fixed 360x640 dp screen makes the window positions compared by assertBelow repeatable.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void withoutListenerAccessShowsPromptAndOpensListenerSettings() {
        Laboflauncher_NotificationFragment panel = host();
        // No listener is listed in the secure settings in this test, so the panel shows the prompt
        // asking the user to turn notification access on.
        assertEquals(app.getString(R.string.please_turn_notification), panel.notificationText.getText().toString());
        assertBelow(panel.getView().findViewById(R.id.noti), panel.noNotificationText);
        panel.getView().findViewById(R.id.noti).performClick();
        // The tap must open the system's notification listener settings; the action string is
        // compared literally.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void aStyledAppLabelAndAWebLinkInTheTextShowOnTheCard() {
        // The label is a styled Spanned; card() compares toString(), so the header may keep the
        // styling but must read "Chat".
        installApp("com.example.chat", Html.fromHtml("<b>Chat</b>"));
        // Both this setting and the running-services list below are set, which is the state in
        // which the panel treats listener access as granted.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, Laboflauncher_NotificationService.class).flattenToString());
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, Laboflauncher_NotificationService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        Laboflauncher_NotificationService.notifications = new ArrayList<>(Collections.singletonList("com.example.chat//See https://example.com/a//Ann//1"));

        ViewGroup card = (ViewGroup) card(host(), "Chat");
        // trim() lets the body carry surrounding whitespace.
        assertEquals("Ann : See https://example.com/a", ((TextView) card.getChildAt(1)).getText().toString().trim());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void showsOneCardPerAppAndKeepsBadgeCount() {
        installApp("com.example.chat", "Chat");
        installApp("com.example.mail", "Mail");
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, Laboflauncher_NotificationService.class).flattenToString());
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, Laboflauncher_NotificationService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        Laboflauncher_NotificationService.notifications = new ArrayList<>(Arrays.asList(
                "com.example.chat//Hi//Ann//1", "com.example.chat//Yo//Bob//2", "com.example.mail//New mail//Inbox//3"));

        Laboflauncher_NotificationFragment panel = host();
        // Three entries from two packages give two cards, one per package, and the badge then
        // reads "2".
        assertEquals(2, panel.notificationContainer.getChildCount());
        assertEquals("2", Laboflauncher_MainActivity.notificationBadge.getText().toString());
        assertEquals(View.VISIBLE, Laboflauncher_MainActivity.notificationBadge.getVisibility());

        // Tap opens the app
        card(panel, "Chat").performClick();
        // Tapping a card must start an activity in that card's package, namely the launcher
        // activity installApp registered.
        assertEquals("com.example.chat", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

        // Close removes the card and lowers the badge
        ((ViewGroup) ((ViewGroup) card(panel, "Chat")).getChildAt(0)).getChildAt(2).performClick();
        assertEquals(1, panel.notificationContainer.getChildCount());
        assertEquals("1", Laboflauncher_MainActivity.notificationBadge.getText().toString());

        // A notification posted while the panel is open appears
        installApp("com.example.news", "News");
        // The new entry goes straight into the static list. The clock then moves 1.1 s and the
        // same reload broadcast the listener service sends after a post is delivered.
        Laboflauncher_NotificationService.notifications.add("com.example.news//Headline//Today//4");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("load_notification_now"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(card(panel, "News") != null);
        // After the reload the badge reads "3"; only the News card's presence is checked, not the
        // total number of cards.
        assertEquals("3", Laboflauncher_MainActivity.notificationBadge.getText().toString());

        // Clear all, below the prompt and above the cards, empties the list and hides the badge
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // lays the new card out
        assertBelow(panel.clearAllText, panel.notificationContainer);
        // No activity may start from this tap: had it landed on a card rather than Clear all, that
        // card's app would have opened.
        Touch.tap(panel.clearAllText);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(0, panel.notificationContainer.getChildCount());
        assertTrue(Laboflauncher_NotificationService.notifications.isEmpty());
        // An empty list leaves the badge INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, Laboflauncher_MainActivity.notificationBadge.getVisibility());

        // A tap on the empty panel closes the drawer
        panel.getView().findViewById(R.id.mainlay).performClick();
        assertTrue(((RecordingDrawer) Laboflauncher_MainActivity.drawer).closed);
    }
}
