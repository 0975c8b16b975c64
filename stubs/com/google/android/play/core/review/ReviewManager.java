// Stand-in for Play In-App Review (com.google.android.play:core; not served here). There is no Play
// Store on this host: asking for a review flow fails, as it does on a device without the Play Store.
package com.google.android.play.core.review;

import android.app.Activity;
import com.google.android.play.core.tasks.Task;

public final class ReviewManager {
    ReviewManager() {
    }

    public Task<ReviewInfo> requestReviewFlow() {
        return Task.forException(new IllegalStateException("The Play Store is not available."));
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return Task.forException(new IllegalStateException("The Play Store is not available."));
    }
}
