/*
 * Represents state as one of two singleton subclasses, EmptyState and ReadyState. Each builds one
 * shared INSTANCE in its static block. The constructors stay public, so further instances can
 * still be made, and an == check against INSTANCE would not match those.
 */
package com.elvalia.cosplaylib.sticker;

import org.jetbrains.annotations.NotNull;

public abstract class StickerState {

    public static final class EmptyState extends StickerState {

        @NotNull
        public static final StickerState.EmptyState INSTANCE;

        public EmptyState() {
            super();
        }

        static {
            StickerState.EmptyState stickerStateEmptyState = new StickerState.EmptyState();
            INSTANCE = stickerStateEmptyState;
        }
    }

    public static final class ReadyState extends StickerState {

        @NotNull
        public static final StickerState.ReadyState INSTANCE;

        public ReadyState() {
            super();
        }

        static {
            StickerState.ReadyState stickerStateReadyState = new StickerState.ReadyState();
            INSTANCE = stickerStateReadyState;
        }
    }
}
