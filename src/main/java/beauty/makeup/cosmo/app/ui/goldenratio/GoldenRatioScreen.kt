/*
 * Shows the golden ratio feature, first while the photo is being processed and then as a result
 * page, all driven by GoldenRatioUiState. Until uiState.faceImage is set, the screen shows the
 * photo preview with a progress overlay. Once faceImage is set, it shows a scrollable page with
 * the score header, face image and save button, plus a share card. Sharing sets a flag in
 * GoldenRatioResultView, which hides the dismiss and save controls and shows the logo. The flag
 * also makes GoldenRatioPage turn its recorded graphics layer into a bitmap, and the flag is
 * cleared when the capture finishes. Error dialogs are chosen from uiState.activeDialog.
 */
package beauty.makeup.cosmo.app.ui.goldenratio

import android.graphics.Bitmap
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.analytics.LocalAnalytics
import beauty.makeup.cosmo.app.core.logThrowable
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.theme.components.CosmoCard
import beauty.makeup.cosmo.app.ui.aifilters.ProgressLayout
import beauty.makeup.cosmo.app.ui.aifilters.FadeAnimatedBottomContent
import beauty.makeup.cosmo.app.ui.coloranalysis.LogoView
import beauty.makeup.cosmo.app.ui.coloranalysis.AppBar
import beauty.makeup.cosmo.app.ui.coloranalysis.ShareButton
import beauty.makeup.cosmo.app.ui.components.CosmoImage
import beauty.makeup.cosmo.app.ui.components.SaveState
import beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.dialogs.DateTimeIncorrectDialog
import beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.dialogs.OfflineDialog
import beauty.makeup.cosmo.app.ui.edit.dialog.NoFaceDialog
import beauty.makeup.cosmo.app.ui.supereditor.screen.ImageLayout
import beauty.makeup.cosmo.app.utils.HeightSpacer
import beauty.makeup.cosmo.app.utils.WidthSpacer
import beauty.makeup.cosmo.app.utils.ext.getStringOrDefault
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

