/*
 * Holds one replaying shared flow for gallery events, reachable through two fields.
 */
package com.elvalia.gallerylib.ui;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.SharedFlowImpl;
import kotlinx.coroutines.flow.SharedFlowKt;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the shared flow through which gallery events are passed.
 */
public final class GalleryEventHub {

    /**
     * Replay 1, no extra buffer, DROP_OLDEST: late collectors get the last event, and emits never
     * suspend.
     */
    @NotNull
    public final SharedFlowImpl eventFlow = (SharedFlowImpl) SharedFlowKt.MutableSharedFlow(1, 0,
            BufferOverflow.DROP_OLDEST);

    public boolean isPending;

    @NotNull
    public final SharedFlowImpl sharedEventFlow = eventFlow;
}
