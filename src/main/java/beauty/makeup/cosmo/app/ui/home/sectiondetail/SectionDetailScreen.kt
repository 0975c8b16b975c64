/*
 * Shows one home section as its own screen: an app bar, a two-column grid of effect cards, an
 * "already generating" dialog and, when the UI state carries one, an AI profile bottom sheet. A
 * card tap goes to handleItemClick, which gets the cosplay launcher, the picker trigger and the
 * dialog switch, and reports the item kind back through its trailing lambda. The screen stores the
 * module, section, filter, analysis type and access for that kind in local state, then opens the
 * system photo picker. When a photo comes back, the stored values and the uri go to
 * onSelectGalleryPhoto as SelectFromGalleryParams, so the selection must be written before the
 * picker opens.
 */
package beauty.makeup.cosmo.app.ui.home.sectiondetail

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.analytics.LocalAnalytics
import beauty.makeup.cosmo.app.core.ErrorLogger
import beauty.makeup.cosmo.app.data.cosplay.Deeplink
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.data.home.Item
import beauty.makeup.cosmo.app.data.home.Section
import beauty.makeup.cosmo.app.data.home.getLabelText
import beauty.makeup.cosmo.app.data.home.getThumbnailUrl
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.ui.aiprofile.AiProfileSelectionBottomSheet
import beauty.makeup.cosmo.app.ui.components.CosmoImage
import beauty.makeup.cosmo.app.ui.components.ProButton
import beauty.makeup.cosmo.app.ui.components.dialog.CosmoDialog
import beauty.makeup.cosmo.app.ui.home.SelectFromGalleryParams
import beauty.makeup.cosmo.app.ui.home.HomeItemInfo
import beauty.makeup.cosmo.app.ui.home.RequestForNewPhoto
import beauty.makeup.cosmo.app.ui.home.components.GradientOverlay
import beauty.makeup.cosmo.app.ui.home.components.Title
import beauty.makeup.cosmo.app.ui.home.handleItemClick
import beauty.makeup.cosmo.app.utils.ext.getActivity
import beauty.makeup.cosmo.app.utils.ext.getStringOrDefault
import beauty.makeup.cosmo.app.utils.ext.showToastFromResource
import kotlinx.coroutines.TimeoutCancellationException
import java.util.concurrent.CancellationException

/**
 * Draws the back button at the start, the section title in the center and the pro button at the
 * end, all in one full-width Box.
 */
@Composable
fun AppBar(
    section: Section,
    isUserPro: Boolean,
    onProClick: () -> Unit,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // The title is worked out again only when sectionId changes, and sectionKey is passed to
    // getStringOrDefault as the fallback text.
    val title =
        remember(section.sectionId) {
            context.getStringOrDefault(
                section.getLabelText(),
                section.sectionKey,
            )
        }

    Box(modifier = modifier.fillMaxWidth()) {
        // Left Back Button
        IconButton(
            onClick = onBackClick,
            modifier = Modifier.align(Alignment.CenterStart),
        ) {
            Image(
                painter = painterResource(id = R.drawable.nav_back),
                contentDescription = "Back",
            )
        }

        // Center Title
        Text(
            text = title,
            fontWeight = FontWeight.Bold,
            color = LocalCosmoColorScheme.current.onBackground,
            fontSize = 16.sp,
            lineHeight = 24.sp,
            modifier = Modifier.align(Alignment.Center),
        )

        // Pro Button
        if (!isUserPro) {
            // The pro button appears only for users who are not pro, and it keeps 16dp from the
            // end edge.
            ProButton(
                modifier = Modifier.align(Alignment.CenterEnd).padding(end = 16.dp),
                onClick = onProClick,
            )
        }
    }
}

/**
 * Renders nothing until uiState has a section; all navigation and photo handling goes out through
 * the callbacks.
 */
