/*
 * Builds a quick-settings panel: most tiles open a matching system Settings screen, falling back
 * to wireless settings when that screen cannot be started, while the flashlight, auto-rotate and
 * screenshot tiles act directly through the camera torch, system settings and an accessibility
 * service. Two sliders set music volume and screen brightness. Drag-and-drop swaps or clears slots
 * of a JSON list stored as "settings_list" in the default SharedPreferences, and initSettingsList,
 * which seeds that list on first run, is called after each change. The context captured in
 * onAttach is used by nearly every handler, and torchOn and brightness are static, so they outlive
 * one instance.
 */
package app.launcher;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_MainActivity;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_MyAccService;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;

import app.ads.NativeAdHelper;

/**
 * As an OnDragListener it receives events for the tile views it is set on, and onDrag tells those
 * views apart only by their tags.
 */
public class QuickSettingsFragment extends Fragment implements View.OnDragListener {
    /**
     * Tile containers found in onCreateView; each gets a click listener there that either opens a
     * Settings screen or performs the tile's action.
     */
    public LinearLayout rotateTile, airplaneTile, batterySaverTile, wifiTile, bluetoothTile, flashlightTile, mobileDataTile, vpnTile, locationTile, hotspotTile, screenshotTile, brightnessTile, accessibilityTile, doNotDisturbTile, eyeComfortTile, darkModeTile;
    /**
     * screenWidth and screenHeight hold portrait-orientation sizes; autoRotateState caches the
     * last ACCELEROMETER_ROTATION read, with a missing setting read as 0, off.
     */
    public int screenWidth, screenHeight, autoRotateState;
    public ImageView rotationIcon, flashlightIcon, screenshotIcon;
    public SeekBar brightnessBar, soundBar = null;
    /**
     * Torch state shared by every TorchController, since a new controller is created per tap; it
     * changes only after setTorchMode succeeds.
     */
    public static boolean torchOn = false;
    public ContentResolver contentResolver;
    public Window window;
    /**
     * Brightness on the 0..255 system scale, read in onCreateView and floored at 20 by the slider;
     * a failed read keeps the last value.
     */
    public static int brightness;
    /**
     * Set in onAttach and used by the click handlers, onDrag and initSettingsList.
     */
    public Context context;
    public AudioManager audioManager = null;


    @SuppressLint({"RestrictedApi", "WrongConstant"})
    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Each container's first child carries that tile's index in the settings list as its view
        // id, which the drop cases read.
        View view = (View) event.getLocalState();

