/*
 * Shows one outlined button that reloads paywall billing data, with its content derived from
 * PaywallUiState. The button is disabled while isBillingAvailable is a ResultMarker. Otherwise a
 * click goes to onReloadClick.
 */
package beauty.makeup.cosmo.app.ui.components.paywall

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.result.Failure
import app.result.Loading
import app.result.ResultMarker
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.ui.components.BeautyOutlinedButton
import beauty.makeup.cosmo.app.ui.paywall.PaywallUiState

@Composable
fun BillingUnavailableLayout(
    uiState: PaywallUiState,
    onReloadClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    BeautyOutlinedButton(
        modifier = modifier,
        enabled = uiState.isBillingAvailable !is ResultMarker,
        onClick = onReloadClick,
    ) {
        // Branches are tried in order: loading first, then billing reported as false, then failed
        // subscriptions. If none match, the button renders empty.
        when {
            uiState.isBillingAvailable is Loading -> {
                CircularProgressIndicator()
            }
            uiState.isBillingAvailable.getOrNull() == false -> {
                Text(
                    text = stringResource(R.string.paywall_google_play_error_button),
                    textAlign = TextAlign.Center,
                )
            }
            uiState.subscriptions is Failure -> {
                Text(text = stringResource(R.string.paywall_retry_button))
            }
        }
    }
}
