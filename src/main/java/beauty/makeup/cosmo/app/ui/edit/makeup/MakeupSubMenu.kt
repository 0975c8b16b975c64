/*
 * Shows the makeup editing submenu inside a vertical slide-in and slide-out animation. What it
 * draws depends on the selected tool's makeup effect. Foundation, eye colour and lipstick get a
 * plain product palette, with lipstick patterns added above it for lipstick. Every other effect
 * gets a Color/Pattern tab layout wrapped in a balloon tooltip. Dismissing a tooltip is reported
 * through tooltipDisplayed.
 */
package beauty.makeup.cosmo.app.ui.edit.makeup

import android.content.res.Resources
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.ui.edit.EditViewState
import beauty.makeup.cosmo.app.ui.tooltip.MakeupTooltip
import beauty.makeup.cosmo.app.utils.ext.beautySlideInVertically
import beauty.makeup.cosmo.app.utils.ext.beautySlideOutVertically
import com.renvivel.perfectlib.PerfectEffect
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.compose.Balloon
import com.skydoves.balloon.compose.rememberBalloonBuilder
import palette.PaletteListener

@Composable
fun MakeupSubMenu(
    uiState: EditViewState<*>,
    paletteListener: PaletteListener,
    patternListener: (String) -> Unit,
    onPatternTabClick: () -> Unit,
    onEyeShadowProductSelect: (Int) -> Unit,
    onLipstickPatternSelect: (String) -> Unit,
    tooltipDisplayed: (MakeupTooltip) -> Unit,
    isVisible: Boolean,
    modifier: Modifier = Modifier
) {
    // Keyed on the selected makeup effect, so choosing a different effect resets the tab to Color.
    // The value also survives configuration changes because it is saved.
    var selectedTab by rememberSaveable(uiState.selectedTool?.makeupEffect) {
        mutableStateOf(MakeupTab.Color)
    }
    val context = LocalContext.current
    // Builds the colour-count tooltip. Its arrow sits near the start edge (0.1), and dismissing it
    // reports COLOR_COUNT.
    val tooltipBuilder = rememberBalloonBuilder {
        text = context.getString(R.string.tooltip_makeup_color_count)
        setPadding(12)
        textSize = 13f
        setArrowOrientation(ArrowOrientation.BOTTOM)
        arrowPosition = 0.1f
        setCornerRadius(8f)
        setBackgroundColorResource(android.R.color.black)
        setTextColorResource(android.R.color.white)
        setOnBalloonDismissListener {
            tooltipDisplayed(MakeupTooltip.COLOR_COUNT)
        }
    }
    // Builds the pattern-tab tooltip. ALIGN_BALLOON with position 0.5 centres the arrow on the
    // balloon, and dismissing it reports PATTERN_TAB.
    val patternTabToolTipBuilder = rememberBalloonBuilder {
        text = context.getString(R.string.tooltip_makeup_tab_patterns)
        setPadding(12)
        setArrowOrientation(ArrowOrientation.BOTTOM)
        textSize = 13f
        arrowPosition = 0.5f
        setCornerRadius(8f)
        arrowPositionRules = ArrowPositionRules.ALIGN_BALLOON
        setBackgroundColorResource(android.R.color.black)
        setTextColorResource(android.R.color.white)
        setOnBalloonDismissListener {
            tooltipDisplayed(MakeupTooltip.PATTERN_TAB)
        }
    }
    AnimatedVisibility(
        visible = isVisible,
        modifier = modifier,
        enter = beautySlideInVertically(),
        exit = beautySlideOutVertically()
    ) {
        // When no makeup effect is selected, the animated container stays empty.
        if (uiState.selectedTool?.makeupEffect != null) {
            val makeupEffect = uiState.selectedTool?.makeupEffect?.effect
            // The three listed effects skip the tabbed layout and fall through to the plain layout
            // below.
            when (makeupEffect) {
                PerfectEffect.FOUNDATION,
                PerfectEffect.EYE_COLOR,
                PerfectEffect.LIPSTICK -> Unit
                else -> {
                    // The builder is picked from the current tooltip value. Using that value as
                    // the key means a new balloon is created whenever the tooltip changes.
                    Balloon(
                        builder = if (uiState.tooltip == MakeupTooltip.PATTERN_TAB) patternTabToolTipBuilder
                        else tooltipBuilder,
                        key = uiState.tooltip
                    ) { balloonWindow ->
                        // Shift the balloon horizontally by a quarter of the screen width.
                        LaunchedEffect(uiState.tooltip) {
                            when (uiState.tooltip) {
                                // On a screen 1080 pixels wide, the pattern tooltip is shifted 270
                                // pixels right and the colour-count tooltip 270 pixels left. Any
                                // other tooltip value shows no balloon.
                                MakeupTooltip.PATTERN_TAB -> balloonWindow.showAlignTop(Resources.getSystem().displayMetrics.widthPixels / 4)
                                MakeupTooltip.COLOR_COUNT -> balloonWindow.showAlignTop(-Resources.getSystem().displayMetrics.widthPixels / 4)
                                else -> Unit
                            }
                        }
                        Column {
                            MakeupTabLayout(
                                selectedTab,
                                { tab ->
                                    selectedTab = tab
                                    // The local tab state is updated first, then onPatternTabClick
                                    // fires each time the Pattern tab is chosen.
                                    if (tab == MakeupTab.Pattern) onPatternTabClick()
                                },
                                Modifier.fillMaxWidth()
                            )
                            // Any other tab value renders the tab row with no content beneath it.
                            when (selectedTab) {
                                MakeupTab.Color -> {
                                    ProductPalette(
                                        uiState = uiState,
                                        paletteListener = paletteListener,
                                        onEyeShadowProductSelect = onEyeShadowProductSelect
                                    )
                                }
                                MakeupTab.Pattern -> {
                                    ProductPatterns(
                                        uiState = uiState,
                                        patternListener = patternListener
                                    )
                                }
                                else -> Unit
                            }
                        }
                    }
                    // Leaves the animated content here so the plain layout below is not drawn as
                    // well.
                    return@AnimatedVisibility
                }
            }
            // For the three listed effects, a false or null isOtherEffect gives the palette
            // layout. Only true switches to patterns alone.
            if (uiState.selectedTool?.isOtherEffect != true) {
                Column {
                    val perfectEffect = uiState.selectedTool?.makeupEffect?.effect
                    // Lipstick patterns are placed above the palette, and animateContentSize
                    // smooths height changes as they appear or resize.
                    if (perfectEffect == PerfectEffect.LIPSTICK) {
                        LipstickPatterns(
                            uiState = uiState,
                            onLipstickPatternSelect = onLipstickPatternSelect,
                            modifier = Modifier.animateContentSize()
                        )
                    }
                    ProductPalette(
                        uiState = uiState,
                        paletteListener = paletteListener,
                        onEyeShadowProductSelect = onEyeShadowProductSelect
                    )
                }
            } else {
                // Shows patterns only, with no tabs or tooltip.
                ProductPatterns(
                    uiState = uiState,
                    patternListener = patternListener
                )
            }
        }
    }
}
