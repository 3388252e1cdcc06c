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
     * Process-wide list. doInBackground assigns a new list here from a worker thread, and
     * onPostExecute then sorts that list in place on the main thread.
     */
    public static ArrayList<AppInfo> apps = new ArrayList<>();
    public String className = "";
    public Drawable icon;
    public Date installDate;
    public String label = "";
    public String packageName = "";
    /**
     * startTime and endTime are only used by an LoadAppsTask, to time the load. They belong to the
     * AppInfo that created the task, not to the items in the list.
     */
    public long startTime;
    public long endTime;
    public int category;
    public UserHandle user;
    /**
     * Set to the UserHandle's hashCode on API 26+ and left at 0 below it. Treat it as an opaque
     * key, not as a user number.
     */
    public int userId;

    /**
     * Builds and returns a new list and never returns null. Real launcher activities come first,
     * followed by four pseudo-entries. Nothing is sorted here; ordering happens in onPostExecute.
     */
    public final ArrayList<AppInfo> loadApps(Context context) {
        ArrayList<AppInfo> localarrayList = new ArrayList<>();
        LauncherUtils.init(context);

        // From API 26 every profile returned by getProfiles is walked, so work-profile apps appear
        // next to personal ones, each tagged with its own UserHandle.
        if (Build.VERSION.SDK_INT >= 26) {

            LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);

            List<UserHandle> userProfiles = launcherApps.getProfiles();

            for (UserHandle userHandle : userProfiles) {

                // A null package name asks for every launcher activity in this profile.
                List<LauncherActivityInfo> launcherActivityInfoList = launcherApps.getActivityList(null,userHandle);

                // This logs the whole profile list once per profile, not just the current one.
                Log.d("my_profiles", userProfiles.toString());

                for (LauncherActivityInfo launcherActivityInfo : launcherActivityInfoList) {

                    AppInfo appItem = new AppInfo();

                    appItem.packageName = launcherActivityInfo.getApplicationInfo().packageName;
                    appItem.className = launcherActivityInfo.getComponentName().getClassName();

                    appItem.installDate = new Date(launcherActivityInfo.getFirstInstallTime());

                    // A density of 0 requests the default density. The badged icon carries the
                    // profile badge, so items from different profiles can be told apart.
                    appItem.icon = launcherActivityInfo.getBadgedIcon(0);
                    appItem.label = launcherActivityInfo.getLabel().toString();
                    appItem.user = userHandle;
                    appItem.userId = userHandle.hashCode();

                    if (Build.VERSION.SDK_INT >= 26) {
                        // The value is copied as-is; the platform reports -1 when an app declares
                        // no category.
                        int cat = launcherActivityInfo.getApplicationInfo().category;
                        Log.e("app_category", "" + cat);
                        appItem.category = cat;
                    }

                    localarrayList.add(appItem);
                }
            }

        } else {


            // Below API 26 only the current user's MAIN/LAUNCHER activities are found. icon and
            // user stay null and userId stays 0 for these items.
            Intent mainIntent = new Intent(
                    Intent.ACTION_MAIN,
                    null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);


            final List list = context.getPackageManager().queryIntentActivities(
                    mainIntent, 0);

            for (int i = 0; i < list.size(); i++) {

                ResolveInfo resolveInfo = (ResolveInfo) list.get(i);

                AppInfo appItem = new AppInfo();

                appItem.label = resolveInfo.activityInfo.loadLabel(context.getPackageManager()).toString();
                appItem.packageName = (resolveInfo.activityInfo).packageName;
                appItem.className = (resolveInfo.activityInfo).name;
                try {
                    // An unknown package still gets listed, with its install date set to the epoch
                    // (time 0).
                    appItem.installDate = new Date(context.getPackageManager().getPackageInfo(appItem.packageName, 0).firstInstallTime);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    appItem.installDate = new Date(0);
                }

                if (Build.VERSION.SDK_INT >= 26) {
                    int cat = resolveInfo.activityInfo.applicationInfo.category;
                    Log.e("app_category", "" + cat);
                    appItem.category = cat;
                }

                localarrayList.add(appItem);

            }


        }


        // The pseudo-entries use the same '#' name for label, package and class, so code may match
        // on any of the three. A real package name cannot contain '#', so they never collide with
        // installed apps. Their install date is the epoch.
        AppInfo appItem1 = new AppInfo();
        appItem1.label = ("#Settings");
        appItem1.packageName = "#Settings";
        appItem1.className = "#Settings";
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            Log.e("app_category", "0");
            appItem1.category = 0;
        }
        appItem1.installDate = new Date(0);

        AppInfo appItem2 = new AppInfo();
        appItem2.label = ("#Dialer");
        appItem2.packageName = "#Dialer";
        appItem2.className = "#Dialer";
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            Log.e("app_category", "0");
            appItem2.category = 0;
        }
        appItem2.installDate = new Date(0);


        AppInfo appItemMyfiles = new AppInfo();
        appItemMyfiles.label = ("#Myfiles");
        appItemMyfiles.packageName = "#Myfiles";
        appItemMyfiles.className = "#Myfiles";
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            Log.e("app_category", "0");
            appItem2.category = 0;
        }
        appItemMyfiles.installDate = new Date(0);


        AppInfo appItemDarkTheme = new AppInfo();
        appItemDarkTheme.label = ("#Darktheme");
        appItemDarkTheme.packageName = "#Darktheme";
        appItemDarkTheme.className = "#Darktheme";
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            Log.e("app_category", "0");
            appItem2.category = 0;
        }
        appItemDarkTheme.installDate = new Date(0);


        // These are appended after the real apps. Their final position is decided by the sort in
        // onPostExecute.
        localarrayList.add(appItemDarkTheme);
        localarrayList.add(appItemMyfiles);
        localarrayList.add(appItem2);
        localarrayList.add(appItem1);

        return localarrayList;
    }

    /**
     * This is a non-static inner class, so it needs an AppInfo instance and writes that instance's
     * timing fields. Order of steps: onPreExecute clears the old list, doInBackground swaps in a
     * new one, and onPostExecute sorts it, broadcasts, and may seed the dock.
     */
    public final class LoadAppsTask extends AsyncTask<String, Void, String> {

        public Context context;

        public LoadAppsTask(Context mContext) {
            super();
            this.context = mContext;
        }

        @Override
        public final void onPostExecute(String s) {

            endTime = System.currentTimeMillis(); // get the time when the task ends

            // Integer division truncates to whole seconds; for example, 2400 ms prints 2.
            System.out.println((endTime - startTime) / 1000); // calculate and print the time taken to complete the task

            Log.e("timetaken", ((endTime - startTime) / 1000) + " sec");

            // The sort must happen before the broadcast and the dock pass, so that receivers and
            // the first-match rule below both see the sorted order.
            Collections.sort(apps, new ItemNameComparator()); // sort the list of applications

            Context context1 = context;

            Log.d("sender", "Broadcasting message");

            // This action string is the contract with the receivers; changing it on one side only
            // silences them.
            Intent intent = new Intent("load_pinfo");

            LocalBroadcastManager.getInstance(context1).sendBroadcast(intent);



            if(LauncherUtils.isDockSetupNeeded(context)){

                List<String> dockItems = new ArrayList<>();


                Context mContext = context;
                // These stay null when context is null, and in that case nothing is saved below.
                SharedPreferences sharepref = null;
                SharedPreferences.Editor editor = null;
                if (mContext != null) {
                    sharepref = PreferenceManager.getDefaultSharedPreferences(mContext);
                    editor = sharepref.edit();
                }

                // Each entry is "package/activity" and is split on the first '/' further down. A
                // repeated entry changes nothing, because each list can match at most once.
                List<String> tops = new ArrayList<>();
                //DIALER
                tops.add("com.android.contacts/com.android.contacts.BbDialtactsMainFrameActivity");
                tops.add("com.android.contacts/com.android.contacts.CallDialtactsActivity");
                tops.add("com.android.contacts/com.android.contacts.CallLog");
                tops.add("com.android.contacts/com.android.contacts.CallLogActivity");
                tops.add("com.android.contacts/com.android.contacts.CallLogShortcut");
                tops.add("com.android.contacts/com.android.contacts.DialerActivity");
                tops.add("com.android.contacts/com.android.contacts.DialtactsActivity");
                tops.add("com.android.contacts/com.android.contacts.DialtactsActivityAlias");
                tops.add("com.android.contacts/com.android.contacts.DialtactsCallListEntryActivity");

                tops.add("com.android.contacts/com.android.contacts.DialtactsCallLogActivity");
                tops.add("com.android.contacts/com.android.contacts.DialtactsCallLogEntryActivity");
                tops.add("com.android.contacts/com.android.contacts.DialtactsCallsEntryActivity");
                tops.add("com.android.contacts/com.android.contacts.DialtactsContactsEntryActivityForDialpad");

                tops.add("com.android.contacts/com.android.contacts.DialtactsContactsEntryActivityForRecentCalls");
                tops.add("com.android.contacts/com.android.contacts.DialtactsDialerEntryActivity");
                tops.add("com.android.contacts/com.android.contacts.DialtactsEntryActivity");
                tops.add("com.android.contacts/com.android.contacts.DialtactsPhoneEntryActivity");

                tops.add("com.android.contacts/com.android.contacts.DialtactsRecentCallEntryActivity");
                tops.add("com.android.contacts/com.android.contacts.DialtactsRecentCallsEntryActivity");
                tops.add("com.android.contacts/com.android.contacts.DialtactsRecentEntryActivity");
                tops.add("com.android.contacts/com.android.contacts.PhoneContactsActivity");

                tops.add("com.android.contacts/com.android.contacts.PhoneDialtactsActivity");
                tops.add("com.android.contacts/com.android.contacts.RecentCallsLauncherActivity");
                tops.add("com.android.contacts/com.android.contacts.SmartDialerActivity");
                tops.add("com.android.contacts/com.android.contacts.TwelveKeyDialer");

                tops.add("com.android.contacts/com.android.contacts.activities.CallLogActivity");
                tops.add("com.android.contacts/com.android.contacts.activities.DialtactsActivity");
                tops.add("com.android.contacts/com.android.contacts.activities.PCUDialtactsActivity");
                tops.add("com.android.contacts/com.android.contacts.activities.PhoneFrontDoor");

                tops.add("com.android.contacts/com.android.contacts.activities.TwelveKeyDialer");
                tops.add("com.android.contacts/com.android.contacts.activities.WtDialerActivity");
                tops.add("com.android.contacts/com.android.contacts.dialer.DialerPhoneActivity");
                tops.add("com.android.contacts/com.android.dialer.DialtactsActivity");

                tops.add("com.android.contacts/com.oneplus.contacts.activities.OPDialtactsActivity");
                tops.add("com.android.contacts/com.oppo.contacts.OppoDialtactsActivity");
                tops.add("com.android.contacts/com.sec.android.app.contacts.DialerEntryActivity");
                tops.add("com.android.dialer/com.android.dialer.DialtactsActivity");

                tops.add("com.android.dialer/com.android.dialer.DialtactsActivityKc");
                tops.add("com.android.dialer/com.android.dialer.HQDialtactsActivity");
                tops.add("com.android.dialer/com.android.dialer.TwelveKeyDialer");
                tops.add("com.android.dialer/com.android.dialer.calllog.CallLogActivity");

                tops.add("com.android.dialer/com.google.android.dialer.extensions.GoogleDialtactsActivity");
                tops.add("com.android.dialer/com.oneplus.contacts.activities.OPDialtactsActivity");
                tops.add("com.android.htccontacts/com.android.htccontacts.ContactsSearch");
                tops.add("com.android.htccontacts/com.android.htccontacts.ContactsTabActivity");

                tops.add("com.android.htccontacts/com.android.htccontacts.DialerTabActivity");
                tops.add("com.android.htccontacts/com.android.htccontacts.HtcDialer");
                tops.add("com.android.htcdialer/com.android.htcdialer.Dialer");
                tops.add("com.android.incallui/com.android.incallui.DialerLauncher");

                tops.add("com.android.phone/com.android.phone.DialerSClass");
                tops.add("com.android.phone/com.android.phone.DialtactsCallLogActivity");
                tops.add("com.android.phone/com.android.phone.DialtactsContactsEntryActivity");
                tops.add("com.android.phone/com.android.phone.LaunchCallInterface");

                tops.add("com.android.phone/com.android.phone.LaunchRecentCallsActivity");
                tops.add("com.android.phone/com.android.phone.PhoneApp");
                tops.add("com.android.phone/com.android.phone.RecentCallsListActivity");
                tops.add("com.android.phone/com.android.phone.Settings");

                tops.add("com.android.phone/com.android.phone.TwDialer");
                tops.add("com.android.phone/com.android.phone.dualsim.SmartCallActivity");
                tops.add("com.android.phone/com.android.phone.firewall.PhoneFireWall");
                tops.add("com.android.phone/com.samsung.android.incallui");

                tops.add("com.asus.contacts/com.android.contacts.activities.DialtactsActivity");
                tops.add("com.cootek.smartdialer/com.cootek.smartdialer.TDialer");
                tops.add("com.cyngn.dialer/com.android.dialer.DialtactsActivity");
                tops.add("com.google.android.dialer/com.google.android.dialer.extensions.GoogleDialtactsActivity");

                tops.add("com.htc.contacts/com.htc.contacts.DialerTabActivity");
                tops.add("com.htc.htcdialer/com.htc.htcdialer.HomeDialing Activity");
                tops.add("com.huawei.android.dialer/com.huawei.android.dialer.TwelveKeyDialer");
                tops.add("com.huawei.systemmanager/com.huawei.systemmanager.SystemManagerMainActivity");

                tops.add("com.lenovo.ideafriend/com.lenovo.ideafriend.alias.DialtactsActivity");
                tops.add("com.motorola.blur/com.motorola.blur.ViewIdentitiesFacetActivity");
                tops.add("com.motorola.dialer/com.motorola.dialer.CallLogShortcut");
                tops.add("com.motorola.dialer/com.motorola.dialer.DialtactsContactsEntryActivity");

                tops.add("com.samsung.android.app.dialertab/com.samsung.android.app.dialertab.DialerTabActivity");
                tops.add("com.samsung.android.contacts/com.android.dialer.DialtactsActivity");
                tops.add("com.samsung.dialer/com.samsung.dialer.SplashScreen");
                tops.add("com.sec.android.app.dialertab/com.sec.android.app.dialertab.DialerTabActivity");

                tops.add("com.sec.android.app.dialertab/com.sec.android.app.dialertab.DialerTabDialerActivity");
                tops.add("com.simpler.dialer/com.simpler.ui.activities.DialerActivity");
                tops.add("com.sonyericsson.android.socialphonebook/com.sonyericsson.android.socialphonebook.DialerEntryActivity");
                tops.add("com.sonymobile.android.dialer/com.android.dialer.DialtactsActivity");

                tops.add("com.yulong.android.contacts/com.yulong.android.contacts.dial.DialActivity");
                tops.add("com.yulong.coolmessage/com.yulong.android.contacts.dial.DialActivity");
                tops.add("com.zui.contacts/com.android.newcontact.vl.activity.DialpadShutcut");
                tops.add("com.sonyericsson.android.socialphonebook/com.sonyericsson.android.socialphonebook.DialerEntryActivity");



                tops.add("com.android.contacts/com.android.contacts.TwelveKeyDialer");
                tops.add("com.android.contacts/com.android.contacts.activities.DialtactsActivity");


                // Camera candidates use the same "package/activity" format as the dialer list.
                List<String> others = new ArrayList<>();
                //CAMERA
                others.add("com.android.camera2/com.android.camera.CameraActivity");
                others.add("com.android.camera2/com.android.camera.CameraActivity");


                others.add("com.android.camera2/com.android.camera.CameraLauncher");
                others.add("com.android.camera/com.android.camera.ArcCamera");
                others.add("com.android.camera/com.android.camera.CamcorderEntry");
                others.add("com.android.camera/com.android.camera.Camera");

                others.add("com.android.camera/com.android.camera.CameraEntry");
                others.add("com.android.camera/com.android.camera.CameraLauncher");
                others.add("com.android.camera/com.android.camera.IfHdmi");
                others.add("com.android.gallery3d/com.android.camera.CameraLauncher");

                others.add("com.android.gallery3d/com.android.hwcamera");
                others.add("com.android.hwcamera/com.android.hwcamera.Camera");
                others.add("com.asus.camera/com.asus.camera.CameraApp");
                others.add("com.bellabytes.xcamlg/com.bellabytes.xcamlg.CameraAppLauncher");

                others.add("com.cyngn.cameranext/com.android.camera.CameraLauncher");
                others.add("com.cyngn.cameranextmod2/com.android.camera.CameraLauncher");
                others.add("com.dama.camera2/com.dama.camera2.MainActivity");
                others.add("com.google.android.camera/com.android.camera.Camera");

                others.add("com.google.android.gallery3d/com.android.camera.CameraLauncher");
                others.add("com.htc.camera2/com.htc.camera2.CameraEntry");
                others.add("com.htc.camera/com.htc.camera.CameraEntry");
                others.add("com.huawei.camera/com.huawei.camera");

                others.add("com.jrdcom.android.gallery3d/com.android.jrdcamera.CameraLauncher");
                others.add("com.lenovo.scg/com.android.camera.CameraLauncher");
                others.add("com.lenovo.scg/com.lenovo.minicamera.activity.MiniCameraActivity");
                others.add("com.lenovo.scg/com.lenovo.scg.camera.CameraLauncher");

                others.add("com.lge.camera8i8h/com.lge.camera8i8h.CameraAppLauncher");
                others.add("com.lge.camera/com.lge.camera.CamLoading");
                others.add("com.lge.camera/com.lge.camera.CamcorderLoading");
                others.add("com.lge.camera/com.lge.camera.CameraApp");

                others.add("com.lge.camera/com.lge.camera.CameraAppLauncher");
                others.add("com.lge.camera/com.lge.camera.CameraLoading");
                others.add("com.lge.camera/com.lge.camera.CameraMain");
                others.add("com.mediatek.camera/com.mediatek.camera.Camera");

                others.add("com.mediatek.camera/com.mediatek.camera.CameraIndex");
                others.add("com.mediatek.camera/com.mediatek.camera.LaunchCamera");
                others.add("com.mediatek.camera/com.mediatek.camera.VideoCamera");
                others.add("com.miui.camera1/com.miui.camera1.Camera");

                others.add("com.miui.camera/com.miui.camera.Camera");
                others.add("com.moblynx.cameraicsplus/com.moblynx.cameraics.Camera");
                others.add("com.modaco.cameralauncher/com.modaco.cameralauncherActivity");
                others.add("com.motorola.camera/com.motorola.camera.Camera");

                others.add("com.netco.camera/com.netco.camera.Main");
                others.add("com.oneplus.camera/com.oneplus.camera.OPCameraActivity");
                others.add("com.oppo.camera/com.oppo.camera.Camera");
                others.add("com.oppo.camera/com.oppo.camera.CameraLauncher");

                others.add("com.oppo.camera/com.oppo.camera.OppoCamera");
                others.add("com.oppo.camera/com.oppo.camera.activity.CameraActivity");
                others.add("com.pantech.app.skycamera/com.pantech.app.skycamera.Camera");
                others.add("com.radcam.camera/com.android.camera.CameraLauncher");

                others.add("com.samsung.camera/com.samsung.camera.Camera");
                others.add("com.sec.android.app.camera/com.sec.android.app.camera.Camera");
                others.add("com.sec.android.app.latin.launcher.camera/com.sec.android.app.latin.launcher.camera.Launcher");
                others.add("com.sonyericsson.android.camera3d/com.sonyericsson.android.camera3d.CameraActivity");

                others.add("com.sonyericsson.android.camera3d/com.sonyericsson.android.camera3d.viewer.Browser");
                others.add("com.sonyericsson.android.camera/com.sonyericsson.android.camera.CameraActivity");
                others.add("com.sonyericsson.camera/com.sonyericsson.camera.photo.Camera");
                others.add("com.vertu.camera/com.vertu.camera.CameraLauncher");

                others.add("net.sourceforge.opencamera/net.sourceforge.opencamera.MainActivity");
                others.add("zte.com.cn.camera/zte.com.cn.camera.Camera");
                others.add("com.oneplus.camera/com.oneplus.camera.OPCameraActivity");



                //MESSAGES
                List<String> others2 = new ArrayList<>();

                others2.add("com.android.messaging/com.android.messaging.ui.conversationlist.ConversationListActivity");

                others2.add("com.android.mms/com.android.mms.mainUISelection");
                others2.add("com.android.mms/com.android.mms.ui.BootActivity");
                others2.add("com.android.mms/com.android.mms.ui.ConversationComposer");
                others2.add("com.android.mms/com.android.mms.ui.ConversationList");

                others2.add("com.android.mms/com.android.mms.ui.EntryActivity");
                others2.add("com.android.mms/com.android.mms.ui.MessageTabActivity");
                others2.add("com.android.mms/com.android.mms.ui.MmsTabActivity");
                others2.add("com.android.mms/com.android.mms.ui.UiController");

                others2.add("com.android.mms/com.android.mms.ui.traditional.MessageLaunchActivity");
                others2.add("com.android.mms/com.yulong.android.mms.ui.MmsMainListFormActivity");
                others2.add("com.asus.message/com.android.mms.ui.ConversationList");
                others2.add("com.htc.sense.mms/com.htc.sense.mms.ui.CmasListActivityShortCut");

                others2.add("com.htc.sense.mms/com.htc.sense.mms.ui.ConversationList");
                others2.add("com.htc.sense.mms/com.htc.sense.mms.ui.MessageTabActivity");
                others2.add("com.lenovo.ideafriend/com.lenovo.ideafriend.alias.MmsActivity");
                others2.add("com.lge.message/com.lge.message.ui.ConversationList");

                others2.add("com.mobile9.messaging/com.mobile9.messaging.MainActivity");
                others2.add("com.motorola.blur.conversations/com.motorola.blur.conversations.ui.ConversationList");
                others2.add("com.motorola.blur.messaging/com.motorola.blur.messaging.MessagingActivity");
                others2.add("com.motorola.messaging/com.android.mms.ui.ConversationList");

                others2.add("com.motorola.messaging/com.motorola.messaging.activity.ConversationListActivity");
                others2.add("com.rim.messaging/com.rim.messaging.NativeSmsMms");
                others2.add("com.samsung.android.messaging/com.android.mms.ui.ConversationComposer");
                others2.add("com.sonyericsson.conversations/com.sonyericsson.conversations.ui.ConversationListActivity");
                others2.add("com.android.contacts/com.android.mms.ui.ConversationList");



                // There is one flag per list, so each category adds at most one app. The winner is
                // the first app in sorted order that matches any entry, whatever that entry's
                // position in its list.
                boolean done = false;
                boolean done2 = false;
                boolean done3 = false;

                for (int i = 0; i < apps.size(); i++) {
                    AppInfo appItem = apps.get(i);

                    // This holds the class name, which is matched against the part after '/'.
                    String this_label = appItem.className;
                    String this_pname = appItem.packageName;

                    for (int j = 0; j < tops.size(); j++) {
                        String[] arra = tops.get(j).split("/");
                        // An entry with no '/' is skipped.
                        if (arra.length > 1) {
                            String arra0 = arra[0];
                            String arra1 = arra[1];

                            // Both halves must match in full, ignoring case.
                            if (!done && (this_pname.equalsIgnoreCase(arra0) && this_label.equalsIgnoreCase(arra1))) {
                                dockItems.add(AnimationHelper.concat("TAG_APP", "//", appItem.packageName, "//", appItem.className));
                                done = true;
                            }


                        }
                    }

                    for (int j = 0; j < others.size(); j++) {

                        String[] arra = others.get(j).split("/");
                        if (arra.length > 1) {

                            String arra0 = arra[0];
                            String arra1 = arra[1];


                            if (!done2 && (this_pname.equalsIgnoreCase(arra0) && this_label.equalsIgnoreCase(arra1))) {
                                dockItems.add(AnimationHelper.concat("TAG_APP", "//", appItem.packageName, "//", appItem.className));
                                done2 = true;
                            }


                        }
                    }

                    for (int j = 0; j < others2.size(); j++) {

                        String[] arra = others2.get(j).split("/");


                        if (arra.length > 1) {

                            String arra0 = arra[0];
                            String arra1 = arra[1];

                            if (!done3 && (this_pname.equalsIgnoreCase(arra0) && this_label.equalsIgnoreCase(arra1))) {
                                dockItems.add(AnimationHelper.concat("TAG_APP", "//", appItem.packageName, "//", appItem.className));
                                done3 = true;
                            }


                        }
                    }



                    // Unlike the lists, this is a substring test on the package with no flag, so
                    // every launcher activity of every matching package is added.
                    if (this_pname.contains("com.android.chrome")) {
                        dockItems.add(AnimationHelper.concat("TAG_APP", "//", appItem.packageName, "//", appItem.className));
                    }


                }

                // Reversing puts the last-added item first; for example, [A, B, C] is stored as
                // [C, B, A].
                Collections.reverse(dockItems);


                // The strings become a JSON string array; if no app matched, the stored value is
                // "[]".
                JSONArray jsonArray = new JSONArray(dockItems);


                if (sharepref != null) {
                    // Within one editor the put is applied after the remove, so the key ends up
                    // holding the new array.
                    editor.remove("DOCK_LIST");
                    editor.putString("DOCK_LIST", jsonArray.toString());
                    // commit writes synchronously on the main thread, and its boolean result is
                    // ignored.
                    editor.commit();
                }


            }

        }

        @Override
        public final String doInBackground(String... strings) {
            // This runs on a worker thread. Until the assignment, readers still see the list that
            // onPreExecute emptied.
            apps = loadApps(context); // call the loadApps() method
            return null;
        }

        @Override
        public final void onPreExecute() {
            // Recorded on the main thread before any background work starts.
            startTime = System.currentTimeMillis(); // get the start time of the task
            LauncherUtils.isDockSetupNeeded(context);

            // This empties the list object that other code may still hold. doInBackground then
            // assigns a different list, so this object stays empty afterwards.
            if (apps != null) {
                apps.clear();
            } // clear the current list of applications

        }

        @Override
        public final void onProgressUpdate(Void... voids) {
        }
    }
}
