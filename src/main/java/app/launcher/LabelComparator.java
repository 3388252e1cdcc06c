/*
 * Orders ResolveInfo entries by their loaded labels, ignoring case. Labels are loaded through the
 * fragment's context on every comparison, so that context must be set by onAttach, and any other
 * object type fails the cast.
 */
package app.launcher;

import android.content.pm.ResolveInfo;

import java.util.Comparator;

public final class LabelComparator implements Comparator {
    public final AppDrawerDialogFragment fragment;

    public LabelComparator(AppDrawerDialogFragment appDrawerDialogFragment) {

        fragment = appDrawerDialogFragment;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return ((ResolveInfo)o1).activityInfo.loadLabel(fragment.context.getPackageManager()).toString().compareToIgnoreCase(((ResolveInfo)o2).activityInfo.loadLabel(fragment.context.getPackageManager()).toString());
    }
}
