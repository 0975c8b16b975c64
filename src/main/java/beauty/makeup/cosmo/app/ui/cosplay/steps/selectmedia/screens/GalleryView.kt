/*
 * Builds the gallery part of a photo-picking step in Jetpack Compose: a paged photo grid, a folder
 * picker and a strip of chosen photos. GalleryView reads the storage permission state, passes each
 * change up through onStorageAccessChange, and then picks its layout. Full access adds the folder
 * dropdown, partial access adds a settings button and a "select more" tile, and denied access
 * swaps the grid for a static placeholder. PhotoList collects the paging flow into a four-column
 * grid, pads it with blank tiles, and on each resume refreshes the data and scrolls back to the
 * top. SelectedPhotosView lists the chosen photos, each with a remove button, padded to eight
 * slots.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.analytics.LocalAnalytics
import beauty.makeup.cosmo.app.data.media.MediaFolder
import beauty.makeup.cosmo.app.data.media.MediaItem
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.theme.components.CosmoCard
import beauty.makeup.cosmo.app.theme.components.CosmoSurface
import beauty.makeup.cosmo.app.ui.components.CosmoImage
import beauty.makeup.cosmo.app.ui.components.CosmoDropdownMenu
import beauty.makeup.cosmo.app.ui.components.CosmoDropdownMenuItem
import beauty.makeup.cosmo.app.ui.components.menuItemMinHeight
import beauty.makeup.cosmo.app.ui.components.menuWidth
import beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia.SelectMediaUiState
import beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia.SelectedPhotos
import beauty.makeup.cosmo.app.utils.HeightSpacer
import beauty.makeup.cosmo.app.utils.disableSplitMotionEvents
import beauty.makeup.cosmo.app.utils.ext.alphaFor
import beauty.makeup.cosmo.app.utils.ext.clickableBorderLess
import beauty.makeup.cosmo.app.utils.ext.openAppSettings
import beauty.makeup.cosmo.app.utils.ext.FolderList
import beauty.makeup.cosmo.app.utils.permission.StorageAccess
import beauty.makeup.cosmo.app.utils.permission.rememberStorageAccessPermissionsState
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Side length of each square placeholder tile in EmptyGallery.
 */
val gridItemSize = 120.dp

/**
 * The clip comes before clickable, so touches and the ripple stay inside the circle. The
 * rectangular background is also cut to that circle by the earlier clip. The padding comes after
 * the background, so the colored area includes the padding around the icon.
 */
@Composable
fun ContinueButton(enabled: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
  Box(
    contentAlignment = Alignment.Center,
    modifier = modifier
      .clip(CircleShape)
      .clickable(enabled = enabled, onClick = onClick)
      .alpha(enabled.alphaFor())
      .background(LocalCosmoColorScheme.current.secondary, RectangleShape)
      .padding(horizontal = 32.dp, vertical = 10.dp)
  ) {
    Icon(
      imageVector = ImageVector.vectorResource(id = R.drawable.ic_arrow_right_gallery),
      contentDescription = null,
      tint = LocalCosmoColorScheme.current.white100
    )
  }
}

/**
 * Shows 4 rows of 50 tiles, each 120dp plus padding, which is far wider than a screen. The
 * column's clip trims the overflow and rounds only the left corners.
 */
@Composable
fun EmptyGallery(modifier: Modifier = Modifier) =
  Column(
    modifier = modifier
      .clip(RoundedCornerShape(topStart = 12.dp, bottomStart = 12.dp))
  ) {
    repeat(4) {
      Row {
        repeat(50) {
          CosmoSurface(
            modifier = Modifier
              .padding(0.5.dp)
              .size(gridItemSize)
          ) {}
        }
      }
    }
  }

