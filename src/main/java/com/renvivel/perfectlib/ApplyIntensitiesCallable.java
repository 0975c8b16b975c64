/*
 * Packages a request to apply intensities as a Callable, so the work runs only when call() is
 * invoked and not at creation.
 */
package com.renvivel.perfectlib;

import java.util.Map;
import java.util.concurrent.Callable;

final class ApplyIntensitiesCallable implements Callable {
  private final NailVtoApplierImpl impl;
  private final int taskSn;
  private final Map intensities;

  private ApplyIntensitiesCallable(final NailVtoApplierImpl impl, final int taskSn, final Map intensities) {
    this.impl = impl;
    this.taskSn = taskSn;
    this.intensities = intensities;
  }

  public static Callable create(final NailVtoApplierImpl impl, final int taskSn, final Map intensities) {
    return new ApplyIntensitiesCallable(impl, taskSn, intensities);
  }

  /**
   * Forwards the captured impl, task serial and map unchanged to applyIntensitiesTask and returns
   * its result as is.
   */
  @Override public Object call() {
    return NailVtoApplierImpl.applyIntensitiesTask(impl, taskSn, intensities);
  }
}
