package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.template.SkuTemplateUtils;
import com.renvivel.perfectlib.ymk.model.BeautyMode;

import java.util.concurrent.Callable;

/**
 * Chooses the pattern guid by beauty mode in the same order as the palette choice; nail effects
 * always get "N/A".
 */
class EffectId$2 implements Callable<String> {
    private EffectId effect;

    public EffectId$2(EffectId effect2) {
        this.effect = effect2;
    }

    /**
     * Template modes use skuGuid, sub-item modes use subSubItemGuid, and all other modes use
     * subItemGuid; none of these is ever empty.
     */
    public String computePatternGuid() {
        if (this.effect.type.beautyMode == BeautyMode.EARRINGS) {
            return this.effect.subItemGuid;
        }
        if (this.effect.type.beautyMode == BeautyMode.NAIL) {
            return "N/A";
        }
        if (SkuTemplateUtils.isSpecialMode(this.effect.type.beautyMode)) {
            return this.effect.getSkuGuid();
        }
        if (SubItemInfo.supportsSubItems(this.effect.type.beautyMode)) {
            return this.effect.subSubItemGuid;
        }
        return this.effect.subItemGuid;
    }

    public String call() {
        return computePatternGuid();
    }
}
