/*
 * Shows the user's photo with a progress overlay while analysis runs, then replaces it with a
 * result view once resultData arrives: a three-page pager for color analysis or one scrolling page
 * for style analysis, picked by colorAnalysisType. Sharing runs through a Boolean trigger held in
 * each result view. The share button sets it to true. The page composable then answers through its
 * onShareClick lambda, which resets the trigger and forwards any non-null ImageBitmap outward as
 * an Android Bitmap. For style analysis, StyleAnalysisPage produces that bitmap from a graphics
 * layer it records while drawing. Error dialogs are chosen from uiState.activeDialog and drawn
 * after the content.
 */
package beauty.makeup.cosmo.app.ui.coloranalysis

import android.graphics.Bitmap
import androidx.compose.animation.core.animate
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CardDefaults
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.analytics.LocalAnalytics
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.theme.components.CosmoCard
import beauty.makeup.cosmo.app.theme.components.PrimaryGradientLargeButton
import beauty.makeup.cosmo.app.ui.aifilters.ProgressLayout
import beauty.makeup.cosmo.app.ui.aifilters.FadeAnimatedBottomContent
import beauty.makeup.cosmo.app.ui.components.PagerIndicator
import beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.dialogs.DateTimeIncorrectDialog
import beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.dialogs.OfflineDialog
import beauty.makeup.cosmo.app.ui.edit.dialog.NoFaceDialog
import beauty.makeup.cosmo.app.ui.supereditor.screen.ImageLayout
import beauty.makeup.cosmo.app.utils.HeightSpacer
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateLibImageAnalysisFragmentState
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateResultData
import java.io.File
import kotlinx.coroutines.launch

/**
 * Takes the whole screen state in uiState and reports user actions through the callbacks, so it
 * holds only local UI state: dialog visibility, pager position and the progress animation value.
 */
