/*
 * Holds the makeup camera screen's state and lets the shared edit logic read and change it through
 * the EditViewState members, each of which maps onto one field here. Reads go through the getters
 * below. Several of these pair a member with a field of a different-sounding name; for example,
 * products reads the eye shadow list and filters reads the reshape item list. Writes go back
 * through copyWith, which sets those same fields on a new copy and leaves screen-only fields
 * untouched, such as the photo flow, the error, the image paths and the dialog flags. The selected
 * makeup, the SKU, the ids and the applied flag are recomputed on every read, so they always
 * follow the stored fields without being stored themselves.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import androidx.paging.PagingData
import app.error.AppException
import app.result.AsyncResult
import app.result.EmptyObservableValue
import beauty.makeup.cosmo.app.data.edit.LookEffectInfo
import beauty.makeup.cosmo.app.data.edit.MakeupEffect
import beauty.makeup.cosmo.app.data.edit.ReshapeEffectItem
import beauty.makeup.cosmo.app.data.edit.ReshapePart
import beauty.makeup.cosmo.app.data.media.MediaItem
import beauty.makeup.cosmo.app.ui.edit.EditViewState
import com.renvivel.perfectlib.SkuInfo
import beauty.makeup.cosmo.app.data.edit.isEffectApplied
import beauty.makeup.cosmo.app.ui.edit.makeup.EditCategory
import beauty.makeup.cosmo.app.ui.edit.makeup.EffectCache
import beauty.makeup.cosmo.app.ui.edit.makeup.EffectProductInfo
import beauty.makeup.cosmo.app.ui.edit.makeup.MakeupEffectInfo
import beauty.makeup.cosmo.app.ui.edit.makeup.MenuItem2
import beauty.makeup.cosmo.app.ui.edit.reshape.ReshapeCache
import beauty.makeup.cosmo.app.ui.tooltip.MakeupTooltip
import com.renvivel.perfectlib.PerfectEffect
import com.renvivel.perfectlib.ProductInfo
import com.renvivel.perfectlib.ReshapeEffect
import kotlinx.coroutines.flow.Flow
import state.LookStatus
import kotlin.collections.emptyMap

/**
 * Screen state for the makeup camera. The shared edit logic reads it through EditViewState, whose
 * members map onto the fields below. Every default stands for "nothing
 * loaded or chosen yet": empty results, null selections, empty caches, and all dialogs hidden.
 */
