/*
 * Renders the person-editing step of the cosplay flow as a stateless screen. It shows a
 * back-button app bar, then a form chosen by uiState.editingMode, and over both at most one dialog
 * or bottom sheet chosen by uiState.activeDialog. All data arrives through EditPersonUiState and
 * every user action leaves through the lambda parameters, so nothing here holds state. A dialog
 * closes or a form changes only when the caller supplies a new uiState, for example after
 * dismissActiveDialog. Several callbacks are shared between children: onActionButton drives both
 * the form's main button and the offline dialog's retry.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import beauty.makeup.cosmo.app.data.cosplay.editperson.SkinType
import beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.dialogs.AddingPhotosDialog
import beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.dialogs.CouldNotUploadDialog
import beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.dialogs.DateTimeIncorrectDialog
import beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.dialogs.GoodBadPhotosBottomSheet
import beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.dialogs.OfflineDialog
import beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.dialogs.PhotosNeedAdjustmentsDialog
import beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.dialogs.RegionalRestrictionDialog
import beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.dialogs.TrialLimitDialog
import beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.dialogs.UploadingDialog
import beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.forms.MultipleUserForm
import beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.forms.SingleUserForm
import beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia.SelectedPhotos
import beauty.makeup.cosmo.app.utils.HeightSpacer
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.Gender

/**
 * Bare app bar holding only a back button; the caller decides what going back means through
 * onBackClick.
 */
@Composable
private fun AppBar(
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier.fillMaxWidth()
    ) {
        // The -16dp offset only shifts where the button is drawn, not its layout. It offsets the
        // screen Column's 16dp horizontal padding, so the icon sits near the start edge while the
        // Box still measures full width.
        IconButton(
            onClick = {
                onBackClick()
            },
            modifier = Modifier.align(Alignment.CenterStart).offset(x = -(16).dp),
            content = {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null
                )
            }
        )
    }
}

@Composable
fun EditPersonScreen(
    uiState: EditPersonUiState,
    onBackClick: () -> Unit,
    onGenderSelect: (Gender) -> Unit,
    onSkinTypeSelect: (SkinType?) -> Unit,
    onAddPhotoClick: (SelectedPhotos?) -> Unit,
    onAddPhotosFromBottomSheet: () -> Unit,
    onConsentGivenSwitchOn: () -> Unit,
    onActionButton: () -> Unit,
    dismissActiveDialog: () -> Unit,
    onUpgradeClick: () -> Unit,
    onShakeHandle: () -> Unit,
    onGoToDateSettings: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Side padding of 16dp applies to the app bar and the form alike; the AppBar offset above
    // depends on this value.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AppBar(onBackClick = onBackClick)
        HeightSpacer(16.dp)

        // The form gets weight(1f), so it takes all height left after the app bar and both 16dp
        // spacers, keeping the bottom spacer on screen.
        when (uiState.editingMode) {
            EditingMode.Multiple -> {
                MultipleUserForm(
                    uiState = uiState,
                    onSkinTypeSelect = onSkinTypeSelect,
                    onAddPhotoClick = onAddPhotoClick,
                    onActionButton = onActionButton,
                    onShakeHandle = onShakeHandle,
                    modifier = Modifier.weight(1f)
                )
            }
            // Single mode is the only one that passes onGenderSelect; the Multiple form gets every
            // other callback but no gender choice.
            EditingMode.Single -> {
                SingleUserForm(
                    uiState = uiState,
                    onGenderSelect = onGenderSelect,
                    onSkinTypeSelect = onSkinTypeSelect,
                    onAddPhotoClick = onAddPhotoClick,
                    onActionButton = onActionButton,
                    onShakeHandle = onShakeHandle,
                    modifier = Modifier.weight(1f)
                )
            }
            else -> {}
        }

        HeightSpacer(16.dp)
    }

    // Dialogs are emitted after the Column rather than inside it, so they stand at screen level.
    // Because when runs one branch, at most one appears at a time, and any unlisted state shows
    // none.
    when (uiState.activeDialog) {
        is UploadState.UploadingState -> {
            // Reading progress directly relies on Kotlin smart-casting uiState.activeDialog to
            // UploadingState, which requires activeDialog to be a stable val.
            UploadingDialog(progress = uiState.activeDialog.progress)
        }
        is UploadState.ProcessingState -> {
            AddingPhotosDialog()
        }
        is UploadState.ConnectionError -> {
            // Try again reuses onActionButton, so a retry repeats exactly the action the form's
            // button starts.
            OfflineDialog(
                onTryAgain = onActionButton,
                dismissDialog = dismissActiveDialog
            )
        }
        is UploadState.CouldNotUploadError -> {
            CouldNotUploadDialog(
                dismissDialog = dismissActiveDialog
            )
        }
        is UploadState.TrialLimitState -> {
            // The upgradeable flag comes from the TrialLimitState instance itself, not from the
            // wider uiState.
            TrialLimitDialog(
                upgradeable = uiState.activeDialog.upgradeable,
                onUpgradeClick = onUpgradeClick,
                dismissDialog = dismissActiveDialog
            )
        }
        is UploadState.DateTimeIncorrectError -> {
            DateTimeIncorrectDialog(
                onGoToDateSettings = onGoToDateSettings,
                dismissDialog = dismissActiveDialog
            )
        }
        is UploadState.RegionalRestrictionState -> {
            RegionalRestrictionDialog(
                dismissDialog = dismissActiveDialog
            )
        }
        is UploadState.GoodBadPhotosState -> {
            // The sheet draws consent, shake and timer state from uiState. Turning the switch on
            // or adding photos goes back through their own callbacks, separate from
            // onAddPhotoClick.
            GoodBadPhotosBottomSheet(
                shakeState = uiState.consentSwitchShakeState,
                timerRestarted = uiState.timerRestarted,
                isConsentGiven = uiState.isConsentGivenForAnomalies,
                deepLink = uiState.deepLink,
                dismissActiveDialog = dismissActiveDialog,
                onConsentGivenSwitchOn = onConsentGivenSwitchOn,
                onAddPhotosFromBottomSheet = onAddPhotosFromBottomSheet
            )
        }
        is UploadState.PhotosNeedAdjustmentsState -> {
            // This dialog gets the whole uiState plus onAddPhotoClick, so it can start adding
            // photos with either a SelectedPhotos value or null.
            PhotosNeedAdjustmentsDialog(
                uiState = uiState,
                dismissDialog = dismissActiveDialog,
                onAddPhotoClick = onAddPhotoClick
            )
        }
        else -> {}
    }
}
