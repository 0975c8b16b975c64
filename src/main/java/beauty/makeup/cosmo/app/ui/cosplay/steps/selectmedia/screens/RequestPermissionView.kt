/*
 * Renders the photo-source screen: camera and gallery buttons pinned at the top, and a centered
 * prompt that asks for storage access or points to app settings. The camera path checks the camera
 * permission; once it is granted, launchCameraCapture stores a new temp uri and starts
 * TakePicture, and the result callback reads that stored uri back and passes it to onPhotoTake.
 * The gallery path opens the system multi-photo picker, capped at maxPhotoCount, and forwards only
 * non-empty selections. Storage access is reported to the caller each time it changes, and a saved
 * flag picks between the Continue button and the settings button.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia.screens

import android.Manifest
import android.content.Context
import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.analytics.LocalAnalytics
import beauty.makeup.cosmo.app.core.logException
import beauty.makeup.cosmo.app.core.ErrorLogger
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.theme.components.BorderedButton
import beauty.makeup.cosmo.app.theme.components.CosmoButton
import beauty.makeup.cosmo.app.theme.components.ComponentDefaults
import beauty.makeup.cosmo.app.ui.components.ResponsiveText
import beauty.makeup.cosmo.app.ui.edit.dialog.GoToSettingsDialog
import beauty.makeup.cosmo.app.utils.WidthSpacer
import beauty.makeup.cosmo.app.utils.ext.createTempImageUri
import beauty.makeup.cosmo.app.utils.ext.openAppSettings
import beauty.makeup.cosmo.app.utils.ext.showToastFromResource
import beauty.makeup.cosmo.app.utils.permission.StorageAccess
import beauty.makeup.cosmo.app.utils.permission.rememberStorageAccessPermissionsState
import beauty.makeup.cosmo.app.utils.permission.toLabel

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun RequestPermissionView(
    maxPhotoCount: Int,
    onPhotoTake: (Uri) -> Unit,
    onSelectGalleryPhotos: (List<Uri>) -> Unit,
    onStorageAccessChange: (StorageAccess) -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val analytics = LocalAnalytics.current
    // Keeps the newest caller lambda, so the LaunchedEffect below can be keyed only on
    // storageAccess and still call the current callback without restarting when the caller passes
    // a new lambda.
    val currentOnLaunchHandled by rememberUpdatedState(onStorageAccessChange)

    // Saveable because the camera app runs in front of this screen and the activity may be
    // recreated meanwhile; the TakePicture callback needs this uri when the result comes back.
    val cameraPhotoUri = rememberSaveable { mutableStateOf<Uri?>(null) }
    var showCameraSettingsDialog by remember { mutableStateOf(false) }
    val takePictureLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.TakePicture(),
    ) { isSuccess: Boolean ->
        if (isSuccess.not()) {
            return@rememberLauncherForActivityResult
        }
        // The non-null assertion relies on launchCameraCapture having stored the uri before
        // launching, which is the only path that starts this launcher.
        onPhotoTake(cameraPhotoUri.value!!)
    }
    // Runs after the system permission dialog: a grant goes straight into capture so the user need
    // not tap again, while a refusal opens the go-to-settings dialog.
    val cameraPermissionState = rememberPermissionState(
        permission = Manifest.permission.CAMERA,
    ) { isGranted ->
        if (isGranted) {
            launchCameraCapture(
                context = context,
                takePictureLauncher = takePictureLauncher,
                cameraPhotoUri = cameraPhotoUri,
            )
        } else {
            showCameraSettingsDialog = true
        }
    }

    // The PickMultipleVisualMedia contract requires maxItems above 1, so maxPhotoCount must be at
    // least 2 or creating the contract throws.
    val pickMedia = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickMultipleVisualMedia(maxPhotoCount),
    ) { uriList ->
        if (uriList.isNotEmpty()) {
            onSelectGalleryPhotos(uriList)
        }
    }

    // Becomes true once a storage permission request has returned, and stays true across
    // recreation; it switches the Denied state from the Continue button to the settings button.
    var storageAccessRequested by rememberSaveable { mutableStateOf(false) }

    val storageAccessPermissionsState = rememberStorageAccessPermissionsState {
        storageAccessRequested = true
        // The response is logged as a label, so analytics sees what was chosen in the system
        // dialog.
        analytics.logEvent("allowLibraryAccessClick", "response" to it.toLabel())
    }

    val storageAccess = storageAccessPermissionsState.storageAccess

    // Runs on first composition and again whenever storageAccess changes, for example Denied to
    // Partial after the user returns from settings, so the caller always learns the current level.
    LaunchedEffect(storageAccess) {
        currentOnLaunchHandled(storageAccessPermissionsState.storageAccess)
    }

    Box(
        modifier = modifier.fillMaxSize(),
    ) {
        // These buttons are shown whatever storageAccess is, so taking or picking a photo never
        // waits on the storage prompt below.
        SelectExternalMediaButtons(
            onCameraClick = {
                if (cameraPermissionState.status.isGranted) {
                    launchCameraCapture(
                        context = context,
                        takePictureLauncher = takePictureLauncher,
                        cameraPhotoUri = cameraPhotoUri,
                    )
                } else {
                    cameraPermissionState.launchPermissionRequest()
                }
            },
            onGalleryClick = {
                val result = try {
                    pickMedia.launch(PickVisualMediaRequest())
                    Result.success(Unit)
                } catch (timeoutCancellationException: TimeoutCancellationException) {
                    timeoutCancellationException.logException()
                    Result.failure(timeoutCancellationException)
                } catch (cancellationException: CancellationException) {
                    // Other cancellations are rethrown so coroutine cancellation still propagates.
                    throw cancellationException
                } catch (exception: Exception) {
                    exception.logException()
                    Result.failure(exception)
                }
                // No app can handle the media picker request
                if (result.exceptionOrNull() != null) {
                    context.showToastFromResource(R.string.album_app_not_found_error)
                }
            },
            modifier = Modifier.align(Alignment.TopCenter),
        )

        Column(
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.Center),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Decorative image, so it has no content description for accessibility services.
            Image(
                painter = painterResource(id = R.drawable.request_permission_images),
                modifier = Modifier.size(120.dp),
                contentDescription = null,
            )

            Spacer(modifier = Modifier.height(16.dp))

            ResponsiveText(
                text = stringResource(R.string.home_allow_access_text),
                style = TextStyle(
                    color = LocalCosmoColorScheme.current.onBackground.copy(alpha = 0.5f),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                ),
                modifier = Modifier.padding(horizontal = 56.dp),
                maxLines = 2,
            )

            Spacer(modifier = Modifier.height(16.dp))

            // While access is Denied and nothing has been requested yet, Continue starts the
            // system request; once a request has come back and access is still Denied, only the
            // settings button is offered.
            if (storageAccess == StorageAccess.Denied) {
                if (storageAccessRequested.not()) {
                    CosmoButton(
                        onClick = {
                            analytics.logEvent("continueLibraryAccessClick")
                            storageAccessPermissionsState.permissionsState.launchMultiplePermissionRequest()
                        },
                        colors = ComponentDefaults.buttonColors(
                            LocalCosmoColorScheme.current.primary,
                            LocalCosmoColorScheme.current.onPrimary,
                        ),
                        contentPadding = PaddingValues(horizontal = 24.dp, vertical = 12.dp),
                    ) {
                        Text(
                            text = stringResource(R.string.webview_continue),
                            style = MaterialTheme.typography.labelLarge,
                        )
                        Icon(
                            painter = painterResource(id = R.drawable.round_arrow_forward_24),
                            contentDescription = null,
                        )
                    }
                } else {
                    SettingsButton(
                        onClick = { context.openAppSettings() },
                    )
                }
            }

            // Partial access also gets the settings button, where the user can widen access; full
            // access shows neither button.
            if (storageAccess == StorageAccess.Partial) {
                SettingsButton(
                    onClick = { context.openAppSettings() },
                )
            }

            // TODO come up with the better solution
            Spacer(modifier = Modifier.height(84.dp))
        }
    }

    // Both the dismiss and the action reset the flag first, so the dialog does not come back on
    // the next recomposition after settings open.
    if (showCameraSettingsDialog) {
        GoToSettingsDialog(
            message = R.string.camera_permission_text,
            onDismissRequest = { showCameraSettingsDialog = false },
            onActionClick = {
                showCameraSettingsDialog = false
                context.openAppSettings()
            }
        )
    }
}

/**
 * Two equal-width buttons, each weight 1f with a 16dp gap, share one color set; their labels are
 * cut to one line with an ellipsis so long translations keep the row height.
 */
