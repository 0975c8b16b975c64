/*
 * Binds one VtoSetting into an RxJava Function that combines it with each emitted
 * ProductMappingDatabase.IdRow and returns whatever PhotoMakeupInternal.mapSettingWithRow builds
 * from the pair.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.mcsdk.ProductMappingDatabase;

final class PhotoMakeupInternal$$Lambda$99 implements io.reactivex.functions.Function {
  private final VtoSetting setting;

  private PhotoMakeupInternal$$Lambda$99(VtoSetting setting) {
    this.setting = setting;
  }

  public static io.reactivex.functions.Function create(VtoSetting setting) {
    return new PhotoMakeupInternal$$Lambda$99(setting);
  }

  @Override
  public final Object apply(Object idRow) {
    return PhotoMakeupInternal.mapSettingWithRow(setting, (ProductMappingDatabase.IdRow) idRow);
  }
}
