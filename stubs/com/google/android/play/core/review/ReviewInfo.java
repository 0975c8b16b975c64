// Stand-in for Play In-App Review's review info (com.google.android.play:core; not served here).
// No review flow is ever granted here, so nothing builds one.
package com.google.android.play.core.review;

public final class ReviewInfo {
    private ReviewInfo() {
    }
}
