/*
 * Defers reading the current nail intensities: call() passes the captured applier to
 * NailVtoApplierImpl.getNailIntensities and returns its result unchanged.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class NailIntensitiesCallable implements Callable {
  private final NailVtoApplierImpl impl;

  private NailIntensitiesCallable(final NailVtoApplierImpl impl) {
    this.impl = impl;
  }

  public static Callable create(final NailVtoApplierImpl impl) {
    return new NailIntensitiesCallable(impl);
  }

  @Override public Object call() {
    return NailVtoApplierImpl.getNailIntensities(impl);
  }
}
