package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import android.accessibilityservice.AccessibilityService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.accessibility.AccessibilityEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * The launcher's accessibility service. Once the user turns it on, it performs the system actions
 * the launcher asks for: lock screen, recent apps, notifications, power menu and screenshot. The
 * requests arrive as the local broadcast "acc_global_action" with the action name in extra "action".
 */
public class Laboflauncher_MyAccService extends AccessibilityService {

    public BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            performAction(intent.getStringExtra("action"));
        }
    };

    @Override
    public void onServiceConnected() {
        super.onServiceConnected();
        LocalBroadcastManager.getInstance(this).registerReceiver(actionReceiver, new IntentFilter("acc_global_action"));
    }

    /**
     * Maps an action name to its global action; unknown names do nothing.
     */
    public boolean performAction(String action) {
        if ("lock".equalsIgnoreCase(action)) {
            return performGlobalAction(GLOBAL_ACTION_LOCK_SCREEN);
        } else if ("recent".equalsIgnoreCase(action)) {
            return performGlobalAction(GLOBAL_ACTION_RECENTS);
        } else if ("notification".equalsIgnoreCase(action)) {
            return performGlobalAction(GLOBAL_ACTION_NOTIFICATIONS);
        } else if ("power".equalsIgnoreCase(action)) {
            return performGlobalAction(GLOBAL_ACTION_POWER_DIALOG);
        } else if ("screenshot".equalsIgnoreCase(action)) {
            return performGlobalAction(GLOBAL_ACTION_TAKE_SCREENSHOT);
        }
        return false;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(actionReceiver);
        super.onDestroy();
    }
}
