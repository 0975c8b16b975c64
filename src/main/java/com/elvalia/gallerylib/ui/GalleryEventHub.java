package com.elvalia.gallerylib.ui;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.SharedFlowImpl;
import kotlinx.coroutines.flow.k1_2;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the shared flow through which gallery events are passed.
 */
public final class GalleryEventHub {

    @NotNull
    public final SharedFlowImpl eventFlow = k1_2.b(1, 0,
            BufferOverflow.DROP_OLDEST, 2);

    public boolean isPending;

    /**
     * Same instance as eventFlow, so emitting through either field reaches collectors of both.
     */
    @NotNull
    public final SharedFlowImpl sharedEventFlow = eventFlow;
}
