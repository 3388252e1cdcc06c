/*
 * Shows a full-screen bottom dialog listing every launchable activity, sorted by label and minus
 * hidden packages, with a search box and an alphabet fast-scroll index. onCreateView queries the
 * package manager, fills appList, and hands that same list to AppListAdapter. Typing in the search
 * box runs AppFilter, which swaps the adapter's visible list. The context field comes from
 * onAttach and is used by loading, sorting, binding and filtering, so all of them need the
 * fragment attached first. Row taps go to AppHideToggleListener, and on back press CategoryDialog
 * saves addedApps into the edited category.
 */
package app.launcher;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_MainActivity;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

import androidx.fragment.app.DialogFragment;

import in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AppDrawerDialogFragment extends DialogFragment
{
    public Typeface typeface;
    public ArrayList<ResolveInfo> appList;

    public EditText searchBox;
    public Context context;
    /**
     * Static so SearchTextWatcher reaches the adapter and the scroller; each onCreateView replaces
     * both, so only the latest drawer's views are referenced.
     */
    public static AppListAdapter appAdapter;

    public static IndexFastScrollRecyclerView fastScroller;

    /**
     * Packages whose rows show the check mark in onBindViewHolder; recreated empty on each
     * onCreateView.
     */
    public ArrayList<String> hiddenPackages;
    /**
     * Recreated empty on each onCreateView; CategoryDialog.onBackPressed appends its contents to
     * the edited category's stored list.
     */
    public ArrayList<String> addedApps;
    /**
     * Passed to LauncherUtils.getAppIcon for every row, so row icons come from the chosen pack.
     */
    public String iconPack = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.laboflauncher_dialog_edit_cat, container, false);

        SharedPreferences sharedPref = getActivity().getSharedPreferences("mypref",Context.MODE_PRIVATE);

        fastScroller = view.findViewById(R.id.fast_scroller);

        typeface = LauncherUtils.getTypeface(getActivity());

        fastScroller.setHasFixedSize(true);

        searchBox = view.findViewById(R.id.search_app);
        searchBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
        // This reads the context field set in onAttach, so it depends on onAttach having run first.
        iconPack = LauncherUtils.getIconPack(context);

        RelativeLayout l = view.findViewById(R.id.mainlay);

        appList = new ArrayList<>();
        addedApps = new ArrayList<>();
        hiddenPackages = new ArrayList<>();

        // Sizes below are percentages of the stored screen width, using integer division; with a
        // width of 1080, 5% is 54 px and 2% is 21 px.
        int screenWidth = Laboflauncher_MainActivity.screenWidth;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(screenWidth*5/100, screenWidth*5/100, screenWidth*5/100, screenWidth*2/100);
        searchBox.setLayoutParams(params);
        searchBox.setPadding(screenWidth*5/100, screenWidth*2/100, screenWidth*2/100, screenWidth*2/100);

        // The adapter keeps a reference to appList itself, so the rows added to appList further
        // down appear once notifyDataSetChanged runs.
        appAdapter = new AppListAdapter(appList);
        fastScroller.setLayoutManager(new LinearLayoutManager(getActivity()));

        fastScroller.setAdapter(appAdapter);
        fastScroller.setIndexTextSize(15);
        fastScroller.setIndexBarColor("#000000");
        fastScroller.setIndexBarTextColor("#000000");
        fastScroller.setIndexBarCornerRadius(0);
        fastScroller.setIndexBarTransparentValue(0);
        fastScroller.setIndexbarMargin(10);
        fastScroller.setIndexbarWidth(screenWidth*10/100);
        fastScroller.setPreviewPadding(0);
        // This later call sets the corner radius to 5, replacing the 0 set above.
        fastScroller.setIndexBarCornerRadius(5);
        fastScroller.setIndexBarVisibility(true);
        fastScroller.setIndexBarHighLightTextVisibility(true);
        fastScroller.setPadding(0,screenWidth*2/100,screenWidth*2/100,screenWidth*5/100);
        searchBox.setTextColor(Color.parseColor("#000000"));
        searchBox.setTypeface(typeface);
        searchBox.setHintTextColor(Color.parseColor("#000000"));
        searchBox.setBackground(getResources().getDrawable(R.drawable.searchbg));
        // Each text change filters the list through the static adapter.
        searchBox.addTextChangedListener(new SearchTextWatcher());

        // ---- load launchable apps, minus the hidden ones ----
        if (appList != null)
        {
            appList.clear();
            // Queries activities matching ACTION_MAIN with CATEGORY_LAUNCHER, the ones a launcher
            // shows, with no extra flags.
            PackageManager pm = context.getPackageManager();
            Intent i = new Intent(Intent.ACTION_MAIN, null);
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> riList = pm.queryIntentActivities(i, 0);
            // Sorts by label ignoring case; LabelComparator loads both labels through the
            // fragment's context on every comparison.
            Collections.sort(riList, new LabelComparator(this));
            appList.addAll(riList);

            ArrayList<String> hiddenApps = LauncherUtils.getHiddenApps(context);
            // For each hidden package the whole list is walked, and every activity of that package
            // is removed, so a package with two launcher activities loses both; the package match
            // ignores case.
            for (int k = 0; k < hiddenApps.size(); k++)
            {
                for (Iterator<ResolveInfo> iterator = appList.iterator(); iterator.hasNext(); )
                {
                    ResolveInfo res = iterator.next();
                    if (res.activityInfo.packageName.equalsIgnoreCase(hiddenApps.get(k)))
                    {
                        // Remove the current element from the iterator and the list.
                        iterator.remove();
                    }

                    // Prints every visited entry, removed ones included, once per hidden package;
                    // with no hidden apps nothing is printed.
                    System.out.println(res.toString());
                }
            }

            appAdapter.notifyDataSetChanged();
        }
        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Resizes the dialog window to the stored screen size, anchors it to the bottom and clears
        // the window background, so only the layout's own drawing shows.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = Laboflauncher_MainActivity.screenWidth;
        params.height = Laboflauncher_MainActivity.screenHeight;
        getDialog().getWindow().setAttributes(params);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Uses CategoryDialog so that the back key saves addedApps before closing.
        return new CategoryDialog(this, getActivity(), getTheme());
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        this.context = context;
    }

    // =====================================================================
    //  ADAPTER
    // =====================================================================

    public final class AppListAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter implements SectionIndexer, Filterable
    {
        public final AppDrawerDialogFragment fragment = AppDrawerDialogFragment.this;
        public List<ResolveInfo> filteredApps;
        public List<ResolveInfo> allApps;
        public ArrayList<Integer> mSectionPositions;

        /**
         * allApps and filteredApps start as the same list object; publishResults later replaces
         * filteredApps while allApps stays the full list.
         */
        public AppListAdapter(List<ResolveInfo> filteredApps)
        {
            this.allApps = filteredApps;
            this.filteredApps = filteredApps;
        }

        @Override
        public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return new AppListAdapter.AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.laboflauncher_dialog_all_apps_single, parent, false));
        }

        @Override
        public int getItemCount()
        {
            return filteredApps.size();
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position)
        {
            AppListAdapter.AppViewHolder appHolder = (AppViewHolder) holder;

            // Positions index filteredApps, the current filter result, not the full list.
            ResolveInfo info = filteredApps.get(position);
            String pkgName = info.activityInfo.packageName;
            String cls = info.activityInfo.name;

            appHolder.iconView.setImageDrawable(LauncherUtils.getAppIcon(context, pkgName, cls, iconPack));

            // loadLabel returns a CharSequence; concatenating it with an empty string turns it
            // into a String.
            appHolder.labelView.setText("" + info.activityInfo.loadLabel(context.getPackageManager()));

            appHolder.labelView.setTextColor(Color.parseColor("#000000"));
            appHolder.labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_name_size));
            appHolder.labelView.setTypeface(typeface);

            // A new listener is made on every bind, holding this adapter and the row's
            // ResolveInfo.
            appHolder.parent.setOnClickListener(new AppHideToggleListener(this,info));

            // INVISIBLE rather than GONE keeps the check mark's space, so the row layout does not
            // shift when it toggles.
            if (hiddenPackages.contains(info.activityInfo.packageName))
                appHolder.checkMark.setVisibility(View.VISIBLE);
            else
                appHolder.checkMark.setVisibility(View.INVISIBLE);
        }

        /**
         * Builds one section per distinct uppercased first letter of the labels in filteredApps
         * and records the first position of each; labels "Camera", "Chrome", "Drive" give sections
         * C and D at positions 0 and 2. A letter seen again later does not start a new section. An
         * exception, such as one from an empty label, stops the scan, and the sections found so
         * far are returned.
         */
        @Override
        public Object[] getSections()
        {
            List<String> sections = new ArrayList<String>(26);
            mSectionPositions = new ArrayList<Integer>(26);
            try
            {
                for (int i = 0, size = filteredApps.size(); i < size; i++)
                {
                    String section = String.valueOf(filteredApps.get(i).activityInfo.loadLabel(context.getPackageManager()).charAt(0)).toUpperCase();
                    if (!sections.contains(section)) {
                        sections.add(section);
                        mSectionPositions.add(i);
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return sections.toArray(new String[0]);
        }

        @Override
        public int getPositionForSection(int sectionIndex)
        {
            // Reads the positions from the most recent getSections call, so getSections must run
            // first; an index beyond the sections found throws.
            return mSectionPositions.get(sectionIndex);
        }

        @Override
        public int getSectionForPosition(int position)
        {
            // Always reports section 0, whatever the position.
            return 0;
        }

        public final class AppViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder
        {
            public ImageView iconView;
            public TextView labelView;
            public ImageView checkMark;
            public RelativeLayout parent;

            /**
             * Sizes the row from the screen width: with a width of 1080 the icon is a 172 px
             * square (16%) with 21 px padding, and the check mark is 21 px (2%) with 32 px side
             * margins.
             */
            public AppViewHolder(View v)
            {
                super(v);

                iconView = v.findViewById(R.id.imageView);
                labelView = v.findViewById(R.id.textView);
                parent = v.findViewById(R.id.singlelist);
                checkMark = v.findViewById(R.id.selected_image);

                int screenWidth = Laboflauncher_MainActivity.screenWidth;
                parent.setPadding(screenWidth*2/100,screenWidth*2/100, screenWidth*2/100, screenWidth*2/100);
                labelView.setGravity(Gravity.CENTER);
                labelView.setMaxLines(1);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth*16/100, screenWidth*16/100);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                iconView.setLayoutParams(params);
                iconView.setPadding(screenWidth*2/100,screenWidth*2/100,screenWidth*2/100,screenWidth*2/100);

                RelativeLayout.LayoutParams pr= new RelativeLayout.LayoutParams(screenWidth*2/100, screenWidth*2/100);
                pr.addRule(RelativeLayout.CENTER_VERTICAL);
                // RIGHT_OF uses the label's id from the layout, so the check mark sits just after
                // the label within the row.
                pr.addRule(RelativeLayout.RIGHT_OF,labelView.getId());
                pr.setMargins(screenWidth*3/100, 0, screenWidth*3/100, 0);

                checkMark.setLayoutParams(pr);
            }
        }

        @Override
        public Filter getFilter()
        {
            // Returns a new filter on each call; each one holds this adapter and writes its
            // results back into it.
            return new AppFilter(this);
        }
    }

    /**
     * Matches labels by case-insensitive prefix against allApps and publishes the result as the
     * adapter's filteredApps.
     */
    private final class AppFilter extends Filter
    {
        private final AppListAdapter adapter;

        private AppFilter(AppListAdapter adapter)
        {
            super();
            this.adapter = adapter;
        }

        @Override
        public FilterResults performFiltering(CharSequence constraint)
        {
            FilterResults filterResults = new FilterResults();
            ArrayList<ResolveInfo> tempList = new ArrayList<>();
            {
                // The constructor sets allApps, so this rebuilds it from filteredApps only if it
                // was left null.
                if (adapter.allApps == null)
                    adapter.allApps = new ArrayList<ResolveInfo>(adapter.filteredApps);
            }

            if (constraint != null && constraint.length() != 0)
            {
                // Both the query and each label are lowercased, so "ch" matches "Chrome" and
                // "CHESS" but not "Google Chrome".
                constraint = constraint.toString().toLowerCase();
                for (int i = 0; i < adapter.allApps.size(); i++)
                {
                    String data = "" + adapter.allApps.get(i).activityInfo.loadLabel(context.getPackageManager());
                    if (data.toLowerCase().startsWith(constraint.toString()))
                    {
                        tempList.add(adapter.allApps.get(i));
                    }
                }

                filterResults.count = tempList.size();
                filterResults.values = tempList;
            }
            else
            {
                // An empty or null query publishes allApps itself, restoring the full list.
                filterResults.count = adapter.allApps.size();
                filterResults.values = adapter.allApps;
            }
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence charSequence, FilterResults filterResults)
        {
            // Replaces the visible list with the filter result and redraws the rows.
            adapter.filteredApps = (ArrayList<ResolveInfo>) filterResults.values;
            adapter.notifyDataSetChanged();
        }
    }

    private final class SearchTextWatcher implements TextWatcher
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            // Android's Filter runs performFiltering on a worker thread and publishResults on the
            // UI thread, and a newer query supersedes one still pending.
            appAdapter.getFilter().filter(s.toString());
            // Sets the index bar text color again after each change.
            fastScroller.setIndexBarTextColor("#000000");
        }

        @Override
        public void afterTextChanged(Editable s)
        {
        }
    }
}
