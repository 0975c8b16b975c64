/*
 * Hosts the paywall: a view-binding layout whose Compose content picks one of three screens from
 * the view model's uiState type and wires each screen's callbacks to PaywallViewModel actions.
 * One-shot events from the view model are collected while the activity is started and become
 * toasts or close the screen. Every close path except restore success goes through handleBack,
 * which records a native-back or a close tracking call before finishing through the platform back
 * handling. Callers build the launch intent with createIntent, which stores the extras "source",
 * "type", "module" and "appModule".
 */
package beauty.makeup.cosmo.app.ui.paywall

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.databinding.ActivityPaywallBinding
import beauty.makeup.cosmo.app.theme.CosmoTheme
import beauty.makeup.cosmo.app.ui.paywall.reminder.ReviewerPaywallScreen
import beauty.makeup.cosmo.app.ui.paywall.specialoffer.SpecialOfferScreen
import beauty.makeup.cosmo.app.utils.ActivityViewBindingDelegate
import beauty.makeup.cosmo.app.utils.ext.showToastFromResource
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PaywallActivity : Hilt_PaywallActivity() {
    internal val bindingDelegate = ActivityViewBindingDelegate<ActivityPaywallBinding>()
    private val binding by bindingDelegate
    val viewModel: PaywallViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {

        // Set the decor background to match the current night mode
        if (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
            window.decorView.setBackgroundColor(Color.BLACK)
        } else {
            window.decorView.setBackgroundColor(Color.WHITE)
        }

        super.onCreate(savedInstanceState)

        // Content draws behind the system bars from here on, so the Compose screens must handle
        // insets themselves.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        binding.paywallContent.setContent {
            CosmoTheme {
                // Collection stops while the activity is below STARTED, and each new state
                // recomposes the chosen screen.
                val paywallUiState by viewModel.uiState.collectAsStateWithLifecycle()
                val onTermsClick = { openUrl("https://legal.example/terms.htm") }
                val onPolicyClick = { openUrl("https://legal.example/privacy_policy.htm") }
                // The trailing Unit fixes the lambda type to () -> Unit whatever onPurchaseClick
                // returns; the activity itself is passed to the purchase call.
                val onPurchaseClick = {
                    viewModel.onPurchaseClick(this@PaywallActivity)
                    Unit
                }

                // Any type id matching neither REMINDER nor SO1PCL_YF, including an unknown one,
                // shows the default PaywallScreen.
                when (paywallUiState.type) {
                    PaywallConstants.PaywallType.REMINDER.id -> {
                        ReviewerPaywallScreen(
                            uiState = paywallUiState,
                            onCloseNoAction = { handleBack(isNativeBack = false) },
                        )
                    }

                    PaywallConstants.PaywallType.SO1PCL_YF.id -> {
                        // Dismissing the special offer pauses its countdown before closing; the
                        // screen also gets resume and pause hooks for the timer.
                        SpecialOfferScreen(
                            uiState = paywallUiState,
                            onDismissClick = {
                                viewModel.pauseCountDown()
                                handleBack(isNativeBack = false)
                            },
                            onReloadClick = viewModel::retryInit,
                            onPurchaseClick = onPurchaseClick,
                            onTermsClick = onTermsClick,
                            onPolicyClick = onPolicyClick,
                            onRestoreClick = viewModel::onRestoreClick,
                            onResumeTimer = viewModel::resumeCountDown,
                            onPauseTimer = viewModel::pauseCountDown,
                        )
                    }

                    else -> {
                        PaywallScreen(
                            uiState = paywallUiState,
                            onDismissClick = {
                                handleBack(isNativeBack = false)
                            },
                            onSubscriptionClick = viewModel::onSubscriptionUiStateChanged,
                            onReloadClick = viewModel::retryInit,
                            onPurchaseClick = onPurchaseClick,
                            onTermsClick = onTermsClick,
                            onPolicyClick = onPolicyClick,
                            onRestoreClick = viewModel::onRestoreClick,
                            onCheckedChange = viewModel::updateSelectedProduct,
                        )
                    }
                }
            }
        }

        // repeatOnLifecycle cancels this collection on stop and restarts it each time the activity
        // reaches STARTED again.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collectLatest {
                    when (it) {
                        is PaywallEvent.Success -> {
                            // A successful purchase is tracked as a native back before the screen
                            // closes.
                            handleBack(isNativeBack = true)
                        }

                        is PaywallEvent.Error -> {
                            showToastFromResource(it.errorMessageRes)
                        }

                        is PaywallEvent.RestoreSuccess -> {
                            showToastFromResource(R.string.restore_success)
                            // Restore success closes the screen without any tracking call, unlike
                            // the other close paths.
                            callSuperOnBackPressed()
                        }

                        is PaywallEvent.Dismiss -> {
                            handleBack(isNativeBack = false)
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from a browser opened by openUrl, so the
        // counter grows per resume rather than per creation; the coroutine is cancelled if the
        // activity is destroyed.
        lifecycleScope.launch {
            viewModel.increasePaywallViewCounterAndTrackProView()
        }
    }

    /**
     * Routes the system back through handleBack so it is tracked as a native back.
     */
    override fun onBackPressed() {
        handleBack(isNativeBack = true)
    }

    private fun handleBack(isNativeBack: Boolean) {
        if (isNativeBack) {
            viewModel.trackNativeBack()
        } else {
            viewModel.trackProClose()
        }
        // Calling super here, not onBackPressed, avoids re-entering the override above and
        // looping.
        super.onBackPressed()
    }

    private fun callSuperOnBackPressed() {
        super.onBackPressed()
    }

    /**
     * If no app can handle the VIEW intent, startActivity throws; the exception is only printed,
     * so the tap does nothing.
     */
    private fun openUrl(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * module and appModule may be null and are then stored as null extras under their keys.
         */
        fun createIntent(
            context: FragmentActivity,
            source: String,
            type: String,
            appModule: String?,
            module: String?,
        ): Intent {
            return Intent(
                context,
                PaywallActivity::class.java,
            ).apply {
                putExtra("source", source)
                putExtra("type", type)
                putExtra("module", module)
                putExtra("appModule", appModule)
            }
        }
    }
}
