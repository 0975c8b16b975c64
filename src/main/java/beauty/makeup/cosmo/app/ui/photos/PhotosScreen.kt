/*
 * Shows a photo picker: an app bar with close and camera actions, then either the photo grid or a
 * storage-access prompt, and on top of that an error or no-face dialog over a blurred copy of the
 * current image. PhotosScreen reads everything it shows from PhotosUiState and reports user
 * actions through its callback parameters. The only local state is isAccessRequested, which
 * becomes true once the storage-access launcher returns a result. Until then a rationale banner is
 * shown; after that, a denied message points the user to the app settings. Storage access is
 * requested once when the screen enters composition, using the same launcher that the banner
 * reuses.
 */
package beauty.makeup.cosmo.app.ui.photos

import access.StorageAccessContract

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import beauty.makeup.cosmo.app.data.externalphotos.ExternalPhoto
import beauty.makeup.cosmo.app.ui.components.BeautyImage
import beauty.makeup.cosmo.app.ui.components.GradientButton
import beauty.makeup.cosmo.app.ui.components.Photos
import beauty.makeup.cosmo.app.ui.dimensions.rememberDimensions
import beauty.makeup.cosmo.app.ui.edit.dialog.ErrorDialog
import beauty.makeup.cosmo.app.ui.edit.dialog.NoFaceDialog
import beauty.makeup.cosmo.app.utils.ext.openAppSettings
import beauty.makeup.cosmo.app.utils.hasStoragePermission
import beauty.makeup.cosmo.app.utils.rememberStoragePermissions
import beauty.makeup.cosmo.app.utils.requestStoragePermission
import beauty.makeup.cosmo.app.R

import com.uxcam.UXCam

import imaging.BitmapDecoder
import messages.MessageError
import messages.MessageNone
import messages.ShowErrorMessage

@Composable
fun PhotosScreen(
    uiState: PhotosUiState,
    onPhotoClick: (ExternalPhoto) -> Unit,
    onDismissClick: () -> Unit,
    onCameraClick: () -> Unit,
    dismissErrorDialog: (showCameraOption: Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // hasStoragePermission is read on every recomposition, so granting access elsewhere switches
    // this screen to the grid the next time it recomposes.
    val permissions = rememberStoragePermissions()

    // Kept only while PhotosScreen stays in composition. False means no launcher result has
    // arrived yet, so the rationale banner shows rather than the denied message.
    var isAccessRequested by remember { mutableStateOf(false) }

    // Any result counts as an answered request, so a refusal leads to PermissionDenied
    val requestAccess =
        rememberLauncherForActivityResult(
            StorageAccessContract()
        ) { isAccessRequested = true }

    Column(
        modifier = modifier.fillMaxWidth().statusBarsPadding(),
    ) {

        PhotosAppBar(
            titleText = uiState.titleText,
            onDismissClick = onDismissClick,
            onCameraClick = onCameraClick,
        )

        // The permission check comes first. Once access is granted, the grid replaces both prompts
        // whatever isAccessRequested holds.
        if (permissions.hasStoragePermission) {
            Photos(
                photos = uiState.photos,
                onPhotoClick = onPhotoClick,
            )
        } else {
            // For example, on the first visit the automatic request is pending and the banner
            // shows. If the user refuses, the callback sets the flag to true and PermissionDenied
            // with its settings button takes over. Tapping the banner before answering just
            // launches the request again.
            when (isAccessRequested) {
                true -> PermissionDenied()
                else -> PermissionRationale(
                    onAction = { requestStoragePermission(requestAccess) },
                )
            }
        }
    }

    // The dialogs are placed after the Column so they draw over the app bar and grid.
    // ShowErrorMessage and MessageError dismiss with showCameraOption true, MessageNone dismisses
    // with false, and any other message state adds nothing.
    when (val messageRes = uiState.messageState) {
        is ShowErrorMessage -> {
            // The blurred image goes beneath the dialog as a backdrop. When imagePath is null,
            // only the dialog appears.
            BlurredPhoto(
                path = uiState.imagePath,
            )
            ErrorDialog(
                messageText = messageRes.message,
                throwable = messageRes.throwable,
                dismissDialog = { dismissErrorDialog(true) }
            )
        }

        is MessageError -> {
            BlurredPhoto(
                path = uiState.imagePath,
            )
            ErrorDialog(
                messageText = messageRes.message,
                dismissDialog = { dismissErrorDialog(true) }
            )
        }

        is MessageNone -> {
            BlurredPhoto(
                path = uiState.imagePath,
            )
            NoFaceDialog(
                dismissDialog = { dismissErrorDialog(false) }
            )
        }

        else -> {}
    }

    // Keyed on Unit, so the request fires when PhotosScreen enters composition and not on later
    // recompositions. Its result reaches the launcher callback above and sets isAccessRequested.
    LaunchedEffect(Unit) {
        requestStoragePermission(requestAccess)
    }
}

@Composable
private fun PhotosAppBar(
    modifier: Modifier = Modifier,
    titleText: Int,
    onDismissClick: () -> Unit,
    onCameraClick: () -> Unit,
) {
    // The bar has a fixed 56dp height. The two spacers with equal weights split the leftover width
    // evenly, which keeps the title centred between the close and camera icons.
    Row(
        modifier = modifier.fillMaxWidth().height(56.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onDismissClick) {
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = "close",
                tint = MaterialTheme.colors.onSurface,
            )
        }
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = stringResource(id = titleText),
            style = MaterialTheme.typography.h5,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.weight(1f))
        IconButton(onClick = onCameraClick) {
            Icon(
                painter = painterResource(R.drawable.ic_settings_camera),
                contentDescription = "camera",
                tint = MaterialTheme.colors.onSurface,
            )
        }
    }
}

