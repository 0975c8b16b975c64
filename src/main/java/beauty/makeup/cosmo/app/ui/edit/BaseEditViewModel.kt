/*
 * Holds the shared edit-screen state for makeup, reshape and looks editing, and turns user actions
 * into state changes and calls on the try-on applier. Every change goes through updateState into
 * one MutableStateFlow, which callers observe as state, and an init collector watches selectedTool
 * to remember the last tool of each main category. Makeup selections are kept per effect in
 * makeupEffects as a product, SKU, pattern, palette and intensity. applyEffect reads that cache,
 * hands it to the subclass, then writes back the intensity VtoManager reports. Most actions run in
 * viewModelScope jobs, and each new job cancels the previous job of the same kind.
 */
package beauty.makeup.cosmo.app.ui.edit

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.core.ErrorLogger
import beauty.makeup.cosmo.app.data.abtest.AbTestRepository
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.data.edit.FacePart
import beauty.makeup.cosmo.app.data.edit.LookEffectInfo
import beauty.makeup.cosmo.app.data.edit.MakeupEffect
import beauty.makeup.cosmo.app.data.edit.ProType
import beauty.makeup.cosmo.app.data.edit.ReshapeEffectItem
import beauty.makeup.cosmo.app.data.edit.ReshapePart
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.data.edit.createMakeupItem
import beauty.makeup.cosmo.app.data.edit.getReshapeItem
import beauty.makeup.cosmo.app.data.edit.isEffectApplied
import beauty.makeup.cosmo.app.data.edit.isGroupApplied
import beauty.makeup.cosmo.app.data.perfectmodules.PerfectModulesMenuRepository
import beauty.makeup.cosmo.app.data.sdk.RenviVelDataRepository
import beauty.makeup.cosmo.app.data.sdk.ReshapeEffectGroups
import beauty.makeup.cosmo.app.data.tooltip.ToolTipDataSource
import beauty.makeup.cosmo.app.data.user.SessionTracker
import beauty.makeup.cosmo.app.manager.EffectIdListCallback
import beauty.makeup.cosmo.app.manager.SetIntensitiesCallback
import beauty.makeup.cosmo.app.manager.VtoManager
import beauty.makeup.cosmo.app.ui.edit.makeup.EditCategory
import beauty.makeup.cosmo.app.ui.edit.makeup.EffectCache
import beauty.makeup.cosmo.app.ui.edit.makeup.EffectProductInfo
import beauty.makeup.cosmo.app.ui.edit.makeup.MakeupEffectInfo
import beauty.makeup.cosmo.app.ui.edit.makeup.MenuItem2
import beauty.makeup.cosmo.app.ui.edit.makeup.facePart
import beauty.makeup.cosmo.app.ui.edit.makeup.looks
import beauty.makeup.cosmo.app.ui.edit.makeup.makeupEffect
import beauty.makeup.cosmo.app.ui.edit.makeup.reshapeEffect
import beauty.makeup.cosmo.app.ui.edit.makeup.lipstick.LipstickItem
import beauty.makeup.cosmo.app.ui.edit.photomakeup.PhotoEditViewModel
import beauty.makeup.cosmo.app.ui.edit.reshape.ReshapeCache
import beauty.makeup.cosmo.app.ui.edit.reshape.ReshapeSide
import beauty.makeup.cosmo.app.ui.paywall.PaywallConstants
import beauty.makeup.cosmo.app.ui.tooltip.MakeupTooltip
import beauty.makeup.cosmo.app.utils.SharedCounter
import app.result.AsyncResult
import app.result.EmptyObservableValue
import app.result.Success
import permissions.PermissionInfoHandler
import com.renvivel.perfectlib.EffectId
import com.renvivel.perfectlib.LookInfo
import com.renvivel.perfectlib.PerfectEffect
import com.renvivel.perfectlib.ProductInfo
import com.renvivel.perfectlib.ReshapeEffect
import com.renvivel.perfectlib.SkuInfo
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.Json
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Subclasses supply the rendering side through the abstract members and get menu loading,
 * selection handling, intensity changes and reset from here. T must be able to copy itself with
 * new field values, which updateState relies on.
 */
