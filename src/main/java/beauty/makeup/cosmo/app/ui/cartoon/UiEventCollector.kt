/*
 * Translates each AI filter effect into a UI action: a toast, paywall or share navigation, or a
 * module-editor apply or cancel followed by navigating back. The navigate-back State is read at
 * each event, so the lambda current at that moment runs. Any effect not matched here falls to the
 * else branch and is ignored.
 */
package beauty.makeup.cosmo.app.ui.cartoon

import android.content.Context
import androidx.compose.runtime.State
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.ui.aifilters.AiFilterEffect
import beauty.makeup.cosmo.app.ui.navigation.CosmoNavController
import beauty.makeup.cosmo.app.ui.paywall.PaywallConstants
import beauty.makeup.cosmo.app.ui.paywall.PaywallRoute
import beauty.makeup.cosmo.app.ui.share.ShareRoute
import beauty.makeup.cosmo.app.ui.supereditor.module.ModuleEditorHandlerViewModel
import beauty.makeup.cosmo.app.utils.ext.showToastFromResource
import java.net.URLEncoder
import kotlinx.coroutines.flow.FlowCollector

internal class UiEventCollector(
    private val model: ModuleEditorHandlerViewModel,
    private val controller: CosmoNavController,
    private val context: Context,
    private val currentNavigateBack: State<() -> Unit>
) : FlowCollector<AiFilterEffect> {
    override suspend fun emit(value: AiFilterEffect) {
        when (value) {
            AiFilterEffect.FeedbackSentSuccess -> context.showToastFromResource(
                R.string.settings_feedback_success
            )
            is AiFilterEffect.ModuleResultDismissed -> {
                // The result is handed to the module editor before navigating back, so the apply
                // happens even though this screen is leaving.
                model.onApplyClicked(value.moduleResultData)
                currentNavigateBack.value.invoke()
            }

            // This uses the same cancel-then-back order as backClickHandler.
            AiFilterEffect.NavigateToSuperEditorWithCancel -> {
                model.onCancelClicked()
                currentNavigateBack.value.invoke()
            }

            is AiFilterEffect.ReportIssue -> controller.navigateSingleTop(
                PaywallRoute.buildRoute(
                    source = value.source,
                    type = PaywallConstants.PaywallType.SW2PCL_CE.id,
                    appModule = AppModule.CARTOON.id
                )
            )

            is AiFilterEffect.ShowUnknownError -> {
                // The edit is cancelled and the screen left before the toast is shown. The message
                // resource id comes from the effect itself.
                model.onCancelClicked()
                currentNavigateBack.value.invoke()
                context.showToastFromResource(value.messageResId)
            }

            is AiFilterEffect.ModuleResultReady -> {
                // The photo path is URL-encoded so that it travels as a single route argument. For
                // example, each '/' in the path becomes '%2F' and each space becomes '+'.
                controller.navigate(
                    ShareRoute.buildRoute(
                        filteredImagePath = URLEncoder.encode(value.moduleResultData.photoPath, "utf-8"),
                        sourceModule = AppModule.CARTOON.id
                    )
                )
            }

            else -> Unit
        }
    }
}