@Composable
private fun BlurredPhoto(
    path: String?
) {
    // Without a path there is nothing to decode, so no backdrop layer is drawn at all.
    if (path == null) return

    // The decode call sits directly in composition without remember, so the file is read and
    // decoded again each time BlurredPhoto recomposes. The blur applies to the whole full-size
    // image.
    BeautyImage(
        modifier = Modifier
            .fillMaxSize()
            .blur(radius = 16.dp),
        image = BitmapDecoder.decode(path, 1500),
        alignment = Alignment.Center,
    )
}

@Composable
private fun PermissionDenied(
    modifier: Modifier = Modifier
) {
    val permissionDeniedMessage = stringResource(id = R.string.photos_storage_permission_denied_text)
    val permissionRequestButton =
        stringResource(id = R.string.photos_storage_permission_request_button)
    val dimensions = rememberDimensions()
    val context = LocalContext.current

    // Message and button are stacked and centred both ways in the space left below the app bar.
    Column(
        modifier = modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Text(
            text = permissionDeniedMessage,
            color = LocalContentColor.current.copy(alpha = 0.5f),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1
        )
        Spacer(modifier = Modifier.height(dimensions.mediumSpacing))
        // Before leaving the app, UXCam is told a brief switch to another app is coming, and then
        // the app's own settings page opens. There the user can grant storage access by hand,
        // since this screen no longer asks for it.
        GradientButton(
            mainText = permissionRequestButton,
            onButtonClick = {
                UXCam.allowShortBreakForAnotherApp(6000)
                context.openAppSettings()
            }
        )
    }
}

@Composable
private fun PermissionRationale(
    onAction: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val additionalMessage = stringResource(id = R.string.photos_storage_permission_request_text)
    val noPhotosMessage = stringResource(id = R.string.photos_no_photos)

    // The Box lets the banner pin to the top while the no-photos text stays centred in the same
    // area.
    Box(
        modifier = modifier.fillMaxSize(),
    ) {
        // clickable is applied before border and after padding, so the whole bordered row inside
        // the 12dp and 20dp margins is the tap target. onAction runs the same storage request as
        // the launch effect.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter)
                .padding(horizontal = 12.dp, vertical = 20.dp)
                .clickable { onAction() }
                .border(
                    width = 1.dp,
                    color = Color(0xFFFF7777),
                    shape = RoundedCornerShape(8.dp)
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_allow_permission),
                contentDescription = null,
                modifier = Modifier.padding(8.dp),
                tint = Color(0xFFFF7777)
            )
            Spacer(
                modifier = Modifier.width(ButtonDefaults.IconSpacing)
            )
            Text(text = additionalMessage, color = Color(0xFFFF7777))
        }
        Text(
            modifier = Modifier.align(Alignment.Center),
            style = MaterialTheme.typography.body1,
            color = LocalContentColor.current.copy(alpha = 0.5f),
            textAlign = TextAlign.Center,
            text = noPhotosMessage
        )
    }
}
