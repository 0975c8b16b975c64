/*
 * Binds one EffectId into an RxJava Function that pairs it with each emitted
 * ProductMappingDatabase.IdRow through PhotoMakeupInternal.mapFaceEffectIdWithRow, the face-effect
 * counterpart of the plain effect mapping.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.mcsdk.ProductMappingDatabase;

final class PhotoMakeupInternal$$Lambda$93 implements io.reactivex.functions.Function {
  private final EffectId effectId;

  private PhotoMakeupInternal$$Lambda$93(EffectId effectId) {
    this.effectId = effectId;
  }

  public static io.reactivex.functions.Function create(EffectId effectId) {
    return new PhotoMakeupInternal$$Lambda$93(effectId);
  }

  @Override
  public final Object apply(Object idRow) {
    return PhotoMakeupInternal.mapFaceEffectIdWithRow(effectId, (ProductMappingDatabase.IdRow) idRow);
  }
}
