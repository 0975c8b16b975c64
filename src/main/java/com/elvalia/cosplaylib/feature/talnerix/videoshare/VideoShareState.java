/*
 * Models video-share state as an abstract base with five final nested subclasses: Idle, Loading,
 * Success, Failed and Empty. Each is dataless and reached through its own INSTANCE singleton.
 */
package com.elvalia.cosplaylib.feature.talnerix.videoshare;

import org.jetbrains.annotations.NotNull;

public abstract class VideoShareState {

    public static final class VideoShareStateIdle extends VideoShareState {
        /**
         * No subclass overrides equals, so a state matches only its own INSTANCE, and a separately
         * constructed object of the same class would not equal it.
         */
        @NotNull
        public static final VideoShareStateIdle INSTANCE = new VideoShareStateIdle();
    }

    public static final class VideoShareStateLoading extends VideoShareState {
        @NotNull
        public static final VideoShareStateLoading INSTANCE = new VideoShareStateLoading();
    }

    public static final class VideoShareStateSuccess extends VideoShareState {
        @NotNull
        public static final VideoShareStateSuccess INSTANCE = new VideoShareStateSuccess();
    }

    public static final class VideoShareStateFailed extends VideoShareState {
        @NotNull
        public static final VideoShareStateFailed INSTANCE = new VideoShareStateFailed();
    }

    public static final class VideoShareStateEmpty extends VideoShareState {
        @NotNull
        public static final VideoShareStateEmpty INSTANCE = new VideoShareStateEmpty();
    }
}
