/*
 * Wraps a SKU wearing style as a VtoObject keyed by its guid, with an empty name and thumbnail.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuEntity;

@Keep
@KeepPublicClassMembers
public final class VtoWearingStyle extends VtoObject {
    public VtoWearingStyle(SkuEntity.SkuItemInfo.ItemDetail.WearingStyle wearingStyle) {
        super(wearingStyle.guid, "", "");
    }
}