@Composable
fun ColorAnalysisScreen(
    uiState: ColorAnalysisUiState,
    onNoFaceDialogDismiss: () -> Unit,
    onShareClick: (bitmap: Bitmap, page: Int?) -> Unit,
    onBackClick: () -> Unit,
    onNewPhoto: () -> Unit,
    dismissActiveDialog: () -> Unit,
    onGoToDateSettings: () -> Unit,
    onTryAgain: () -> Unit,
    modifier: Modifier = Modifier
) {
    val analytics = LocalAnalytics.current
    val dialogState = uiState.activeDialog
    // Keyed on dialogState, so every new dialog state builds a fresh flag: true for anything but
    // NoneState. Only the NoFaceFound branch reads it, and it lets that dialog close at once on
    // the user's choice, before the callback's effect arrives back in uiState.
    var showAnyDialog by remember(dialogState) {
        mutableStateOf(
            dialogState !is AnalysisState.NoneState
        )
    }
    // The page count is fixed at 3 and the state is hoisted here so the share callback can read
    // currentPage. Pages are zero-based, so sharing from the first page passes 1 to onShareClick.
    val pagerState = rememberPagerState(pageCount = { 3 })

    Box(
        modifier = modifier
    ) {
        // The photo is drawn only before a result exists and only when both the sampled image and
        // its size are present. The original image is preferred when set, but it is still laid out
        // with sampledImageSize.
        if (uiState.resultData == null &&
            uiState.sampledImage != null &&
            uiState.sampledImageSize != null
        ) {
            val image = uiState.originalImage ?: uiState.sampledImage
            ImageLayout(
                image,
                null,
                uiState.sampledImageSize,
                {},
                Modifier.fillMaxSize()
            )
        }

        if (uiState.resultData != null) {
            // The type is compared with enum ids. If it matches neither id, the result area stays
            // empty even though resultData is set.
            if (uiState.colorAnalysisType == ColorAnalysisType.COLOR_ANALYSIS.id) {
                ColorAnalysisResultView(
                    resultData = uiState.resultData,
                    pagerState = pagerState,
                    imageFile = uiState.faceImage,
                    onShareClick = { imageBitmap ->
                        onShareClick(imageBitmap.asAndroidBitmap(), pagerState.currentPage + 1)
                    },
                    onDismissClick = onBackClick,
                    modifier = Modifier.fillMaxSize()
                )
            } else if (uiState.colorAnalysisType == ColorAnalysisType.STYLE_ANALYSIS.id) {
                // The style view needs the StyleAnalysis subtype. Any other result type under this
                // id renders nothing.
                if (uiState.resultData is AiTemplateResultData.StyleAnalysis) {
                    StyleAnalysisResultView(
                        imageFile = uiState.faceImage,
                        resultData = uiState.resultData,
                        onShareClick = { imageBitmap ->
                            onShareClick(imageBitmap.asAndroidBitmap(), null)
                        },
                        onDismissClick = onBackClick,
                        modifier = Modifier.fillMaxSize()
                    )
                }
            }
        }
    }

    // The overlay stays visible for as long as no result has arrived, and it fades out once
    // resultData is set.
    FadeAnimatedBottomContent(
        visible = uiState.resultData == null
    ) {
        // The message shows "applying" once pre-analysis is ready or the user is pro, and
        // "analyzing" otherwise. A switch between the two changes resId.
        val resId = if (
            uiState.analysisState is AiTemplateLibImageAnalysisFragmentState.PreAnalysisReady ||
            uiState.isUserPro
        ) {
            R.string.ai_filters_applying_message
        } else {
            R.string.ai_filters_analyzing_message_1
        }
        // Keyed on resId, so the stored progress drops back to 0 in the same pass in which the
        // LaunchedEffect below restarts.
        var progress by remember(resId) { mutableFloatStateOf(0f) }

        ProgressLayout(
            AppModule.COLORANALYSIS,
            null,
            true,
            stringResource(resId),
            progress,
            {},
            onCancel = {
                analytics.logBackClick(AppModule.COLORANALYSIS)
                onBackClick()
            }
        )

        // Restarts the progress animation whenever the message changes.
        LaunchedEffect(resId) {
            // The bar is driven only by this animation from 0 to 1, not by real analysis progress.
            // After the animation ends it stays at 1 until the result arrives or the message
            // changes.
            animate(initialValue = 0f, targetValue = 1f) { value, _ ->
                progress = value
            }
        }
    }

    // Each state is matched by equality with its INSTANCE. The date-time and offline dialogs
    // ignore showAnyDialog and stay up until dismissActiveDialog or the caller changes
    // activeDialog.
    when (dialogState) {
        AnalysisState.DateTimeError.INSTANCE -> DateTimeIncorrectDialog(onGoToDateSettings, dismissActiveDialog)
        AnalysisState.NoInternetError.INSTANCE -> OfflineDialog(onTryAgain, dismissActiveDialog)
        AnalysisState.NoFaceFound.INSTANCE -> {
            if (showAnyDialog) {
                NoFaceDialog(
                    toolName = stringResource(R.string.app_module_color_analysis),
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

        AnalysisState.NoneState.INSTANCE -> {}

        else -> {
            //Do nothing.
        }
    }
}

/**
 * Shows every aesthetic label in one row with equal weights, so the cards share the width evenly:
 * three labels get a third each, minus the 12dp gaps. With null labels only the title is shown
 * above an empty row. The row's IntrinsicSize.Min height makes it as tall as its tallest label,
 * and that lets each item fill the same height.
 */
@Composable
fun AestheticsColors(
    labels: List<String>?,
    modifier: Modifier = Modifier
) {
    ColorAnalysisCard(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
    ) {
        Column(
            modifier = Modifier.padding(16.dp)
        ) {
            val title: String = stringResource(R.string.style_analysis_aesthetics_title)
            Text(
                text = title,
                color = LocalCosmoColorScheme.current.onSurface,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold
            )
            HeightSpacer(8.dp)
            // The intrinsic height is what lets the fillMaxHeight in AestheticButtonItem produce
            // equal-height cards. Without it, each card would only wrap its own text.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                labels?.forEach { aesthetic ->
                    AestheticButtonItem(
                        text = aesthetic,
                        modifier = Modifier.weight(1f)
                    )
                }
            }
        }
    }
}

/**
 * Draws one bordered label card. It fills the height its parent offers, so it depends on the
 * parent giving a bounded height, as the intrinsic-height row in AestheticsColors does.
 */
@Composable
fun AestheticButtonItem(text: String, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxHeight()
            .clip(RoundedCornerShape(8.dp))
            .background(color = LocalCosmoColorScheme.current.surface80)
            .border(
                width = 1.dp,
                color = LocalCosmoColorScheme.current.onSurface15,
                shape = RoundedCornerShape(8.dp)
            ),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            color = LocalCosmoColorScheme.current.onSurface,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Stacks the pager above a fixed bottom card with the page indicator and share button. The pager
 * takes all the remaining height through weight(1f).
 */
@Composable
fun ColorAnalysisResultView(
    resultData: AiTemplateResultData,
    pagerState: PagerState,
    imageFile: File?,
    onShareClick: (imageBitmap: ImageBitmap) -> Unit,
    onDismissClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Set to true by the share button and passed into the pager. It is cleared in the callback
    // below whether or not a bitmap came back, so a failed capture still makes the button usable
    // again.
    var onShareClickTriggered by remember { mutableStateOf(false) }
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ColorAnalysisPager(
            pagerState = pagerState,
            onShareClickTriggered = onShareClickTriggered,
            imageFile = imageFile,
            onShareClick = {
                onShareClickTriggered = false
                if (it != null) {
                    // A null reply from the pager only ends the pending share, and nothing is sent
                    // outward.
                    onShareClick(it)
                }
            },
            onDismissClick = onDismissClick,
            modifier = Modifier.weight(1f),
            resultData = resultData
        )
        CosmoCard(
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(
                containerColor = LocalCosmoColorScheme.current.surface,
                contentColor = LocalCosmoColorScheme.current.onSurface
            ),
            elevation = CardDefaults.cardElevation(defaultElevation = 10.dp)
        ) {
            Column(
                modifier = Modifier.background(LocalCosmoColorScheme.current.surface),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Tapping a dot calls requestScrollToPage, which jumps straight to that page
                // without a scroll animation.
                PagerIndicator(
                    pagerState = pagerState,
                    modifier = Modifier.padding(vertical = 16.dp),
                    pageCount = pagerState.pageCount,
                    currentPage = pagerState.currentPage,
                    onIndicatorClick = { page ->
                        pagerState.requestScrollToPage(page)
                    }
                )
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
 * Shows a titled text card where title is a string resource id. A null text renders nothing, so
 * result sections missing from the context data simply vanish from the page.
 */
@Composable
fun ColorEnergyCard(
    title: Int,
    text: String?,
    modifier: Modifier = Modifier
) {
    if (text != null) {
        ColorAnalysisCard(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
            ) {
                Text(
                    text = stringResource(title),
                    color = LocalCosmoColorScheme.current.onSurface,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold
                )
                HeightSpacer(10.dp)
                Text(
                    text = text,
                    color = LocalCosmoColorScheme.current.onSurface,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }
}

@Composable
fun ShareButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    PrimaryGradientLargeButton(
        onClick = onClick,
        modifier = modifier.fillMaxWidth()
            .padding(16.dp)
    ) {
        Text(text = stringResource(R.string.share))
    }
}

/**
 * Renders the style result as one scrolling column and records its drawing into a graphics layer.
 * When onShareClickTriggered turns true, it turns the last recorded layer into an ImageBitmap and
 * hands it to onShareClick. The caller is expected to reset the flag in that callback, and the
 * reset lets the next press fire the effect again.
 */
@Composable
fun StyleAnalysisPage(
    imageFile: File?,
    onShareClickTriggered: Boolean,
    onShareClick: (imageBitmap: ImageBitmap?) -> Unit,
    onDismissClick: () -> Unit,
    resultData: AiTemplateResultData.StyleAnalysis,
    modifier: Modifier = Modifier
) {
    val coroutineScope = rememberCoroutineScope()
    val graphicsLayer = rememberGraphicsLayer()
    // Keeps the latest lambda, so a capture that finishes after recomposition still calls the
    // current callback rather than the one captured when the effect started.
    val currentOnShareClick by rememberUpdatedState(onShareClick)

    // The effect restarts on every change of the flag but acts only on true. The reset to false
    // also restarts it, and that pass does nothing.
    LaunchedEffect(onShareClickTriggered) {
        if (onShareClickTriggered) {
            // The capture runs in the composition's scope rather than in the effect's own
            // coroutine. So the reset of the flag inside the callback, which cancels the effect,
            // does not cancel a capture already in progress.
            coroutineScope.launch {
                currentOnShareClick(graphicsLayer.toImageBitmap())
            }
        }
    }

    Column(
        modifier = modifier
            .fillMaxHeight()
            .verticalScroll(rememberScrollState())
            // Records the page content so it can be exported as an image for sharing.
            .drawWithContent {
                // On each draw, the column's content is recorded into the layer, and the layer is
                // then drawn to the screen. The screen and the exported image therefore come from
                // the same recording.
                graphicsLayer.record {
                    this@drawWithContent.drawContent()
                }
                drawLayer(graphicsLayer)
            }
            .background(LocalCosmoColorScheme.current.surface),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HeaderView(
            stringResource(R.string.app_module_style_analysis),
            imageFile,
            onShareClickTriggered,
            onDismissClick
        )
        YourVibeTitle()
        YourVibeMessage(resultData.contextData?.overall_vibe)
        AestheticsColors(labels = resultData.contextData?.aesthetics)
        ColorEnergyCard(
            title = R.string.style_analysis_color_energy_title,
            text = resultData.contextData?.color_energy,
        )
        ColorEnergyCard(
            title = R.string.style_analysis_hair_style_title,
            text = resultData.contextData?.hairstyle,
        )
        ColorEnergyCard(
            title = R.string.style_analysis_accessories_title,
            text = resultData.contextData?.accessories,
        )
        // The logo is composed only while a share is pending. The header also receives the flag,
        // so both can change what the page shows during a share.
        if (onShareClickTriggered) {
            LogoView()
        }
    }
}

/**
 * Works like ColorAnalysisResultView with a single page: there is no pager or indicator, and
 * shares are reported to the caller without a page number.
 */
@Composable
fun StyleAnalysisResultView(
    imageFile: File?,
    resultData: AiTemplateResultData.StyleAnalysis,
    onShareClick: (imageBitmap: ImageBitmap) -> Unit,
    onDismissClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Same trigger protocol as in ColorAnalysisResultView: the share button sets it, and
    // StyleAnalysisPage's reply clears it whether or not a bitmap was produced.
    var onShareClickTriggered by remember { mutableStateOf(false) }
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        StyleAnalysisPage(
            imageFile = imageFile,
            onShareClickTriggered = onShareClickTriggered,
            onShareClick = {
                onShareClickTriggered = false
                if (it != null) {
                    onShareClick(it)
                }
            },
            onDismissClick = onDismissClick,
            resultData = resultData,
            modifier = Modifier.weight(1f)
        )
        CosmoCard(
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(
                containerColor = LocalCosmoColorScheme.current.surface,
                contentColor = LocalCosmoColorScheme.current.onSurface
            ),
            elevation = CardDefaults.cardElevation(defaultElevation = 10.dp)
        ) {
            Column(
                modifier = Modifier.background(LocalCosmoColorScheme.current.surface),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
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
 * Shows the overall vibe text in a card. It renders nothing when the text is null, so the title
 * above it then stands alone.
 */
@Composable
fun YourVibeMessage(text: String?, modifier: Modifier = Modifier) {
    if (text != null) {
        ColorAnalysisCard(
            modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp),
        ) {
            Text(
                modifier = Modifier
                    .padding(16.dp),
                text = text,
                color = LocalCosmoColorScheme.current.onSurface,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

/**
 * Static section heading. Unlike the cards below it, it is always shown, even when there is no
 * vibe text.
 */
@Composable
fun YourVibeTitle(modifier: Modifier = Modifier) {
    Text(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        text = stringResource(R.string.style_analysis_your_vibe_title),
        color = LocalCosmoColorScheme.current.onSurface,
        fontSize = 20.sp,
        fontWeight = FontWeight.Medium
    )
}