@Composable
internal fun GoldenRatioScreen(
    uiState: GoldenRatioUiState,
    onNewPhoto: () -> Unit,
    dismissActiveDialog: () -> Unit,
    onGoToDateSettings: () -> Unit,
    onTryAgain: () -> Unit,
    onBackClick: () -> Unit,
    onNoFaceDialogDismiss: () -> Unit,
    onShareClick: (Bitmap) -> Unit,
    onSaveClick: () -> Unit,
    modifier: Modifier = Modifier,
){
    // Used here only to log the cancel tap on the progress overlay.
    val analytics = LocalAnalytics.current
    val activeDialog: GoldenRatioResult = uiState.activeDialog

    // Keyed on activeDialog, so each new dialog value resets the flag to true unless it is
    // NoneResult. Only the NoFaceFound branch reads it, so that dialog can hide itself locally
    // before the state changes.
    var showAnyDialog by remember(activeDialog) { mutableStateOf(activeDialog !is GoldenRatioResult.NoneResult) }

    Box(modifier = modifier) {
        // The preview needs both a sampled image and its size, and shows only until a face image
        // exists. It prefers originalImage and falls back to sampledImage.
        if (uiState.sampledImage != null && uiState.sampledImageSize != null &&
            uiState.faceImage == null
        ) {
            // A display-only preview: matrix changes are ignored and no edited image is overlaid.
            ImageLayout(
                uiState.originalImage ?: uiState.sampledImage,
                editedImage = null,
                imageSize = uiState.sampledImageSize,
                onMatrixChange = {},
                modifier = Modifier.fillMaxSize(),
            )
        }
        // Shows filteredFaceImage when present, otherwise the face image's path, and converts the
        // captured ImageBitmap to an Android Bitmap before handing it to the share callback.
        uiState.faceImage?.let { faceImage ->
            GoldenRatioResultView(
                goldenRatioScore = uiState.goldenRatioScore,
                imageUrl = uiState.filteredFaceImage ?: faceImage.path,
                onShareClick = { imageBitmap ->
                    onShareClick(imageBitmap.asAndroidBitmap())
                },
                onDismissClick = onBackClick,
                onSaveClick = onSaveClick,
                activeToastState = uiState.activeToastState,
                modifier = Modifier.fillMaxSize()
            )
        }

        // Visible only while there is no face image, so it fades out when the result appears.
        FadeAnimatedBottomContent(
            visible = uiState.faceImage == null) {
            // Keyed on the process state, so a change of it sets the bar back to 0.
            var progress by remember(uiState.state) { mutableFloatStateOf(0f) }

            // The cancel action both leaves the screen and logs processingCancelClick with the
            // module id.
            ProgressLayout(
                appModule = AppModule.GOLDEN_RATIO,
                null,
                true,
                text = stringResource(R.string.golden_ratio_progress_message),
                progress = progress,
                {},
                onCancel = {
                    onBackClick()
                    analytics.logEvent(
                        "processingCancelClick",
                        "appModule" to AppModule.GOLDEN_RATIO.id
                    )
                }
            )

            // Runs each time this content enters composition or the process state changes. The bar
            // first composes at 0 and is then set to 0.99, so it never shows as complete.
            LaunchedEffect(uiState.state) {
                progress = 0.99f
            }
        }
    }

    // The offline and date-time dialogs stay up as long as activeDialog holds them, so closing
    // them depends on dismissActiveDialog changing the state.
    when (activeDialog) {
        GoldenRatioResult.NoInternetError.INSTANCE -> {
            OfflineDialog(
                onTryAgain = onTryAgain,
                dismissDialog = dismissActiveDialog
            )
        }

        GoldenRatioResult.DateTimeError.INSTANCE -> {
            DateTimeIncorrectDialog(
                onGoToDateSettings = onGoToDateSettings,
                dismissDialog = dismissActiveDialog
            )
        }

        // Either button clears showAnyDialog first, so the dialog disappears even if the callback
        // leaves activeDialog unchanged.
        GoldenRatioResult.NoFaceFound.INSTANCE -> {
            if (showAnyDialog) {
                NoFaceDialog(
                    toolName = stringResource(R.string.app_module_golden_ratio),
                    onNewPhoto = {
                        showAnyDialog = false
                        onNewPhoto()
                    },
                    onDismissRequest = {
                        showAnyDialog = false
                        onNoFaceDialogDismiss()
                    }
                )
            }
        }

        // NoneResult and any other value show no dialog.
        GoldenRatioResult.NoneResult.INSTANCE -> {}

        else -> {}
    }
}

/**
 * Renders the result page and, while onShareClickTriggered is true, captures its own drawn content
 * as an ImageBitmap for sharing.
 */
