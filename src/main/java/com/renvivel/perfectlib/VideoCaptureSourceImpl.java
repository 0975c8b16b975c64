/*
 * Adapts a MakeupStreamFilter to VideoCaptureSource by setting its state value under the lock of
 * that state object, where 0 is running, 1 stopped and 2 disposed. Frame slots pair a texture id
 * with an in-use flag. notifyTextureFrameConsumed frees one slot by texture id, while dispose
 * frees every slot and resets the timestamp and frame counters.
 */
package com.renvivel.perfectlib;

import android.annotation.SuppressLint;

import com.renvivel.videoconsultsdk.api.StreamingSinkMakeupCam;
import com.renvivel.videoconsultsdk.api.VideoCaptureSource;
import com.renvivel.videoconsultsdk.streaming.MakeupStreamFilter;

@SuppressLint("RestrictedApi")
final class VideoCaptureSourceImpl implements VideoCaptureSource<StreamingSinkMakeupCam> {

	/**
	 * One filter per source, created with the object. Every method below acts on it, so the filter
	 * lives exactly as long as this source.
	 */
	final MakeupStreamFilter streamer = new MakeupStreamFilter();

	@Override
	public void setStreamingSink(final StreamingSinkMakeupCam sink) {
		streamer.setSink(sink);
	}

	@Override
	public void dispose() {
		final MakeupStreamFilter filter = streamer;
		// state 2: disposed
		synchronized (filter.state) {
			// The state is set before the slots are freed, so threads woken below can already
			// observe the disposed value.
			filter.state.set(2);
		}
		// wake up everyone waiting on a slot
		final MakeupStreamFilter.FrameSlot[] slots = filter.slots;
		// slots may be null, and individual entries may be null, so both are checked before
		// locking.
		if (slots != null) {
			for (final MakeupStreamFilter.FrameSlot slot : slots) {
				if (slot != null) {
					// notifyAll must be called while holding the slot's monitor or it throws
					// IllegalMonitorStateException, which is why the flag change and wake-up share
					// one synchronized block.
					synchronized (slot) {
						slot.inUse = false;
						slot.notifyAll();
					}
				}
			}
		}
		// The counters are reset only after the slots are released, so a later resumeCapturer
		// starts from a timestamp of -1 and a frame count of zero.
		filter.firstTimestamp.set(-1L);
		filter.frameCount.set(0L);
	}

	@Override
	public void notifyTextureFrameConsumed(final int texture) {
		final MakeupStreamFilter.FrameSlot[] slots = streamer.slots;
		if (slots != null && slots.length > 0) {
			for (final MakeupStreamFilter.FrameSlot slot : slots) {
				// Slots are matched by texture id. Only the first match is freed and its waiters
				// woken before returning, and an unknown id leaves every slot unchanged.
				if (slot.textureId == texture) {
					synchronized (slot) {
						slot.inUse = false;
						slot.notifyAll();
						return;
					}
				}
			}
		}
	}

	/**
	 * Format changes are ignored, and width, height and fps have no effect on the filter.
	 */
	@Override
	public void resetFormat(final int width, final int height, final int fps) {

	}

	@Override
	public void resumeCapturer() {
		final MakeupStreamFilter filter = streamer;
		// state 0: running
		synchronized (filter.state) {
			filter.state.set(0);
			// Setting the state and queuing handleResume inside the same lock keeps a concurrent
			// stopCapture or dispose from slipping between them. handleResume is handed to
			// runOnDraw rather than called directly.
			filter.runOnDraw(() -> MakeupStreamFilter.handleResume(filter));
		}
	}

	@Override
	public void stopCapture() {
		final MakeupStreamFilter filter = streamer;
		// state 1: stopped
		synchronized (filter.state) {
			// Only the state value changes. Slots and counters are kept, so a later resumeCapturer
			// continues from them.
			filter.state.set(1);
		}
	}

	@Override
	public int getFrameType() {
		// The frame type is fixed at 1 regardless of the filter's state.
		return 1;
	}
}
