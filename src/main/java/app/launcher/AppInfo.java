/*
 * Builds the launcher's list of launchable entries and loads it off the main thread. loadApps
 * gathers launcher activities, from every user profile through LauncherApps on Android O and later
 * or from a PackageManager query for MAIN/LAUNCHER intents on older versions, then appends four
 * '#'-prefixed pseudo entries. LoadAppsTask, created from an AppInfo instance, moves the result
 * into the shared static apps list and, once the load finishes, sorts that list and sends a local
 * "load_pinfo" broadcast. When LauncherUtils reports that dock setup is needed, it also picks
 * default dock entries from the sorted list and saves them as a JSON array under the DOCK_LIST
 * preference.
 */
package app.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.UserHandle;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * One launchable entry, real or pseudo. The static apps list is shared by every instance and is
 * replaced as a whole each time an LoadAppsTask runs.
 */
public final class AppInfo {

    /**
     * Anyone holding a reference to an earlier list sees that list emptied by onPreExecute, not
     * refilled, because doInBackground assigns a new list object instead of adding to the old one.
     */
    public static ArrayList<AppInfo> apps = new ArrayList<>();
    public String className = "";
    public Drawable icon;
    /**
     * Set to the epoch (new Date(0)) for the pseudo entries and when the package lookup on older
     * Android versions fails.
     */
    public Date installDate;
    public String label = "";
    public String packageName = "";
    /**
     * startTime and endTime are only used by an LoadAppsTask, to time the load. They belong to the
     * AppInfo that created the task, not to the items in the list.
     */
    public long startTime;
    public long endTime;
    /**
     * Copied from ApplicationInfo.category only on Android O and later; on older versions it keeps
     * the int default of 0.
     */
    public int category;
    /**
     * Set only on the LauncherApps path; pseudo entries and entries from the older PackageManager
     * path leave it null.
     */
    public UserHandle user;
    /**
     * Taken from the handle's hashCode rather than from a separate lookup, so it stays 0 wherever
     * user is null.
     */
    public int userId;

