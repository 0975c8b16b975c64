/*
 * Provides the content lambda for a bottom area of the makeup camera menu, using an h_2 from
 * Compose's animation package. Each call draws a single CosmoCard. The UI state, callbacks, shared
 * mutable states, toastJob reference and coroutine scope held by the class are passed, in
 * constructor order, to MakeupCamCardContent, and that becomes the card's content. This class does
 * no work with those values itself.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import androidx.compose.animation.h_2
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.unit.dp
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.data.edit.LookEffectInfo
import beauty.makeup.cosmo.app.data.edit.MakeupEffect
import beauty.makeup.cosmo.app.data.edit.ReshapeEffectItem
import beauty.makeup.cosmo.app.data.edit.ReshapePart
import beauty.makeup.cosmo.app.theme.components.CosmoCard
import beauty.makeup.cosmo.app.ui.tooltip.MakeupTooltip
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref
import palette.PaletteListener

/**
 * The class keeps its arguments only to pass them on. MakeupCamCardContent receives the same
 * MutableState, SnapshotStateList and Ref objects, not copies, so any writes it makes are seen by
 * the code that created them.
 */
internal class MakeupCamMenuAnimatedBottomContent(
    private val uiState: MakeupCamUiState,
    private val onLookItemClick: (LookEffectInfo?) -> Unit,
    private val onSubMenuBack: () -> Unit,
    private val displayProFeatureTooltip: MutableState<Boolean>,
    private val toastJob: Ref.ObjectRef<Job?>,
    private val coroutineScope: CoroutineScope,
    private val displayedLookProTooltipList: SnapshotStateList<String>,
    private val patternListener: (String) -> Unit,
    private val onPatternTabClick: () -> Unit,
    private val onEyeShadowProductSelect: (Int) -> Unit,
    private val onLipstickPatternSelect: (String) -> Unit,
    private val tooltipDisplayed: (MakeupTooltip) -> Unit,
    private val expandedState: MutableState<Boolean>,
    private val paletteListener: PaletteListener,
    private val analytics: Analytics,
    private val onMakeupItemClick: (MakeupEffect) -> Unit,
    private val selectedMenuItemTextId: MutableIntState,
    private val onReshapePartItemClick: (ReshapePart) -> Unit,
    private val onReshapeItemClick: (ReshapeEffectItem) -> Unit,
) : Function3<h_2, Composer?, Int, Unit> {
    /**
     * Because it implements Function3, an instance can be used wherever a three-argument lambda
     * taking h_2, Composer? and Int is expected. Each call builds the card again from the held
     * values.
     */
    override fun invoke(
        animatedScope: h_2,
        composer: Composer?,
        changed: Int
    ) {
        // Only the top two corners are rounded, each by 24.dp, so the card's bottom edge stays
        // square.
        CosmoCard(
            shape = RoundedCornerShape(
                topStart = 24.dp, topEnd = 24.dp
            ),
            content = MakeupCamCardContent(
                uiState,
                onLookItemClick,
                onSubMenuBack,
                displayProFeatureTooltip,
                toastJob,
                coroutineScope,
                displayedLookProTooltipList,
                patternListener,
                onPatternTabClick,
                onEyeShadowProductSelect,
                onLipstickPatternSelect,
                tooltipDisplayed,
                expandedState,
                paletteListener,
                analytics,
                onMakeupItemClick,
                selectedMenuItemTextId,
                onReshapePartItemClick,
                onReshapeItemClick
            )
        )
    }
}
