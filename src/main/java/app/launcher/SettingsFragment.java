/*
 * Settings screen where two radio buttons choose between a medium-size and a full-screen drawer.
 * The stored choice from LauncherUtils.isFullScreen checks one button when the view is built. Each
 * later change saves the new value with setFullScreen and shows a toast, and a native ad is placed
 * in the banner container.
 */
package app.launcher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.ads.NativeAdHelper;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

public class SettingsFragment extends Fragment
{
    public Context context;
    public RadioGroup radioGroup;
    public RadioButton radioButton,radioButton2;
    public Typeface typeface;

    public TextView header;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.laboflauncher_app_drawer_settgins, container, false);
        ViewGroup bannerContainer =v.findViewById(R.id.banner_container);
        // Shows a native ad inside the banner container of the inflated layout.
        NativeAdHelper.showNativeAd(bannerContainer, requireActivity(), 2);

        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;

        typeface = LauncherUtils.getTypeface(context);

        header = v.findViewById(R.id.headerText);
        header.setTypeface(typeface);

        radioGroup = v.findViewById(R.id.radioGrp);
        radioButton = v.findViewById(R.id.radioButton);
        radioButton2 = v.findViewById(R.id.radioButton2);

        // A stored full-screen value checks radioButton2, otherwise radioButton is checked.
        RadioButton radio = LauncherUtils.isFullScreen(context) ? radioButton2 : radioButton;
        // This runs before the listener is attached below, so the initial check neither saves
        // anything nor shows a toast.
        radio.setChecked(true);

        radioButton.setTypeface(typeface);
        radioButton2.setTypeface(typeface);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @SuppressLint("WrongConstant")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                switch (checkedId)
                {
                    case R.id.radioButton:
                        // The first button turns full screen off, which the toast reports as the
                        // medium size.
                        LauncherUtils.setFullScreen(context,false);
                        Toast.makeText(context, R.string.med_size_sel, Toast.LENGTH_SHORT).show();
                    break;

                    case R.id.radioButton2:
                        // The second button turns full screen on.
                        LauncherUtils.setFullScreen(context,true);
                        Toast.makeText(context, R.string.full_scr_sel, Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        });

        return  v;
    }
}
