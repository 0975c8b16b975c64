/*
 * Lets a release task proceed after a pending init task: success runs PerfectLib.runInitPipeline
 * on the stored future, and failure logs and completes it normally.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.guava.DefaultFutureCallback;
import com.renvivel.common.utility.Log;
import com.google.common.util.concurrent.SettableFuture;

class PerfectLib$3 extends DefaultFutureCallback<Object> {
	private SettableFuture future;

	public PerfectLib$3(SettableFuture future) {
		this.future = future;
	}

	@Override
	public void onFailure(Throwable t) {
		Log.log(4, "PerfectLib",
				new StringBuilder()
						.append("Release task waits for init task but init task failed. ")
						.append("So, it already released SDK\n")
						.append(Log.getStackTraceString(t))
						.toString());
		// A failed init has already released the SDK, so the release counts as done rather than
		// failed.
		this.future.set("PerfectLib");
	}

	@Override
	public void onSuccess(Object object) {
		PerfectLib.runInitPipeline(this.future);
	}
}
