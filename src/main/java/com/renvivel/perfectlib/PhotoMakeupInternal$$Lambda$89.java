/*
 * Wraps a PhotoMakeupInternal instance, an int index and an ApplyEffectIdsInfo into a Callable so
 * the stored-info apply step can run later; call() hands all three values to
 * PhotoMakeupInternal.applyStoredInfo and returns its result unchanged.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class PhotoMakeupInternal$$Lambda$89 implements Callable {
  private final PhotoMakeupInternal internal;
  private final int index;
  private final PhotoMakeupInternal.ApplyEffectIdsInfo info;

  private PhotoMakeupInternal$$Lambda$89(PhotoMakeupInternal internal, int index, PhotoMakeupInternal.ApplyEffectIdsInfo info) {
    this.internal = internal;
    this.index = index;
    this.info = info;
  }

  public static Callable create(PhotoMakeupInternal internal, int index, PhotoMakeupInternal.ApplyEffectIdsInfo info) {
    return new PhotoMakeupInternal$$Lambda$89(internal, index, info);
  }

  @Override
  public final Object call() {
    return PhotoMakeupInternal.applyStoredInfo(internal, index, info);
  }
}
