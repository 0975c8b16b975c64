/*
 * An immutable value holding a video's width and height, with equality, hashing and string form
 * all derived from both fields.
 */
package com.elvalia.cosplaylib.feature.talnerix.videoshare;

import org.jetbrains.annotations.NotNull;

public final class VideoShareVideoSizeState {
    public final int videoHeight;
    public final int videoWidth;

    /**
     * Arguments come in width-then-height order, the reverse of the field declaration order.
     */
    public VideoShareVideoSizeState(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    @Override
    @NotNull
    public final String toString() {
        StringBuilder sb = new StringBuilder("VideoShareVideoSizeState(videoWidth=");
        sb.append(this.videoWidth).append(", videoHeight=").append(this.videoHeight);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VideoShareVideoSizeState)) {
            return false;
        }
        VideoShareVideoSizeState videoShareVideoSizeState = (VideoShareVideoSizeState) obj;
        // Both dimensions must match; because the class is final, the instanceof check admits no
        // subclasses.
        return this.videoWidth == videoShareVideoSizeState.videoWidth && this.videoHeight == videoShareVideoSizeState.videoHeight;
    }

    @Override
    public final int hashCode() {
        // The hash is width times 31 plus height, so 1920 by 1080 gives 59520 plus 1080, which is
        // 60600.
        return Integer.hashCode(this.videoHeight) + (Integer.hashCode(this.videoWidth) * 31);
    }
}
