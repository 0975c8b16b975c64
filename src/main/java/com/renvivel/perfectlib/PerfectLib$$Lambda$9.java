/*
 * Defers a PerfectLib.setPreviewMode call with a captured Configuration until call() runs.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final /* synthetic */ class PerfectLib$$Lambda$9 implements Callable {
	private final Configuration configuration;

	private PerfectLib$$Lambda$9(Configuration configuration) {
		this.configuration = configuration;
	}

	/**
	 * The constructor is private, so instances come only from this factory.
	 */
	public static Callable create(Configuration configuration) {
		return new PerfectLib$$Lambda$9(configuration);
	}

	@Override
	public Object call() {
		return PerfectLib.setPreviewMode(this.configuration);
	}
}
