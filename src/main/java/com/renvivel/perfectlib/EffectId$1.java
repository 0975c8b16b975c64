package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.template.SkuTemplateUtils;
import com.renvivel.perfectlib.ymk.model.BeautyMode;

import java.util.concurrent.Callable;

/**
 * Chooses the palette guid by beauty mode. The checks run in order, so EARRINGS and NAIL take
 * precedence over the template and sub-item rules.
 */
class EffectId$1 implements Callable<String> {
    private EffectId effect;

    public EffectId$1(EffectId effect2) {
        this.effect = effect2;
    }

    /**
     * Every source field has already gone through orInvalid, so the result is never empty;
     * earrings always get "N/A".
     */
    public String computePaletteGuid() {
        if (this.effect.type.beautyMode == BeautyMode.EARRINGS) {
            return "N/A";
        }
        if (this.effect.type.beautyMode == BeautyMode.NAIL) {
            return this.effect.subItemGuid;
        }
        if (SkuTemplateUtils.isSpecialMode(this.effect.type.beautyMode)) {
            return this.effect.subItemGuid;
        }
        if (SubItemInfo.supportsSubItems(this.effect.type.beautyMode)) {
            return this.effect.subItemGuid;
        }
        return this.effect.getSkuGuid();
    }

    public String call() {
        return computePaletteGuid();
    }
}
