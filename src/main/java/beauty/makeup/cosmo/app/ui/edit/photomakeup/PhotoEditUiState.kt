package beauty.makeup.cosmo.app.ui.edit.photomakeup

import android.graphics.Bitmap
import android.graphics.Matrix
import app.error.AppException
import app.result.AsyncResult
import beauty.makeup.cosmo.app.data.edit.LookEffectInfo
import beauty.makeup.cosmo.app.data.edit.MakeupEffect
import beauty.makeup.cosmo.app.data.edit.ReshapeEffectItem
import beauty.makeup.cosmo.app.data.edit.ReshapePart
import beauty.makeup.cosmo.app.ui.edit.EditViewState
import beauty.makeup.cosmo.app.ui.edit.makeup.EditCategory
import beauty.makeup.cosmo.app.ui.edit.makeup.EffectCache
import beauty.makeup.cosmo.app.ui.edit.makeup.EffectProductInfo
import beauty.makeup.cosmo.app.ui.edit.makeup.MakeupEffectInfo
import beauty.makeup.cosmo.app.ui.edit.makeup.MenuItem2
import beauty.makeup.cosmo.app.ui.edit.reshape.ReshapeCache
import beauty.makeup.cosmo.app.ui.supereditor.data.SelectableFace
import beauty.makeup.cosmo.app.ui.tooltip.MakeupTooltip
import com.renvivel.perfectlib.FaceData
import com.renvivel.perfectlib.PerfectEffect
import com.renvivel.perfectlib.ProductInfo
import com.renvivel.perfectlib.ReshapeEffect
import java.io.File
import size.ImageSize

/**
 * Screen state for photo editing. It serves the shared EditViewState contract by exposing its own
 * fields under the interface's names through the getters below. Some of those names differ from
 * the field they read, so check the mapping before renaming either side.
 */
data class PhotoEditUiState(
    val photoEditUserError: AppException?,
    val filteredPhoto: AsyncResult<Bitmap>,
    val faceList: AsyncResult<List<SelectableFace>>,
    val selectedFace: AsyncResult<FaceData>,
    val selectedFaceIndex: Int?,
    val showFaceChangeConfirmDialog: Boolean,
    val showBulkApplyProgress: Boolean,
    val inputImage: File?,
    val sampledImage: File?,
    val sampledImageSize: ImageSize?,
    val matrix: Matrix?,
    override val isUserPro: Boolean,
    val lookList: AsyncResult<List<LookEffectInfo>>,
    val selectedReshapeCategory: ReshapePart?,
    val reshapeParts: AsyncResult<List<ReshapePart>>,
    val reshapeItemList: AsyncResult<List<ReshapeEffectItem>>,
    val eyeShadowProductList: AsyncResult<List<ProductInfo>>,
    override val selectedEyeShadowProduct: AsyncResult<ProductInfo>,
    val lipstickProductList: AsyncResult<List<EffectProductInfo>>,
    val selectedLipstickProduct: AsyncResult<ProductInfo>,
    val lastSelectedLipstickColorIndex: Int?,
    val menuItems: List<MenuItem2>,
    val selectedEditMethodology: EditCategory?,
    val makeupList: AsyncResult<List<MakeupEffect>>,
    override val appliedEffectCache: Map<PerfectEffect, EffectCache>,
    override val appliedReshapeCache: Map<ReshapeEffect, ReshapeCache>,
    override val effectInfoCache: Map<PerfectEffect, MakeupEffectInfo>,
    val selectedLook: AsyncResult<LookEffectInfo>,
    val toolTip: MakeupTooltip?,
    val showConfirmBackDialog: Boolean,
) : EditViewState {

    /**
     * Interface readers see the back-confirm dialog flag as isProcessing. copyWith writes that
     * same flag, so a read-then-copy round trip keeps it unchanged.
     */
    override val isProcessing: Boolean get() = showConfirmBackDialog
    override val selectedProduct: AsyncResult<ProductInfo> get() = selectedLipstickProduct
    override val products: AsyncResult<List<ProductInfo>> get() = eyeShadowProductList
    override val looks: AsyncResult<List<LookEffectInfo>> get() = lookList
    override val editLook: ReshapePart? get() = selectedReshapeCategory
    override val makeupItems: AsyncResult<List<EffectProductInfo>> get() = lipstickProductList
    override val selectedTool: EditCategory? get() = selectedEditMethodology
    override val featureState: AsyncResult<LookEffectInfo> get() = selectedLook
    override val tooltip: MakeupTooltip? get() = toolTip
    override val selectedSkuIndex: Int? get() = lastSelectedLipstickColorIndex
    /**
     * This is null until selectedLipstickProduct, which backs selectedProduct, holds a loaded
     * value. It then takes that product's guid.
     */
    override val reshapeId: String? get() = selectedProduct.value?.guid
    override val patterns: AsyncResult<List<ReshapePart>> get() = reshapeParts
    override val filters: AsyncResult<List<ReshapeEffectItem>> get() = reshapeItemList
    override val sliders: List<MenuItem2> get() = menuItems
    override val reshapeItems: AsyncResult<List<MakeupEffect>> get() = makeupList

    /**
     * Only the shared fields can be replaced here. Photo-only fields such as the error, faces,
     * images, matrix and the other dialog flags always carry over from this instance. The return
     * type is the interface, so a caller needs a cast to reach them.
     */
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
        tooltip: MakeupTooltip?,
        isProcessing: Boolean
    ): EditViewState {
        // Two parameter names differ from the fields: tooltip goes to toolTip and isProcessing
        // goes to showConfirmBackDialog. This must stay in step with the getters above, or reading
        // a state and copying it back would change it.
        return copy(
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
            toolTip = tooltip,
            showConfirmBackDialog = isProcessing,
        )
    }
}