@Composable
fun FolderDropdownMenu(
  folders: FolderList<MediaFolder>,
  selectedMediaFolder: MediaFolder?,
  onMediaFolderSelect: (MediaFolder) -> Unit,
  modifier: Modifier = Modifier
) {
  val analytics = LocalAnalytics.current
  // Local to this menu and reset to closed when the composable leaves composition.
  var dropdownExpanded by remember { mutableStateOf(false) }
  val coroutineScope = rememberCoroutineScope()

  Box(
    modifier = modifier,
    contentAlignment = Alignment.TopStart
  ) {
    TextButton(
      onClick = { dropdownExpanded = true },
      modifier = Modifier.width(menuWidth),
      shape = RoundedCornerShape(6.dp),
      colors = ButtonDefaults.textButtonColors(
        containerColor = LocalCosmoColorScheme.current.surface,
        contentColor = LocalCosmoColorScheme.current.onSurface
      )
    ) {
      // Shows an empty label until a folder is selected.
      Text(text = selectedMediaFolder?.name ?: "")
      Spacer(Modifier.weight(1f))
      Icon(
        painter = painterResource(id = R.drawable.ic_drop_down),
        contentDescription = null
      )
    }

    // The menu shows up to four and a half items before scrolling
    CosmoDropdownMenu(
      expanded = dropdownExpanded,
      onDismissRequest = { dropdownExpanded = false },
      modifier = Modifier
        .heightIn(max = menuItemMinHeight * 4.5f)
        .width(menuWidth)
    ) {
      // The folder that is already selected is shown disabled, so choosing it again never calls
      // onMediaFolderSelect.
      folders.list.forEach { folder ->
        CosmoDropdownMenuItem(
          text = {
            Text(text = folder.name)
          },
          onClick = {
            onMediaFolderSelect(folder)
            coroutineScope.launch {
              // The selection callback runs first, and the menu then closes from a coroutine on
              // the composition's scope.
              dropdownExpanded = false
            }
          },
          enabled = folder != selectedMediaFolder
        )
      }
    }
  }
}

@OptIn(ExperimentalPermissionsApi::class)
@Composable
internal fun GalleryView(
  uiState: SelectMediaUiState,
  onMediaFolderSelect: (MediaFolder) -> Unit,
  onPhotoClick: (MediaItem.Image) -> Unit,
  onStorageAccessChange: (StorageAccess) -> Unit,
  modifier: Modifier = Modifier
) {
  val context = LocalContext.current
  val analytics = LocalAnalytics.current

  // rememberUpdatedState lets the effect call the newest callback without restarting. The effect
  // is keyed on the access level, so it runs once on first composition and again each time the
  // level changes.
  val storageAccessPermissionsState = rememberStorageAccessPermissionsState()
  val currentOnLaunchHandled by rememberUpdatedState(onStorageAccessChange)
  LaunchedEffect(storageAccessPermissionsState.storageAccess) {
    currentOnLaunchHandled(storageAccessPermissionsState.storageAccess)
  }

  Column(
    modifier = modifier,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    // Only full access gets folder switching.
    if (storageAccessPermissionsState.storageAccess == StorageAccess.Full) {
      FolderDropdownMenu(
        FolderList(uiState.mediaFolders),
        uiState.selectedMediaFolder,
        onMediaFolderSelect,
      )
      HeightSpacer(4.dp)
    }

    // Under partial access, the button logs an analytics event and opens the app's system settings
    // page.
    if (storageAccessPermissionsState.storageAccess == StorageAccess.Partial) {
      PartialPermissionGrantedButton(
        onClick = {
          analytics.logEvent("limitedAccessSettingsClick")
          context.openAppSettings()
        },
        modifier = Modifier
          .padding(horizontal = 16.dp)
      )
    }

    HeightSpacer(8.dp)

    val listModifier = Modifier.fillMaxWidth()
    // Full and Partial both show the grid, but only Partial adds the "select more" tile, which
    // launches the permission request again.
    if (storageAccessPermissionsState.storageAccess != StorageAccess.Denied)
      PhotoList(
        uiState,
        uiState.photosFlow,
        storageAccessPermissionsState.storageAccess == StorageAccess.Partial,
        onPhotoClick = onPhotoClick,
        onSelectMoreClick = {
          storageAccessPermissionsState.permissionsState.launchMultiplePermissionRequest()
        },
        modifier = listModifier
      )
    else
      EmptyGallery(modifier = listModifier)
  }
}

