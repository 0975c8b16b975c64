/*
 * Maps a product-mapping database row to the value MakeupCamInternal.matchSkuRow returns for it
 * under the captured VtoSetting, for use as an RxJava map step.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.mcsdk.ProductMappingDatabase;

final class MakeupCamInternal$$Lambda$144 implements io.reactivex.functions.Function {
    private final VtoSetting setting;

    public static io.reactivex.functions.Function create(VtoSetting vtoSetting) {
        return new MakeupCamInternal$$Lambda$144(vtoSetting);
    }

    private MakeupCamInternal$$Lambda$144(VtoSetting vtoSetting) {
        this.setting = vtoSetting;
    }

    @Override
    public Object apply(Object obj) {
        return MakeupCamInternal.matchSkuRow(this.setting, (ProductMappingDatabase.IdRow) obj);
    }
}