        switch (event.getAction()) {

            case DragEvent.ACTION_DRAG_STARTED:

                break;

            case DragEvent.ACTION_DRAG_ENTERED:

                // Tags are compared with ==, by reference; a match relies on both sides holding
                // the same interned string literal.
                if (v.getTag() == "STILL_VIEW" && view.getTag() == "DRAG_VIEW") {
                    // Lets LauncherUtils react to the drag hovering over slot v; the dragged view
                    // is passed as both of its first two arguments.
                    LauncherUtils.onDragEntered(view, view, v);

                }
                if (view.getTag() == "DRAG_VIEW") {
                    v.getTag();
                }


                break;

            case DragEvent.ACTION_DRAG_EXITED:

                if (v.getTag() == "STILL_VIEW" && view.getTag() == "DRAG_VIEW") {
                    LauncherUtils.onDragExited(view, view, v);

                }
                if (view.getTag() == "DRAG_VIEW") {
                    v.getTag();
                }
                break;

            case DragEvent.ACTION_DROP:
                // Dropping one tile on another slot exchanges their two entries in the stored list
                // and rebuilds from it.
                if (v.getTag() == "STILL_VIEW" && view.getTag() == "DRAG_VIEW") {
                    ViewGroup container = (ViewGroup) v;
                    View targetChild = container.getChildAt(0);
                    ViewGroup containerNew = (ViewGroup) view;
                    View draggedChild = containerNew.getChildAt(0);


                    Log.e("stillviewid", "" + targetChild.getId());
                    Log.e("dragviewid", "" + draggedChild.getId());
                    ArrayList<String> settingsList = LauncherUtils.getSettingsList(context);
                    // Swaps by position, e.g. target id 2 and dragged id 5 exchange entries 2 and
                    // 5; ids outside the list's range make Collections.swap throw
                    // IndexOutOfBoundsException.
                    Collections.swap(settingsList, targetChild.getId(), draggedChild.getId());

                    // With no context the swapped list is not saved.
                    SharedPreferences sharedPreferences = this.context != null ? PreferenceManager.getDefaultSharedPreferences(this.context) : null;
                    SharedPreferences.Editor editor = sharedPreferences != null ? sharedPreferences.edit() : null;
                    JSONArray jsonArray = new JSONArray(settingsList);
                    if (sharedPreferences != null) {
                        // commit writes synchronously, so the list initSettingsList reads next
                        // already holds the change.
                        editor.remove("settings_list");
                        editor.putString("settings_list", jsonArray.toString());
                        editor.commit();
                    }
                    initSettingsList();

                }
                // Dropping a tile on the remover marks its slot "empty" instead of deleting it, so
                // the list keeps its length and every other slot keeps its index.
                if (view.getTag() == "DRAG_VIEW" && v.getTag() == "REMOVER") {

                    ViewGroup container = (ViewGroup) view;
                    View draggedChild = container.getChildAt(0);
                    ArrayList<String> settingsList = LauncherUtils.getSettingsList(context);
                    settingsList.set(draggedChild.getId(), "empty");
                    SharedPreferences sharedPreferences = this.context != null ? PreferenceManager.getDefaultSharedPreferences(this.context) : null;
                    SharedPreferences.Editor editor = sharedPreferences != null ? sharedPreferences.edit() : null;
                    JSONArray jsonArray = new JSONArray(settingsList);
                    if (sharedPreferences != null) {
                        editor.remove("settings_list");
                        editor.putString("settings_list", jsonArray.toString());
                        editor.commit();
                    }
                    initSettingsList();

                }

                break;

            // Every view with this listener gets the end event, so the restore task may be posted
            // several times; each run sets the same visibility and tag.
            case DragEvent.ACTION_DRAG_ENDED:

                if (v == null || view == null) ;
                else {

                    View p = (View) event.getLocalState();
                    if (p == null) ;
                    else {
                        // Posting runs the restore on a later pass of the view's message queue
                        // rather than during this event dispatch.
                        p.post(new ShowStillViewTask(view));


                    }
                }

                break;

            default:
                break;
        }
        return true;
    }


    @SuppressLint("WrongConstant")
    public void initSettingsList() {

        ArrayList<Integer> al_result = new ArrayList<>();
        al_result.clear();
        al_result.add(R.drawable.add_button);
        al_result.add(R.drawable.add_button);
        al_result.add(R.drawable.add_button);
        al_result.add(R.drawable.add_button);
        al_result.add(R.drawable.start_setting);
        al_result.add(R.drawable.add_button);
        al_result.add(R.drawable.add_button);
        al_result.add(R.drawable.add_button);
        al_result.add(R.drawable.add_button);
        ArrayList<String> settings_list = new ArrayList<>();
        settings_list.clear();

        SharedPreferences prefs = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String first_time_setup_settings = prefs.getString("first_time_settings", "");
        // An unset flag reads as "", marking the first run; the flag is saved with apply,
        // asynchronously, before the defaults are written.
        if (first_time_setup_settings.equalsIgnoreCase("")) {
            prefs.edit().putString("first_time_settings", "done").apply();


            String stringList1 = "KEY_AIRPLANE";
            String stringList2 = "KEY_VOLUME";
            String stringList3 = "KEY_DATA";
            String stringList4 = "KEY_FLASHLIGHT";
            String stringList5 = "empty";
            String stringList6 = "KEY_HOME ";
            String stringList7 = "KEY_WIFI";
            String stringList8 = "KEY_BLUETOOTH";
            String stringList9 = "KEY_SCREEN_SHOT";
            ArrayList<String> stringList = new ArrayList<>();
            stringList.clear();
            // Each of the nine passes appends the same nine keys, so the list ends with 81
            // entries, the nine-key sequence repeated; index 4 and index 13 are both "empty".
            for (int i = 0; i < 9; i += 1) {
                Collections.addAll(stringList, stringList1, stringList2, stringList3, stringList4);
                Collections.addAll(stringList, stringList5, stringList6, stringList7, stringList8);
                stringList.add(stringList9);
            }

            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

            JSONArray jsonArray1 = new JSONArray(stringList);
            editor.remove("settings_list");
            editor.putString("settings_list", jsonArray1.toString());
            editor.commit();
        }

        ArrayList<String> al = new ArrayList<>(LauncherUtils.getSettingsList(context));

    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @SuppressLint({"WrongConstant", "InvalidWakeLockTag"})
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.laboflauncher_settins_frag, container, false);
        ViewGroup bannerContainer = view.findViewById(R.id.banner_container);
        // Hands the banner container to NativeAdHelper.showNativeAd along with the host activity.
        NativeAdHelper.showNativeAd(bannerContainer, requireActivity(), 2);


        airplaneTile = view.findViewById(R.id.iv_airplan);
        TextView tv_airplanmode = view.findViewById(R.id.tv_airplanmode);
        // Selecting a TextView lets a marquee-ellipsized label scroll; the same is done for the
        // other long labels.
        tv_airplanmode.setSelected(true);


        batterySaverTile = view.findViewById(R.id.iv_batterysaver);
        TextView tv_batterysaver = view.findViewById(R.id.tv_batterysaver);
        tv_batterysaver.setSelected(true);

        wifiTile = view.findViewById(R.id.iv_wifi);

        darkModeTile = view.findViewById(R.id.iv_darkmode);


        bluetoothTile = view.findViewById(R.id.iv_bluetooth);

        flashlightTile = view.findViewById(R.id.iv_flash);
        flashlightIcon = view.findViewById(R.id.flashlight);

        mobileDataTile = view.findViewById(R.id.iv_mobiledata);

        eyeComfortTile = view.findViewById(R.id.iv_eyecomfort);
        TextView tv_eyecomfort = view.findViewById(R.id.tv_eyecomfort);
        tv_eyecomfort.setSelected(true);


        rotateTile = view.findViewById(R.id.iv_rotate);
        rotationIcon = view.findViewById(R.id.iv_screenrotation);

        locationTile = view.findViewById(R.id.iv_location);
        hotspotTile = view.findViewById(R.id.iv_hotspot);


        screenshotTile = view.findViewById(R.id.iv_screenshot);
        screenshotIcon = view.findViewById(R.id.screenshot);

        vpnTile = view.findViewById(R.id.iv_vpn);

        brightnessTile = view.findViewById(R.id.iv_brightness);

        accessibilityTile = view.findViewById(R.id.iv_accesibility);

        doNotDisturbTile = view.findViewById(R.id.iv_donotdisturb);
        TextView tv_donotdisturd = view.findViewById(R.id.tv_donotdisturd);
        tv_donotdisturd.setSelected(true);


        airplaneTile.setOnClickListener(v -> {

            try {
                // Pattern shared by the plain tiles: start the specific Settings action and, if no
                // activity handles it, open the wireless settings screen instead; that fallback
                // start is not itself guarded.
                context.startActivity(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
            } catch (ActivityNotFoundException e) {
                context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                Log.e("exception", "" + e);

            }

        });

        batterySaverTile.setOnClickListener(v -> {

            try {
                context.startActivity(new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS));
            } catch (ActivityNotFoundException e) {
                context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                Log.e("exception", "" + e);

            }

        });

        wifiTile.setOnClickListener(v -> {

            try {
                context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            } catch (ActivityNotFoundException e) {
                context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                Log.e("exception", "" + e);

            }

        });

        darkModeTile.setOnClickListener(v -> {

            try {
                // The dark-mode tile opens the display settings screen, as does the brightness
                // tile.
                context.startActivity(new Intent(Settings.ACTION_DISPLAY_SETTINGS));
            } catch (ActivityNotFoundException e) {
                context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                Log.e("exception", "" + e);

            }

        });

        bluetoothTile.setOnClickListener(v -> {

            try {
                context.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
            } catch (ActivityNotFoundException e) {
                context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                Log.e("exception", "" + e);

            }

        });

        // If CAMERA is not granted, it is requested with request code 101 and checked again right
        // away. The request is asynchronous, so on that tap the check still fails and nothing else
        // happens; once granted, each tap toggles the torch if the device reports a camera flash,
        // or shows a toast if it does not.
        flashlightTile.setOnClickListener(v -> {
            boolean isFlashAvailable = false, hasCameraPermission = false;


            if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requireActivity().requestPermissions(new String[]{Manifest.permission.CAMERA}, 101);
            }


            isFlashAvailable = requireActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);


            hasCameraPermission = ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;


            if (hasCameraPermission) {
                if (isFlashAvailable) {

                    // A new controller per tap; the on/off choice comes from the static torchOn.
                    TorchController torchController = new TorchController(requireActivity());
                    if (!torchOn) {
                        torchController.turnOnTorch();

                    } else {


                        torchController.turnOffTorch();

                    }
                } else {
                    Toast.makeText(requireActivity(), "Flashlight Not Found", Toast.LENGTH_SHORT).show();

                }


            }


        });

        mobileDataTile.setOnClickListener(v -> {

            try {
                context.startActivity(new Intent(Settings.ACTION_DATA_USAGE_SETTINGS));
            } catch (ActivityNotFoundException e) {
                context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                Log.e("exception", "" + e);

            }

        });

        eyeComfortTile.setOnClickListener(v -> {

            try {

                context.startActivity(new Intent(Settings.ACTION_NIGHT_DISPLAY_SETTINGS));
            } catch (ActivityNotFoundException e) {
                context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                Log.e("exception", "" + e);

            }

        });


        rotateTile.setOnClickListener(v -> {

            try {
                // A missing ACCELEROMETER_ROTATION setting is treated as 0, auto-rotate off.
                autoRotateState = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                autoRotateState = 0;
            }

            // Both states follow the same path: without the user's grant to write system settings,
            // ACTION_MANAGE_WRITE_SETTINGS opens so it can be given, otherwise toggleAutoRotate
            // flips the setting and the icon.
            if (autoRotateState == 0) {
                if (!Settings.System.canWrite(context)) {
                    Intent intentM = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intentM.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    context.startActivity(intentM);
                } else {

                    if (!Settings.System.canWrite(context)) {
                        Intent intentM = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intentM.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        context.startActivity(intentM);
                    } else {

                        toggleAutoRotate();
                    }
                }
            } else {
                if (!Settings.System.canWrite(context)) {
                    Intent intentM = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intentM.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    context.startActivity(intentM);
                } else {

                    toggleAutoRotate();
                }
            }
        });

        locationTile.setOnClickListener(v -> {

            try {
                context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            } catch (ActivityNotFoundException e) {
                context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                Log.e("exception", "" + e);

            }

        });

        // Opens the system Settings tethering activity by explicit component name through the
        // fragment's own startActivity; SecurityException is caught too, as starting a protected
        // component fails that way, and both failures fall back to wireless settings.
        hotspotTile.setOnClickListener(v -> {


            Intent intentOpen;
            intentOpen = new Intent(Intent.ACTION_MAIN, null);
            intentOpen.addCategory(Intent.CATEGORY_LAUNCHER);
            intentOpen.setComponent(new ComponentName("com.android.settings", "com.android.settings.TetherSettings"));
            intentOpen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intentOpen);
            } catch (ActivityNotFoundException | SecurityException e) {
                context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                Log.e("exception", "" + e);
            }

        });

        screenshotTile.setOnClickListener(v -> {


            // Screenshots go through the accessibility service; until it is enabled, the tap only
            // opens the accessibility settings so the user can turn it on.
            if (!LauncherUtils.isServiceEnabled(context, Laboflauncher_MyAccService.class)) {

                LauncherUtils.openAccessibilitySettings(context);
            } else {


                // The icon shows filled only during the short wait before the capture request.
                screenshotIcon.setBackground(getResources().getDrawable(R.drawable.fillsettingbox));
                // The panel is closed at once, without animation, and the 50 ms delay gives it time
                // to leave the screen before the service captures.
                Laboflauncher_MainActivity.drawer.closeDrawer(GravityCompat.END, false);
                // Handler() binds to the calling thread's looper, here the main thread of the
                // click, so run() may touch the icon.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        screenshotIcon.setBackground(getResources().getDrawable(R.drawable.unfillsettingbox));
                        // Asks the accessibility service to take the screenshot through
                        // LauncherUtils.performServiceAction.
                        LauncherUtils.performServiceAction(context, "screenshot");
                    }
                }, 50);
            }


        });

        vpnTile.setOnClickListener(v -> {

            try {
                context.startActivity(new Intent(Settings.ACTION_VPN_SETTINGS));
            } catch (ActivityNotFoundException e) {
                context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                Log.e("exception", "" + e);

            }

        });

        brightnessTile.setOnClickListener(v -> {

            try {
                context.startActivity(new Intent(Settings.ACTION_DISPLAY_SETTINGS));
            } catch (ActivityNotFoundException e) {
                context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                Log.e("exception", "" + e);

            }

        });

        accessibilityTile.setOnClickListener(v -> {

            try {
                context.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
            } catch (ActivityNotFoundException e) {
                context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                Log.e("exception", "" + e);

            }

        });

        doNotDisturbTile.setOnClickListener(v -> {

            try {
                context.startActivity(new Intent(Settings.ACTION_ZEN_MODE_PRIORITY_SETTINGS));
            } catch (ActivityNotFoundException e) {
                context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                Log.e("exception", "" + e);

            }

        });
        // The initial rotation icon follows the current setting: 0, or a missing setting, shows
        // unfilled, any other value filled.
        try {
            autoRotateState = Settings.System.getInt(requireActivity().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            autoRotateState = 0;

        }
        if (autoRotateState == 0) {
            rotationIcon.setBackground(getResources().getDrawable(R.drawable.unfillsettingbox));
        } else rotationIcon.setBackground(getResources().getDrawable(R.drawable.fillsettingbox));

        brightnessBar = view.findViewById(R.id.BrightBar);
        contentResolver = requireActivity().getContentResolver();
        window = requireActivity().getWindow();
        try {
            soundBar = view.findViewById(R.id.SoundBar);
            // One slider step is one STREAM_MUSIC index, from 0 to the stream's maximum;
            // setProgress runs before the listener is attached, so showing the current volume
            // writes nothing back. Any failure here is caught and logged.
            audioManager = (AudioManager) requireActivity().getSystemService(Context.AUDIO_SERVICE);
            soundBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            soundBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            soundBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                                              boolean fromUser) {

                    // Flag 0 sets the volume without showing the system volume UI; this fires on
                    // every change, not only on release.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                            progress, 0);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The 0..255 range matches SCREEN_BRIGHTNESS, with arrow keys moving one unit.
        brightnessBar.setMax(255);
        brightnessBar.setKeyProgressIncrement(1);
        try {
            // If the setting is missing, brightness keeps its previous static value.
            brightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        // Set before the listener is attached, so the 20 floor does not apply to this initial
        // value.
        brightnessBar.setProgress(brightness);
        brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The setting is written only when the thumb is released, and only with the
                // user-granted permission to write system settings; without it the grant screen
                // opens. onProgressChanged only records the value. The window gets the same value
                // scaled to 0..1, so 128 gives about 0.50.
                if (Settings.System.canWrite(context)) {
                    Settings.System.putInt(contentResolver,
                            Settings.System.SCREEN_BRIGHTNESS, brightness);
                } else {
                    Intent intentM = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intentM.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    context.startActivity(intentM);
                }
                WindowManager.LayoutParams layoutpars = window.getAttributes();
                layoutpars.screenBrightness = brightness / (float) 255;
                window.setAttributes(layoutpars);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fr) {
                // Keep a minimum brightness so the screen never goes fully dark
                if (progress <= 20) {
                    // Example: dragging to 5 stores 20, so release writes 20 and sets the window
                    // to 20/255, about 0.08, while the thumb stays at 5.
                    brightness = 20;
                } else brightness = progress;

            }
        });
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);



        // When isPortrait is false the raw sizes are swapped, so a 2400x1080 landscape reading
        // gives screenWidth 1080 and screenHeight 2400.
        if (Laboflauncher_MainActivity.isPortrait) {
            screenWidth = getResources().getDisplayMetrics().widthPixels;
            screenHeight = getResources().getDisplayMetrics().heightPixels;
        } else {

            screenWidth = getResources().getDisplayMetrics().heightPixels;
            screenHeight = getResources().getDisplayMetrics().widthPixels;
        }


        RelativeLayout parentView = view.findViewById(R.id.mainlay);
        // Square of 30% of screenHeight with integer division, e.g. 2400 gives 720 px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenHeight * 30 / 100, screenHeight * 30 / 100);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        initSettingsList();
        // Square of 18% of screenWidth, e.g. 1080 gives 194 px after integer division.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(screenWidth * 18 / 100, screenWidth * 18 / 100);
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);


        return view;

    }

    /**
     * Inner, non-static class so its methods can reach the fragment's flashlightIcon and
     * getResources; it keeps only the context it was created with, for the camera service.
     */
    public final class TorchController {
        public Context context;


        public TorchController(Context context) {
            this.context = context;
        }


        public void turnOnTorch() {
            CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);

            try {
                if (cameraManager != null) {
                    // Drives the torch on the first camera id the system lists.
                    String cameraId = cameraManager.getCameraIdList()[0];
                    cameraManager.setTorchMode(cameraId, true);
                    // torchOn and the icon change only after setTorchMode returns; a
                    // CameraAccessException is logged and leaves both as they were.
                    torchOn = true;
                    flashlightIcon.setBackground(getResources().getDrawable(R.drawable.fillsettingbox));
                }
            } catch (CameraAccessException e) {
                Log.e("baba", e.toString());
            }
        }

        public void turnOffTorch() {
            CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);

            try {
                if (cameraManager != null) {
                    String cameraId = cameraManager.getCameraIdList()[0];
                    cameraManager.setTorchMode(cameraId, false);
                    torchOn = false;
                    flashlightIcon.setBackground(getResources().getDrawable(R.drawable.unfillsettingbox));

                }
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Flips auto-rotate by writing ACCELEROMETER_ROTATION and updates rotationIcon to match;
     * callers check the write-settings grant first, since putInt on system settings needs it. When
     * turning auto-rotate off, USER_ROTATION is first set to the display's current rotation, so
     * the screen stays locked in the orientation it shows now.
     */
    public void toggleAutoRotate() {

        try {
            if (Settings.System.getInt(requireActivity().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1) {

                // getRotation returns a Surface.ROTATION_* value, 0 to 3, the same scale
                // USER_ROTATION uses.
                Settings.System.putInt(requireActivity().getContentResolver(), Settings.System.USER_ROTATION,
                        ((WindowManager) requireActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation());
                Settings.System.putInt(requireActivity().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
                rotationIcon.setBackground(getResources().getDrawable(R.drawable.unfillsettingbox));
            } else {
                rotationIcon.setBackground(getResources().getDrawable(R.drawable.fillsettingbox));
                Settings.System.putInt(requireActivity().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

}
