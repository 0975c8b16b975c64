/*
 * Handles the buttons of the processing-incomplete dialogs and logs the user's response. It first
 * maps Primary presses to a view-model action, a retry or a settings screen, then makes a
 * Secondary press go back. It then reads the same result bundle again to report the reason and
 * response. The same class also adapts a plain function to an RxJava Consumer.
 */
package beauty.makeup.cosmo.app.ui.depthblur

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import androidx.fragment.app.FragmentResultListener
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.ui.defaultdialog.DefaultDialogAction
import io.reactivex.functions.Consumer

// Serves two callbacks: as a fragment result listener the target is the BlurFragment,
// as a consumer the target is the function to invoke.
class ProcessingIncompleteListener(val target: Any) : FragmentResultListener,
    Consumer<Any?> {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // In this role the target must be a BlurFragment, or the cast throws.
        val fragment = target as BlurFragment

        with(fragment) {
            // A missing or foreign parcelable ends the handling here, so nothing is logged either.
            val defaultDialogAction =
                result.getParcelable<Parcelable>("ProcessingIncompleteAction") as? DefaultDialogAction
                    ?: return

            when (defaultDialogAction) {
                is DefaultDialogAction.Primary -> {
                    // Only these four Primary keys trigger an action. Other keys, such as
                    // ExcessiveUseErrorDialog, do nothing here but are still logged below.
                    when (defaultDialogAction.key) {
                        // "Yes" to the cancel-while-loading dialog leaves the blur, as its cancel button does.
                        "BlurCancelDialog" -> {
                            viewModel.onCancelClicked()
                        }
                        "AuthErrorDialog" -> {
                            // The retry after a sign-in error requests the depth map again.
                            viewModel.getDepthMapImage()
                        }
                        "ExcessiveUseUpgradableErrorDialog" -> {
                            viewModel.onExcessiveUseUpgradeClicked()
                        }
                        "WrongTimeZoneDialog" -> {
                            try {
                                // Starting the settings screen can throw when no activity handles
                                // the intent, so a failed launch is dropped; a detached fragment
                                // has a null context and nothing starts.
                                context?.startActivity(Intent(Settings.ACTION_DATE_SETTINGS))
                            } catch (e: Exception) {
                                // Ignored.
                            }
                        }
                    }
                }
                is DefaultDialogAction.Secondary -> requireActivity().onBackPressed()
                is DefaultDialogAction.OutSide -> Unit
            }


            // Reads the same action again for logging, so every button type is reported, not only
            // Primary ones.
            val defaultDialogAction2 =
                result.getParcelable<Parcelable>("ProcessingIncompleteAction") as? DefaultDialogAction
            if (defaultDialogAction2 != null) {
                val reason = result.getString("ProcessingIncompleteReason")

                // The reason string from the bundle becomes the key. For example, a Secondary
                // press on "AuthErrorDialog" logs "cancel", and any press on
                // "ExcessiveUseErrorDialog" logs "cancel". Keys not listed here, such as
                // "BlurCancelDialog", map to nulls.
                val (key, response) = when (defaultDialogAction2.key) {
                    "ExcessiveUseErrorDialog" -> reason to "cancel"
                    "AuthErrorDialog" -> reason to (if (defaultDialogAction2 is DefaultDialogAction.Primary) "tryAgain" else "cancel")
                    "WrongTimeZoneDialog" -> reason to (if (defaultDialogAction2 is DefaultDialogAction.Primary) "goToSettings" else "cancel")
                    "ExcessiveUseUpgradableErrorDialog" -> reason to (if (defaultDialogAction2 is DefaultDialogAction.Primary) "upgrade" else "cancel")
                    else -> null to null
                }

                // Nothing is logged when the bundle has no reason string or the dialog key is not
                // listed.
                if (key != null && response != null) {
                    analytics.logEvent(
                        "processingIncomplete",
                        "module" to SeModule.BLUR.id,
                        "item" to viewModel.blurTypeFlow.value?.id,
                        "response" to response,
                        "reason" to key
                    )
                }
            }
        }
    }

    override fun accept(it: Any?) {
        @Suppress("UNCHECKED_CAST")
        val function = target as (Any?) -> Unit
        function.invoke(it)
    }
}
