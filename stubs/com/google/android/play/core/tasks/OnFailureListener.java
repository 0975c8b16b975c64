// Stand-in for Play Core's task failure listener (com.google.android.play:core; not served here).
package com.google.android.play.core.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
