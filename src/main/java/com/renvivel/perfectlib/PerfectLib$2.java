/*
 * Relays an initialization result to the callback held by the wrapper, passing along the preload
 * errors collected in wrapper.errors on both success and failure.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.guava.DefaultFutureCallback;
import com.renvivel.common.utility.Log;

import java.util.Set;

class PerfectLib$2 extends DefaultFutureCallback {
	private PerfectLib.InitialCallbackWrapper wrapper;

	public PerfectLib$2(PerfectLib.InitialCallbackWrapper wrapper) {
		this.wrapper = wrapper;
	}

	@Override
	public void onFailure(Throwable t) {
		Log.warn("InitialCallbackWrapper", new StringBuilder()
				.append("[onFailure] preloadError=")
				.append(this.wrapper.errors)
				.toString());
		// The failure is logged at warn level before the callback hears of it.
		this.wrapper.callback.onFailure(t, this.wrapper.errors);
	}

	@Override
	public void onSuccess(Object object) {
		// The success value must be a Set; any other type throws ClassCastException here.
		Set set = (Set) object;
		Log.log(3, "InitialCallbackWrapper", new StringBuilder()
				.append("[onInitialized] preloadError=")
				.append(this.wrapper.errors)
				.toString());
		this.wrapper.callback.onInitialized(set,
				this.wrapper.errors);
	}
}
