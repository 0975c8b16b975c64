/*
 * Draws a card with rounded top corners whose content depends on the edit category held in
 * uiState.selectedEditMethodology. The looks category shows LookList. The makeup category shows a
 * column with an optional MakeupSubMenu above MakeupListWithActionMenu. The sculpt category shows
 * a column with ReshapePartList and ReshapeSubMenu. After that choice, a non-null category other
 * than makeup also gets a ModuleActionMenu, whose title and apply and cancel handlers come from
 * that category and its seModule. Most handlers that wrap the constructor callbacks are kept in
 * the composer and rebuilt only when the guard beside each asks for a new one.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import androidx.compose.animation.h_2
import androidx.compose.animation.p_2
import androidx.compose.foundation.layout.g_2
import androidx.compose.foundation.layout.m_2
import androidx.compose.foundation.layout.o_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.i1_2
import androidx.compose.runtime.internal.a_2
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode

import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.data.edit.LookEffectInfo
import beauty.makeup.cosmo.app.data.edit.MakeupEffect
import beauty.makeup.cosmo.app.data.edit.ReshapeEffectItem
import beauty.makeup.cosmo.app.data.edit.ReshapePart
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.theme.components.CosmoCard
import beauty.makeup.cosmo.app.ui.components.ModuleActionMenu
import beauty.makeup.cosmo.app.ui.edit.EditViewState
import beauty.makeup.cosmo.app.ui.edit.look.LookList
import beauty.makeup.cosmo.app.ui.edit.makeup.EditCategory
import beauty.makeup.cosmo.app.ui.edit.makeup.MakeupListWithActionMenu
import beauty.makeup.cosmo.app.ui.edit.makeup.MakeupSubMenu
import beauty.makeup.cosmo.app.ui.edit.makeup.seModule
import beauty.makeup.cosmo.app.ui.edit.makeup.isSkinSmoothable
import beauty.makeup.cosmo.app.ui.edit.reshape.ReshapePartList
import beauty.makeup.cosmo.app.ui.edit.reshape.ReshapeSubMenu
import beauty.makeup.cosmo.app.ui.tooltip.MakeupTooltip

import palette.PaletteListener
import shape.CornerShapes

import kotlin.NoWhenBranchMatchedException
import kotlin.Unit

/**
 * Bottom card content for the selected edit category: the category's list and sub-menu,
 * plus the apply/cancel action menu for looks and reshape.
 */
