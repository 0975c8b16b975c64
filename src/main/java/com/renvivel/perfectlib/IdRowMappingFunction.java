/*
 * Maps each ProductMappingDatabase.IdRow emitted in a reactive chain through
 * NailVtoApplierImpl.withIdRow, together with the VtoSetting captured at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.mcsdk.ProductMappingDatabase;

final class IdRowMappingFunction implements io.reactivex.functions.Function {
  private final VtoSetting setting;

  private IdRowMappingFunction(final VtoSetting setting) {
    this.setting = setting;
  }

  public static io.reactivex.functions.Function create(final VtoSetting setting) {
    return new IdRowMappingFunction(setting);
  }

  /**
   * Any input that is not an IdRow fails the cast with a ClassCastException.
   */
  @Override public Object apply(final Object idRow) {
    return NailVtoApplierImpl.withIdRow(setting, (ProductMappingDatabase.IdRow) idRow);
  }
}
