/*
 * Defines the read-only state shared by edit screens: async results for looks, makeup products and
 * reshape items, per-effect caches of what the user applied, the selected tool and UI flags. The
 * self-bounded type parameter lets copyWith return the concrete state type, so generic code such
 * as view-model extensions can rebuild a state without knowing its class. StateHelper reads a
 * state to derive the selected makeup cache entry, its pattern, SKU and SKU guid, and whether any
 * effect is applied. The selection lookups all key makeupEffects by the effect of a selected
 * makeup category.
 */
package beauty.makeup.cosmo.app.ui.edit

import app.result.AsyncResult
import beauty.makeup.cosmo.app.data.edit.LookEffectInfo
import beauty.makeup.cosmo.app.data.edit.MakeupEffect
import beauty.makeup.cosmo.app.data.edit.ReshapeEffectItem
import beauty.makeup.cosmo.app.data.edit.ReshapePart
import beauty.makeup.cosmo.app.data.edit.isEffectApplied
import beauty.makeup.cosmo.app.data.edit.isGroupApplied
import beauty.makeup.cosmo.app.ui.edit.makeup.reshapeEffect
import beauty.makeup.cosmo.app.ui.edit.makeup.EditCategory
import beauty.makeup.cosmo.app.ui.edit.makeup.EffectCache
import beauty.makeup.cosmo.app.ui.edit.makeup.EffectProductInfo
import beauty.makeup.cosmo.app.ui.edit.makeup.MakeupEffectInfo
import beauty.makeup.cosmo.app.ui.edit.makeup.MenuItem2
import beauty.makeup.cosmo.app.ui.edit.makeup.looks
import beauty.makeup.cosmo.app.ui.edit.makeup.makeupEffect
import beauty.makeup.cosmo.app.ui.edit.reshape.ReshapeCache
import beauty.makeup.cosmo.app.ui.tooltip.MakeupTooltip
import com.renvivel.perfectlib.PerfectEffect
import com.renvivel.perfectlib.ProductInfo
import com.renvivel.perfectlib.ReshapeEffect
import com.renvivel.perfectlib.SkuInfo

/**
 * The out variance lets any concrete state be read as EditViewState<*>, which is how StateHelper
 * and the view-model extensions accept it.
 */
interface EditViewState<out T : EditViewState<T>> {

    /**
     * trackSaveClick treats a Success here as a look being applied.
     */
    val featureState: AsyncResult<LookEffectInfo>
    val looks: AsyncResult<List<LookEffectInfo>>
    val makeupItems: AsyncResult<List<EffectProductInfo>>

    val products: AsyncResult<List<ProductInfo>>
    val productInfo: AsyncResult<ProductInfo>
    val selectedProduct: AsyncResult<ProductInfo>
    /**
     * Null and -1 both mean no SKU is selected; any other value indexes the selected cache entry's
     * product skus.
     */
    val selectedSkuIndex: Int?
    val makeupEffects: Map<PerfectEffect, EffectCache>
    val selectedMakeup: EffectCache?
    val selectedSku: SkuInfo?
    val makeupAdjustments: Map<PerfectEffect, MakeupEffectInfo>

    val filters: AsyncResult<List<ReshapeEffectItem>>
    val patterns: AsyncResult<List<ReshapePart>>
    val reshapePart: ReshapePart?
    val reshapeItems: AsyncResult<List<MakeupEffect>>
    val reshapeEffects: Map<ReshapeEffect, ReshapeCache>

    val lookId: String?
    val makeupId: String?
    val reshapeId: String?

    val tooltip: MakeupTooltip?
    val isProcessing: Boolean
    val isMakeupApplied: Boolean
    val selectedTool: EditCategory?
    val sliders: List<MenuItem2>

    /**
     * Every parameter is required, so callers pass the current value for each field they keep.
     * lookId, makeupId, reshapeId, selectedMakeup and selectedSku have no parameter and are left
     * to the implementing type.
     */
    fun copyWith(
        isProcessing: Boolean,
        looks: AsyncResult<List<LookEffectInfo>>,
        reshapePart: ReshapePart?,
        patterns: AsyncResult<List<ReshapePart>>,
        filters: AsyncResult<List<ReshapeEffectItem>>,
        products: AsyncResult<List<ProductInfo>>,
        productInfo: AsyncResult<ProductInfo>,
        makeupItems: AsyncResult<List<EffectProductInfo>>,
        selectedProduct: AsyncResult<ProductInfo>,
        selectedSkuIndex: Int?,
        sliders: List<MenuItem2>,
        selectedTool: EditCategory?,
        reshapeItems: AsyncResult<List<MakeupEffect>>,
        makeupEffects: Map<PerfectEffect, EffectCache>,
        reshapeEffects: Map<ReshapeEffect, ReshapeCache>,
        makeupAdjustments: Map<PerfectEffect, MakeupEffectInfo>,
        featureState: AsyncResult<LookEffectInfo>,
        tooltip: MakeupTooltip?,
        isMakeupApplied: Boolean
    ): T

    // Values derived from the selected tool and the applied effects of a state
    object StateHelper {
        /**
         * Returns true for any selected tool that has a makeup effect, a reshape effect or looks,
         * and false when no tool is selected.
         */
        fun isSmoothingApplied(state: EditViewState<*>): Boolean =
            (state.selectedTool?.makeupEffect != null ||
                    state.selectedTool?.makeupEffect?.effect == PerfectEffect.SKIN_SMOOTH ||
                    state.selectedTool?.reshapeEffect != null ||
                    state.selectedTool?.looks != null)

        /**
         * A tool that is not a MakeupCategory, or no tool, gives null; so does an effect with no
         * cache entry yet.
         */
        fun getSelectedMakeupItem(state: EditViewState<*>) =
            (state.selectedTool as? EditCategory.MakeupCategory)?.effect?.effect
                ?.let { state.makeupEffects[it] }

        fun getSelectedColorName(state: EditViewState<*>): String? =
            (state.selectedTool as? EditCategory.MakeupCategory)?.effect?.effect
                ?.let { state.makeupEffects[it] }?.patternGuid

        fun getSelectedSkuInfo(state: EditViewState<*>): SkuInfo? =
            (state.selectedTool as? EditCategory.MakeupCategory)?.effect?.effect
                ?.let { state.makeupEffects[it] }?.skuInfo

        /**
         * Requires the cache entry to carry a product. For example, with selectedSkuIndex 2 the
         * guid of the product's third SKU is returned.
         */
        fun getSelectedSkuGuid(state: EditViewState<*>): String? =
            (state.selectedTool as? EditCategory.MakeupCategory)?.effect?.effect
                ?.let { state.makeupEffects[it] }
                ?.takeIf { state.selectedSkuIndex != null && state.selectedSkuIndex != -1 }
                ?.let { it.product!!.skus[state.selectedSkuIndex!!].guid }

        /**
         * Checks makeup effects, then reshape groups, then a selected looks tool, and returns on
         * the first match. Unlike trackSaveClick, looks count here through the selected tool
         * rather than featureState.
         */
        fun hasAnyEffect(state: EditViewState<*>): Boolean {
            if (state.makeupEffects.keys.any { it.isEffectApplied(state.makeupEffects) }) return true
            if (state.reshapeEffects.keys.any { it.isGroupApplied(state.reshapeEffects) }) return true
            if (state.selectedTool?.looks != null) return true

            return false
        }
    }
}
