/*
 * Checks whether a cosplay-effect tap may go ahead; if it may not, it sets the captured dialog
 * state to true instead.
 */
package beauty.makeup.cosmo.app.ui.share

import beauty.makeup.cosmo.app.data.share.Effect as CosplayEffect
import androidx.compose.runtime.MutableState

internal class ShareScaffoldEffectClickLambda(
    private val `$uiState`: ShareUiState,
    private val `$onCosplayEffectClick`: (CosplayEffect) -> Unit,
    private val `$showAlreadyCreatingDialog`: MutableState<Boolean>,
) : (CosplayEffect) -> Unit {

    override fun invoke(effect: CosplayEffect) {
        // tryNowIsEnabled is read on every tap, but it comes from the ShareUiState captured at
        // construction.
        if (`$uiState`.tryNowIsEnabled)
            `$onCosplayEffectClick`.invoke(effect)
        else
            `$showAlreadyCreatingDialog`.value = true
    }
}
