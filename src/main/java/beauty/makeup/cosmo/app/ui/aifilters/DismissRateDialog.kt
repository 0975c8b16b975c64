/*
 * Closes the rating dialog and records that it was displayed, logging an analytics event first
 * only when a rating was given.
 */
package beauty.makeup.cosmo.app.ui.aifilters

import beauty.makeup.cosmo.app.analytics.Analytics

import kotlinx.coroutines.flow.update

suspend fun AiPhotoEditViewModel.dismissRateDialog(rating: Int) {
       // Ratings of zero or below send no event; the filter id may be null.
       if (rating > 0) {
           Analytics.logEvent(
               name = "ratingPopupClick",
               "stars" to rating,
               "source" to "editor",
               "filter" to pendingFilter?.id
           )
        }
        _state.update { current ->
            current.copy(showRewardedRatingDialog = false)
        }
        userRepository.setRateDialogDisplayed()
    }
