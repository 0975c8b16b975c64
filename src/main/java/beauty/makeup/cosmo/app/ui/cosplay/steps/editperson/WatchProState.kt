/*
 * Forwards every combined pro and rate-dialog pair to onProStateUpdate, suspending for as long as
 * both flows keep emitting.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

internal suspend fun EditPersonViewModel.watchProState() {
    combine(userRepository.isPro, userRepository.rateDialogDisplayedFlow) { isPro, rateDialogDisplayed ->
        onProStateUpdate(isPro, rateDialogDisplayed)
    }.collect()
}
