/*
 * Shows the paywall library's reminder paywall inside a Compose screen by hosting it as a
 * fragment. A request is built from the last analytics event name and the UI state's source,
 * placed in the fragment's arguments, and committed through FragmentContainer. A result listener
 * is registered on the same request key, and only a close result is reported back to the caller.
 */
package beauty.makeup.cosmo.app.ui.paywall.reminder

import android.os.Bundle
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.fragment.app.FragmentActivity
import beauty.makeup.cosmo.app.theme.CosmoTheme
import beauty.makeup.cosmo.app.ui.components.FragmentContainer
import beauty.makeup.cosmo.app.ui.paywall.PaywallUiState
import beauty.makeup.cosmo.app.utils.AnalyticsHelper
import beauty.makeup.cosmo.app.utils.ext.getActivity
import com.elvalia.paywalllib.PaywallProductInfo
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallFragment
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallFragmentRequest
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallResultAction
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallResultListener

@Composable
fun ReviewerPaywallScreen(
    uiState: PaywallUiState,
    onCloseNoAction: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The context is resolved to its activity because the fragment must be committed through that
    // activity's fragment manager.
    val context = LocalContext.current
    // Renders nothing if the context has no fragment activity.
    val activity = context.getActivity() as? FragmentActivity ?: return
    val fragmentManager = activity.supportFragmentManager

    // Read outside the theme block and tied to the result listener, so the listener is removed
    // when this lifecycle owner is destroyed.
    val lifecycleOwner = LocalLifecycleOwner.current
    CosmoTheme(darkTheme = true) {
        // The analytics source is read at composition time, so it reflects whichever event was
        // logged last before this screen composed.
        val source = AnalyticsHelper.lastEventName
        // The request key here must equal the key passed to setFragmentResultListener below,
        // otherwise results from the fragment never reach this screen.
        val fragmentRequest =
            ReminderPaywallFragmentRequest(
                "INTERNAL_REQUEST_KEY_REMINDER_PAYWALL",
                source,
                uiState.source,
                PaywallProductInfo.ReminderPaywallProductInfo("beauty.makeup.cosmo.subs.weeklyfree499"),
                false,
                null,
            )

        // The request reaches the fragment only as a parcelable stored in its arguments bundle.
        val fragment = ReminderPaywallFragment().apply {
            arguments = Bundle().apply {
                putParcelable(
                    "ARGUMENT_KEY_REMINDER_PAYWALL_FRAGMENT_REQUEST",
                    fragmentRequest
                )
            }
        }

        // Replace drops any fragment already in the container, and the tag lets this fragment be
        // looked up by that name later.
        FragmentContainer(
            fragmentManager = fragmentManager,
            commitFragment = { transaction, containerViewId ->
                transaction.replace(containerViewId, fragment, "ReminderPaywallFragment")
                fragmentManager.setFragmentResultListener(
                    "INTERNAL_REQUEST_KEY_REMINDER_PAYWALL",
                    lifecycleOwner,
                    ReminderPaywallResultListener { result: ReminderPaywallResultAction ->
                        when (result) {
                            // Only Closed calls back to the caller; Purchased and Restored are
                            // received but take no action here.
                            ReminderPaywallResultAction.Closed -> onCloseNoAction()
                            ReminderPaywallResultAction.Purchased -> {}
                            ReminderPaywallResultAction.Restored -> {}
                        }
                    }
                )
            },
            modifier = modifier
                .fillMaxSize()
                .navigationBarsPadding()
                .statusBarsPadding()
        )
    }
}
