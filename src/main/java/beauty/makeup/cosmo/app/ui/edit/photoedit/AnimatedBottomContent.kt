/*
 * Renders the bottom panel for the effect state uiState holds when invoked. Look shows LookList,
 * Makeup shows a column with an optional MakeupSubMenu above MakeupList, Reshape shows a column
 * with ReshapeSubMenu above ReshapePartList, and any other state renders nothing. The constructor
 * callbacks are forwarded to those children. Each item-click callback, however, is wrapped in a
 * lambda that is cached through the composer it and rebuilt only when its inputs report a change.
 * The three dirty ints are never passed whole; their bits are shifted and masked into each child's
 * flag argument.
 */
package beauty.makeup.cosmo.app.ui.edit.photoedit

import androidx.compose.animation.b_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.Updater
import androidx.compose.runtime.d1_2
import androidx.compose.runtime.g_2
import androidx.compose.runtime.m0_2
import androidx.compose.runtime.n_2
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.layout.z_2
import androidx.compose.ui.node.ComposeUiNode

import beauty.makeup.cosmo.app.ui.edit.look.LookList
import beauty.makeup.cosmo.app.ui.edit.makeup.EffectState
import beauty.makeup.cosmo.app.ui.edit.makeup.MakeupList
import beauty.makeup.cosmo.app.ui.edit.makeup.MakeupSubMenu
import beauty.makeup.cosmo.app.ui.edit.makeup.isMakeupSubMenuVisible
import beauty.makeup.cosmo.app.ui.edit.reshape.ReshapePartList
import beauty.makeup.cosmo.app.ui.edit.reshape.ReshapeSubMenu
import beauty.makeup.cosmo.app.ui.tooltip.MakeupTooltip

import effects.LookEffectInfo
import effects.MakeupEffect
import effects.ReshapeEffect2
import effects.ReshapePart

import palette.PaletteListener

/**
 * Every value is fixed at construction, but uiState is read again on each invoke, so the branch
 * chosen follows whatever effectState holds at that moment. dirty1, dirty2 and dirty3 serve only
 * as bit sources for the child flag arguments.
 */