@Composable
fun PartialPermissionGrantedButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
  Surface(
    modifier = modifier,
    onClick = onClick,
    shape = RoundedCornerShape(16.dp),
  ) {

  }
}

/**
 * Asks the image loader for a 200x200 image and center-crops it into the cell.
 */
@Composable
fun Photo(image: MediaItem.Image, modifier: Modifier = Modifier) =
  CosmoImage(
    model = image.uri,
    modifier = modifier,
    contentDescription = null,
    size = IntSize(200, 200),
    contentScale = ContentScale.Crop,
  )


/**
 * Blank tiles and the "more photos" event depend on uiState.storageAccess, the value the parent
 * holds, not on the live permission state that GalleryView reads.
 */
@Composable
fun PhotoList(
  uiState: SelectMediaUiState,
  photosFlow: Flow<PagingData<MediaItem.Image>>?,
  selectMore: Boolean,
  onPhotoClick: (MediaItem.Image) -> Unit,
  onSelectMoreClick: () -> Unit,
  modifier: Modifier = Modifier,
) {
  val analytics = LocalAnalytics.current

  // photos is null when there is no flow. The spinner flag is then true, but no spinner cell is
  // shown because photoCount is 0.
  val photos = photosFlow?.collectAsLazyPagingItems()
  val currentPhotos by rememberUpdatedState(photos)
  val gridState = rememberLazyGridState()
  val coroutineScope = rememberCoroutineScope()
  val isProgressVisible = photos == null ||
    photos.loadState.refresh is LoadState.Loading ||
    photos.loadState.append is LoadState.Loading
  val photoCount = photos?.itemCount ?: 0

  // Holds the count from the previous run. The event fires only under partial access when the
  // count grows from a non-zero value. For example, 5 to 8 logs the event, but 0 to 8 (a first
  // load) does not.
  var lastPhotoCount by remember { mutableIntStateOf(0) }
  LaunchedEffect(photoCount) {
    if (uiState.storageAccess == StorageAccess.Partial && photoCount > 0) {
      if (lastPhotoCount > 0 && photoCount > lastPhotoCount) {
        analytics.logEvent("morePhotosAdded")
      }
    }
    lastPhotoCount = photoCount
  }

  // A first screen is 16 cells, 4 rows of 4. The "select more" tile takes one cell, so 15 are
  // left, and a visible spinner takes one more. Example: partial access, 6 photos, still loading
  // gives 15 - 6 - 1 = 8 blanks, and 1 + 6 + 1 + 8 = 16 cells. Past 15 photos the count is
  // negative, and repeat then adds nothing.
  val photosPerRow = 4
  // Blank tiles fill the rest of the first screen
  var blankPhotoCount = if (selectMore)
    15 - photoCount
  else
    16 - photoCount
  if (isProgressVisible && photoCount > 0) blankPhotoCount--

  LazyVerticalGrid(
    columns = GridCells.Fixed(photosPerRow),
    state = gridState,
    modifier = modifier
      .disableSplitMotionEvents()
      .padding(horizontal = 4.dp)
  ) {
    // A square, empty, clickable cell; all of its visuals come from the grid.
    if (selectMore) {
      item {
        Box(
          modifier = Modifier
            .aspectRatio(1f)
            .clickable { onSelectMoreClick() }
        )
      }
    }

    if (photos != null) {
      // Items are keyed by URI so cells keep their identity across refreshes. Placeholder nulls
      // from paging render nothing.
      items(
        count = photos.itemCount,
        key = photos.itemKey { it.uri },
        contentType = photos.itemContentType { MediaItem.Image::class }
      ) { index ->
        photos[index]?.let { image ->
          Photo(image, modifier = Modifier.clickable { onPhotoClick(image) })
        }
      }
    }

    // The spinner appears as an extra grid cell, and only after some photos have loaded.
    if(isProgressVisible && photoCount > 0) {
      item {
        CircularProgressIndicator()
      }
    }

    // Blank tiles are added only under partial access.
    if (uiState.storageAccess == StorageAccess.Partial) {
      repeat(blankPhotoCount) {
        item {
          BlankPhoto()
        }
      }
    }
  }

  // Because the key is Unit, this runs on every resume. It refreshes the paging data through the
  // latest collected items, which picks up changes made while the app was paused, such as in
  // settings, and then jumps to the first cell.
  LifecycleResumeEffect(Unit) {
    coroutineScope.launch {
      currentPhotos?.refresh()
      gridState.scrollToItem(0)
    }
    // onPauseOrDispose must be returned by LifecycleResumeEffect; it does nothing here.
    onPauseOrDispose {

    }
  }
}