@Composable
fun GoldenRatioPage(
    imageUrl: String,
    onShareClickTriggered: Boolean,
    onShareClick: (ImageBitmap?) -> Unit,
    onDismissClick: () -> Unit,
    onSaveClick: () -> Unit,
    goldenRatioScore: Float,
    activeToastState: SaveState?,
    modifier: Modifier = Modifier,
) {
    // The capture runs in this scope instead of the effect's own scope. A restart of the effect on
    // a flag change therefore does not cancel it, and it stops only when the page leaves
    // composition.
    val coroutineScope = rememberCoroutineScope()
    val graphicsLayer = rememberGraphicsLayer()
    // The effect is keyed only on the flag, so this keeps the coroutine calling the latest
    // callback passed in by the caller.
    val currentOnShareClick by rememberUpdatedState(onShareClick)

    // Captures the rendered page as a bitmap once sharing is requested
    LaunchedEffect(onShareClickTriggered) {
        // A change back to false also restarts the effect, but then nothing is captured.
        if (onShareClickTriggered) {
            coroutineScope.launch {
                try {
                    // Converts whatever the layer last recorded in drawWithContent below.
                    val imageBitmap = graphicsLayer.toImageBitmap()
                    currentOnShareClick(imageBitmap)
                } catch (e: CancellationException) {
                    // Rethrown so that coroutine cancellation is not treated as a capture failure
                    // by the next catch.
                    throw e
                } catch (e: Exception) {
                    // Null is still passed back so that the caller can clear the share flag, and
                    // the error is then logged.
                    currentOnShareClick(null)
                    logThrowable(e)
                }
            }
        }
    }

    Column(
        modifier = modifier
            .fillMaxHeight()
            .verticalScroll(rememberScrollState())
            .drawWithContent {
                // Every draw records the column into the layer and then draws that layer, so the
                // screen and the captured bitmap come from the same recording. Because this
                // modifier comes before background, the recording includes the background. Because
                // it comes after verticalScroll, it covers the whole column rather than only the
                // visible part.
                graphicsLayer.record { this@drawWithContent.drawContent() }
                drawLayer(graphicsLayer)
            }
            .background(LocalCosmoColorScheme.current.background),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Gets the share flag so the header can hide its dismiss button while the capture is
        // taking place.
        HeaderView(
            onDismissClick = onDismissClick,
            onShareClickTriggered = onShareClickTriggered,
            goldenRatioScore = goldenRatioScore
        )
        HeightSpacer(16.dp)

        Text(
            text = stringResource(R.string.golden_ratio_image_message),
            modifier = Modifier.padding(horizontal = 32.dp),
            color = LocalCosmoColorScheme.current.onSurface,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
        DownloadableFaceImage(
            imageUrl = imageUrl,
            onShareClickTriggered = onShareClickTriggered,
            onSaveClick = onSaveClick,
            activeToastState = activeToastState
        )

        // The logo appears only during sharing, so it is part of the captured image but not of the
        // normal page.
        if (onShareClickTriggered) {
            LogoView()
        }
    }
}

/**
 * Shows the face image cropped into rounded corners, with a save button at the top end and a
 * fading "image saved" badge.
 */
@Composable
fun DownloadableFaceImage(
    imageUrl: String,
    onShareClickTriggered: Boolean,
    onSaveClick: () -> Unit,
    activeToastState: SaveState?,
    modifier: Modifier = Modifier,
    )
{
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(32.dp)
    ) {
        CosmoImage(
            model = imageUrl,
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp)),
            contentScale = ContentScale.Crop
        )
        // The save button is hidden while the share flag is set, which keeps it out of the
        // captured page.
        if (!onShareClickTriggered) {
            IconButton(
                onClick = onSaveClick, modifier = Modifier.align(Alignment.TopEnd),
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_save),
                    contentDescription = null,
                )
            }
        }

        // The badge is visible only when activeToastState is SavedState; null or any other state
        // fades it out.
        AnimatedVisibility(
            visible = activeToastState == SaveState.SavedState,
            enter = fadeIn(),
            exit = fadeOut(),
            modifier = Modifier.align(Alignment.TopCenter)
        ){
            Card(
                shape = MaterialTheme.shapes.small,
                colors = CardDefaults.cardColors(
                    containerColor = LocalCosmoColorScheme.current.surface,
                    contentColor = LocalCosmoColorScheme.current.onBackground
                )
            ){
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.padding(
                        vertical = 4.dp,
                        horizontal = 8.dp,
                    )
                ) {

                    Icon(
                        painter = painterResource(R.drawable.ic_check),
                        tint = LocalCosmoColorScheme.current.primary,
                        contentDescription = null,
                    )
                    WidthSpacer(4.dp)
                    Text(
                        style = MaterialTheme.typography.labelMedium,
                        text = stringResource(R.string.image_saved),
                        color = LocalCosmoColorScheme.current.onSurface
                    )
                }
            }
        }
    }
}

/**
 * Owns the share flag that links the share button to the capture in GoldenRatioPage.
 */
