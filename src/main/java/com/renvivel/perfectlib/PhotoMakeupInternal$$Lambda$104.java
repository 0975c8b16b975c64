/*
 * Binds one VtoSetting to an RxJava Function that maps each ProductMappingDatabase.IdRow through
 * mapSkuSettingWithRow, pairing every row in the stream with that same setting.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;
import com.renvivel.perfectlib.ph.database.mcsdk.ProductMappingDatabase;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$104 implements Function {
    private final VtoSetting vtoSetting;

    private PhotoMakeupInternal$$Lambda$104(VtoSetting vtoSetting) {
        this.vtoSetting = vtoSetting;
    }

    public static Function create(VtoSetting vtoSetting) {
        return new PhotoMakeupInternal$$Lambda$104(vtoSetting);
    }

    @Override
    public Object apply(Object obj) {
        // No PhotoMakeupInternal instance is captured, so the static helper sees only the setting
        // and the row.
        return PhotoMakeupInternal.mapSkuSettingWithRow(this.vtoSetting, (ProductMappingDatabase.IdRow) obj);
    }
}
