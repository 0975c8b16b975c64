package com.renvivel.perfectlib.ph.database.ymk.sku;

import java.util.List;

// Type token that keeps the generic list type for JSON deserialization.
class WearingStyleListType
extends ok.a_2<List<SkuEntity.SkuItemInfo.ItemDetail.WearingStyle>> {
    private SkuItem.PatternHolder.EarringsInfo earringsInfo;

    /**
     * Each getWearingStyles call constructs a new instance with the calling EarringsInfo.
     */
    public WearingStyleListType(SkuItem.PatternHolder.EarringsInfo earringsInfo) {
        this.earringsInfo = earringsInfo;
    }
}
