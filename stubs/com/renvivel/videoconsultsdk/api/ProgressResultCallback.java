// Stand-in for the video-consultation SDK's result callback (a separate SDK, not in the tree): the
// makeup video source reports progress, a result or an error of each peer request through it.
package com.renvivel.videoconsultsdk.api;

public interface ProgressResultCallback<T, E> {
    void updateProgress(float progress);

    void complete();

    void complete(T result);

    void error(E error);
}
