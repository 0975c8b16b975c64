/*
 * Exposes PhotoMakeupInternal.buildConfig as a Guava Function rather than an RxJava one; it
 * captures nothing, so one static instance serves every caller and apply() only casts and
 * forwards.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.google.common.base.Function;

final class PhotoMakeupInternal$$Lambda$92 implements Function {
  private static final PhotoMakeupInternal$$Lambda$92 INSTANCE = new PhotoMakeupInternal$$Lambda$92();

  private PhotoMakeupInternal$$Lambda$92() {
  }

  public static Function instance() {
    return INSTANCE;
  }

  @Override
  public final Object apply(Object builder) {
    return PhotoMakeupInternal.buildConfig((ApplyEffectCtrl.ConfigurationBuilder) builder);
  }
}
