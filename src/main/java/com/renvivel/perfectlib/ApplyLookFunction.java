/*
 * Adapts a loaded look into the apply step of a reactive chain. Each look passed to apply() is
 * applied under the task serial and look GUID fixed at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;

final class ApplyLookFunction implements io.reactivex.functions.Function {
  private final NailVtoApplierImpl impl;
  private final int taskSn;
  private final String lookGuid;

  private ApplyLookFunction(final NailVtoApplierImpl impl, final int taskSn, final String lookGuid) {
    this.impl = impl;
    this.taskSn = taskSn;
    this.lookGuid = lookGuid;
  }

  public static io.reactivex.functions.Function create(final NailVtoApplierImpl impl, final int taskSn, final String lookGuid) {
    return new ApplyLookFunction(impl, taskSn, lookGuid);
  }

  /**
   * The input must be a YMKPrimitiveData.Look; any other type fails the cast with a
   * ClassCastException.
   */
  @Override public Object apply(final Object look) {
    return NailVtoApplierImpl.applyLookTask(impl, taskSn, lookGuid, (YMKPrimitiveData.Look) look);
  }
}
