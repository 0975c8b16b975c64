/*
 * Renders the main menu inside the balloon configured by menuToolTip. The content lambda given to
 * BalloonKt.a does two things on each composition: it passes showTooltip to EffectsKt.f together
 * with uiState.toolTip, and it draws mainMenu from uiState.menuItems. Menu taps reach
 * onMainMenuItemClick only once uiState.firstFrameIsReady is true.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt
import beauty.makeup.cosmo.app.ui.edit.MainCategory
import beauty.makeup.cosmo.app.ui.edit.makeup.mainMenu
import beauty.makeup.cosmo.app.ui.tooltip.MakeupTooltip
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.compose.BalloonKt
import kotlinx.coroutines.CoroutineScope

class BalloonMenuContent(private val menuToolTip: Balloon.a_2, private val uiState: MakeupCamUiState, private val onMainMenuItemClick: (MainCategory) -> Unit) :
    Function3<androidx.compose.animation.h_2, Composer, Int, Unit> {
    override fun invoke(
        anim: androidx.compose.animation.h_2,
        composer: Composer,
        num: Int
    ) {
        BalloonKt.a(
            null,
            menuToolTip,
            null,
            null,
            null,
            null,
            { anchorView: com.skydoves.balloon.compose.b_2, contentComposer: Composer, _: Int ->
                // Shows the menu tooltip as soon as it becomes the current tooltip
                val showTooltip: suspend CoroutineScope.() -> Unit = {
                    if (uiState.toolTip == MakeupTooltip.CAM_MENU) {
                        com.skydoves.balloon.compose.b_2.a_2.a(anchorView, 0, 3)
                    }
                }
                EffectsKt.f(uiState.toolTip, showTooltip, contentComposer)
                mainMenu(
                    uiState.menuItems,
                    { category: MainCategory ->
                        if (uiState.firstFrameIsReady) {
                            onMainMenuItemClick(category)
                        }
                    },
                    null,
                    contentComposer,
                    0,
                    4
                )
            },
            composer,
            1572928,
            61
        )
    }
}
