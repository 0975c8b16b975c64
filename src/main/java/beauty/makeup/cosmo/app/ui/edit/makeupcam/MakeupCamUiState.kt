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
import kotlin.collections.emptyMap

/**
 * Screen state for the makeup camera. Fields without override belong to this screen only; the rest
 * come from EditViewState so shared edit logic can read them. Every default stands for "nothing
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
    override val isUserPro: Boolean = false,
    override val lookList: AsyncResult<List<LookEffectInfo>> = EmptyObservableValue,
    override val selectedReshapeCategory: ReshapePart? = null,
    override val reshapeParts: AsyncResult<List<ReshapePart>> = EmptyObservableValue,
    override val reshapeItemList: AsyncResult<List<ReshapeEffectItem>> = EmptyObservableValue,
    override val eyeShadowProductList: AsyncResult<List<ProductInfo>> = EmptyObservableValue,
    override val selectedEyeShadowProduct: AsyncResult<ProductInfo> = EmptyObservableValue,
    override val lipstickProductList: AsyncResult<List<EffectProductInfo>> = EmptyObservableValue,
    override val selectedLipstickProduct: AsyncResult<ProductInfo> = EmptyObservableValue,
    override val lastSelectedLipstickColorIndex: Int? = null,
    override val menuItems: List<MenuItem2> = emptyList(),
    override val selectedEditMethodology: EditCategory? = null,
    override val makeupList: AsyncResult<List<MakeupEffect>> = EmptyObservableValue,
    override val appliedEffectCache: Map<PerfectEffect, EffectCache> = emptyMap(),
    override val appliedReshapeCache: Map<ReshapeEffect, ReshapeCache> = emptyMap(),
    override val effectInfoCache: Map<PerfectEffect, MakeupEffectInfo> = emptyMap(),
    override val selectedLook: AsyncResult<LookEffectInfo> = EmptyObservableValue,
    override val toolTip: MakeupTooltip? = null,
    override val showConfirmBackDialog: Boolean = false,
) : EditViewState {
    // Guid of the currently selected lipstick product, if any.
    override val reshapeId: String?
        get() = selectedLipstickProduct.a()?.guid

    // Lets shared edit code update the EditViewState fields without knowing the concrete type. It
    // delegates to the data-class copy, so camera-only fields such as photosFlow,
    // makeupCamUserError, firstFrameIsReady, the image paths and the dialog and progress flags
    // always carry over unchanged. No parameter has a default, so callers must pass the current
    // value for every field they leave alone, or that field is overwritten. The result is still a
    // MakeupCamUiState, typed as EditViewState.
    override fun copyWith(
        isUserPro: Boolean,
        lookList: AsyncResult<List<LookEffectInfo>>,
        selectedReshapeCategory: ReshapePart?,
        reshapeParts: AsyncResult<List<ReshapePart>>,
        reshapeItemList: AsyncResult<List<ReshapeEffectItem>>,
        eyeShadowProductList: AsyncResult<List<ProductInfo>>,
        selectedEyeShadowProduct: AsyncResult<ProductInfo>,
        lipstickProductList: AsyncResult<List<EffectProductInfo>>,
        selectedLipstickProduct: AsyncResult<ProductInfo>,
        lastSelectedLipstickColorIndex: Int?,
        menuItems: List<MenuItem2>,
        selectedEditMethodology: EditCategory?,
        makeupList: AsyncResult<List<MakeupEffect>>,
        appliedEffectCache: Map<PerfectEffect, EffectCache>,
        appliedReshapeCache: Map<ReshapeEffect, ReshapeCache>,
        effectInfoCache: Map<PerfectEffect, MakeupEffectInfo>,
        selectedLook: AsyncResult<LookEffectInfo>,
        toolTip: MakeupTooltip?,
        showConfirmBackDialog: Boolean,
    ): EditViewState = copy(
        isUserPro = isUserPro,
        lookList = lookList,
        selectedReshapeCategory = selectedReshapeCategory,
        reshapeParts = reshapeParts,
        reshapeItemList = reshapeItemList,
        eyeShadowProductList = eyeShadowProductList,
        selectedEyeShadowProduct = selectedEyeShadowProduct,
        lipstickProductList = lipstickProductList,
        selectedLipstickProduct = selectedLipstickProduct,
        lastSelectedLipstickColorIndex = lastSelectedLipstickColorIndex,
        menuItems = menuItems,
        selectedEditMethodology = selectedEditMethodology,
        makeupList = makeupList,
        appliedEffectCache = appliedEffectCache,
        appliedReshapeCache = appliedReshapeCache,
        effectInfoCache = effectInfoCache,
        selectedLook = selectedLook,
        toolTip = toolTip,
        showConfirmBackDialog = showConfirmBackDialog
    )
}