    /**
     * Returns a new list and does not touch the static apps field; the caller assigns the result.
     * It runs on the AsyncTask worker thread, and LauncherUtils.init runs before any package
     * lookup.
     */
    public final ArrayList<AppInfo> loadApps(Context context) {
        ArrayList<AppInfo> appList = new ArrayList<>();
        LauncherUtils.init(context);

        // Android O and later list activities per profile, so work-profile apps appear alongside
        // the main user's; older versions use a single intent query.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);

            List<UserHandle> userProfiles = launcherApps.getProfiles();

            for (UserHandle userHandle : userProfiles) {

                // A null package name asks LauncherApps for the launcher activities of every
                // package in this profile.
                List<LauncherActivityInfo> launcherActivityInfoList = launcherApps.getActivityList(null,userHandle);

                // Logs the whole profile list once for each profile in the loop.
                Log.d("my_profiles", userProfiles.toString());

                for (LauncherActivityInfo launcherActivityInfo : launcherActivityInfoList) {

                    AppInfo appItem = new AppInfo();

                    appItem.packageName = launcherActivityInfo.getApplicationInfo().packageName;
                    appItem.className = launcherActivityInfo.getComponentName().getClassName();

                    appItem.installDate = new Date(launcherActivityInfo.getFirstInstallTime());

                    // Density 0 requests the default density; the badged icon carries the profile
                    // badge for apps in a managed profile.
                    appItem.icon = launcherActivityInfo.getBadgedIcon(0);
                    appItem.label = launcherActivityInfo.getLabel().toString();
                    appItem.user = userHandle;
                    // Each entry remembers the profile it came from, so two profiles with the same
                    // app produce two entries that differ only in user and userId.
                    appItem.userId = userHandle.hashCode();

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        int cat = launcherActivityInfo.getApplicationInfo().category;
                        Log.e("app_category", "" + cat);
                        appItem.category = cat;
                    }

                    appList.add(appItem);
                }
            }

        } else {


            // Older Android path: only activities that answer ACTION_MAIN with CATEGORY_LAUNCHER
            // are listed, and user and userId stay at null and 0.
            Intent mainIntent = new Intent(
                    Intent.ACTION_MAIN,
                    null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);


            final List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(
                    mainIntent, 0);

            for (int i = 0; i < list.size(); i++) {

                ResolveInfo resolveInfo = list.get(i);

                AppInfo appItem = new AppInfo();

                appItem.label = resolveInfo.activityInfo.loadLabel(context.getPackageManager()).toString();
                appItem.packageName = resolveInfo.activityInfo.packageName;
                appItem.className = resolveInfo.activityInfo.name;
                // If the package cannot be found, for example because it was removed after the
                // query, the stack trace is printed and the entry is still added with an epoch
                // install date.
                try {
                    appItem.installDate = new Date(context.getPackageManager().getPackageInfo(appItem.packageName, 0).firstInstallTime);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    appItem.installDate = new Date(0);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    int cat = resolveInfo.activityInfo.applicationInfo.category;
                    Log.e("app_category", "" + cat);
                    appItem.category = cat;
                }

                appList.add(appItem);

            }


        }


        // The pseudo entries use the same '#'-prefixed string for label, packageName and
        // className, and they have no icon or user. Because none of their package names match any
        // string in the dock candidate lists, they never become default dock items.
        AppInfo settingsItem = new AppInfo();
        settingsItem.label = "#Settings";
        settingsItem.packageName = "#Settings";
        settingsItem.className = "#Settings";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.e("app_category", "0");
            settingsItem.category = 0;
        }
        settingsItem.installDate = new Date(0);

        AppInfo dialerItem = new AppInfo();
        dialerItem.label = "#Dialer";
        dialerItem.packageName = "#Dialer";
        dialerItem.className = "#Dialer";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.e("app_category", "0");
            dialerItem.category = 0;
        }
        dialerItem.installDate = new Date(0);


        AppInfo myFilesItem = new AppInfo();
        myFilesItem.label = "#Myfiles";
        myFilesItem.packageName = "#Myfiles";
        myFilesItem.className = "#Myfiles";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.e("app_category", "0");
            dialerItem.category = 0;
        }
        myFilesItem.installDate = new Date(0);


        AppInfo darkThemeItem = new AppInfo();
        darkThemeItem.label = "#Darktheme";
        darkThemeItem.packageName = "#Darktheme";
        darkThemeItem.className = "#Darktheme";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.e("app_category", "0");
            dialerItem.category = 0;
        }
        darkThemeItem.installDate = new Date(0);


        // These four are appended after all real activities; their final position is set by the
        // sort in onPostExecute, not by this order.
        appList.add(darkThemeItem);
        appList.add(myFilesItem);
        appList.add(dialerItem);
        appList.add(settingsItem);

        // The list may hold only the four pseudo entries if no launcher activities are found.
        return appList;
    }

    /**
     * This is a non-static inner class, so it needs an AppInfo instance and writes that instance's
     * timing fields. Order of steps: onPreExecute clears the old list, doInBackground swaps in a
     * new one, and onPostExecute sorts it, broadcasts, and may seed the dock.
     */
    public final class LoadAppsTask extends AsyncTask<String, Void, String> {

        /**
         * Read on the worker thread by doInBackground and on the main thread by onPreExecute and
         * onPostExecute.
         */
        public Context context;

        /**
         * Because this is an inner class, callers create it through an instance, as in appInfo.new
         * LoadAppsTask(ctx), and execute it.
         */
        public LoadAppsTask(Context mContext) {
            super();
            this.context = mContext;
        }

        @Override
        public final void onPostExecute(String s) {

            // Runs on the main thread after doInBackground has assigned the new list.
            endTime = System.currentTimeMillis(); // get the time when the task ends

            // Integer division truncates, so a 2,499 ms load prints 2 and anything under 1,000 ms
            // prints 0.
            System.out.println((endTime - startTime) / 1000); // calculate and print the time taken to complete the task

            Log.e("timetaken", ((endTime - startTime) / 1000) + " sec");

            // Sorting happens before the broadcast, so receivers read an already sorted list; the
            // dock matching below also walks this sorted order, which decides which app wins a
            // slot.
            Collections.sort(apps, new ItemNameComparator()); // sort the list of applications

            Log.d("sender", "Broadcasting message");

            // The broadcast carries no extras, and LocalBroadcastManager delivers it only to
            // receivers registered in this process.
            Intent intent = new Intent("load_pinfo");

            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);



            // The dock is seeded only when LauncherUtils.isDockSetupNeeded returns true at this
            // point; otherwise the saved DOCK_LIST is left untouched.
            if(LauncherUtils.isDockSetupNeeded(context)){

                List<String> dockItems = new ArrayList<>();


                // With a null context, prefs and editor stay null: the dock list is still built
                // but is not saved.
                SharedPreferences prefs = null;
                SharedPreferences.Editor editor = null;
                if (context != null) {
                    prefs = PreferenceManager.getDefaultSharedPreferences(context);
                    editor = prefs.edit();
                }

                // Each candidate has the form "package/activity class", which the matching loop
                // splits on '/'.
                List<String> dialers = new ArrayList<>();
                //DIALER
                dialers.add("com.android.contacts/com.android.contacts.BbDialtactsMainFrameActivity");
                dialers.add("com.android.contacts/com.android.contacts.CallDialtactsActivity");
                dialers.add("com.android.contacts/com.android.contacts.CallLog");
                dialers.add("com.android.contacts/com.android.contacts.CallLogActivity");
                dialers.add("com.android.contacts/com.android.contacts.CallLogShortcut");
                dialers.add("com.android.contacts/com.android.contacts.DialerActivity");
                dialers.add("com.android.contacts/com.android.contacts.DialtactsActivity");
                dialers.add("com.android.contacts/com.android.contacts.DialtactsActivityAlias");
                dialers.add("com.android.contacts/com.android.contacts.DialtactsCallListEntryActivity");

                dialers.add("com.android.contacts/com.android.contacts.DialtactsCallLogActivity");
                dialers.add("com.android.contacts/com.android.contacts.DialtactsCallLogEntryActivity");
                dialers.add("com.android.contacts/com.android.contacts.DialtactsCallsEntryActivity");
                dialers.add("com.android.contacts/com.android.contacts.DialtactsContactsEntryActivityForDialpad");

                dialers.add("com.android.contacts/com.android.contacts.DialtactsContactsEntryActivityForRecentCalls");
                dialers.add("com.android.contacts/com.android.contacts.DialtactsDialerEntryActivity");
                dialers.add("com.android.contacts/com.android.contacts.DialtactsEntryActivity");
                dialers.add("com.android.contacts/com.android.contacts.DialtactsPhoneEntryActivity");

                dialers.add("com.android.contacts/com.android.contacts.DialtactsRecentCallEntryActivity");
                dialers.add("com.android.contacts/com.android.contacts.DialtactsRecentCallsEntryActivity");
                dialers.add("com.android.contacts/com.android.contacts.DialtactsRecentEntryActivity");
                dialers.add("com.android.contacts/com.android.contacts.PhoneContactsActivity");

                dialers.add("com.android.contacts/com.android.contacts.PhoneDialtactsActivity");
                dialers.add("com.android.contacts/com.android.contacts.RecentCallsLauncherActivity");
                dialers.add("com.android.contacts/com.android.contacts.SmartDialerActivity");
                dialers.add("com.android.contacts/com.android.contacts.TwelveKeyDialer");

                dialers.add("com.android.contacts/com.android.contacts.activities.CallLogActivity");
                dialers.add("com.android.contacts/com.android.contacts.activities.DialtactsActivity");
                dialers.add("com.android.contacts/com.android.contacts.activities.PCUDialtactsActivity");
                dialers.add("com.android.contacts/com.android.contacts.activities.PhoneFrontDoor");

                dialers.add("com.android.contacts/com.android.contacts.activities.TwelveKeyDialer");
                dialers.add("com.android.contacts/com.android.contacts.activities.WtDialerActivity");
                dialers.add("com.android.contacts/com.android.contacts.dialer.DialerPhoneActivity");
                dialers.add("com.android.contacts/com.android.dialer.DialtactsActivity");

                dialers.add("com.android.contacts/com.oneplus.contacts.activities.OPDialtactsActivity");
                dialers.add("com.android.contacts/com.oppo.contacts.OppoDialtactsActivity");
                dialers.add("com.android.contacts/com.sec.android.app.contacts.DialerEntryActivity");
                dialers.add("com.android.dialer/com.android.dialer.DialtactsActivity");

                dialers.add("com.android.dialer/com.android.dialer.DialtactsActivityKc");
                dialers.add("com.android.dialer/com.android.dialer.HQDialtactsActivity");
                dialers.add("com.android.dialer/com.android.dialer.TwelveKeyDialer");
                dialers.add("com.android.dialer/com.android.dialer.calllog.CallLogActivity");

                dialers.add("com.android.dialer/com.google.android.dialer.extensions.GoogleDialtactsActivity");
                dialers.add("com.android.dialer/com.oneplus.contacts.activities.OPDialtactsActivity");
                dialers.add("com.android.htccontacts/com.android.htccontacts.ContactsSearch");
                dialers.add("com.android.htccontacts/com.android.htccontacts.ContactsTabActivity");

                dialers.add("com.android.htccontacts/com.android.htccontacts.DialerTabActivity");
                dialers.add("com.android.htccontacts/com.android.htccontacts.HtcDialer");
                dialers.add("com.android.htcdialer/com.android.htcdialer.Dialer");
                dialers.add("com.android.incallui/com.android.incallui.DialerLauncher");

                dialers.add("com.android.phone/com.android.phone.DialerSClass");
                dialers.add("com.android.phone/com.android.phone.DialtactsCallLogActivity");
                dialers.add("com.android.phone/com.android.phone.DialtactsContactsEntryActivity");
                dialers.add("com.android.phone/com.android.phone.LaunchCallInterface");

                dialers.add("com.android.phone/com.android.phone.LaunchRecentCallsActivity");
                dialers.add("com.android.phone/com.android.phone.PhoneApp");
                dialers.add("com.android.phone/com.android.phone.RecentCallsListActivity");
                dialers.add("com.android.phone/com.android.phone.Settings");

                dialers.add("com.android.phone/com.android.phone.TwDialer");
                dialers.add("com.android.phone/com.android.phone.dualsim.SmartCallActivity");
                dialers.add("com.android.phone/com.android.phone.firewall.PhoneFireWall");
                dialers.add("com.android.phone/com.samsung.android.incallui");

                dialers.add("com.asus.contacts/com.android.contacts.activities.DialtactsActivity");
                dialers.add("com.cootek.smartdialer/com.cootek.smartdialer.TDialer");
                dialers.add("com.cyngn.dialer/com.android.dialer.DialtactsActivity");
                dialers.add("com.google.android.dialer/com.google.android.dialer.extensions.GoogleDialtactsActivity");

                dialers.add("com.htc.contacts/com.htc.contacts.DialerTabActivity");
                dialers.add("com.htc.htcdialer/com.htc.htcdialer.HomeDialing Activity");
                dialers.add("com.huawei.android.dialer/com.huawei.android.dialer.TwelveKeyDialer");
                dialers.add("com.huawei.systemmanager/com.huawei.systemmanager.SystemManagerMainActivity");

                dialers.add("com.lenovo.ideafriend/com.lenovo.ideafriend.alias.DialtactsActivity");
                dialers.add("com.motorola.blur/com.motorola.blur.ViewIdentitiesFacetActivity");
                dialers.add("com.motorola.dialer/com.motorola.dialer.CallLogShortcut");
                dialers.add("com.motorola.dialer/com.motorola.dialer.DialtactsContactsEntryActivity");

                dialers.add("com.samsung.android.app.dialertab/com.samsung.android.app.dialertab.DialerTabActivity");
                dialers.add("com.samsung.android.contacts/com.android.dialer.DialtactsActivity");
                dialers.add("com.samsung.dialer/com.samsung.dialer.SplashScreen");
                dialers.add("com.sec.android.app.dialertab/com.sec.android.app.dialertab.DialerTabActivity");

                dialers.add("com.sec.android.app.dialertab/com.sec.android.app.dialertab.DialerTabDialerActivity");
                dialers.add("com.simpler.dialer/com.simpler.ui.activities.DialerActivity");
                dialers.add("com.sonyericsson.android.socialphonebook/com.sonyericsson.android.socialphonebook.DialerEntryActivity");
                dialers.add("com.sonymobile.android.dialer/com.android.dialer.DialtactsActivity");

                dialers.add("com.yulong.android.contacts/com.yulong.android.contacts.dial.DialActivity");
                dialers.add("com.yulong.coolmessage/com.yulong.android.contacts.dial.DialActivity");
                dialers.add("com.zui.contacts/com.android.newcontact.vl.activity.DialpadShutcut");
                dialers.add("com.sonyericsson.android.socialphonebook/com.sonyericsson.android.socialphonebook.DialerEntryActivity");



                dialers.add("com.android.contacts/com.android.contacts.TwelveKeyDialer");
                dialers.add("com.android.contacts/com.android.contacts.activities.DialtactsActivity");


                // Camera candidates use the same "package/activity class" form as the dialer list.
                List<String> cameras = new ArrayList<>();
                //CAMERA
                cameras.add("com.android.camera2/com.android.camera.CameraActivity");
                cameras.add("com.android.camera2/com.android.camera.CameraActivity");


                cameras.add("com.android.camera2/com.android.camera.CameraLauncher");
                cameras.add("com.android.camera/com.android.camera.ArcCamera");
                cameras.add("com.android.camera/com.android.camera.CamcorderEntry");
                cameras.add("com.android.camera/com.android.camera.Camera");

                cameras.add("com.android.camera/com.android.camera.CameraEntry");
                cameras.add("com.android.camera/com.android.camera.CameraLauncher");
                cameras.add("com.android.camera/com.android.camera.IfHdmi");
                cameras.add("com.android.gallery3d/com.android.camera.CameraLauncher");

                cameras.add("com.android.gallery3d/com.android.hwcamera");
                cameras.add("com.android.hwcamera/com.android.hwcamera.Camera");
                cameras.add("com.asus.camera/com.asus.camera.CameraApp");
                cameras.add("com.bellabytes.xcamlg/com.bellabytes.xcamlg.CameraAppLauncher");

                cameras.add("com.cyngn.cameranext/com.android.camera.CameraLauncher");
                cameras.add("com.cyngn.cameranextmod2/com.android.camera.CameraLauncher");
                cameras.add("com.dama.camera2/com.dama.camera2.MainActivity");
                cameras.add("com.google.android.camera/com.android.camera.Camera");

                cameras.add("com.google.android.gallery3d/com.android.camera.CameraLauncher");
                cameras.add("com.htc.camera2/com.htc.camera2.CameraEntry");
                cameras.add("com.htc.camera/com.htc.camera.CameraEntry");
                cameras.add("com.huawei.camera/com.huawei.camera");

                cameras.add("com.jrdcom.android.gallery3d/com.android.jrdcamera.CameraLauncher");
                cameras.add("com.lenovo.scg/com.android.camera.CameraLauncher");
                cameras.add("com.lenovo.scg/com.lenovo.minicamera.activity.MiniCameraActivity");
                cameras.add("com.lenovo.scg/com.lenovo.scg.camera.CameraLauncher");

                cameras.add("com.lge.camera8i8h/com.lge.camera8i8h.CameraAppLauncher");
                cameras.add("com.lge.camera/com.lge.camera.CamLoading");
                cameras.add("com.lge.camera/com.lge.camera.CamcorderLoading");
                cameras.add("com.lge.camera/com.lge.camera.CameraApp");

                cameras.add("com.lge.camera/com.lge.camera.CameraAppLauncher");
                cameras.add("com.lge.camera/com.lge.camera.CameraLoading");
                cameras.add("com.lge.camera/com.lge.camera.CameraMain");
                cameras.add("com.mediatek.camera/com.mediatek.camera.Camera");

                cameras.add("com.mediatek.camera/com.mediatek.camera.CameraIndex");
                cameras.add("com.mediatek.camera/com.mediatek.camera.LaunchCamera");
                cameras.add("com.mediatek.camera/com.mediatek.camera.VideoCamera");
                cameras.add("com.miui.camera1/com.miui.camera1.Camera");

                cameras.add("com.miui.camera/com.miui.camera.Camera");
                cameras.add("com.moblynx.cameraicsplus/com.moblynx.cameraics.Camera");
                cameras.add("com.modaco.cameralauncher/com.modaco.cameralauncherActivity");
                cameras.add("com.motorola.camera/com.motorola.camera.Camera");

                cameras.add("com.netco.camera/com.netco.camera.Main");
                cameras.add("com.oneplus.camera/com.oneplus.camera.OPCameraActivity");
                cameras.add("com.oppo.camera/com.oppo.camera.Camera");
                cameras.add("com.oppo.camera/com.oppo.camera.CameraLauncher");

                cameras.add("com.oppo.camera/com.oppo.camera.OppoCamera");
                cameras.add("com.oppo.camera/com.oppo.camera.activity.CameraActivity");
                cameras.add("com.pantech.app.skycamera/com.pantech.app.skycamera.Camera");
                cameras.add("com.radcam.camera/com.android.camera.CameraLauncher");

                cameras.add("com.samsung.camera/com.samsung.camera.Camera");
                cameras.add("com.sec.android.app.camera/com.sec.android.app.camera.Camera");
                cameras.add("com.sec.android.app.latin.launcher.camera/com.sec.android.app.latin.launcher.camera.Launcher");
                cameras.add("com.sonyericsson.android.camera3d/com.sonyericsson.android.camera3d.CameraActivity");

                cameras.add("com.sonyericsson.android.camera3d/com.sonyericsson.android.camera3d.viewer.Browser");
                cameras.add("com.sonyericsson.android.camera/com.sonyericsson.android.camera.CameraActivity");
                cameras.add("com.sonyericsson.camera/com.sonyericsson.camera.photo.Camera");
                cameras.add("com.vertu.camera/com.vertu.camera.CameraLauncher");

                cameras.add("net.sourceforge.opencamera/net.sourceforge.opencamera.MainActivity");
                cameras.add("zte.com.cn.camera/zte.com.cn.camera.Camera");
                cameras.add("com.oneplus.camera/com.oneplus.camera.OPCameraActivity");



                //MESSAGES
                List<String> messengers = new ArrayList<>();

                // Messaging candidates use the same "package/activity class" form.
                messengers.add("com.android.messaging/com.android.messaging.ui.conversationlist.ConversationListActivity");

                messengers.add("com.android.mms/com.android.mms.mainUISelection");
                messengers.add("com.android.mms/com.android.mms.ui.BootActivity");
                messengers.add("com.android.mms/com.android.mms.ui.ConversationComposer");
                messengers.add("com.android.mms/com.android.mms.ui.ConversationList");

                messengers.add("com.android.mms/com.android.mms.ui.EntryActivity");
                messengers.add("com.android.mms/com.android.mms.ui.MessageTabActivity");
                messengers.add("com.android.mms/com.android.mms.ui.MmsTabActivity");
                messengers.add("com.android.mms/com.android.mms.ui.UiController");

                messengers.add("com.android.mms/com.android.mms.ui.traditional.MessageLaunchActivity");
                messengers.add("com.android.mms/com.yulong.android.mms.ui.MmsMainListFormActivity");
                messengers.add("com.asus.message/com.android.mms.ui.ConversationList");
                messengers.add("com.htc.sense.mms/com.htc.sense.mms.ui.CmasListActivityShortCut");

                messengers.add("com.htc.sense.mms/com.htc.sense.mms.ui.ConversationList");
                messengers.add("com.htc.sense.mms/com.htc.sense.mms.ui.MessageTabActivity");
                messengers.add("com.lenovo.ideafriend/com.lenovo.ideafriend.alias.MmsActivity");
                messengers.add("com.lge.message/com.lge.message.ui.ConversationList");

                messengers.add("com.mobile9.messaging/com.mobile9.messaging.MainActivity");
                messengers.add("com.motorola.blur.conversations/com.motorola.blur.conversations.ui.ConversationList");
                messengers.add("com.motorola.blur.messaging/com.motorola.blur.messaging.MessagingActivity");
                messengers.add("com.motorola.messaging/com.android.mms.ui.ConversationList");

                messengers.add("com.motorola.messaging/com.motorola.messaging.activity.ConversationListActivity");
                messengers.add("com.rim.messaging/com.rim.messaging.NativeSmsMms");
                messengers.add("com.samsung.android.messaging/com.android.mms.ui.ConversationComposer");
                messengers.add("com.sonyericsson.conversations/com.sonyericsson.conversations.ui.ConversationListActivity");
                messengers.add("com.android.contacts/com.android.mms.ui.ConversationList");



                // These flags limit the dock to at most one dialer, one camera and one messaging
                // entry, whichever matches first in sorted order.
                boolean dialerFound = false;
                boolean cameraFound = false;
                boolean messengerFound = false;

                // For each app the checks run in a fixed order (dialer, camera, messaging, then
                // the package substring test), which sets the order of entries added for that app.
                for (int i = 0; i < apps.size(); i++) {
                    AppInfo appItem = apps.get(i);

                    String itemClass = appItem.className;
                    String itemPackage = appItem.packageName;

                    for (int j = 0; j < dialers.size(); j++) {
                        // A candidate with one '/' splits into the package and the class; a
                        // candidate without a '/' gives one part and is skipped by the length
                        // check.
                        String[] parts = dialers.get(j).split("/");
                        if (parts.length > 1) {
                            String listedPackage = parts[0];
                            String listedActivity = parts[1];

                            // Both package and class must match, ignoring case. The flag is tested
                            // inside the loop, so later candidates and later apps are still
                            // compared but add nothing once a dialer is found.
                            if (!dialerFound && (itemPackage.equalsIgnoreCase(listedPackage) && itemClass.equalsIgnoreCase(listedActivity))) {
                                // Entries are stored as "TAG_APP//package//class" using the app's
                                // own casing, not the candidate's.
                                dockItems.add("TAG_APP" + "//" + appItem.packageName + "//" + appItem.className);
                                dialerFound = true;
                            }


                        }
                    }

                    // Same matching as the dialer loop, guarded by cameraFound.
                    for (int j = 0; j < cameras.size(); j++) {

                        String[] parts = cameras.get(j).split("/");
                        if (parts.length > 1) {

                            String listedPackage = parts[0];
                            String listedActivity = parts[1];


                            if (!cameraFound && (itemPackage.equalsIgnoreCase(listedPackage) && itemClass.equalsIgnoreCase(listedActivity))) {
                                dockItems.add("TAG_APP" + "//" + appItem.packageName + "//" + appItem.className);
                                cameraFound = true;
                            }


                        }
                    }

                    // Same matching as the dialer loop, guarded by messengerFound.
                    for (int j = 0; j < messengers.size(); j++) {

                        String[] parts = messengers.get(j).split("/");


                        if (parts.length > 1) {

                            String listedPackage = parts[0];
                            String listedActivity = parts[1];

                            if (!messengerFound && (itemPackage.equalsIgnoreCase(listedPackage) && itemClass.equalsIgnoreCase(listedActivity))) {
                                dockItems.add("TAG_APP" + "//" + appItem.packageName + "//" + appItem.className);
                                messengerFound = true;
                            }


                        }
                    }



                    // This is a substring test with no flag, so every activity whose package
                    // contains the string is added; two such activities give two dock entries.
                    if (itemPackage.contains("com.android.chrome")) {
                        dockItems.add("TAG_APP" + "//" + appItem.packageName + "//" + appItem.className);
                    }


                }

                // Reversal puts later sorted apps first. For example, if a camera app comes at
                // sorted index 3, a matching package at 5 and a dialer at 10, the list [camera,
                // browser, dialer] is saved as [dialer, browser, camera].
                Collections.reverse(dockItems);


                // Gives a JSON array of strings, for example ["TAG_APP//pkg//cls"], or [] when
                // nothing matched.
                JSONArray jsonArray = new JSONArray(dockItems);


                if (prefs != null) {
                    // Within one editor the later putString replaces the removal, so after commit
                    // DOCK_LIST holds the new JSON text.
                    editor.remove("DOCK_LIST");
                    editor.putString("DOCK_LIST", jsonArray.toString());
                    // commit writes synchronously on the main thread before onPostExecute returns.
                    editor.commit();
                }


            }

        }

        @Override
        public final String doInBackground(String... strings) {
            // Runs on the worker thread; the static list is reassigned here, not filled in place.
            // The null result reaches onPostExecute, which ignores it.
            apps = loadApps(context); // call the loadApps() method
            return null;
        }

        @Override
        public final void onPreExecute() {
            // The start time is stored on the AppInfo that owns this task, and onPostExecute reads
            // it to compute the duration.
            startTime = System.currentTimeMillis(); // get the start time of the task
            // The return value is not used here; onPostExecute calls the method again to decide
            // whether to seed the dock.
            LauncherUtils.isDockSetupNeeded(context);

            // The old list is emptied in place on the main thread before the background load
            // replaces the reference.
            if (apps != null) {
                apps.clear();
            } // clear the current list of applications

        }

        @Override
        public final void onProgressUpdate(Void... voids) {
        }
    }
}