internal class PhotoEditBottomContent(
    private val uiState: PhotoEditUiState,
    private val onLookItemClick: (LookEffectInfo) -> Unit,
    private val onProEffectClick: () -> Unit,
    private val onApplyClickListener: (SeModule) -> Unit,
    private val onCancelClickListener: (SeModule) -> Unit,
    private val paletteListener: PaletteListener,
    private val patternListener: (String) -> Unit,
    private val onPatternTabClick: () -> Unit,
    private val onEyeShadowProductSelect: (productIndex: Int) -> Unit,
    private val onLipstickPatternSelect: (textureId: String) -> Unit,
    private val tooltipDisplayed: (tooltip: MakeupTooltip) -> Unit,
    private val analytics: Analytics,
    private val onMakeupItemClick: (MakeupEffect) -> Unit,
    private val selectedMenuItemTextIdDelegate: i1_2,
    private val onReshapeItemClick: (ReshapeEffectItem) -> Unit,
    private val onReshapePartItemClick: (ReshapePart) -> Unit
) : Function3<h_2, Composer, Int, Unit> {

    /**
     * Content depends on uiState.selectedEditMethodology. Looks, makeup and sculpt each draw their own
     * list. Any other value, including null, draws no list.
     */
    override fun invoke(scope: h_2, composer: Composer, changed: Int) {
        // The category is read once here, and the branch choice and the action menu after it both
        // use this value.
        val editMethodology = uiState.selectedEditMethodology
        // The radius is used for the two top corners only; the bottom two are passed as 0, so
        // those corners stay square.
        val cornerRadius = 24f
        CosmoCard(
            null,
            CornerShapes.rounded(cornerRadius, cornerRadius, 0.0f, 0.0f, 12),
            null,
            null,
            null,
            a_2.c(263578530, { columnScope: o_2, composer: Composer, contentChanged: Int ->
                if ((contentChanged and 81) == 16 && composer.h()) {
                    // When contentChanged masked by 81 equals 16 and composer.h() returns true,
                    // only composer.C() runs, and none of the category branches or the action menu
                    // below are evaluated.
                    composer.C()
                } else {
                    // Values read back from the composer are compared with this by identity, and a
                    // match forces a new handler to be built.
                    val empty = Composer.Companion.a
                    // The branches are tested in the order looks, makeup, sculpt; a null or
                    // unmatched category falls to the last else and draws no list.
                    if (editMethodology is EditCategory.LooksCategory) {
                        composer.K(1476804428)
                        val looks = uiState.lookList.value()
                        val selectedLook = uiState.selectedLook.value()
                        composer.K(1710213237)
                        // Kotlin's or on Booleans does not short-circuit, so both callbacks go
                        // through the check on every pass, whatever the first result is.
                        val handlersChanged = composer.J(onLookItemClick) or composer.J(onProEffectClick)
                        val onLookItemClick = onLookItemClick
                        val onProEffectClick = onProEffectClick
                        var lookClickHandler = composer.v()
                        // A new handler is built and stored when either check is true or the
                        // stored value is still empty; otherwise the instance from an earlier pass
                        // is passed to LookList again.
                        if (handlersChanged || lookClickHandler === empty) {
                            lookClickHandler = PhotoEditLookClickHandler(onLookItemClick, onProEffectClick)
                            composer.n(lookClickHandler)
                        }
                        composer.E()
                        // The stored value comes back untyped, so it is cast to the function type
                        // LookList takes.
                        LookList(looks, selectedLook, lookClickHandler as (LookEffectInfo) -> Unit, null, null, false, composer, 72, 56)
                        composer.E()
                    } else if (editMethodology is EditCategory.MakeupCategory) {
                        composer.K(1477467208)
                        val uiState = uiState
                        val paletteListener = paletteListener
                        val patternListener = patternListener
                        val onPatternTabClick = onPatternTabClick
                        val onEyeShadowProductSelect = onEyeShadowProductSelect
                        val onLipstickPatternSelect = onLipstickPatternSelect
                        val tooltipDisplayed = tooltipDisplayed
                        val onApplyClickListener = onApplyClickListener
                        val onCancelClickListener = onCancelClickListener
                        val analytics = analytics
                        val onMakeupItemClick = onMakeupItemClick
                        val onProEffectClick = onProEffectClick
                        val selectedMenuItemTextIdDelegate = selectedMenuItemTextIdDelegate
                        // Column node holding the optional sub-menu and the makeup list
                        val horizontalAlignment = Alignment.Companion.m
                        // The column setup from here to the modifier update is repeated in the
                        // sculpt branch, so a change to one should be mirrored in the other.
                        val measurePolicy = m_2.a(g_2.c, horizontalAlignment, composer, 0)
                        val compositeKeyHash = composer.F()
                        val localMap = composer.l()
                        val materializedModifier = ComposedModifierKt.c(composer, Modifier)
                        val nodeFactory = ComposeUiNode.Companion.b
                        // If composer.i() is not an f_2, h_2.b() is called before any node work
                        // starts.
                        if (composer.i() !is androidx.compose.runtime.f_2<*>) {
                            androidx.compose.runtime.h_2.b()
                        }
                        composer.A()
                        // composer.e() chooses between creating the node from nodeFactory and
                        // calling composer.m().
                        if (composer.e()) {
                            composer.B(nodeFactory)
                        } else {
                            composer.m()
                        }
                        // The measure policy, the locals map and, further down, the modifier are
                        // each set on the node through Updater.b with the matching
                        // ComposeUiNode.Companion entry.
                        Updater.b(composer, measurePolicy, ComposeUiNode.Companion.g)
                        Updater.b(composer, localMap, ComposeUiNode.Companion.f)
                        val setCompositeKeyHash = ComposeUiNode.Companion.i
                        // The key hash is written when composer.e() is true or when the value read
                        // back differs from compositeKeyHash.
                        if (composer.e() || composer.v() != compositeKeyHash) {
                            p_2.a(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                        }
                        Updater.b(composer, materializedModifier, ComposeUiNode.Companion.d)
                        composer.K(-1725474254)
                        // This re-reads uiState.selectedEditMethodology instead of using
                        // editMethodology, and shows the sub-menu only when isSkinSmoothable
                        // accepts it.
                        if (isSkinSmoothable(uiState.selectedEditMethodology)) {
                            // The view state is derived from uiState again on every pass through
                            // EditViewState.StateHelper.fromUiState.
                            MakeupSubMenu(uiState, paletteListener, patternListener, onPatternTabClick, onEyeShadowProductSelect, onLipstickPatternSelect, tooltipDisplayed, EditViewState.StateHelper.fromUiState(uiState), null, composer, 72, 256)
                        }
                        composer.E()
                        val makeupList = uiState.makeupList.value()
                        val appliedEffectCache = uiState.appliedEffectCache
                        // Unlike the apply and cancel handlers below, this handler is created
                        // fresh on every pass and is not stored in the composer.
                        val onApplyEffect = PhotoEditMakeupItemHandler(analytics, onMakeupItemClick, onProEffectClick, selectedMenuItemTextIdDelegate)
                        val selectedMenuItemTextId = selectedMenuItemTextIdDelegate.e()
                        composer.K(-1725409301)
                        // Only onApplyClickListener is in the guard, because it is the only value
                        // PhotoEditApplyHandler is built from.
                        val applyChanged = composer.J(onApplyClickListener)
                        var applyAction = composer.v()
                        if (applyChanged || applyAction === empty) {
                            applyAction = PhotoEditApplyHandler(onApplyClickListener)
                            composer.n(applyAction)
                        }
                        composer.E()
                        composer.K(-1725406388)
                        val cancelChanged = composer.J(onCancelClickListener)
                        var cancelAction = composer.v()
                        if (cancelChanged || cancelAction === empty) {
                            cancelAction = PhotoEditCancelHandler(onCancelClickListener)
                            composer.n(cancelAction)
                        }
                        composer.E()
                        // The makeup list gets its own apply and cancel actions here, and the
                        // makeup category is excluded from the ModuleActionMenu that follows the
                        // branches.
                        MakeupListWithActionMenu(makeupList, appliedEffectCache, onApplyEffect, selectedMenuItemTextId, applyAction as () -> Unit, cancelAction as () -> Unit, null, composer, 64, 64)
                        // composer.o() follows the column's children and matches the composer.A()
                        // issued before the node was set up.
                        composer.o()
                        // Each composer.K in this content has a later matching composer.E; this
                        // one matches the K at the top of the makeup branch.
                        composer.E()
                    } else if (editMethodology is EditCategory.SculptCategory) {
                        composer.K(1479798532)
                        val uiState = uiState
                        val onReshapeItemClick = onReshapeItemClick
                        val onProEffectClick = onProEffectClick
                        val analytics = analytics
                        val onReshapePartItemClick = onReshapePartItemClick
                        // Column node holding the reshape part list and sub-menu
                        val horizontalAlignment = Alignment.Companion.m
                        val measurePolicy = m_2.a(g_2.c, horizontalAlignment, composer, 0)
                        val compositeKeyHash = composer.F()
                        val localMap = composer.l()
                        val materializedModifier = ComposedModifierKt.c(composer, Modifier)
                        val nodeFactory = ComposeUiNode.Companion.b
                        if (composer.i() !is androidx.compose.runtime.f_2<*>) {
                            androidx.compose.runtime.h_2.b()
                        }
                        composer.A()
                        if (composer.e()) {
                            composer.B(nodeFactory)
                        } else {
                            composer.m()
                        }
                        Updater.b(composer, measurePolicy, ComposeUiNode.Companion.g)
                        Updater.b(composer, localMap, ComposeUiNode.Companion.f)
                        val setCompositeKeyHash = ComposeUiNode.Companion.i
                        if (composer.e() || composer.v() != compositeKeyHash) {
                            p_2.a(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                        }
                        Updater.b(composer, materializedModifier, ComposeUiNode.Companion.d)
                        // The part handler is built on every pass, while the reshape item handler
                        // below is kept in the composer.
                        ReshapePartList(uiState, PhotoEditReshapePartHandler(analytics, onReshapePartItemClick), null, composer, 8, 4)
                        composer.K(-1725369111)
                        // As in the looks branch, both callbacks are checked with a
                        // non-short-circuit or.
                        val handlersChanged = composer.J(onReshapeItemClick) or composer.J(onProEffectClick)
                        var reshapeItemHandler = composer.v()
                        if (handlersChanged || reshapeItemHandler === empty) {
                            reshapeItemHandler = PhotoEditReshapeItemHandler(onReshapeItemClick, onProEffectClick)
                            composer.n(reshapeItemHandler)
                        }
                        composer.E()
                        // The branch condition has already checked the type, so this cast cannot
                        // fail here.
                        val reshapeItemSelectState = editMethodology as EditCategory.SculptCategory
                        // The flag is true only when a part is set, so a null part passes false to
                        // ReshapeSubMenu.
                        ReshapeSubMenu(uiState, reshapeItemHandler as (ReshapeEffectItem) -> Unit, reshapeItemSelectState.part != null, null, composer, 8, 8)
                        composer.o()
                        composer.E()
                    } else {
                        // No list is drawn for this case, only a matched composer.K and
                        // composer.E.
                        composer.K(1710349831)
                        composer.E()
                    }
                    // Looks and sculpt reach the action menu, while null and makeup skip it; a
                    // category of any other type passes this test and then throws
                    // NoWhenBranchMatchedException below.
                    if (editMethodology != null && editMethodology !is EditCategory.MakeupCategory) {
                        // The SeModule of the current category, which both module handlers are
                        // built with.
                        val module = editMethodology.seModule
                        val textId: Int
                        // The title is chosen by type: looks gives edit_main_menu_looks, sculpt
                        // gives edit_main_menu_reshape, and any type not listed throws.
                        if (editMethodology !is EditCategory.LooksCategory) {
                            if (editMethodology !is EditCategory.MakeupCategory) {
                                if (editMethodology !is EditCategory.SculptCategory) {
                                    throw NoWhenBranchMatchedException()
                                }
                                textId = R.string.edit_main_menu_reshape
                            } else {
                                textId = R.string.edit_main_menu_makeup
                            }
                        } else {
                            textId = R.string.edit_main_menu_looks
                        }
                        val onApplyClickListener = onApplyClickListener
                        composer.K(1710360389)
                        // The guard covers module as well as the listener, because the handler is
                        // built from both.
                        val applyChanged = composer.J(onApplyClickListener) or composer.J(module)
                        var applyAction = composer.v()
                        if (applyChanged || applyAction === empty) {
                            applyAction = PhotoEditApplyModuleHandler(onApplyClickListener, module)
                            composer.n(applyAction)
                        }
                        composer.E()
                        val onCancelClickListener = onCancelClickListener
                        composer.K(1710362822)
                        // As with apply, the cancel handler is rebuilt from the listener and the
                        // module of the current category.
                        val cancelChanged = composer.J(onCancelClickListener) or composer.J(module)
                        var cancelAction = composer.v()
                        if (cancelChanged || cancelAction === empty) {
                            cancelAction = PhotoEditCancelModuleHandler(onCancelClickListener, module)
                            composer.n(cancelAction)
                        }
                        composer.E()
                        // The handlers stored above are cast back to () -> Unit for the apply and
                        // cancel actions.
                        ModuleActionMenu(textId, 0, 8, composer, null, applyAction as () -> Unit, cancelAction as () -> Unit)
                    }
                }
            }, composer),
            composer, 196608, 29)
    }
}
