package com.renvivel.perfectlib.ph.database.ymk.sku;

import java.util.List;

// Type token that keeps the generic list type for JSON deserialization.
class WearingStyleListType
extends com.google.gson.reflect.TypeToken<List<SkuEntity.SkuItemInfo.ItemDetail.WearingStyle>> {
    private SkuItem.PatternHolder.EarringsInfo earringsInfo;

    /**
     * Each getWearingStyles call constructs a new instance with the calling EarringsInfo.
     */
    public WearingStyleListType(SkuItem.PatternHolder.EarringsInfo earringsInfo) {
        this.earringsInfo = earringsInfo;
    }
}
