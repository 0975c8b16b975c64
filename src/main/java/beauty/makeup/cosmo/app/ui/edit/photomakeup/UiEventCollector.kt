/*
 * Turns each PhotoEditEvent into a side effect: a toast, a navigation, a call on the module editor
 * model, or starting the rewarded activity. It is the FlowCollector that collectPhotoEditUiEvents
 * attaches to the event flow, so emit runs once per event, in the order the events arrive. Events
 * that leave the screen call the navigateBack callback read from State at that moment, so a
 * recomposed callback is honoured.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import android.content.Context
import androidx.compose.runtime.State
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.ui.navigation.CosmoNavController
import beauty.makeup.cosmo.app.ui.paywall.PaywallRoute
import beauty.makeup.cosmo.app.ui.rewarded.RewardedActivity
import beauty.makeup.cosmo.app.ui.supereditor.module.ModuleEditorHandlerViewModel
import beauty.makeup.cosmo.app.utils.ext.showToastFromResource
import kotlinx.coroutines.flow.FlowCollector

internal class UiEventCollector(
    private val context: Context,
    private val navigateBack: State<() -> Unit>,
    private val navController: CosmoNavController,
    private val model: ModuleEditorHandlerViewModel,
) : FlowCollector<PhotoEditEvent> {
    override suspend fun emit(value: PhotoEditEvent) {
        when (value) {
            is PhotoEditEvent.UnknownError -> {
                // Going back happens before the toast is shown, so the message appears after the
                // screen is left.
                navigateBack.value.invoke()
                context.showToastFromResource(value.messageResId)
            }

            is PhotoEditEvent.NavigateToSuperEditor -> {
                // Builds a paywall route for the super editor app module, carrying the event's
                // source and type and passing its extra as the module argument.
                val route = PaywallRoute.buildRoute(
                    source = value.source,
                    type = value.type,
                    appModule = AppModule.SUPER_EDITOR.id,
                    module = value.extra,
                )
                navController.navigateSingleTop(route)
            }

            PhotoEditEvent.FeedbackSentSuccess -> {
                context.showToastFromResource(R.string.settings_feedback_success)
            }

            is PhotoEditEvent.ModuleResultReceived -> {
                // The module result goes to the editor model first and only then is the screen
                // left, so onApplyClicked runs before navigation moves away.
                model.onApplyClicked(value.moduleResultData)
                navigateBack.value.invoke()
            }

            // The rewarded prompt opens on the photo and its edit.
            is PhotoEditEvent.DismissedEvent -> {
                // The intent gets the context plus both image paths, with the final flag set to
                // false.
                context.startActivity(RewardedActivity.createIntent(context, value.originalPath, value.filteredPath, false))
            }

            PhotoEditEvent.NavigateToSuperEditorWithCancel -> {
                // Cancel mirrors the result case: first onCancelClicked on the editor model, then
                // back navigation.
                model.onCancelClicked()
                navigateBack.value.invoke()
            }
        }
    }
}
