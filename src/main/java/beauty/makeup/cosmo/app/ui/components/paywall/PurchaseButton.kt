/*
 * Draws the paywall's main gradient button and takes both its action and its label from
 * PaywallUiState. The click purchases only when subscriptions have loaded as Success; otherwise it
 * triggers a reload. The label depends on the source and the selected plan: free or weekly plans
 * get trial wording and other plans get continue. Outside onboarding, a failed or empty
 * subscription load asks for a retry instead.
 */
package beauty.makeup.cosmo.app.ui.components.paywall

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.theme.components.PrimaryGradientLargeButton
import beauty.makeup.cosmo.app.ui.paywall.PaywallConstants
import beauty.makeup.cosmo.app.ui.paywall.PaywallPlans
import beauty.makeup.cosmo.app.ui.paywall.PaywallUiState
import beauty.makeup.cosmo.app.utils.PluralStringResolver

import app.result.EmptyObservableValue
import app.result.Failure
import app.result.Success

@Composable
internal fun PurchaseButton(
    uiState: PaywallUiState,
    onPurchaseClick: () -> Unit,
    onReloadClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    PrimaryGradientLargeButton(
        onClick = if (uiState.subscriptions is Success) onPurchaseClick else onReloadClick,
        modifier = modifier,
        shape = RoundedCornerShape(16.dp),
        contentPadding = PaddingValues(vertical = 16.dp)
    ) {
        val source = uiState.source
        val isOnboardingSource = source == PaywallConstants.PaywallSource.Onboarding.id
        // On the onboarding source the retry text is never chosen, so a failed load still reads
        // continue while the click reloads.
        val buttonText = if (isOnboardingSource) {
            val selectedSubscription = uiState.findSelectedSubscription()
            // A null selection makes the comparison false, so with no plan selected the label is
            // continue.
            if (selectedSubscription?.let { PaywallPlans.isFreeOrWeekly(it) } == true) {
                stringResource(R.string.paywall_start_free_trial)
            } else {
                stringResource(R.string.continue_text)
            }
        } else {
            val selectedSubscription = uiState.findSelectedSubscription()
            if (selectedSubscription?.let { PaywallPlans.isFreeOrWeekly(it) } == true) {
                // The same literal 3 both picks the plural form and fills the format argument.
                PluralStringResolver.getPluralString(
                    id = R.plurals.start_free_trial,
                    quantity = 3,
                    3
                )
            } else if (uiState.subscriptions is Failure || uiState.subscriptions == EmptyObservableValue) {
                stringResource(R.string.paywall_retry_button)
            } else {
                stringResource(R.string.continue_text)
            }
        }
        Text(
            text = buttonText,
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}