/**
 * Uses the same 80dp box and centered 64dp shape as SelectedPhoto, so empty and filled slots line
 * up.
 */
@Composable
fun SelectedEmptyPhoto(modifier: Modifier = Modifier) =
  Box(
    modifier = modifier
      .size(80.dp)
  ) {
    CosmoSurface(
      modifier = Modifier
        .size(64.dp)
        .align(Alignment.Center),
      shape = RoundedCornerShape(8.dp)
    ) {

    }
  }

@Composable
fun SelectedPhoto(
  image: MediaItem.Image,
  onRemove: (MediaItem.Image) -> Unit,
  modifier: Modifier = Modifier,
) =
  Box(
    modifier = modifier
      .size(80.dp)
  ) {
    // Clipping after size and align rounds only the 64dp thumbnail. The extra 16dp in the box
    // leaves room for the cancel icon in the top corner.
    Photo(
      image,
      modifier = Modifier
        .size(64.dp)
        .align(Alignment.Center)
        .clip(RoundedCornerShape(8.dp))
    )
    Image(
      painter = painterResource(id = R.drawable.ic_bad_photo_cancel),
      contentDescription = null,
      modifier = Modifier
        .align(Alignment.TopEnd)
        .clickableBorderLess {
          // Passes the tapped image back, and the caller removes it.
          onRemove(image)
        }
    )
  }

/**
 * Emits one item per selected photo, without keys.
 */
@Composable
fun SelectedPhotosList(
  selectedImages: SelectedPhotos,
  onRemove: (MediaItem.Image) -> Unit,
  modifier: Modifier = Modifier
) =
  LazyRow(
    modifier
      .fillMaxWidth(),
    contentPadding = PaddingValues(horizontal = 8.dp),
    horizontalArrangement = Arrangement.spacedBy(8.dp)
  ) {
    selectedImages.photos.forEach {
      item {
        SelectedPhoto(it, onRemove)
      }
    }

    // Pads the row to eight slots. For example, 3 selected gives 5 empty slots. With more than 8
    // selected, coerceAtLeast(0) keeps the count at zero.
    val spacerCount = (8 - selectedImages.photos.size).coerceAtLeast(0)
    repeat(spacerCount) {
      item {
        SelectedEmptyPhoto()
      }
    }
  }

/**
 * minMaxPhotoCount.first and .second are passed as the two format arguments of the count text
 * resource.
 */
@Composable
fun SelectedPhotosView(
  minMaxPhotoCount: Pair<Int, Int>,
  selectedImages: SelectedPhotos,
  onRemove: (MediaItem.Image) -> Unit,
  modifier: Modifier = Modifier,
) {
  CosmoCard(
    modifier = modifier,
    shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)
  ) {
    Column(
      modifier = Modifier
        .fillMaxWidth()
        .padding(vertical = 12.dp)
    ) {
      Text(
        text = stringResource(
          R.string.aicreation_photo_count_text,
          minMaxPhotoCount.first,
          minMaxPhotoCount.second
        ),
        modifier = Modifier
          .fillMaxWidth()
          .padding(start = 16.dp),
        color = LocalCosmoColorScheme.current.onBackground,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium
      )
      HeightSpacer(8.dp)

      SelectedPhotosList(selectedImages, onRemove)

      HeightSpacer(8.dp)
    }
  }
}

/**
 * A square cell tinted with onSurface at 15% alpha, used to pad the grid under partial access.
 */
@Composable
fun BlankPhoto() =
  Surface(
    modifier = Modifier
      .padding(1.dp)
      .aspectRatio(1f),
    color = LocalCosmoColorScheme.current.onSurface.copy(alpha = 0.15f)
  ) {

  }