data class MakeupCamUiState(
    val photosFlow: Flow<PagingData<MediaItem.Image>>? = null,
    val makeupCamUserError: AppException? = null,
    val firstFrameIsReady: Boolean = false,
    val originalImagePath: String? = null,
    val filteredImagePath: String? = null,
    val showLookWillResetDialog: Boolean = false,
    val showBulkApplyProgress: Boolean = false,
    val isUserPro: Boolean = false,
    val lookList: AsyncResult<List<LookEffectInfo>> = EmptyObservableValue,
    val selectedReshapeCategory: ReshapePart? = null,
    val reshapeParts: AsyncResult<List<ReshapePart>> = EmptyObservableValue,
    val reshapeItemList: AsyncResult<List<ReshapeEffectItem>> = EmptyObservableValue,
    val eyeShadowProductList: AsyncResult<List<ProductInfo>> = EmptyObservableValue,
    val selectedEyeShadowProduct: AsyncResult<ProductInfo> = EmptyObservableValue,
    val lipstickProductList: AsyncResult<List<EffectProductInfo>> = EmptyObservableValue,
    val selectedLipstickProduct: AsyncResult<ProductInfo> = EmptyObservableValue,
    val lastSelectedLipstickColorIndex: Int? = null,
    val menuItems: List<MenuItem2> = emptyList(),
    val selectedEditMethodology: EditCategory? = null,
    val makeupList: AsyncResult<List<MakeupEffect>> = EmptyObservableValue,
    val appliedEffectCache: Map<PerfectEffect, EffectCache> = emptyMap(),
    val appliedReshapeCache: Map<ReshapeEffect, ReshapeCache> = emptyMap(),
    val effectInfoCache: Map<PerfectEffect, MakeupEffectInfo> = emptyMap(),
    val selectedLook: AsyncResult<LookEffectInfo> = EmptyObservableValue,
    val toolTip: MakeupTooltip? = null,
    val showConfirmBackDialog: Boolean = false,
    val lookStatus: LookStatus? = null,
    val isLookWarningEnabled: Boolean = false,
) : EditViewState<MakeupCamUiState> {
    // The shared edit state, read from this screen's own fields.
    override val featureState: AsyncResult<LookEffectInfo> get() = selectedLook
    // featureState (above) and looks read the selected look and the look list; both are empty
    // results by default.
    override val looks: AsyncResult<List<LookEffectInfo>> get() = lookList
    // makeupItems is backed by the lipstick product list, and copyWith writes it back to that same
    // field, so the mapping holds in both directions.
    override val makeupItems: AsyncResult<List<EffectProductInfo>> get() = lipstickProductList
    // products and productInfo both come from the eye shadow fields: products is the list and
    // productInfo is the chosen product.
    override val products: AsyncResult<List<ProductInfo>> get() = eyeShadowProductList
    override val productInfo: AsyncResult<ProductInfo> get() = selectedEyeShadowProduct
    // selectedProduct and selectedSkuIndex come from the lipstick fields; the index is null by
    // default.
    override val selectedProduct: AsyncResult<ProductInfo> get() = selectedLipstickProduct
    override val selectedSkuIndex: Int? get() = lastSelectedLipstickColorIndex
    override val makeupEffects: Map<PerfectEffect, EffectCache> get() = appliedEffectCache
    // This value is not stored: the helper is given this whole state and recomputes the selection
    // on each read, so it follows any copyWith change without a separate update.
    override val selectedMakeup: EffectCache? get() = EditViewState.StateHelper.getSelectedMakeupItem(this)
    override val selectedSku: SkuInfo? get() = EditViewState.StateHelper.getSelectedSkuInfo(this)
    override val makeupAdjustments: Map<PerfectEffect, MakeupEffectInfo> get() = effectInfoCache
    // The reshape members map crosswise: filters reads the reshape item list, patterns reads the
    // reshape parts, and reshapeItems (below) reads the makeup effect list.
    override val filters: AsyncResult<List<ReshapeEffectItem>> get() = reshapeItemList
    override val patterns: AsyncResult<List<ReshapePart>> get() = reshapeParts
    override val reshapePart: ReshapePart? get() = selectedReshapeCategory
    override val reshapeItems: AsyncResult<List<MakeupEffect>> get() = makeupList
    override val reshapeEffects: Map<ReshapeEffect, ReshapeCache> get() = appliedReshapeCache
    // lookId and makeupId are derived by the helper from this state on every access rather than
    // kept as fields.
    override val lookId: String? get() = EditViewState.StateHelper.getSelectedColorName(this)
    override val makeupId: String? get() = EditViewState.StateHelper.getSelectedSkuGuid(this)
    // reshapeId is the guid of the selected lipstick product, or null when that result holds no
    // value.
    override val reshapeId: String? get() = selectedLipstickProduct.value?.guid
    override val tooltip: MakeupTooltip? get() = toolTip
    // isProcessing mirrors the bulk-apply progress flag, so setting it through copyWith toggles
    // that flag.
    override val isProcessing: Boolean get() = showBulkApplyProgress
    // This is true when at least one key of the applied effect map reports itself applied against
    // that map, and false for an empty map. copyWith takes an isMakeupApplied argument but does
    // not store it, because this value is always recomputed here.
    override val isMakeupApplied: Boolean get() = appliedEffectCache.keys.any { it.isEffectApplied(appliedEffectCache) }
    // selectedTool is the chosen edit category and is null by default; copyWith writes it back to
    // the same field.
    override val selectedTool: EditCategory? get() = selectedEditMethodology
    override val sliders: List<MenuItem2> get() = menuItems

    /**
     * Only the shared fields can be replaced here; the screen's own fields carry over.
     * isMakeupApplied is read from the applied effects, so it has no field of its own.
     */
    override fun copyWith(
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
        isMakeupApplied: Boolean,
    ): MakeupCamUiState = copy(
        showBulkApplyProgress = isProcessing,
        lookList = looks,
        selectedReshapeCategory = reshapePart,
        reshapeParts = patterns,
        reshapeItemList = filters,
        eyeShadowProductList = products,
        selectedEyeShadowProduct = productInfo,
        lipstickProductList = makeupItems,
        selectedLipstickProduct = selectedProduct,
        lastSelectedLipstickColorIndex = selectedSkuIndex,
        menuItems = sliders,
        selectedEditMethodology = selectedTool,
        makeupList = reshapeItems,
        appliedEffectCache = makeupEffects,
        appliedReshapeCache = reshapeEffects,
        effectInfoCache = makeupAdjustments,
        selectedLook = featureState,
        toolTip = tooltip,
    )
}
