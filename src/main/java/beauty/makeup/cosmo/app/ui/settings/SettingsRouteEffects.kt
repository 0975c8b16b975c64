package beauty.makeup.cosmo.app.ui.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.core.ErrorLogger
import beauty.makeup.cosmo.app.ui.navigation.CosmoNavController
import beauty.makeup.cosmo.app.ui.paywall.PaywallConstants
import beauty.makeup.cosmo.app.ui.paywall.PaywallEvent
import beauty.makeup.cosmo.app.ui.paywall.PaywallRoute
import beauty.makeup.cosmo.app.utils.AnalyticsHelper
import beauty.makeup.cosmo.app.utils.DeviceInfoFormatter
import beauty.makeup.cosmo.app.utils.ext.showToastFromResource
import kotlinx.coroutines.flow.SharedFlow

/**
 * SettingsRoute's settings events: the feedback upload's result as a toast; a banner click without
 * a subscription opens the paywall under the reason's source.
 */
internal suspend fun collectSettingsEvents(
    events: SharedFlow<FeedbackResult>,
    context: Context,
    navController: CosmoNavController,
) {
    events.collect { event ->
        when (event) {
            FeedbackResult.SentSuccess -> context.showToastFromResource(R.string.settings_feedback_success)
            FeedbackResult.SentError -> context.showToastFromResource(R.string.unknown_error)
            is FeedbackResult.SentFailure -> navController.navigate(
                PaywallRoute.buildRoute(event.reasonKey)
            )
        }
    }
}

/**
 * SettingsRoute's paywall events: restore's outcome as a toast.
 */
internal suspend fun collectSettingsPaywallEvents(events: SharedFlow<PaywallEvent>, context: Context) {
    events.collect { event ->
        when (event) {
            is PaywallEvent.Error -> context.showToastFromResource(event.errorMessageRes)
            is PaywallEvent.RestoreSuccess -> context.showToastFromResource(R.string.subscription_restored)
            else -> {}
        }
    }
}

/** SettingsRoute's screen effect. */
internal suspend fun tagSettingsScreen() {
    AnalyticsHelper.tagScreenName("Settings")
}

/** Opens the paywall for removing the watermark. */
internal fun openWatermarkPaywall(navController: CosmoNavController) {
    navController.navigate(
        PaywallRoute.buildRoute(PaywallConstants.PaywallSource.SettingsWatermark.id)
    )
}

/** Writes a support mail carrying the device, user id and pro state. */
internal fun sendSupportMail(context: Context, uiState: SettingsUiState) {
    runCatching {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.settings_support))
            .putExtra(Intent.EXTRA_TEXT, DeviceInfoFormatter.buildDeviceInfo(uiState.userId, uiState.isUserPro))
        context.startActivity(Intent.createChooser(intent, null))
    }.onFailure { ErrorLogger.logError(it) }
}
