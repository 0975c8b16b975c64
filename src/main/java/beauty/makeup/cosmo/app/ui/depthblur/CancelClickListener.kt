/*
 * Logs a cancel event with the current blur settings, then asks the view model to cancel.
 */
package beauty.makeup.cosmo.app.ui.depthblur

import android.view.View
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.data.edit.SeModule

class CancelClickListener(val fragment: BlurFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        with(fragment) {
            // Logging comes first so the event records the item, intensity and option as they were
            // before cancelling; "item" is null when no blur type is selected.
            viewModel.analytics.logEvent(
                "processingCancelClick",
                "appModule" to AppModule.SUPER_EDITOR.id,
                "module" to SeModule.BLUR.id,
                "item" to viewModel.blurTypeSelection.selectedFlow.value?.id,
                "intensity" to viewModel.intensityFlow.value,
                "option" to viewModel.applyingTypeFlow.value.id
            )

            viewModel.onCancelClicked()
        }
    }
}
