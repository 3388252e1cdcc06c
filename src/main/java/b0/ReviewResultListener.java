package b0;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Notes a failed in-app review request, e.g. when the Play Store is missing; the launcher carries
 * on without a review.
 */
public final class ReviewResultListener implements OnFailureListener {
    @Override
    public final void onFailure(Exception e) {
        Log.w("ReviewResultListener", "in-app review not available: " + e.getMessage());
    }
}