@Composable
fun GoldenRatioResultView(
    goldenRatioScore: Float,
    imageUrl: String,
    onShareClick: (ImageBitmap) -> Unit,
    onDismissClick: () -> Unit,
    onSaveClick: () -> Unit,
    activeToastState: SaveState?,
    modifier: Modifier = Modifier,
) {
    // Starts false, is set to true by ShareButton, and is set back to false by the page's callback
    // after a capture succeeds or fails. A second tap while it is still true leaves the state
    // unchanged, so no new capture starts.
    var onShareClickTriggered by remember { mutableStateOf(false) }

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        GoldenRatioPage(
            imageUrl = imageUrl,
            onShareClickTriggered = onShareClickTriggered,
            onShareClick = {
                onShareClickTriggered = false
                if (it != null) {
                    onShareClick(it)
                }
            },
            onDismissClick = onDismissClick,
            onSaveClick = onSaveClick,
            goldenRatioScore = goldenRatioScore,
            activeToastState = activeToastState,
            modifier = Modifier.weight(1f)
        )

        CosmoCard(
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(
                containerColor = LocalCosmoColorScheme.current.surface,
                contentColor = LocalCosmoColorScheme.current.onBackground
            ),
            elevation = CardDefaults.cardElevation(
                defaultElevation = 10.dp
            )
        ){
            Column(
                modifier = Modifier
                    .background(LocalCosmoColorScheme.current.background),
                horizontalAlignment = Alignment.CenterHorizontally
            ){
                ShareButton(
                    onClick = {
                        onShareClickTriggered = true
                    }
                )
            }
        }

    }
}

/**
 * Builds the result header: app bar, numeric score with bar, and a score-specific title and
 * description.
 */
@Composable
fun HeaderView(
    onDismissClick: () -> Unit,
    onShareClickTriggered: Boolean,
    goldenRatioScore: Float,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Ten times the score, truncated toward zero: a score of 4.5 gives "45" and 4.0 gives "40".
    val scoreKey = (goldenRatioScore * 10).toInt().toString()
    // Score-specific texts are looked up by resource name
    val newGoldenRatioScoreTitle = remember(goldenRatioScore) {
        // The score-40 string and a name built from scoreKey are handed to getStringOrDefault. The
        // result is remembered per score value, so it is computed again only when the score
        // changes.
        val goldenRatioScoreTitle = context.getString(R.string.golden_ratio_score_40_title)
        context.getStringOrDefault(
            goldenRatioScoreTitle,
            "golden_ratio_score_${scoreKey}_title"
        )
    }
    val newGoldenRatioScoreDescription = remember(goldenRatioScore) {
        // The same lookup as for the title, using the _desc name and the score-40 description
        // string.
        val goldenRatioScoreDescription = context.getString(R.string.golden_ratio_score_40_desc)
        context.getStringOrDefault(
            goldenRatioScoreDescription,
            "golden_ratio_score_${scoreKey}_desc"
        )
    }

    CosmoCard(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(bottomStart = 16.dp, bottomEnd = 16.dp),
        colors = CardDefaults.cardColors(
            containerColor = LocalCosmoColorScheme.current.background,
            contentColor = LocalCosmoColorScheme.current.onBackground
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 10.dp
        )
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The dismiss button is hidden while sharing, because the header is part of the
            // captured page.
            AppBar(
                title = stringResource(R.string.app_module_golden_ratio),
                onDismissClick = onDismissClick,
                showDismissButton = !onShareClickTriggered
            )
            CustomProgressView(goldenRatioScore = goldenRatioScore)

            Text(
                text = newGoldenRatioScoreTitle,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 8.dp),
                color = LocalCosmoColorScheme.current.onSurface,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            HeightSpacer(4.dp)

            Text(
                text = newGoldenRatioScoreDescription,
                modifier = Modifier.padding(horizontal = 32.dp),
                color = LocalCosmoColorScheme.current.onSurface,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )
            HeightSpacer(8.dp)
        }
    }
}

/**
 * Shows the score as text over the score-width gradient bar.
 */
@Composable
fun CustomProgressView(goldenRatioScore: Float, modifier: Modifier = Modifier) {

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Uses Float's own formatting, so a score of 4 shows as "4.0/5".
        Text(
            text = "$goldenRatioScore/5",
            color = LocalCosmoColorScheme.current.onSurface,
            fontSize = 24.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
        )

        // Drawing progress using a gradient
        GradientProgressBar(
            score = goldenRatioScore,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp)
        )
    }
}