@Composable
public fun SectionDetailScreen(
    uiState: SectionDetailUiState,
    onProClick: () -> Unit,
    onBackClick: () -> Unit,
    openCosplayFlow: (Deeplink) -> Unit,
    onSelectGalleryPhoto: (SelectFromGalleryParams) -> Unit,
    dismissAiProfileSelectionSheet: () -> Unit,
    onContinueWithAiProfileClick: (Deeplink, String?, String?) -> Unit,
    modifier: Modifier = Modifier,
    newPhotoRequest: RequestForNewPhoto = RequestForNewPhoto(),
){
    val context = LocalContext.current
    // The activity is used only to show the toast when the picker cannot be launched.
    val activity = context.getActivity()

    // The early return comes before any state is remembered, so a null section leaves the screen
    // blank.
    val section = uiState.section ?: return
    val itemList = section.items
    val analytics = LocalAnalytics.current
    // This flag is set only through handleItemClick's onShowDialog callback.
    var showAlreadyCreatingDialog by remember { mutableStateOf(false) }

    var selectedAppModule by remember { mutableStateOf<AppModule?>(null) }
    var selectedSeModule by remember { mutableStateOf<SeModule?>(null) }
    var selectedSectionId by remember { mutableStateOf<String?>(null) }
    var selectedFilterId by remember { mutableStateOf<String?>(null) }
    // Only the analysis type and the access use rememberSaveable. If the activity is recreated
    // while the picker is open, the plain remember values restart as null, so the result falls
    // back to SUPER_EDITOR with no section, filter or SE module.
    var selectedColorAnalysisType by rememberSaveable { mutableStateOf<String?>(null) }
    var selectedItemAccess by rememberSaveable { mutableStateOf<String?>(null) }

    // A null uri means no photo was chosen; nothing is sent and the stored selection stays.
    val pickMedia =
        rememberLauncherForActivityResult(
            PickVisualMedia(),
        ) { uri ->
            if (uri != null) {
                onSelectGalleryPhoto(
                    SelectFromGalleryParams(
                        uri = uri,
                        appModule = selectedAppModule ?: AppModule.SUPER_EDITOR,
                        seModule = selectedSeModule,
                        sectionId = selectedSectionId,
                        colorAnalysisType = selectedColorAnalysisType,
                        filterId = selectedFilterId,
                        access = selectedItemAccess,
                    ),
                )
                // Only the SE module is cleared after a pick. The module, section, filter,
                // analysis type and access stay until a later tap or photo request overwrites
                // them.
                selectedSeModule = null
            }
        }

    // Failures to launch are logged and shown as a toast. The TimeoutCancellationException clause
    // must come before the CancellationException clause because it is a subtype: a timeout gets a
    // toast, while any other cancellation is rethrown.
    val onImagePick: () -> Unit = {
        val result =
            try {
                pickMedia.launch(PickVisualMediaRequest())
                Result.success(Unit)
            } catch (e: TimeoutCancellationException) {
                ErrorLogger.logException(e)
                Result.failure(e)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                ErrorLogger.logException(e)
                Result.failure(e)
            }
        result.onFailure {
            // An ActivityNotFoundException from a device with no picker app, for example, ends
            // here.
            activity.showToastFromResource(R.string.album_app_not_found_error)
        }
    }

    // isDetailItem is true and useCosplayFlow follows tryNowIsEnabled; only the lambda below
    // decides which picker context is stored.
    val onItemClick: (Item) -> Unit = { item ->
        handleItemClick(
            isDetailItem = true,
            item = item,
            sectionId = section.sectionId,
            useCosplayFlow = uiState.tryNowIsEnabled,
            analytics = analytics,
            onImagePick = onImagePick,
            openCosplayFlow = openCosplayFlow,
            onShowDialog = { showAlreadyCreatingDialog = true },
        ) { selectedItemInfo ->
            when (selectedItemInfo) {
                is HomeItemInfo.CartoonItemInfo -> {
                    selectedAppModule = AppModule.CARTOON
                    selectedSectionId = section.sectionId
                    val cartoonItem = item as? Item.CartoonItem
                    // The filter is null when the item is not a cartoon item.
                    selectedFilterId = cartoonItem?.filterId
                }

                // The object is matched by equality with its single instance, not by type.
                HomeItemInfo.SuperEditorItemInfo.INSTANCE -> {
                    selectedAppModule = AppModule.SUPER_EDITOR
                    // SeModule.fromId looks the module up by the item id. Whatever it returns,
                    // including null, replaces the previous selection.
                    selectedSeModule = SeModule.fromId(item.id)
                    selectedSectionId = section.sectionId
                }

                is HomeItemInfo.ColorAnalysisItemInfo -> {
                    val lookLabItem = item as? Item.LookLabItem
                    selectedAppModule = AppModule.COLORANALYSIS
                    selectedSectionId = section.sectionId
                    // Both values are overwritten on each tap, so a non-look-lab item clears the
                    // analysis type and the access left from an earlier tap.
                    selectedColorAnalysisType = lookLabItem?.colorAnalysis?.analysisType
                    selectedItemAccess = lookLabItem?.access
                }

                HomeItemInfo.GoldenRatioItemInfo.INSTANCE -> {
                    // A look lab item carries the access as a golden ratio item does; any other kind gives null.
                    val goldenRatioItem = item as? Item.GoldenRatioItem
                    // The color analysis type is not touched here, so it keeps whatever an earlier
                    // tap or request set.
                    selectedAppModule = AppModule.GOLDEN_RATIO
                    selectedSectionId = section.sectionId
                    selectedItemAccess = goldenRatioItem?.access ?: (item as? Item.LookLabItem)?.access
                }

                else -> Unit
            }
        }
    }

    // As on home: the module asked for opens the picker again with its analysis type and access.
    LaunchedEffect(newPhotoRequest) {
        // The effect runs again only when the newPhotoRequest key changes. The default request has
        // no module and does nothing. The state is filled before onImagePick so that the picker
        // result reads these values.
        newPhotoRequest.appModule?.let { appModule ->
            selectedAppModule = appModule
            selectedSectionId = section.sectionId
            selectedColorAnalysisType = newPhotoRequest.analysisType
            selectedItemAccess = newPhotoRequest.analysisAccess
            onImagePick()
        }
    }

    Column(
        modifier =
            modifier,
    ) {
        AppBar(
            section = section,
            isUserPro = uiState.isUserPro,
            onProClick = onProClick,
            onBackClick = onBackClick,
        )

        // Two fixed columns with 8dp gaps, 16dp at the sides and bottom, and no top padding, so
        // the grid starts right under the app bar.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.fillMaxWidth(),
            contentPadding =
                PaddingValues(
                    start = 16.dp,
                    top = 0.dp,
                    end = 16.dp,
                    bottom = 16.dp,
                ),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Items are keyed by position, so keys stay unique even if two items share an id. If
            // the list is reordered, though, remembered card state stays with the index and not
            // with the item. A null content type puts every card in the same type.
            itemsIndexed(
                items = itemList,
                key = { index, _ -> index },
                contentType = { _, _ -> null },
            ) { _, item ->
                EffectCard(
                    item = item,
                    section = section,
                    onItemClick = onItemClick,
                )
            }
        }

        if (showAlreadyCreatingDialog) {
            // Confirming and dismissing both clear the flag, and the dialog leaves the selection
            // state as it is.
            CosmoDialog(
                title = R.string.aicreatin_already_generating_title,
                message = R.string.aicreatin_already_generating_message,
                positiveButtonText = R.string.ai_filters_ok_got_it,
                onPositiveClick = { showAlreadyCreatingDialog = false },
                onDismissRequest = { showAlreadyCreatingDialog = false },
            )
        }
    }

    // The sheet is drawn outside the Column and stays while uiState holds sheet info. Closing it
    // depends on dismissAiProfileSelectionSheet changing that state.
    uiState.aiProfileBottomSheetInfo?.let { aiProfileBottomSheetInfo ->
        AiProfileSelectionBottomSheet(
            aiProfileBottomSheetInfo = aiProfileBottomSheetInfo,
            dismissActiveDialog = dismissAiProfileSelectionSheet,
            onContinueClick = onContinueWithAiProfileClick,
        )
    }
}

/**
 * Draws one item as a tappable rounded thumbnail. For every section except the AI avatar section,
 * it adds a bottom gradient and the item title on top.
 */
@Composable
public fun EffectCard(
    item: Item,
    section: Section,
    onItemClick: (Item) -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        val thumbnailUrl = item.getThumbnailUrl()
        // At a width-to-height ratio of 0.76, a cell 160dp wide gives a card about 210dp tall.
        // Because the clip comes before clickable, the touch feedback follows the rounded corners.
        CosmoImage(
            model = thumbnailUrl,
            modifier =
                Modifier
                    .align(Alignment.Center)
                    .aspectRatio(0.76f)
                    .clip(RoundedCornerShape(16.dp))
                    .clickable { onItemClick(item) },
        )

        // AI avatar sections show the image only, with no gradient and no title.
        if (section !is Section.AiAvatarSection) {
            GradientOverlay(modifier = Modifier.align(Alignment.BottomCenter))

            Title(
                item = item,
                modifier = Modifier.align(Alignment.BottomCenter),
            )
        }
    }
}
