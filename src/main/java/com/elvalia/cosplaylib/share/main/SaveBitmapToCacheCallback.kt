/*
 * Maps each SaveResult onto the view model's state by the same rules as saveBitmap, but with no
 * media scan and with share and waterMarked both false.
 */
package com.elvalia.cosplaylib.share.main

import com.elvalia.cosplaylib.share.Status
import com.elvalia.cosplaylib.share.saver.BitmapSaveResult
import result.SaveResult

internal class SaveBitmapToCacheCallback(private val viewModel: BitmapViewModel) : (SaveResult<BitmapSaveResult?>) -> Unit {
    override fun invoke(it: SaveResult<BitmapSaveResult?>) {
        if (it.status == Status.LOADING) {
            // Assigning value directly requires invoke to run on the main thread.
            viewModel.state.value = ShareState.Loading
        } else {
            val data = it.data
            if (it.status != Status.SUCCESS || data == null || data.savedPath.isNullOrEmpty()) {
                viewModel.state.value = ShareState.Failure
            } else {
                viewModel.state.value = ShareState.Success(data.savedPath!!, false, false)
            }
        }
    }

}
