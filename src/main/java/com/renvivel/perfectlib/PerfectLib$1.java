/*
 * Continues initialization after a pending release task: success passes the stored future,
 * configuration and wrapper to PerfectLib.startInit, and failure logs and fails that future with
 * the same throwable.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.guava.DefaultFutureCallback;
import com.renvivel.common.utility.Log;
import com.google.common.util.concurrent.SettableFuture;

class PerfectLib$1 extends DefaultFutureCallback<Object> {
	private SettableFuture future;
	private Configuration configuration;
	private PerfectLib.InitialCallbackWrapper wrapper;

	public PerfectLib$1(SettableFuture future,
			Configuration configuration, PerfectLib.InitialCallbackWrapper wrapper) {
		this.future = future;
		this.configuration = configuration;
		this.wrapper = wrapper;
	}

	@Override
	public void onFailure(Throwable t) {
		Log.error("PerfectLib",
				"Init task waits for release task but release task failed. This should not happen!!",
				t);
		// Passes the release failure on to whoever waits on the init future.
		this.future.setException(t);
	}

	@Override
	public void onSuccess(Object object) {
		PerfectLib.startInit(this.future, this.configuration, this.wrapper);
	}
}
