/*
 * Pairs one channel with a bounded event queue, capped at 512 entries, and a separate lock object.
 */
package app.analytics4

import com.amplitude.eventbridge.EventChannel

import java.util.concurrent.ArrayBlockingQueue

/**
 * A [ArrayBlockingQueue] of [TrackingEvent]s and their [EventChannel].
 */
internal class EventQueue(@JvmField val channel: EventChannel) {
    @JvmField
    val lock: Any = Any()

    @JvmField
    val queue: ArrayBlockingQueue<TrackingEvent?> = ArrayBlockingQueue(512)

}