abstract class BaseEditViewModel<T : EditViewState<T>>(
    internal val perfectModulesMenuRepository: PerfectModulesMenuRepository,
    internal val renviVelDataRepository: RenviVelDataRepository,
    internal val permissionInfoHandler: PermissionInfoHandler,
    private val toolTipDataSource: ToolTipDataSource,
    abTestRepository: AbTestRepository,
    internal val sessionTracker: SessionTracker,
    internal val analytics: Analytics,
    internal val json: Json,
    initialState: T,
) : ViewModel() {

    /**
     * Called by the public applyEffect() only when the selected makeup effect has a SKU in its
     * cache, with that cache's palette and pattern GUIDs. After it returns, the intensity
     * VtoManager reports for the effect is stored.
     */
    protected abstract suspend fun applyEffect(
        skuInfo: SkuInfo,
        paletteGuid: String?,
        patternGuid: String?,
    )

    /**
     * Called from onLookItemClick after a 200 ms delay, once the look has been set as the selected
     * tool and feature state, and only for looks with a non-null lookInfo.
     */
    protected abstract suspend fun applyLook(lookInfo: LookInfo)

    /**
     * Receives maps built by resetEffectState. In them, every makeup entry with adjustments has
     * its first product and no SKU, pattern, palette or intensity, and every reshape entry has no
     * intensity. resetEffectState does not write these maps to state itself.
     */
    protected abstract suspend fun clearAllAppliedEffect(
        makeupCache: Map<PerfectEffect, EffectCache>,
        reshapeCache: Map<ReshapeEffect, ReshapeCache>,
    )

    /**
     * Called by checkAndShowFirstProItemPaywall with the edit pro item source.
     */
    protected abstract fun showPaywall(source: String)

    /**
     * Called by onEffectClear after the cleared cache is written to state, and by onShadeSelected
     * before the new product is written.
     */
    protected abstract fun clearEffect(makeupEffect: MakeupEffect)

    /**
     * Receives the bitmap returned by setIntensities, which is null when there is no applier.
     */
    protected open fun onBitmapUpdated(bitmap: Bitmap?) {
    }

    /**
     * Last tool seen for each main category, kept by the init collector. selectMainCategory
     * restores it and falls back to an empty tool of that category when none was seen.
     */
    private var makeupCategory: EditCategory.MakeupCategory? = null
    private var reshapeCategory: EditCategory.SculptCategory? = null
    private var looksCategory: EditCategory.LooksCategory? = null

    /**
     * Single source of state, written through updateState in this class. The read-only state view
     * below is what callers observe.
     */
    internal val mutableState: MutableStateFlow<T> = MutableStateFlow(initialState)
    val state: StateFlow<T> = mutableState.asStateFlow()

    /**
     * One job per kind of request, so starting a new request of that kind cancels the one still
     * running. itemJob is shared by onSkuChange and onLookItemClick, so either cancels a pending
     * run of the other.
     */
    private var makeUpEffectsJob: Job? = null
    private var itemJob: Job? = null
    private var looksJob: Job? = null
    private var makeupEffectJob: Job? = null
    private var intensityJob: Job? = null
    private var lookEffectsJob: Job? = null
    private var applyEffectJob: Job? = null
    private var reshapePartsJob: Job? = null
    private var reshapeEffectsJob: Job? = null

    init {
        // Menu order is makeup, reshape, looks. This write happens before the collector below is
        // launched.
        updateState(
            sliders = listOf(
                MenuItem2(
                    iconId = R.drawable.ic_menu_makeup,
                    textId = R.string.edit_main_menu_makeup,
                    mainCategory = MainCategory.MAKEUP,
                ),
                MenuItem2(
                    iconId = R.drawable.ic_menu_reshape,
                    textId = R.string.edit_main_menu_reshape,
                    mainCategory = MainCategory.RESHAPE,
                ),
                MenuItem2(
                    iconId = R.drawable.ic_menu_looks,
                    textId = R.string.edit_main_menu_looks,
                    mainCategory = MainCategory.LOOKS,
                ),
            ),
        )

        // Remembers the last tool of each main category so it can be restored on switching back
        viewModelScope.launch {
            // A StateFlow emits its current value first, so the tool present at launch is recorded
            // too. A null tool leaves all three remembered fields unchanged.
            state
                .map { it.selectedTool }
                .onEach { selectedTool ->
                    when (selectedTool) {
                        is EditCategory.MakeupCategory -> makeupCategory = selectedTool
                        is EditCategory.SculptCategory -> reshapeCategory = selectedTool
                        is EditCategory.LooksCategory -> looksCategory = selectedTool
                        null -> Unit
                    }
                }
                .collect()
        }
    }

    /**
     * Each default is read from mutableState.value when the call starts, so every field not passed is
     * written back with the value it had then. Callers pass only the fields they change.
     */
    internal fun updateState(
        isMakeupApplied: Boolean = mutableState.value.isMakeupApplied,
        sliders: List<MenuItem2> = mutableState.value.sliders,
        looks: AsyncResult<List<LookEffectInfo>> = mutableState.value.looks,
        reshapeItems: AsyncResult<List<MakeupEffect>> = mutableState.value.reshapeItems,
        reshapePart: ReshapePart? = mutableState.value.reshapePart,
        patterns: AsyncResult<List<ReshapePart>> = mutableState.value.patterns,
        filters: AsyncResult<List<ReshapeEffectItem>> = mutableState.value.filters,
        selectedTool: EditCategory? = mutableState.value.selectedTool,
        products: AsyncResult<List<ProductInfo>> = mutableState.value.products,
        selectedProduct: AsyncResult<ProductInfo> = mutableState.value.selectedProduct,
        selectedSkuIndex: Int? = mutableState.value.selectedSkuIndex,
        makeupAdjustments: Map<PerfectEffect, MakeupEffectInfo> = mutableState.value.makeupAdjustments,
        productInfo: AsyncResult<ProductInfo> = mutableState.value.productInfo,
        makeupEffects: Map<PerfectEffect, EffectCache> = mutableState.value.makeupEffects,
        makeupItems: AsyncResult<List<EffectProductInfo>> = mutableState.value.makeupItems,
        reshapeEffects: Map<ReshapeEffect, ReshapeCache> = mutableState.value.reshapeEffects,
        featureState: AsyncResult<LookEffectInfo> = mutableState.value.featureState,
        tooltip: MakeupTooltip? = mutableState.value.tooltip,
        isProcessing: Boolean = mutableState.value.isProcessing,
    ) {
        // Every field is passed explicitly, so the update replaces all of them with the values
        // captured at call start. curState only provides the instance to copy.
        mutableState.update { curState ->
            curState.copyWith(
                isMakeupApplied = isMakeupApplied,
                looks = looks,
                reshapePart = reshapePart,
                patterns = patterns,
                filters = filters,
                products = products,
                productInfo = productInfo,
                makeupItems = makeupItems,
                selectedProduct = selectedProduct,
                selectedSkuIndex = selectedSkuIndex,
                sliders = sliders,
                selectedTool = selectedTool,
                reshapeItems = reshapeItems,
                makeupEffects = makeupEffects,
                reshapeEffects = reshapeEffects,
                makeupAdjustments = makeupAdjustments,
                featureState = featureState,
                tooltip = tooltip,
                isProcessing = isProcessing,
            )
        }
    }

    /**
     * Clears the selected makeup effect's SKU, pattern and palette while keeping its cache entry
     * and intensity. Nothing happens when no makeup tool is selected or the effect has no cache
     * entry.
     */
    fun onEffectClear() {
        viewModelScope.launch {
            val curSelectedTool: EditCategory = state.value.selectedTool ?: return@launch
            val makeupEffect: MakeupEffect = curSelectedTool.makeupEffect ?: return@launch
            val effectCache: EffectCache = state.value.makeupEffects[makeupEffect.effect] ?: return@launch
            // This suspends, so the state is read again afterwards and the new map is built from
            // the state as it is after the fetch.
            val effectInfo: MakeupEffectInfo = renviVelDataRepository.getMakeupEffectInfo(makeupEffect.effect)

            val curState = state.value
            // Lipstick also resets its product to the first product of the effect info, or null if
            // there is none. Other effects keep their product.
            val newEffectCache: EffectCache = if (makeupEffect.effect == PerfectEffect.LIPSTICK) {
                effectCache.copy(
                    product = effectInfo.products.firstOrNull(),
                    skuInfo = null,
                    patternGuid = null,
                    paletteGuid = null,
                )
            } else {
                effectCache.copy(skuInfo = null, patternGuid = null, paletteGuid = null)
            }

            val newMakeupEffects: MutableMap<PerfectEffect, EffectCache> = curState.makeupEffects.toMutableMap()

            newMakeupEffects[makeupEffect.effect] = newEffectCache

            // For lipstick the selected product and SKU index are cleared too, matching the
            // product reset above. Clearing featureState drops any active look in both branches.
            if (makeupEffect.effect == PerfectEffect.LIPSTICK) {
                updateState(
                    selectedProduct = EmptyObservableValue,
                    selectedSkuIndex = null,
                    makeupEffects = newMakeupEffects,
                    featureState = EmptyObservableValue,
                )
            } else {
                updateState(
                    makeupEffects = newMakeupEffects,
                    featureState = EmptyObservableValue,
                )
            }

            // clearEffect runs after the state write, so the subclass sees the cleared cache.
            clearEffect(makeupEffect)
        }
    }

    fun onPatternTabClick() {
        // Only logs; no state changes.
        analytics.logEvent("patternTabClick", "appModule" to getAppModuleId())
    }

    fun resetAllEffects() {
        // Launched because resetEffectState suspends in clearAllAppliedEffect.
        viewModelScope.launch {
            resetEffectState()
        }
    }

    fun trackResetClick(confirmed: Boolean) {
        // The reset is only started here, so the module logged below comes from the tool selected
        // at the moment of tracking.
        if (confirmed) {
            resetAllEffects()
        }
        // Null when no tool is selected, and it is logged as such.
        val seModuleName = when (state.value.selectedTool) {
            is EditCategory.LooksCategory -> SeModule.LOOKS.id
            is EditCategory.MakeupCategory -> SeModule.MAKEUP.id
            is EditCategory.SculptCategory -> SeModule.SCULPT.id
            null -> null
        }
        analytics.logEvent(
            "resetClick",
            "module" to seModuleName,
            "response" to if (confirmed) "yes" else "no",
            "appModule" to getAppModuleId(),
        )
    }

    /**
     * Re-selecting the current main category returns early, so its menu job is not restarted.
     */
    fun selectMainCategory(mainCategory: MainCategory) {
        val curCategory = state.value.selectedTool
        if (curCategory?.mainCategory == mainCategory) {
            return
        }

        val selectedTool = when (mainCategory) {
            // Restoring the remembered tool keeps the last effect, part or look of that category
            // selected. A first visit starts with an empty tool.
            MainCategory.MAKEUP -> makeupCategory ?: EditCategory.MakeupCategory(null)
            MainCategory.RESHAPE -> reshapeCategory ?: EditCategory.SculptCategory()
            MainCategory.LOOKS -> looksCategory ?: EditCategory.LooksCategory(null)
            else -> null
        }

        updateState(selectedTool = selectedTool)

        when (mainCategory) {
            MainCategory.MAKEUP -> {
                // Cancelling first keeps a single subscription to the makeup menu. Each emission
                // calls loadMakeUpEffects with the new menu items.
                makeUpEffectsJob?.cancel()
                makeUpEffectsJob =
                    perfectModulesMenuRepository.makeupMenuItems
                        .onEach { menuItems -> loadMakeUpEffects(menuItems) }
                        .launchIn(viewModelScope)
            }

            MainCategory.RESHAPE -> {
                // The five parts are built in face, jaw, nose, eye, lips order, each with every
                // effect the repository lists for that part. Hidden effects are not filtered here,
                // unlike in onReshapePartClick.
                val reshapeParts = listOf(
                    ReshapePart(
                        FacePart.FACE,
                        RenviVelDataRepository.faceShapeEffects(),
                        R.drawable.ic_reshape_menu_face,
                        R.string.reshape_menu_face,
                    ),
                    ReshapePart(
                        FacePart.JAW,
                        RenviVelDataRepository.chinShapeEffects(),
                        R.drawable.ic_reshape_item_face_jaw,
                        R.string.reshape_menu_jaw,
                    ),
                    ReshapePart(
                        FacePart.NOSE,
                        RenviVelDataRepository.noseEffects(),
                        R.drawable.ic_reshape_menu_nose,
                        R.string.reshape_menu_nose,
                    ),
                    ReshapePart(
                        FacePart.EYE,
                        RenviVelDataRepository.eyeEffects(),
                        R.drawable.ic_reshape_menu_eyes,
                        R.string.reshape_menu_eye,
                    ),
                    ReshapePart(
                        FacePart.LIPS,
                        RenviVelDataRepository.lipEffects(),
                        R.drawable.ic_reshape_menu_lips,
                        R.string.reshape_menu_lips,
                    ),
                )
                // Each emission of the sculpt menu publishes the part list built above, with each
                // item's access taken from the menu.
                reshapePartsJob?.cancel()
                reshapePartsJob =
                    perfectModulesMenuRepository.sculptMenuItems
                        .onEach { menuItems -> loadReshapeParts(reshapeParts, menuItems) }
                        .launchIn(viewModelScope)
            }

            MainCategory.LOOKS -> {
                // Same pattern as the makeup branch: one looks menu subscription at a time, with
                // each emission passed to loadLooks.
                looksJob?.cancel()
                looksJob =
                    perfectModulesMenuRepository.looksMenuItems
                        .onEach { menuItems -> loadLooks(menuItems) }
                        .launchIn(viewModelScope)
            }

            else -> {}
        }
    }

    /**
     * Does nothing for the photo editor while no face is selected, or when the clicked part is
     * already the selected one.
     */
    fun onReshapePartClick(reshapePart: ReshapePart) {
        if (this is PhotoEditViewModel &&
            (this as PhotoEditViewModel).state.value.selectedFace is EmptyObservableValue
        ) {
            return
        }

        val curFacePart = state.value.selectedTool?.facePart
        if (curFacePart == reshapePart.part) {
            return
        }

        // Selecting a part clears the selected effect and resets the side to overall.
        updateState(
            reshapePart = reshapePart,
            selectedTool = EditCategory.SculptCategory(
                reshapePart.part,
                null,
                ReshapeSide.OVERALL,
            ),
        )
        // Read back from state, so this is the part just written.
        val facePart: FacePart? = state.value.selectedTool?.facePart
        val partEffects = when (facePart) {
            FacePart.FACE -> RenviVelDataRepository.faceShapeEffects()
            FacePart.JAW -> RenviVelDataRepository.chinShapeEffects()
            FacePart.EYE -> RenviVelDataRepository.eyeEffects()
            FacePart.LIPS -> RenviVelDataRepository.lipEffects()
            FacePart.NOSE -> RenviVelDataRepository.noseEffects()
            else -> emptyList()
        }
        // Hidden effects are left out, and each remaining effect is turned into its menu item.
        // This list stays fixed for the job below, while item access comes from each menu
        // emission.
        val effectItems = partEffects
            .filter { !it.isHidden }
            .map { it.effect.getReshapeItem() }
            .toList()

        // Each emission of the sculpt menu republishes the item list built above, with each item's
        // access taken from the menu.
        reshapeEffectsJob?.cancel()
        reshapeEffectsJob =
            perfectModulesMenuRepository.sculptMenuItems
                .onEach { menuItems -> loadReshapeEffects(effectItems, menuItems) }
                .launchIn(viewModelScope)
    }

    /**
     * Clicking the effect that is already selected returns early, so no paywall check happens.
     */
    fun onReshapeEffectClick(reshapeEffect: ReshapeEffectItem) {
        val curReshapeEffect = state.value.selectedTool?.reshapeEffect
        if (curReshapeEffect == reshapeEffect) {
            return
        }
        val curFacePart = state.value.selectedTool?.facePart
        // The side resets to overall on every new effect, and the current part is kept.
        updateState(
            selectedTool = EditCategory.SculptCategory(
                curFacePart,
                reshapeEffect,
                ReshapeSide.OVERALL,
            )
        )

        // Try items go through the shared paywall counter, so only the first such click it counts
        // shows the paywall.
        if (reshapeEffect.proType == ProType.Try) {
            checkAndShowFirstProItemPaywall()
        }
    }

    fun onPatternSelected(patternGuid: String) {
        val curSelectedTool = state.value.selectedTool ?: return
        val makeupEffect = curSelectedTool.makeupEffect ?: return
        val curState = state.value
        val effectCache = curState.makeupEffects[makeupEffect.effect]

        if (effectCache != null) {
            var newEffectCache: EffectCache = effectCache

            // applyEffect needs a SKU, so when none is chosen yet the product's first SKU and
            // first palette are filled in before the pattern is stored. If the product has no
            // SKUs, the cache keeps a null SKU and applyEffect returns early.
            if (newEffectCache.skuInfo == null) {
                val skuInfo = newEffectCache.product?.skus?.firstOrNull()
                if (skuInfo != null) {
                    val paletteGuid = newEffectCache.product?.palettes?.firstOrNull()?.guid
                    newEffectCache = newEffectCache.copy(skuInfo = skuInfo, paletteGuid = paletteGuid)
                }
            }

            val newMakeupEffects = curState.makeupEffects.toMutableMap()

            newMakeupEffects[makeupEffect.effect] =
                newEffectCache.copy(
                    patternGuid = patternGuid
                )

            updateState(makeupEffects = newMakeupEffects)
        }
        // Called even when the effect has no cache entry; applyEffect then returns without doing
        // anything.
        applyEffect()
    }

    /**
     * shadePosition indexes the products stored in makeupAdjustments, so the effect must have been
     * opened with onMakeupEffectClick first. An index out of range, or a missing cache entry,
     * changes nothing.
     */
    fun onShadeSelected(shadePosition: Int) {
        val curState = state.value
        val curSelectedTool = curState.selectedTool ?: return
        val makeupEffect = curSelectedTool.makeupEffect ?: return

        val effectInfo: MakeupEffectInfo = curState.makeupAdjustments[makeupEffect.effect] ?: return
        val shadeProducts: List<EffectProductInfo> = effectInfo.products

        val selectedProduct: EffectProductInfo =
            shadeProducts.getOrNull(shadePosition)
                ?: return

        val effectCache = curState.makeupEffects[makeupEffect.effect] ?: return

        // A new shade clears SKU, pattern and palette, so nothing is applied until a SKU is
        // chosen. Intensity is kept.
        val newEffectCache = effectCache.copy(
            product = selectedProduct,
            skuInfo = null,
            patternGuid = null,
            paletteGuid = null,
        )
        val newMakeupState = curState.makeupEffects.toMutableMap()

        newMakeupState[makeupEffect.effect] = newEffectCache

        // The old effect is cleared on the render side before the new product is stored in state.
        clearEffect(makeupEffect)

        when (makeupEffect.effect) {
            // For eyeshadow the shade list and the chosen shade's product are also published.
            PerfectEffect.EYESHADOW -> {
                updateState(
                    products = Success(shadeProducts.map { it.productInfo }),
                    productInfo = Success(selectedProduct.productInfo),
                    makeupEffects = newMakeupState,
                )
            }

            else -> updateState(makeupEffects = newMakeupState)
        }
    }

    /**
     * Debounced: each call cancels the pending itemJob and waits 100 ms, so among rapid SKU
     * changes only the last is stored and applied.
     */
    fun onSkuChange(skuInfo: SkuInfo, paletteGuid: String?) {
        val makeupEffect =
            (state.value.selectedTool ?: return).makeupEffect ?: return
        itemJob?.cancel()
        itemJob =
            viewModelScope.launch {
                delay(100)
                val curState = state.value
                val oldEffectCache = curState.makeupEffects[makeupEffect.effect]

                // With no cache entry nothing is stored, and applyEffect returns early on the
                // missing cache.
                if (oldEffectCache == null) {
                    applyEffect()
                    return@launch
                }

                // When no pattern is chosen yet, the product's first pattern is taken, so a SKU
                // change also sets a default pattern. That pattern is null if the product has
                // none.
                val effectCache = oldEffectCache.copy().let {
                    if (it.patternGuid == null) {
                        val patternGuid = it.product?.patterns?.firstOrNull()?.guid
                        it.copy(patternGuid = patternGuid)
                    } else {
                        it
                    }
                }

                val newMakeupEffects: MutableMap<PerfectEffect, EffectCache> = curState.makeupEffects.toMutableMap()
                newMakeupEffects[makeupEffect.effect] = effectCache.copy(skuInfo = skuInfo, paletteGuid = paletteGuid)

                // Non-lipstick SKUs, and lipstick SKUs when a lipstick product is already
                // selected, are stored with the given palette and applied right away.
                if (skuInfo.perfectEffect != PerfectEffect.LIPSTICK || curState.selectedProduct != EmptyObservableValue) {
                    updateState(makeupEffects = newMakeupEffects)
                    applyEffect()
                    return@launch
                }

                // No lipstick product selected yet: select the first one in lipstick order
                val effectInfo = renviVelDataRepository.getMakeupEffectInfo(makeupEffect.effect)
                // The first product in LipstickItem order becomes the selection. If sorting fell
                // back to the given order, it is simply the first listed product.
                val firstProduct = effectInfo.products
                    .sortLipstickItems()
                    .first()
                    .productInfo
                updateState(
                    selectedProduct = Success(firstProduct),
                    makeupEffects = newMakeupEffects,
                )
                // When selectSkuByGuid finds the product and the cache, it stores the product with
                // no SKU and calls onSkuChange again. That call replaces itemJob, including this
                // run, with a new delayed run, which finds a product selected and takes the direct
                // path above.
                selectSkuByGuid(firstProduct.guid)
                // If selectSkuByGuid stored the product, the cache has no SKU at this point.
                // applyEffect then only cancels any running apply and returns, and the apply comes
                // from the new onSkuChange run.
                applyEffect()
            }
    }

    /**
     * Applies the selected makeup effect's cached SKU. It returns early when there is no tool, no
     * makeup effect, no cache entry or no SKU.
     */
    fun applyEffect() {
        // Cancelling any earlier apply means only the most recent selection reaches applyEffect.
        applyEffectJob?.cancel()
        // Cleared before the early returns, so when one of them is taken no apply job remains set.
        applyEffectJob = null

        val curState: T = state.value
        val category: EditCategory = curState.selectedTool ?: return
        val makeupEffect: MakeupEffect = category.makeupEffect ?: return
        val effectCache: EffectCache = curState.makeupEffects[makeupEffect.effect] ?: return
        val effectSku: SkuInfo = effectCache.skuInfo ?: return

        // The cache values are read before launching, so the apply uses the selection as it was
        // when this was called.
        applyEffectJob = viewModelScope.launch {
            applyEffect(effectSku, effectCache.paletteGuid, effectCache.patternGuid)

            // Update intensity
            val result: Result<Unit> = try {
                val map: Map<PerfectEffect, IntArray> = VtoManager.fetchIntensities()
                // Only the first value of the effect's intensity array is stored. An effect
                // missing from the map stores null.
                val intensity: Int? = map[makeupEffect.effect]?.firstOrNull()
                // The map written back is built from the state read after applyEffect returns,
                // with only this effect's intensity replaced.
                val latestState: T = state.value
                // If the cache entry was removed meanwhile, the launch ends with no state write
                // and nothing recorded.
                val cache: EffectCache = latestState.makeupEffects[makeupEffect.effect] ?: return@launch
                val curEffects: MutableMap<PerfectEffect, EffectCache> = latestState.makeupEffects.toMutableMap()
                curEffects[makeupEffect.effect] = cache.copy(intensity = intensity)
                updateState(
                    makeupEffects = curEffects,
                    featureState = EmptyObservableValue,
                )
                Result.success(Unit)
            } catch (e: TimeoutCancellationException) {
                ErrorLogger.logException(e)
                Result.failure(e)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                ErrorLogger.logException(e)
                Result.failure(e)
            }
            // Failures are logged in the catch branches and also recorded here. A success records
            // nothing.
            result.exceptionOrNull()?.let { ErrorLogger.recordException(it) }
        }
    }

    fun applyLookEffects() {
        lookEffectsJob?.cancel()
        lookEffectsJob = viewModelScope.launch {
            // The SDK callback is bridged into a suspend call. With no applier the list resumes
            // empty, which clears makeupEffects below and leaves makeupAdjustments as they were.
            val effectIds: List<EffectId> = suspendCoroutine { continuation ->
                VtoManager.applier?.getEffectIds(EffectIdListCallback(continuation))
                    ?: continuation.resume(emptyList())
            }
            // Starts empty, so makeup effects the applier does not report are dropped. Adjustments
            // start from the current map and are only added to or replaced.
            val newMakeupEffects: MutableMap<PerfectEffect, EffectCache> = mutableMapOf()
            val newEffectInfos: MutableMap<PerfectEffect, MakeupEffectInfo> =
                state.value.makeupAdjustments.toMutableMap()

            for (effectId in effectIds) {
                // For each reported effect the effect info is stored even when it has no products.
                // A cache entry is created only when a product is found.
                val makeupEffect: MakeupEffect = effectId.type.createMakeupItem()
                val intensity: Int? = effectId.intensities.firstOrNull()
                val effectInfo: MakeupEffectInfo = renviVelDataRepository.getMakeupEffectInfo(makeupEffect.effect)
                newEffectInfos[makeupEffect.effect] = effectInfo

                if (effectInfo.products.isNotEmpty()) {
                    val products = effectInfo.products
                    val product: EffectProductInfo? = when (makeupEffect.effect) {
                        PerfectEffect.EYESHADOW -> {
                            // Eyeshadow uses the product matching the look's product GUID, or else
                            // the first product, and publishes the shade list and that product.
                            // products.first() runs only after the list was checked to be
                            // non-empty.
                            val lookProduct = products.firstOrNull { it.productInfo.guid == effectId.productGuid }
                                ?: products.first()
                            updateState(
                                products = Success(products.map { it.productInfo }),
                                productInfo = Success(lookProduct.productInfo),
                            )
                            lookProduct
                        }

                        // Lipstick has no fallback product. With no GUID match the selected
                        // product is cleared and no cache entry is made, but the sorted lipstick
                        // list is still published.
                        PerfectEffect.LIPSTICK -> {
                            val lookProduct = products.firstOrNull { it.productInfo.guid == effectId.productGuid }
                            updateState(
                                selectedProduct = if (lookProduct != null) {
                                    Success(lookProduct.productInfo)
                                } else {
                                    EmptyObservableValue
                                },
                                makeupItems = Success(products.sortLipstickItems()),
                            )
                            lookProduct
                        }

                        else -> products.firstOrNull()
                    }

                    if (product != null) {
                        // The SKU is matched by GUID and is null when the product has no SKU with
                        // that GUID. Pattern, palette and intensity are taken from the effect ID
                        // as they are.
                        val skuInfo = product.skus.firstOrNull { it.guid == effectId.skuGuid }
                        newMakeupEffects[makeupEffect.effect] = EffectCache(
                            product,
                            skuInfo,
                            effectId.patternGuid,
                            effectId.paletteGuid,
                            intensity,
                        )
                    }
                }
            }

            // Written once after the loop, so the eyeshadow and lipstick updates inside the loop
            // land before it.
            updateState(
                makeupAdjustments = newEffectInfos,
                makeupEffects = newMakeupEffects,
            )
        }
    }

    /**
     * Applies a slider value to whichever kind of tool is selected, checked in order: makeup
     * effect, reshape effect, look. With none of them selected, only the previous intensity job is
     * cancelled.
     */
    fun changeIntensity(progress: Int) {
        val makeupEffect: MakeupEffect? = state.value.selectedTool?.makeupEffect
        val reshapeEffect: ReshapeEffectItem? = state.value.selectedTool?.reshapeEffect
        val lookEffectInfo: LookEffectInfo? = state.value.selectedTool?.looks
        intensityJob?.cancel()
        if (makeupEffect != null) {
            intensityJob = viewModelScope.launch {
                val result: Result<Unit> = try {
                    val intensityMap: MutableMap<PerfectEffect, IntArray> = VtoManager.fetchIntensities().toMutableMap()
                    // Only an effect already present in the applier's intensities is changed, and
                    // every slot takes the new value: a fetched [30, 45] with progress 70 is sent
                    // as [70, 70]. An absent effect leaves the map as fetched.
                    intensityMap[makeupEffect.effect]?.let { intArray: IntArray ->
                        intensityMap[makeupEffect.effect] = IntArray(size = intArray.size) { progress }
                    }

                    // If applier is null, the coroutine resumes with a null bitmap and the
                    // intensities are not sent anywhere.
                    val bitmap: Bitmap? = suspendCoroutine { continuation ->
                        VtoManager.applier?.setIntensities(intensityMap, SetIntensitiesCallback(continuation))
                            ?: continuation.resume(null)
                    }

                    // Intensities are fetched again, so the stored value is what the applier holds
                    // after the change rather than progress itself.
                    val newIntensities: Map<PerfectEffect, IntArray> = VtoManager.fetchIntensities()
                    val effectInfo: MakeupEffectInfo = renviVelDataRepository.getMakeupEffectInfo(makeupEffect.effect)
                    val intensity: Int? = newIntensities[makeupEffect.effect]?.firstOrNull()

                    val curState = state.value

                    val makeupCache = curState.makeupEffects[makeupEffect.effect]

                    val newMakeupEffects: MutableMap<PerfectEffect, EffectCache> = curState.makeupEffects.toMutableMap()

                    // With no cache entry yet, one is created from the first product with no SKU.
                    if (makeupCache == null) {
                        val product = effectInfo.products.firstOrNull()

                        newMakeupEffects[makeupEffect.effect] = EffectCache(product = product, intensity = intensity)
                    } else {
                        newMakeupEffects[makeupEffect.effect] = makeupCache.copy(intensity = intensity)
                    }

                    updateState(
                        makeupEffects = newMakeupEffects,
                    )
                    // Called only after the state write, with the bitmap from setIntensities.
                    onBitmapUpdated(bitmap)
                    Result.success(Unit)
                } catch (e: TimeoutCancellationException) {
                    ErrorLogger.logException(e)
                    Result.failure(e)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    ErrorLogger.logException(e)
                    Result.failure(e)
                }
                result.exceptionOrNull()?.let { ErrorLogger.recordException(it) }
            }
        } else if (reshapeEffect != null) {
            // The reshape branch only writes state and calls no applier here. An existing entry
            // keeps its other fields, and a missing one is created with progress.
            intensityJob = viewModelScope.launch {
                val newReshapeEffects: MutableMap<ReshapeEffect, ReshapeCache> =
                    state.value.reshapeEffects.toMutableMap()
                newReshapeEffects[reshapeEffect.effect] =
                    newReshapeEffects[reshapeEffect.effect]?.copy(intensity = progress) ?: ReshapeCache(progress)
                updateState(reshapeEffects = newReshapeEffects)
            }
        } else if (lookEffectInfo != null) {
            intensityJob = viewModelScope.launch {
                val result: Result<Unit> = try {
                    val intensities: Map<PerfectEffect, IntArray> = VtoManager.fetchIntensities()
                    // Every effect in the fetched map gets all its slots set to progress. The map
                    // holds only effects the applier already reports.
                    val newIntensities: MutableMap<PerfectEffect, IntArray> = mutableMapOf()
                    for ((effect, _) in intensities) {
                        intensities[effect]?.let { intArray: IntArray ->
                            newIntensities[effect] = IntArray(size = intArray.size) { progress }
                        }
                    }

                    val bitmap: Bitmap? = suspendCoroutine { continuation ->
                        VtoManager.applier?.setIntensities(newIntensities, SetIntensitiesCallback(continuation))
                            ?: continuation.resume(null)
                    }

                    val updatedIntensities: Map<PerfectEffect, IntArray> = VtoManager.fetchIntensities()
                    // Each effect is written in its own updateState that reads state anew, so
                    // earlier writes in the loop are kept.
                    for ((effect, _) in updatedIntensities) {
                        val effectInfo: MakeupEffectInfo = renviVelDataRepository.getMakeupEffectInfo(effect)
                        val intensity: Int? = updatedIntensities[effect]?.firstOrNull()
                        val curState = state.value
                        val makeupCache = curState.makeupEffects[effect]
                        val newMakeupEffects: MutableMap<PerfectEffect, EffectCache> =
                            curState.makeupEffects.toMutableMap()

                        if (makeupCache == null) {
                            val product = effectInfo.products.firstOrNull()

                            newMakeupEffects[effect] = EffectCache(product = product, intensity = intensity)
                        } else {
                            newMakeupEffects[effect] = makeupCache.copy(intensity = intensity)
                        }

                        updateState(
                            makeupEffects = newMakeupEffects,
                        )
                    }
                    onBitmapUpdated(bitmap)
                    Result.success(Unit)
                } catch (e: TimeoutCancellationException) {
                    ErrorLogger.logException(e)
                    Result.failure(e)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    ErrorLogger.logException(e)
                    Result.failure(e)
                }
                result.exceptionOrNull()?.let { ErrorLogger.recordException(it) }
            }
        }
    }

    /**
     * Works only with a sculpt tool that has an effect selected. Face shape, chin shape and eye
     * size effects are swapped for their left, right or overall variant; any other effect keeps
     * its effect and only the side changes. For example, an eye size effect with side RIGHT
     * becomes EYE_SIZE_RIGHT.
     */
    fun changeReshapeSide(side: ReshapeSide) {
        val selectedTool = state.value.selectedTool as? EditCategory.SculptCategory ?: return
        val reshapeItem = selectedTool.reshapeEffect ?: return
        val reshapeEffect = when (side) {
            ReshapeSide.LEFT -> {
                when (reshapeItem.effect) {
                    in ReshapeEffectGroups.faceShapeEffects -> ReshapeEffect.FACE_SHAPE_LEFT
                    in ReshapeEffectGroups.chinShapeEffects -> ReshapeEffect.CHIN_SHAPE_LEFT
                    in ReshapeEffectGroups.eyeSizeEffects -> ReshapeEffect.EYE_SIZE_LEFT
                    else -> reshapeItem.effect
                }
            }

            ReshapeSide.RIGHT -> {
                when (reshapeItem.effect) {
                    in ReshapeEffectGroups.faceShapeEffects -> ReshapeEffect.FACE_SHAPE_RIGHT
                    in ReshapeEffectGroups.chinShapeEffects -> ReshapeEffect.CHIN_SHAPE_RIGHT
                    in ReshapeEffectGroups.eyeSizeEffects -> ReshapeEffect.EYE_SIZE_RIGHT
                    else -> reshapeItem.effect
                }
            }

            ReshapeSide.OVERALL -> {
                when (reshapeItem.effect) {
                    in ReshapeEffectGroups.faceShapeEffects -> ReshapeEffect.FACE_SHAPE_OVERALL
                    in ReshapeEffectGroups.chinShapeEffects -> ReshapeEffect.CHIN_SHAPE_OVERALL
                    in ReshapeEffectGroups.eyeSizeEffects -> ReshapeEffect.EYE_SIZE_OVERALL
                    else -> reshapeItem.effect
                }
            }
        }
        // The new item replaces the tool's effect, and the part carried by the tool stays as it
        // was.
        val reshapeEffectItem: ReshapeEffectItem = reshapeEffect.getReshapeItem()
        updateState(
            selectedTool = selectedTool.copy(
                reshapeEffect = reshapeEffectItem,
                reshapeSide = side,
            )
        )
    }

    fun checkAndShowFirstProItemPaywall() {
        viewModelScope.launch {
            // The counter goes up on every call, and the paywall shows only when the result is 1.
            // Later calls only increment it.
            val count = ++SharedCounter.count
            if (count == 1) {
                showPaywall(PaywallConstants.PaywallSource.EditProItem.id)
            }
        }
    }

    fun onLookItemClick(lookInfo: LookEffectInfo) {
        // Logged before the early return, so re-clicking the selected look is still logged.
        analytics.logEvent(
            "itemClick",
            "item" to lookInfo.lookInfo?.description,
            "appModule" to getAppModuleId(),
            "module" to SeModule.LOOKS.id,
        )

        val curLookInfo = state.value.selectedTool?.looks
        if (curLookInfo == lookInfo) {
            return
        }

        itemJob?.cancel()
        // Debounced by 200 ms through itemJob, so among rapid look clicks only the last is
        // selected and applied.
        itemJob = viewModelScope.launch {
            delay(200)
            // The tool holds the clicked look only when that look carries lookInfo; otherwise it
            // holds null.
            val newTool =
                EditCategory.LooksCategory(
                    lookInfo.lookInfo?.let { lookInfo },
                )

            updateState(
                selectedTool = newTool,
                featureState = Success(lookInfo),
            )

            // A look without lookInfo resets all effects instead of applying one.
            when (val curLook = lookInfo.lookInfo) {
                null -> {
                    resetEffectState()
                }

                else -> {
                    applyLook(curLook)
                }
            }
        }

        // Checked outside the job, so the paywall counter moves even if a later click cancels the
        // delayed apply.
        if (lookInfo.proType == ProType.Try) {
            checkAndShowFirstProItemPaywall()
        }
    }

    fun displayTooltip(makeupTooltip: MakeupTooltip) {
        viewModelScope.launch {
            // tooltipDisplayed clears this value again once the same tooltip is reported shown.
            updateState(tooltip = makeupTooltip)
        }
    }

    fun getAppModuleId(): String {
        // The photo editor reports the super editor module, and every other subclass reports
        // makeupcam.
        return when (this) {
            is PhotoEditViewModel -> AppModule.SUPER_EDITOR.id
            else -> AppModule.MAKEUPCAM.id
        }
    }

    // True when every applied makeup, look and reshape effect is free
    fun shouldShowPaywall(): Boolean {
        // Pro types are looked up by effect in reshapeItems. An applied effect absent from that
        // list counts as not free.
        val productMap: Map<PerfectEffect, ProType> =
            state.value.reshapeItems.value?.associate { it.effect to it.proType } ?: emptyMap()
        val makeupState = state.value
        val makeupEffectsFree =
            if (makeupState.featureState == EmptyObservableValue) {
                makeupState.makeupEffects.keys.none { effect ->
                    effect.isEffectApplied(makeupState.makeupEffects) && productMap[effect] != ProType.Free
                }
            } else {
                makeupState.featureState.value?.proType == ProType.Free
            }
        val reshapeState = state.value
        // Covers the items of loaded patterns whose effect group is applied. If patterns are not
        // loaded, reshape counts as free.
        val reshapeEffectsFree =
            reshapeState.patterns.value
                ?.flatMap { part ->
                    part.items.filter { item -> item.effect.isGroupApplied(reshapeState.reshapeEffects) }
                }
                ?.all { it.proType == ProType.Free }
                ?: true

        return makeupEffectsFree && reshapeEffectsFree
    }

    /**
     * Only the five listed tooltips are saved as displayed in the data source; any tooltip is
     * cleared from state.
     */
    fun tooltipDisplayed(makeupTooltip: MakeupTooltip) {
        viewModelScope.launch {
            when (makeupTooltip) {
                MakeupTooltip.SLIDER -> toolTipDataSource.setSliderTooltipAsDisplayed()
                MakeupTooltip.PATTERN_TAB -> toolTipDataSource.setPatternTooltipAsDisplayed()
                MakeupTooltip.COLOR_COUNT -> toolTipDataSource.setColorCountTooltipAsDisplayed()
                MakeupTooltip.CAM_MENU -> toolTipDataSource.setCamMenuTooltipAsDisplayed()
                MakeupTooltip.CAM_BUTTON -> toolTipDataSource.setCamButtonTooltipAsDisplayed()
                else -> {}
            }
            // Cleared only if it is still the shown tooltip, so a newer tooltip is left in place.
            if (state.value.tooltip == makeupTooltip) {
                updateState(tooltip = null)
            }
        }
    }

    fun trackSaveClick(confirmed: Boolean) {
        viewModelScope.launch {
            // Logs the save response together with the app module.
            analytics.logEvent(
                "saveClick",
                "appModule" to getAppModuleId(),
                "response" to if (confirmed) "yes" else "no",
            )
        }
    }

    /**
     * Selects the makeup effect at once, then loads its info and intensity in a job; a new click
     * cancels the previous load. For the photo editor nothing happens while no face is selected.
     */
    fun onMakeupEffectClick(makeupEffect: MakeupEffect) {
        if (this is PhotoEditViewModel &&
            (this as PhotoEditViewModel).state.value.selectedFace is EmptyObservableValue
        ) {
            return
        }

        updateState(selectedTool = EditCategory.MakeupCategory(makeupEffect))

        makeupEffectJob?.cancel()
        makeupEffectJob = viewModelScope.launch {
            val result: Result<Unit> = try {
                val effectInfo = renviVelDataRepository.getMakeupEffectInfo(makeupEffect.effect)
                // The intensity is the first value the applier reports for the effect, or null.
                val intensity = VtoManager.fetchIntensities()[makeupEffect.effect]?.firstOrNull()

                val curState = state.value
                val newEffectInfos: MutableMap<PerfectEffect, MakeupEffectInfo> = curState.makeupAdjustments.toMutableMap()
                newEffectInfos[makeupEffect.effect] = effectInfo

                val effectCache = curState.makeupEffects[makeupEffect.effect]
                val newMakeupEffects: MutableMap<PerfectEffect, EffectCache> = curState.makeupEffects.toMutableMap()
                // A new cache entry starts from the first product and the current intensity. An
                // existing entry keeps its selections and only takes the intensity.
                if (effectCache == null) {
                    newMakeupEffects[makeupEffect.effect] =
                        EffectCache(product = effectInfo.products.firstOrNull(), intensity = intensity)
                } else {
                    newMakeupEffects[makeupEffect.effect] = effectCache.copy(intensity = intensity)
                }

                when (makeupEffect.effect) {
                    PerfectEffect.EYESHADOW -> {
                        // The eyeshadow previously shown stays selected when it is among this
                        // effect's products; otherwise the first product is used. With no products
                        // at all, the job ends without writing anything, not even the effect info.
                        val selectedEyeshadow: ProductInfo? = curState.productInfo.value
                        val product: EffectProductInfo = selectedEyeshadow?.let { selected ->
                            effectInfo.products.firstOrNull { it.productInfo.guid == selected.guid }
                        } ?: effectInfo.products.firstOrNull() ?: return@launch

                        updateState(
                            products = Success(effectInfo.products.map { it.productInfo }),
                            makeupAdjustments = newEffectInfos,
                            productInfo = Success(product.productInfo),
                            makeupEffects = newMakeupEffects,
                        )
                    }

                    PerfectEffect.LIPSTICK -> {
                        // Lipstick keeps the selected product only when it is still among the
                        // products. Otherwise the selection is cleared and none is chosen for the
                        // user.
                        val selectedProduct: ProductInfo? = curState.selectedProduct.value
                        val product: EffectProductInfo? = selectedProduct?.let { selected ->
                            effectInfo.products.firstOrNull { it.productInfo.guid == selected.guid }
                        }

                        updateState(
                            selectedProduct = if (product != null) {
                                Success(product.productInfo)
                            } else {
                                EmptyObservableValue
                            },
                            makeupAdjustments = newEffectInfos,
                            makeupEffects = newMakeupEffects,
                            makeupItems = Success(effectInfo.products.sortLipstickItems()),
                        )
                    }

                    else -> updateState(
                        makeupAdjustments = newEffectInfos,
                        makeupEffects = newMakeupEffects,
                    )
                }
                Result.success(Unit)
            } catch (e: TimeoutCancellationException) {
                ErrorLogger.logException(e)
                Result.failure(e)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                ErrorLogger.logException(e)
                Result.failure(e)
            }
            result.exceptionOrNull()?.let { ErrorLogger.recordException(it) }
        }

        if (makeupEffect.proType == ProType.Try) {
            checkAndShowFirstProItemPaywall()
        }
    }

    /**
     * Switches the selected makeup effect to the product with this GUID and keeps the SKU position
     * where possible. It returns without change when the tool, adjustments, product or cache entry
     * is missing.
     */
    fun selectSkuByGuid(guid: String) {
        val curState = state.value
        val curSelectedTool = curState.selectedTool ?: return
        val makeupEffect = curSelectedTool.makeupEffect ?: return
        val effectInfo = curState.makeupAdjustments[makeupEffect.effect] ?: return
        val products = effectInfo.products
        val product = products.firstOrNull { it.productInfo.guid == guid } ?: return
        val effectCache = curState.makeupEffects[makeupEffect.effect] ?: return

        val skuGuids: List<String>? = effectCache.product?.skus?.map { it.guid }
        val curSku: SkuInfo? = effectCache.skuInfo
        val skuIndex: Int? = skuGuids?.indexOf(curSku?.guid)
        // Carries the SKU position over to the new product. If the old product's SKUs are [a, b,
        // c] and b is current, the index is 1, so the new product's skus[1] gets selected. With no
        // current SKU, or a SKU not in the old list, the previous selectedSkuIndex is kept. An
        // index past the new product's SKUs is dropped.
        val newSkuIndex: Int? = (if (curSku == null || skuIndex == -1) curState.selectedSkuIndex else skuIndex)
            ?.takeIf { it < product.skus.size }

        // SKU, pattern and palette are cleared here and set again by the onSkuChange call below.
        val newEffectCache = effectCache.copy(
            product = product,
            skuInfo = null,
            patternGuid = null,
            paletteGuid = null,
        )
        val newMakeupEffects = curState.makeupEffects.toMutableMap()
        newMakeupEffects[makeupEffect.effect] = newEffectCache

        val sortedProducts = Success(products.sortLipstickItems())
        updateState(
            selectedProduct = Success(product.productInfo),
            selectedSkuIndex = newSkuIndex,
            makeupEffects = newMakeupEffects,
            makeupItems = sortedProducts,
        )
        // Picks the SKU at the carried index, or else the first. A product without SKUs stops here
        // with the product stored and nothing applied. onSkuChange then waits 100 ms and stores
        // the SKU with no palette.
        val sku = product.skus.getOrNull(newSkuIndex ?: 0) ?: product.skus.firstOrNull() ?: return
        onSkuChange(sku, null)
    }

    /**
     * Builds reset maps and hands them to clearAllAppliedEffect. Every makeup effect with an
     * adjustments entry gets its first product and loses SKU, pattern, palette and intensity,
     * while an effect without adjustments stays unchanged. Every reshape entry loses its
     * intensity.
     */
    private suspend fun resetEffectState() {
        var newMakeupEffects: Map<PerfectEffect, EffectCache> = state.value.makeupEffects
        state.value.makeupEffects.forEach { (effect, effectCache) ->
            val effectInfo = state.value.makeupAdjustments[effect] ?: return@forEach
            val product = effectInfo.products.firstOrNull()
            newMakeupEffects = newMakeupEffects.toMutableMap().apply {
                put(
                    effect,
                    effectCache.copy(
                        product = product,
                        skuInfo = null,
                        patternGuid = null,
                        paletteGuid = null,
                        intensity = null,
                    ),
                )
            }
        }
        var newReshapeEffects: Map<ReshapeEffect, ReshapeCache> = state.value.reshapeEffects
        state.value.reshapeEffects.forEach { (effect, reshapeCache) ->
            newReshapeEffects = newReshapeEffects.toMutableMap().apply {
                put(effect, reshapeCache.copy(intensity = null))
            }
        }
        clearAllAppliedEffect(newMakeupEffects, newReshapeEffects)
    }

    private fun List<EffectProductInfo>.sortLipstickItems(): List<EffectProductInfo> {
        // Orders products by LipstickItem order, matching each entry's nameId against normalized
        // product names; for example, a product named "Ruby Lip Color" matches "ruby". Products
        // matching no entry are left out. If any entry has no product, the list is returned as
        // given.
        val currentOrder = LipstickItem.entries.map { it.nameId }
        // Remove "Lip Color" from the product name to compare it with the nameId
        val productsByShade: Map<String, EffectProductInfo> = associateBy {
            // When two products normalize to the same name, associateBy keeps the last one.
            it.productInfo.name
                .replace("Lip Color", "")
                .lowercase()
                .trim()
        }
        return try {
            // The !! throws on the first entry with no product, which sends control to the catch.
            currentOrder.map { productsByShade[it]!! }
        } catch (e: Exception) {
            e.printStackTrace()
            // Return an unsorted list instead of crashing
            this
        }
    }

    override fun onCleared() {
        // viewModelScope, which owns every job here, is cancelled on clear as well, so these
        // explicit cancels overlap with it.
        super.onCleared()
        makeUpEffectsJob?.cancel()
        looksJob?.cancel()
        makeupEffectJob?.cancel()
        intensityJob?.cancel()
        lookEffectsJob?.cancel()
        itemJob?.cancel()
    }
}
