/*
 * Builds the media-selection screen as a Scaffold whose top bar offers a back action and whose
 * body is a ConstraintLayout. The body shows either a gallery picker or a permission request view,
 * chosen from uiState.state. A strip of selected photos is pinned to the bottom, and a continue
 * button rides on that strip's top edge. The screen keeps no state of its own: it renders only
 * from SelectMediaUiState and passes every user action up through the callbacks, so the visible
 * selection changes only when the caller supplies a new uiState.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia.screens

import android.net.Uri
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.data.media.MediaFolder
import beauty.makeup.cosmo.app.data.media.MediaItem
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia.SelectMediaSource
import beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia.SelectMediaUiState
import beauty.makeup.cosmo.app.utils.permission.StorageAccess

/**
 * Only the top inset of innerPadding is applied to the body, so the bottom strip can reach the
 * parent's bottom edge.
 */
@Composable
internal fun SelectMediaScreen(
    uiState: SelectMediaUiState,
    onBackClick: () -> Unit,
    onMediaFolderSelect: (MediaFolder) -> Unit,
    onStorageAccessChange: (StorageAccess) -> Unit,
    onPhotoClick: (MediaItem.Image) -> Unit,
    onRemove: (MediaItem.Image) -> Unit,
    onContinueClick: () -> Unit,
    onPhotoTake: (Uri) -> Unit,
    onSelectGalleryPhotos: (List<Uri>) -> Unit,
    modifier: Modifier = Modifier,
) = Scaffold(
    modifier = modifier,
    topBar = { AppBar(onBackClick = onBackClick) },
    containerColor = LocalCosmoColorScheme.current.background,
    content = { innerPadding ->
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = innerPadding.calculateTopPadding()),
        ) {
            // The section ref gets an empty constraint block, so the gallery or permission view
            // takes ConstraintLayout's default top-start placement. It is emitted before the strip
            // and the button, so those two draw over it where they overlap.
            val (section, continueButton, selectedPhotos) = createRefs()
            // One modifier serves both branches, and only one branch runs per composition, so the
            // section ref is constrained exactly once.
            val permissionStateModifier = Modifier
                .constrainAs(ref = section, constrainBlock = {})
            // RequestPermissionView gets only the upper bound of minMaxPhotoCount, the second
            // element of the pair. For example, a pair of (1, 5) passes 5 as its maxPhotoCount.
            when (uiState.state) {
                is SelectMediaSource.Gallery ->
                    GalleryView(
                        uiState = uiState,
                        onMediaFolderSelect = onMediaFolderSelect,
                        onPhotoClick = onPhotoClick,
                        onStorageAccessChange = onStorageAccessChange,
                        modifier = permissionStateModifier,
                    )

                is SelectMediaSource.RequestPermission ->
                    RequestPermissionView(
                        maxPhotoCount = uiState.minMaxPhotoCount.second,
                        onPhotoTake = onPhotoTake,
                        onSelectGalleryPhotos = onSelectGalleryPhotos,
                        onStorageAccessChange = onStorageAccessChange,
                        modifier = permissionStateModifier,
                    )
            }

            // The strip is linked only at the bottom and has no horizontal links, so it keeps the
            // default start alignment. It receives the whole min/max pair along with the current
            // selection.
            SelectedPhotosView(
                minMaxPhotoCount = uiState.minMaxPhotoCount,
                selectedImages = uiState.selectedPhotos,
                onRemove = onRemove,
                modifier = Modifier
                    .constrainAs(ref = selectedPhotos, constrainBlock = {
                        bottom.linkTo(parent.bottom)
                    }),
            )

            // The button sits centered on the top edge of the selected photos strip.
            ContinueButton(
                enabled = uiState.continueEnable,
                onClick = onContinueClick,
                modifier = Modifier
                    .padding(end = 16.dp)
                    .constrainAs(
                        ref = continueButton,
                        constrainBlock = {
                            end.linkTo(parent.end)
                            bottom.linkTo(selectedPhotos.top)
                            top.linkTo(selectedPhotos.top)
                        },
                    ),
            )
        }
    },
)

/**
 * TopAppBar is marked experimental in Material3, so the opt-in is required. Its container color
 * matches the Scaffold's background so the bar blends with the body.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AppBar(onBackClick: () -> Unit, modifier: Modifier = Modifier) =
    TopAppBar(
        title = { Text(text = stringResource(id = R.string.select_media_title)) },
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = onBackClick) {
                // The auto-mirrored arrow flips direction in right-to-left layouts.
                Icon(Icons.AutoMirrored.Default.ArrowBack, null)
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = LocalCosmoColorScheme.current.background,
            scrolledContainerColor = MaterialTheme.colorScheme.onBackground,
        ),
    )