private class AnimatedBottomContent(
    private val uiState: PhotoEditUiState,
    private val onSubMenuBack: () -> Unit,
    private val onLookItemClick: (LookEffectInfo) -> Unit,
    private val onProEffectClick: () -> Unit,
    private val dirty1: Int,
    private val dirty2: Int,
    private val dirty3: Int,
    private val paletteListener: PaletteListener,
    private val patternListener: (String) -> Unit,
    private val onPatternTabClick: () -> Unit,
    private val onEyeShadowProductSelect: (Int) -> Unit,
    private val onLipstickPatternSelect: (String) -> Unit,
    private val tooltipDisplayed: (MakeupTooltip) -> Unit,
    private val selectedMenuItemTextId: m0_2<Int>,
    private val onMakeupItemClick: (MakeupEffect) -> Unit,
    private val onReshapeItemClick: (ReshapeEffect2) -> Unit,
    private val onReshapePartItemClick: (ReshapePart) -> Unit,
) : Function3<b_2, g_2, Int, Unit> {
    override fun invoke(
        AnimatedContent: b_2,
        it: g_2,
        changed: Int,
    ) {
        // V here and U at the end sit under the same K() check, so both run or both are skipped;
        // keep them paired if the branches change.
        if (ComposerKt.K()) {
            ComposerKt.V(
                -134246867,
                changed,
                -1,
                "beauty.makeup.cosmo.app.ui.edit.photoedit.PhotoEditScreen.<anonymous>.<anonymous> (PhotoEditScreen.kt:347)"
            )
        }
        // effectState is bound once and smart-cast in each branch, which is what lets the Reshape
        // branch read selectedReshape. Each branch opens with its own y key and ends with P.
        when (val effectState = uiState.effectState) {
            is EffectState.Look -> {
                it.y(-1332316582)
                val selectedLookEffect by uiState.selectedLookEffectState
                val lookList by uiState.lookListState
                val selectedLookInfo by uiState.selectedLookInfoState
                // click handler is kept across recompositions until its inputs change
                it.y(511388516)
                // Boolean or does not short-circuit, so Q is called for both callbacks every time.
                // The value from z is replaced when either check is true or when it is identical
                // to g_2.a.a(), and the new lambda is then passed to r.
                val invalid = it.Q(onLookItemClick) or it.Q(onProEffectClick)
                var onItemClick = it.z()
                if (invalid || onItemClick === g_2.a.a()) {
                    onItemClick = { look: LookEffectInfo ->
                        onLookItemClick.invoke(look)
                    }
                    it.r(onItemClick)
                }
                it.P()
                // The flag is 0x40048 with bits 7 to 9 of dirty3 copied in place; for example,
                // dirty3 = 0x3FF gives 0x40048 or 0x380 = 0x403C8.
                LookList(
                    lookList,
                    selectedLookInfo,
                    onSubMenuBack,
                    onItemClick as (LookEffectInfo) -> Unit,
                    null,
                    selectedLookEffect,
                    it,
                    0x40048 or (dirty3 and 0x380),
                    16
                )
                it.P()
            }

            is EffectState.Makeup -> {
                it.y(-1332315822)
                // column layout
                it.y(-483455358)
                val modifier = androidx.compose.ui.e_2.E
                // The Reshape branch repeats this same column setup, with the same Arrangement and
                // alignment arguments, so edit both together if the two panels should lay out
                // alike.
                val measurePolicy: z_2 = ColumnKt.a(Arrangement.a.h(), androidx.compose.ui.b_2.a.k(), it, 0)
                it.y(-1323940314)
                val localMap: n_2 = it.p()
                val companion = ComposeUiNode.H
                val factory = companion.a()
                val skippableUpdate = LayoutKt.b(modifier)
                if (it.j() !is androidx.compose.runtime.d_2<*>) {
                    androidx.compose.runtime.e_2.c()
                }
                // From this E call to the s call after MakeupList, the order is fixed: first
                // factory or q, then measurePolicy and localMap through Updater.c, then
                // skippableUpdate, then the children.
                it.E()
                if (it.f()) {
                    it.H(factory)
                } else {
                    it.q()
                }
                val updater = Updater.a(it)
                Updater.c(updater, measurePolicy, companion.d())
                Updater.c(updater, localMap, companion.f())
                skippableUpdate.invoke(d1_2.a(d1_2.b(it)), it, 0)
                it.y(2058660585)
                val columnScope = ColumnScopeInstance.a
                it.y(-131462350)
                // MakeupSubMenu appears only when isMakeupSubMenuVisible accepts the current
                // effect state, while MakeupList is emitted on every Makeup pass, so the list
                // shows whether or not the submenu does.
                if (isMakeupSubMenuVisible(uiState.effectState)) {
                    // The flag is 8 plus shifted slices. dirty1 bits 7-9 move to 10-12, bits 10-12
                    // move to 4-6, and bits 4-6 move to 7-9. dirty3 bits 16-21 move down to 13-18,
                    // and dirty2 bits 10-12 move up to 19-21.
                    MakeupSubMenu(
                        uiState,
                        paletteListener,
                        patternListener,
                        onPatternTabClick,
                        onEyeShadowProductSelect,
                        onLipstickPatternSelect,
                        tooltipDisplayed,
                        uiState.isProUser,
                        null,
                        it,
                        ((dirty1 shl 3) and 7168) or
                                ((dirty1 shr 6) and 112) or 8 or
                                ((dirty1 shl 3) and 896) or
                                ((dirty3 shr 3) and 57344) or
                                ((dirty3 shr 3) and 458752) or
                                ((dirty2 shl 9) and 3670016),
                        256
                    )
                }
                it.P()
                val makeupList by uiState.makeupEffectsState
                val makeupEntries = uiState.makeupEntries
                // click handler is kept across recompositions until its inputs change
                it.y(1618982084)
                // If a change is reported for any of these three inputs, the lambda is rebuilt;
                // otherwise the one from the earlier invocation is reused.
                val invalid = it.Q(selectedMenuItemTextId) or it.Q(onMakeupItemClick) or it.Q(onProEffectClick)
                var onEffectSelected = it.z()
                if (invalid || onEffectSelected === g_2.a.a()) {
                    onEffectSelected = { effect: MakeupEffect -> onMakeupItemClick.invoke(effect) }
                    it.r(onEffectSelected)
                }
                it.P()
                // The flag is 72 plus bits 7-9 of dirty3 moved to bits 10-12; for example, dirty3
                // = 0x80 gives 0x400 or 72 = 1096.
                MakeupList(
                    makeupList,
                    makeupEntries,
                    onEffectSelected as (MakeupEffect) -> Unit,
                    onSubMenuBack,
                    getSelectedMenuItemTextId(selectedMenuItemTextId),
                    null,
                    false,
                    it,
                    ((dirty3 shl 3) and 7168) or 72,
                    96
                )
                // Four y calls, from the branch key down to 2058660585, are still open here, and
                // these four P calls around s match them; adding or removing a y above needs a
                // matching P.
                it.P()
                it.s()
                it.P()
                it.P()
                it.P()
            }

            is EffectState.Reshape -> {
                it.y(-1332314088)
                // column layout
                it.y(-483455358)
                val modifier = androidx.compose.ui.e_2.E
                val measurePolicy: z_2 = ColumnKt.a(Arrangement.a.h(), androidx.compose.ui.b_2.a.k(), it, 0)
                it.y(-1323940314)
                val localMap: n_2 = it.p()
                val companion = ComposeUiNode.H
                val factory = companion.a()
                val skippableUpdate = LayoutKt.b(modifier)
                if (it.j() !is androidx.compose.runtime.d_2<*>) {
                    androidx.compose.runtime.e_2.c()
                }
                it.E()
                if (it.f()) {
                    it.H(factory)
                } else {
                    it.q()
                }
                val updater = Updater.a(it)
                Updater.c(updater, measurePolicy, companion.d())
                Updater.c(updater, localMap, companion.f())
                skippableUpdate.invoke(d1_2.a(d1_2.b(it)), it, 0)
                it.y(2058660585)
                val columnScope = ColumnScopeInstance.a
                // ReshapeSubMenu is always emitted in this branch. Its third argument is true only
                // while effectState.selectedReshape is non-null, and its flag moves dirty1 bits
                // 25-27 down to bits 4-6 and adds 8.
                ReshapeSubMenu(
                    uiState,
                    onReshapeItemClick,
                    effectState.selectedReshape != null,
                    null,
                    it,
                    ((dirty1 shr 21) and 112) or 8,
                    8
                )
                // click handler is kept across recompositions until its inputs change
                it.y(511388516)
                // Caching works as in the Look branch, keyed on onReshapePartItemClick and
                // onProEffectClick.
                val invalid = it.Q(onReshapePartItemClick) or it.Q(onProEffectClick)
                var onReshapePartSelected = it.z()
                if (invalid || onReshapePartSelected === g_2.a.a()) {
                    onReshapePartSelected = { part: ReshapePart ->
                        onReshapePartItemClick.invoke(
                            part
                        )
                    }
                    it.r(onReshapePartSelected)
                }
                it.P()
                // ReshapePartList gets the same uiState as the submenu, and its flag keeps dirty3
                // bits 7-9 in place and adds 8.
                ReshapePartList(
                    uiState,
                    onReshapePartSelected as (ReshapePart) -> Unit,
                    onSubMenuBack,
                    null,
                    false,
                    it,
                    (dirty3 and 896) or 8,
                    24
                )
                // As in the Makeup branch, four P calls around s balance this branch's four open y
                // calls.
                it.P()
                it.s()
                it.P()
                it.P()
                it.P()
            }

            else -> {
                // Any other state emits only its own key pair and no content, leaving the panel
                // empty.
                it.y(-1332313122)
                it.P()
            }
        }
        if (ComposerKt.K()) {
            ComposerKt.U()
        }
    }
}
