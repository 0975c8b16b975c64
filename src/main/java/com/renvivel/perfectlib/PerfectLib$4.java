/*
 * Tells a ReleaseCallback that release has completed, without passing on the result or any error.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.guava.DefaultFutureCallback;

class PerfectLib$4 extends DefaultFutureCallback<Object> {
	private PerfectLib.ReleaseCallback callback;

	public PerfectLib$4(PerfectLib.ReleaseCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onFailure(Throwable t) {
	}

	@Override
	public void onSuccess(Object object) {
	}

	/**
	 * onReleased is called only here, never from onSuccess or onFailure, which are empty.
	 */
	@Override
	public void onFinish() {
		this.callback.onReleased();
	}
}
