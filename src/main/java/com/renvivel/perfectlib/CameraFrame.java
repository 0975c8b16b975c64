package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.core.FrameProcessingThread;

/**
 * Represents a frame captured by the camera.
 */
@Keep
@KeepPublicClassMembers
public final class CameraFrame
{
    final byte[] data;
    final int width;
    final int height;
    /**
     * A separate flag is needed because 0 is a valid orientation, so frameOrientation alone cannot
     * tell "never set" from 0.
     */
    private boolean orientationSet;
    private int frameOrientation;
    final boolean needToResetTracking;

    public final void setFrameOrientation(int frameOrientation)
    {
        this.orientationSet = true;
        this.frameOrientation = frameOrientation;
    }

    /**
     * Represents a frame captured by the camera.
     *
     * @param data                Raw frame data. Its length must be at least ((width *
     *                            height) + (width * height / 2)).
     * @param width               Width of the frame, a positive even number
     * @param height              Height of the frame, a positive even number
     * @param needToResetTracking A flag indicating whether the tracking should be reset for this
     *                            frame.
     */
    public CameraFrame(byte[] data, int width, int height, boolean needToResetTracking)
    {
        // Both sizes are checked before data is read, so a bad size is reported even when data is
        // null.
        if (width <= 0 || width % 2 != 0)
        {
            throw new IllegalArgumentException("width must be positive even number");
        }
        if (height <= 0 || height % 2 != 0)
        {
            throw new IllegalArgumentException("height must be positive even number");
        }
        // The minimum is width*height*1.5. For example, 640x480 needs 307200 + 153600 = 460800
        // bytes, the size of a 4:2:0 YUV frame.
        if (data.length < (width * height) + (width * height >> 1))
        {
            throw new IllegalArgumentException("data has insufficient length");
        }
        this.data = data;
        this.width = width;
        this.height = height;
        this.needToResetTracking = needToResetTracking;
    }

    /**
     * Copies the orientation only if setFrameOrientation(int) was called. Otherwise the frame
     * keeps its own value.
     */
    public final void setFrameOrientation(FrameProcessingThread.Frame frame)
    {
        if (this.orientationSet)
        {
            final int orientation = this.frameOrientation;
            // Anything other than 0, 90, 180 or 270 becomes 0. For example, 45 or -90 both give 0.
            if (orientation == 0 || orientation == 90 || orientation == 180 || orientation == 270)
            {
                frame.frameOrientation = orientation;
            }
            else
            {
                frame.frameOrientation = 0;
            }
        }
    }

}
