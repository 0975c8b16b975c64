package beauty.makeup.cosmo.app.ui.share

import androidx.compose.ui.graphics.asImageBitmap

import app.result.Success

import kotlinx.coroutines.flow.update

 suspend fun ShareViewModel.onUserProChanged(isUserPro: Boolean) {
        uiState.update {
            it.copy(
                isUserPro = isUserPro,
            )
        }

        // Publish the current bitmap and save it for the new pro status
        filteredBitmap?.let { bitmap ->
            uiState.update { it.copy(filteredFile = Success(bitmap.asImageBitmap())) }
            // Runs on every pro-status emission while a bitmap exists, so the save repeats each
            // time the status changes.
            handleImageSaving(isUserPro)

        }

        // A pro user with a pending save request gets the 4K image
        if (isUserPro && superResPending) {
            // Does not depend on filteredBitmap being set.
            get4kImage()
        }
    }
