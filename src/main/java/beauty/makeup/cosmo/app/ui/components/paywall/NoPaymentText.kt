/*
 * Shows a row with an icon and a "no payment now" message below the paywall plans. The row is only
 * visible when the selected subscription is a free or weekly plan, as decided by
 * PaywallPlans.isFreeOrWeekly.
 */
package beauty.makeup.cosmo.app.ui.components.paywall

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.ui.paywall.SubscriptionUiState
import beauty.makeup.cosmo.app.ui.paywall.PaywallPlans

@Composable
fun NoPaymentText(
    selectedSubscription: SubscriptionUiState?,
    modifier: Modifier = Modifier
) {
    // Visibility is controlled with alpha instead of being left out of composition, so the row
    // always keeps its height. For example, a null selection or a plan that is not free or weekly
    // gives alpha 0f, and the layout does not jump when the selection changes.
    Row(
        modifier = modifier
            .alpha(if (selectedSubscription != null && PaywallPlans.isFreeOrWeekly(selectedSubscription)) 1f else 0f)
            .fillMaxWidth()
            .padding(8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The icon has a null contentDescription because it is decorative, and the text next to it
        // already carries the message.
        Image(
            painter = painterResource(R.drawable.ic_no_payment_now),
            contentDescription = null,
            modifier = Modifier.padding(horizontal = 8.dp)
        )

        Text(
            text = stringResource(R.string.no_payment_now),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold
        )

    }
}
