/*
 * Registers a fake launchable app in both the shadow PackageManager and the shadow LauncherApps
 * service. install builds one ApplicationInfo shared by the PackageInfo and the ActivityInfo so
 * both carry the same label, adds a MAIN/LAUNCHER intent filter so launcher-intent queries resolve
 * to the activity, then wraps that activity in a LauncherActivityInfo for the current user.
 */
package app.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.IncrementalStatesInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.content.pm.PackageInfo;
import android.os.Process;

import org.robolectric.util.ReflectionHelpers;

/** Installs fake launcher apps: a package in the PackageManager and its entry in LauncherApps. */
final class FakeApps {
    /**
     * Only the static install method is meant to be used.
     */
    private FakeApps() {
    }

    static void install(Context context, String pkg, String cls, String label) {
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = pkg;
        // nonLocalizedLabel is a plain label string, so the app shows as the given label with no
        // resources behind it.
        app.nonLocalizedLabel = label;
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = app;
        shadowOf(context.getPackageManager()).installPackage(info);
        ComponentName component = new ComponentName(pkg, cls);
        // The ActivityInfo the shadow returns is changed in place below so it carries the label
        // and the shared ApplicationInfo.
        ActivityInfo activity = shadowOf(context.getPackageManager()).addActivityIfNotPresent(component);
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = app;
        IntentFilter filter = new IntentFilter("android.intent.action.MAIN");
        filter.addCategory("android.intent.category.LAUNCHER");
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(component, filter);
        // IncrementalStatesInfo(false, 1f, 0L) describes a package that is not incrementally
        // installed and is fully loaded.
        LauncherActivityInfoInternal internal = new LauncherActivityInfoInternal(activity,
                new IncrementalStatesInfo(false, 1f, 0L), Process.myUserHandle());
        // The LauncherActivityInfo constructor is not public, so it is invoked through
        // ReflectionHelpers with the context and the internal record.
        LauncherActivityInfo launcherInfo = ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ReflectionHelpers.ClassParameter.from(Context.class, context),
                ReflectionHelpers.ClassParameter.from(LauncherActivityInfoInternal.class, internal));
        shadowOf(context.getSystemService(LauncherApps.class)).addActivity(Process.myUserHandle(), launcherInfo);
    }
}
