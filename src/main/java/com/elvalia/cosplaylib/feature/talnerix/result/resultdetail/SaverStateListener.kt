/*
 * Reacts to share-flow states from bitmapViewModel. A Success either opens the system share sheet
 * for the edited image or reports the image as saved, and then resets the state to Idle. Failure
 * and every other state are ignored.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import com.elvalia.cosplaylib.share.main.ShareState
import com.elvalia.cosplaylib.share.share.ShareItem
import app.res2.StringIds
import share.ShareLauncher

class SaverStateListener(private val viewModel: ResultDetailFragmentAll) :
    (ShareState) -> Unit {
    override fun invoke(state: ShareState) {
        when (state) {
            is ShareState.Success -> {
                // The share flag selects sharing over a plain save for the same Success.
                if (state.share) {
                    val activity = viewModel.activity
                    // With no attached activity, nothing is shared, but the state is still reset
                    // below.
                    if (activity != null) {
                        val shareText = viewModel.getString(
                            StringIds.cosplaylib_share_image,
                            viewModel.getString(StringIds.cosplaylib_app_identifier)
                        )
                        val shareResult = ShareLauncher.share(
                            activity,
                            state.editedImagePath,
                            ShareItem.GENERAL,
                            shareText,
                            "image/*"
                        )
                        // The share outcome is not acted on.
                        shareResult.shareStatus.ordinal
                    }
                } else {
                    viewModel.saved()
                }
                // The reset to Idle runs after both the share and the save path. Failure leaves
                // the state unchanged.
                viewModel.bitmapViewModel.state.value = ShareState.Idle
            }

            is ShareState.Failure -> {
            }

            else -> {
            }
        }
    }
}
