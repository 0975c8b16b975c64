/*
 * Binds one EffectId into an RxJava Function that pairs it with each ProductMappingDatabase.IdRow
 * the stream emits, returning whatever PhotoMakeupInternal.mapEffectIdWithRow builds from the two.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.mcsdk.ProductMappingDatabase;

final class PhotoMakeupInternal$$Lambda$91 implements io.reactivex.functions.Function {
  private final EffectId effectId;

  private PhotoMakeupInternal$$Lambda$91(EffectId effectId) {
    this.effectId = effectId;
  }

  public static io.reactivex.functions.Function create(EffectId effectId) {
    return new PhotoMakeupInternal$$Lambda$91(effectId);
  }

  @Override
  public final Object apply(Object idRow) {
    return PhotoMakeupInternal.mapEffectIdWithRow(effectId, (ProductMappingDatabase.IdRow) idRow);
  }
}
