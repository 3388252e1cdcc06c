package app.launcher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import allapps.AllAppsFragment;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

/**
 * The Start panel (the main activity's all_apps_lay): page 0 is the app list, page 1 the
 * collections page. A tap on a collection cell while page 0 is on screen turns to page 1.
 */
public class PagerFragment extends Fragment {
    public static ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.laboflauncher_pager_fragment, container, false);
        viewPager = view.findViewById(R.id.start_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new AllAppsFragment() : new CategoryFragment();
            }
        });
        return view;
    }
}
