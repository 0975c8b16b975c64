package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.mcsdk.ProductMappingDatabase;

final class PhotoMakeupInternal$$Lambda$91 implements FunctionTypes.Function5 {
  private final EffectId effectId;

  private PhotoMakeupInternal$$Lambda$91(EffectId effectId) {
    this.effectId = effectId;
  }

  public static FunctionTypes.Function5 create(EffectId effectId) {
    return new PhotoMakeupInternal$$Lambda$91(effectId);
  }

  @Override
  public final Object apply(Object idRow) {
    return PhotoMakeupInternal.mapEffectIdWithRowA(effectId, (ProductMappingDatabase.IdRow) idRow);
  }
}
