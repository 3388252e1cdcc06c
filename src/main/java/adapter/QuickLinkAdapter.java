/*
 * Backs a two-level expandable list. Groups are kept as parallel lists of titles and icons in the
 * order they are added. Each group's child rows come from a shared map keyed by the group's title.
 * Subclasses use the package-private constructor and addGroup to supply groups from their own
 * model types. Group rows and child rows are plain TextViews built by one helper and differ only
 * in left indent.
 */
package adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import model.QuickAccessGroup;
import model.QuickLinkItem;

/**
 * A group of the file explorer's side tree (icon and title) with its links (icon and name),
 * looked up by the group's title.
 */
public class QuickLinkAdapter extends BaseExpandableListAdapter {

    private final Activity activity;

    /**
     * titles and icons are parallel: index i of each describes group i, so they must only grow
     * together through addGroup.
     */
    private final ArrayList<String> titles = new ArrayList<>();

    private final ArrayList<Drawable> icons = new ArrayList<>();

    /**
     * The caller's map is read on every call, not copied. Every added title needs a non-null list
     * here, because getChildrenCount and getChild call methods on the value they look up.
     */
    private final HashMap<String, ArrayList<QuickLinkItem>> children;

    public QuickLinkAdapter(Activity activity, ArrayList<QuickAccessGroup> groups, HashMap<String, ArrayList<QuickLinkItem>> children) {
        // Chains to the shared constructor first, so the fields are set before any group is added.
        this(activity, children);
        for (QuickAccessGroup group : groups) {
            addGroup(group.title, group.icon);
        }
    }

    /**
     * Starts with no groups; callers add them with addGroup.
     */
    QuickLinkAdapter(Activity activity, HashMap<String, ArrayList<QuickLinkItem>> children) {
        this.activity = activity;
        this.children = children;
    }

    void addGroup(String title, Drawable icon) {
        titles.add(title);
        icons.add(icon);
    }

    @Override
    public int getGroupCount() {
        return titles.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Resolves the group index to its title, then the title to its child list, so two groups
        // with the same title share one list.
        return children.get(titles.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return titles.get(groupPosition);
    }

    @Override
    public QuickLinkItem getChild(int groupPosition, int childPosition) {
        return children.get(titles.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are unique only within a group; hasStableIds returns false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        // Groups are indented 30 dp and children 50 dp, so children sit one step in from their
        // header.
        return row(view, titles.get(groupPosition), icons.get(groupPosition), 30);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        QuickLinkItem item = getChild(groupPosition, childPosition);
        return row(view, item.name, item.icon, 50);
    }

    private View row(View view, String text, Drawable icon, int indentDp) {
        TextView row = view instanceof TextView ? (TextView) view : new TextView(activity);
        // px is the number of pixels in one dp on this screen, truncated to an int. At density
        // 2.75 it is 2, so the 20 dp icon becomes 40 px rather than 55.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, activity.getResources().getDisplayMetrics());
        // Bounds must be set before setCompoundDrawables, which uses them as given, unlike the
        // WithIntrinsicBounds variant. The same Drawable object is resized on each bind.
        icon.setBounds(0, 0, 20 * px, 20 * px);
        row.setCompoundDrawables(icon, null, null, null);
        row.setCompoundDrawablePadding(8 * px);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(indentDp * px, 6 * px, 4 * px, 6 * px);
        row.setTextColor(Color.BLACK);
        row.setText(text);
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
