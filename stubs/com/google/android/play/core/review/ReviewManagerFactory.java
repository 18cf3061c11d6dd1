// Stand-in, replacing the served Play review library's (com.google.android.play:review 2.0.1) class of this name:
// the in-app review needs the Play Store's review service, which is not here. It hands out the library's own
// FakeReviewManager, which completes the review flow without showing anything, so the app's review rules
// (app/review/ReviewPrompter: first launch, the days between, the stored review time) run.
package com.google.android.play.core.review;

import android.content.Context;

import com.google.android.play.core.review.testing.FakeReviewManager;

public class ReviewManagerFactory {

    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new FakeReviewManager(context);
    }
}