@Composable
fun SelectExternalMediaButtons(
    onCameraClick: () -> Unit,
    onGalleryClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val buttonColors = ButtonDefaults.buttonColors(
        containerColor = LocalCosmoColorScheme.current.surface,
        contentColor = LocalCosmoColorScheme.current.onBackground,
    )
    Row(
        modifier = modifier.padding(horizontal = 32.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Button(
            onClick = onCameraClick,
            modifier = Modifier.weight(1f),
            shape = RoundedCornerShape(4.dp),
            colors = buttonColors,
        ) {
            Icon(
                painter = painterResource(id = R.drawable.camera_small),
                contentDescription = null,
            )
            Text(
                text = stringResource(R.string.text_take_a_photo),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.labelLarge,
            )
        }

        WidthSpacer(16.dp)

        Button(
            onClick = onGalleryClick,
            modifier = Modifier.weight(1f),
            shape = RoundedCornerShape(4.dp),
            colors = buttonColors,
        ) {
            Icon(
                painter = painterResource(id = R.drawable.upload_small),
                contentDescription = null,
            )
            Text(
                text = stringResource(R.string.text_upload_a_photo),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.labelLarge,
            )
        }
    }
}

/**
 * Calls the caller's action first and then logs the same analytics event, so every settings tap is
 * recorded under one name whichever state showed the button.
 */
@Composable
fun SettingsButton(
    onClick: () -> Unit,
) {
    val analytics = LocalAnalytics.current
    BorderedButton(
        onClick = {
            onClick()
            analytics.logEvent("noAccessSettingsClick")
        },
        text = stringResource(R.string.settings_title),
    )
}

// Stores a fresh output uri and starts the camera; failures are reported and shown to the user
fun launchCameraCapture(
    context: Context,
    takePictureLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    cameraPhotoUri: MutableState<Uri?>,
) {
    val result = try {
        // A new temp uri is made for every capture and stored before launching; if creating it
        // throws, the launch is skipped and the previously stored uri stays.
        cameraPhotoUri.value = context.createTempImageUri()
        takePictureLauncher.launch(cameraPhotoUri.value!!)
        Result.success(Unit)
    } catch (timeoutCancellationException: TimeoutCancellationException) {
        // Caught before CancellationException for the same reason as in the gallery handler, since
        // a timeout is a subclass of it.
        timeoutCancellationException.logException()
        Result.failure(timeoutCancellationException)
    } catch (cancellationException: CancellationException) {
        // Plain cancellation is rethrown and never reaches the error report or the toast.
        throw cancellationException
    } catch (exception: Exception) {
        exception.logException()
        Result.failure(exception)
    }
    // Only failures are handled here; on success the photo arrives later through the TakePicture
    // callback, not through this function.
    result.onFailure {
        // Each failure is reported to ErrorLogger as well as logged, and the user sees a generic
        // error toast.
        ErrorLogger.reportError(it)
        context.showToastFromResource(R.string.unknown_error)
    }
}
