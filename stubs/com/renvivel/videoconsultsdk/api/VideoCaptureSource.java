// Stand-in for the video-consultation SDK's capture source interface (a separate SDK, not in the
// tree): the makeup camera offers its drawn frames to a streaming session through it.
package com.renvivel.videoconsultsdk.api;

public interface VideoCaptureSource<T> {
    void setStreamingSink(T sink);

    void dispose();

    void notifyTextureFrameConsumed(int texture);

    void resetFormat(int width, int height, int fps);

    void resumeCapturer();

    void stopCapture();

    int getFrameType();
}
