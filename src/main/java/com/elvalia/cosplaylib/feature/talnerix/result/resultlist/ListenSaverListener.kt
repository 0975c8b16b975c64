/*
 * Handles share-state changes from the fragment's bitmap view model. A Success that asks to share
 * opens the share flow for the edited image, and every Success then resets the state to Idle.
 * Failure and all other states change nothing.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import com.elvalia.cosplaylib.share.main.ShareState
import com.elvalia.cosplaylib.share.share.ShareItem
import app.res2.StringIds
import share.ShareLauncher

internal class ListenSaverListener(private val fragment: ResultListFragment) : Function1<ShareState, Unit> {
    override fun invoke(listener: ShareState) {
        when (listener) {
            is ShareState.Success -> {
                if (listener.share) {
                    val item = ShareItem.GENERAL
                    fragment.activity?.let {
                        ShareLauncher.share(it, listener.editedImagePath, item, fragment.getString(StringIds.cosplaylib_share_image, fragment.getString(StringIds.cosplaylib_app_identifier)), "image/*")
                    }
                }
                fragment.bitmapViewModel.state.value = ShareState.Idle

            }

            is ShareState.Failure -> {

            }

            else -> {}
        }
    }
}
