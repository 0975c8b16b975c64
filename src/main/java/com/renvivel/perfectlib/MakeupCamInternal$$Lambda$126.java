/*
 * Maps a product-mapping database row to whatever MakeupCamInternal.matchProductRow returns for it
 * under the captured VtoSetting, for use as an RxJava map step.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.mcsdk.ProductMappingDatabase;

final class MakeupCamInternal$$Lambda$126 implements io.reactivex.functions.Function {
    private final VtoSetting setting;

    public static io.reactivex.functions.Function create(VtoSetting vtoSetting) {
        return new MakeupCamInternal$$Lambda$126(vtoSetting);
    }

    private MakeupCamInternal$$Lambda$126(VtoSetting vtoSetting) {
        this.setting = vtoSetting;
    }

    @Override
    public Object apply(Object obj) {
        // The cast throws ClassCastException if the stream emits anything other than an IdRow.
        return MakeupCamInternal.matchProductRow(this.setting, (ProductMappingDatabase.IdRow) obj);
    }
}
