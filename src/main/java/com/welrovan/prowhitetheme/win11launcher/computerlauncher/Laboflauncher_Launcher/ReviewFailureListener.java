package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Notes a failed in-app review request, e.g. when the Play Store is missing; the launcher carries
 * on without a review.
 */
public final class ReviewFailureListener implements OnFailureListener {
    @Override
    public final void onFailure(Exception e) {
        Log.w("ReviewFailureListener", "in-app review not available: " + e.getMessage());
    }
}
