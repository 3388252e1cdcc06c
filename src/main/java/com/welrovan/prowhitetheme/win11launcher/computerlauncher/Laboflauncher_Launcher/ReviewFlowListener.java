package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

/**
 * Second step of the in-app review: once the review request has succeeded, starts the review
 * flow over the activity that asked. A failed request (no Play Store) shows nothing.
 */
public final class ReviewFlowListener implements OnCompleteListener<ReviewInfo> {
    public final ReviewManager reviewManager;
    public final Context context;

    public ReviewFlowListener(ReviewManager reviewManager, Context context) {
        this.reviewManager = reviewManager;
        this.context = context;
    }

    @Override
    public final void onComplete(Task<ReviewInfo> task) {
        if (task.isSuccessful() && context instanceof Activity) {
            reviewManager.launchReviewFlow((Activity) context, task.getResult());
        }
    }
}
