/*
 * Compose screen for the super editor that layers the photo, the app bar, the undo/redo/compare
 * row, the tool menu, the progress and face-selection overlays, and the dialogs chosen by
 * editState, all over one SuperEditorUiState. Data goes one way: every visual decision is read
 * from uiState, and every user action leaves through a callback, so the screen never changes
 * editor data itself. Only three local flags live here: the feedback sheet, the leave-editor
 * dialog and whether compare is held. The shown result is the newest entry of appliedModules, and
 * holding compare fades it out to reveal the base image underneath.
 */
package beauty.makeup.cosmo.app.ui.supereditor.screen

import android.graphics.Matrix
import android.graphics.Typeface
import android.view.HapticFeedbackConstants
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.fadeOut
import androidx.compose.animation.fadeIn
import androidx.compose.animation.AnimatedVisibility
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.analytics.LocalAnalytics
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.data.edit.getTitleResId
import beauty.makeup.cosmo.app.data.tooltip.UndoRedoAction
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.ui.aifilters.AiFilterError
import beauty.makeup.cosmo.app.ui.aifilters.AiFilterProcessing
import beauty.makeup.cosmo.app.ui.aifilters.AiPhotoEditUiState
import beauty.makeup.cosmo.app.ui.aifilters.AnimatedBottomContent
import beauty.makeup.cosmo.app.ui.aifilters.FadeAnimatedBottomContent
import beauty.makeup.cosmo.app.ui.components.CompareButton
import beauty.makeup.cosmo.app.ui.components.dialog.CosmoDialog
import beauty.makeup.cosmo.app.ui.edit.dialog.InitFailDialog
import beauty.makeup.cosmo.app.ui.edit.dialog.LeaveEditConfirmDialog
import beauty.makeup.cosmo.app.ui.edit.dialog.ModifiedFaceBottomSheet
import beauty.makeup.cosmo.app.ui.edit.dialog.NoFaceDialog
import beauty.makeup.cosmo.app.ui.edit.dialog.ProcessAgreementBottomSheet
import beauty.makeup.cosmo.app.ui.settings.feedback.FeedbackBottomSheet
import beauty.makeup.cosmo.app.ui.supereditor.SuperEditorUiState
import beauty.makeup.cosmo.app.ui.supereditor.UndoRedoTooltip
import beauty.makeup.cosmo.app.ui.supereditor.data.SelectableFace
import beauty.makeup.cosmo.app.utils.ScreenshotDisabler
import beauty.makeup.cosmo.app.utils.ext.alphaFor
import beauty.makeup.cosmo.app.utils.mirrorIfRtl
import beauty.makeup.cosmo.app.R
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.compose.BalloonWindow
import com.skydoves.balloon.compose.rememberBalloonBuilder

/**
 * Builds a balloon tooltip with white background, black bold 12sp text, 0.84 alpha and a fade
 * animation. builderBlock runs after these defaults, so any setting the caller repeats there
 * overrides them.
 */
@Composable
private fun CompareTipBalloon(
    text: String,
    builderBlock: Balloon.Builder.() -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable BalloonWindow.() -> Unit,
) {
    com.skydoves.balloon.compose.Balloon(
        modifier = modifier,
        builder = rememberBalloonBuilder {
            setText(text)
            setTextColorResource(android.R.color.black)
            setBackgroundColorResource(android.R.color.white)
            setAlpha(0.84f)
            setTextSize(12f)
            setPadding(10)
            setBalloonAnimation(BalloonAnimation.FADE)
            setTextTypeface(Typeface.BOLD)
            builderBlock()
        },
        content = content,
    )
}

/**
 * Undo, redo and compare controls. Undo and compare are enabled only while appliedModules is
 * non-empty, and redo only while revertedModules is non-empty, so the two lists act as the undo
 * and redo stacks.
 */
@Composable
private fun EditorBottomActions(
    uiState: SuperEditorUiState,
    onUndo: () -> Unit,
    onRedo: () -> Unit,
    onComparePress: (pressed: Boolean) -> Unit,
) {
    val view = LocalView.current
    val canUndo = uiState.appliedModules.isNotEmpty()
    val canRedo = uiState.revertedModules.isNotEmpty()
    val canCompare = uiState.appliedModules.isNotEmpty()
    var showTip by remember { mutableStateOf(false) }
    // Keyed on canCompare, so it requests the tip when the first edit makes comparing possible.
    // showTip is cleared only by the balloon's dismiss listener, not when canCompare goes back to
    // false.
    LaunchedEffect(canCompare) { if (canCompare) showTip = true }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onUndo, enabled = canUndo) {
            Image(
                painter = painterResource(id = R.drawable.ic_undo),
                contentDescription = null,
                modifier = Modifier
                    .size(30.dp)
                    .alpha(canUndo.alphaFor())
                    .mirrorIfRtl(),
            )
        }

        IconButton(
            onClick = onRedo,
            enabled = canRedo,
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_redo),
                contentDescription = null,
                modifier = Modifier
                    .size(30.dp)
                    .alpha(canRedo.alphaFor())
                    .mirrorIfRtl(),
            )
        }

        Spacer(modifier = Modifier.weight(1f))

        // With a preference name set, the Balloon library stores how often this tip has been shown
        // and stops showing it once that limit is reached, so the tip does not reappear on every
        // edit.
        CompareTipBalloon(
            text = stringResource(R.string.tooltip_compare_button),
            builderBlock = {
                setArrowSize(6)
                setPreferenceName("compareButtonTip")
                setOnBalloonDismissListener { showTip = false }
            },
        ) {
            // Runs inside the balloon window scope so showAlignTop can anchor the balloon above
            // the compare button; it runs only when showTip becomes true.
            LaunchedEffect(showTip) {
                if (showTip) {
                    showAlignTop()
                }
            }

            // CompareButton reports the pressed state as a Boolean, so the haptic tick fires on
            // both press and release before the state is forwarded.
            CompareButton(
                enabled = canCompare,
                showBaseImage = {
                    view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
                    onComparePress(it)
                },
            )
        }
    }
}

/**
 * Stateless apart from the three remembered flags: everything else, including which dialog is
 * visible, follows from uiState, and a change to uiState recomposes the whole tree.
 */
@Suppress("LongMethod")
@Composable
fun SuperEditorScreen(
    uiState: SuperEditorUiState,
    onFaceSelectConfirm: () -> Unit,
    onFaceChangeClick: () -> Unit,
    onMenuItemClick: (SeModule) -> Unit,
    onProItemClick: () -> Unit,
    onBack: () -> Unit,
    onUndo: () -> Unit,
    onRedo: () -> Unit,
    onFeedbackClick: (feedback: String) -> Unit,
    onSaveClick: () -> Unit,
    onMatrixChange: (Matrix) -> Unit,
    onNoFaceDialogDismiss: () -> Unit,
    onProcessAgreementDismiss: () -> Unit,
    onProcessAgreementConfirm: () -> Unit,
    dismissInitFailDialog: () -> Unit,
    onNewPhoto: (SeModule) -> Unit,
    modifier: Modifier = Modifier,
    onFaceSelect: ((face: SelectableFace) -> Unit)? = null,
) {
    val analytics = LocalAnalytics.current
    var showFeedbackModalSheet by remember { mutableStateOf(false) }
    var showLeaveEditorDialog by remember { mutableStateOf(false) }
    var showBaseImage: Boolean by remember { mutableStateOf(false) }
    // The newest applied module is the current result; when nothing is applied it is null and only
    // the base image is visible.
    val lastEffect = uiState.appliedModules.lastOrNull()
    val editedImage = lastEffect?.imageUrl
    // Target alpha is 1 only when an edited image exists and compare is not held. Example: after
    // one edit imageUrl is set, so the alpha is 1; pressing compare sets showBaseImage to true and
    // the alpha animates to 0, uncovering the base image; releasing it animates back to 1.
    val imageAlpha by animateFloatAsState(
        targetValue = if (editedImage != null && !showBaseImage) 1f else 0f,
        label = "edited image alpha",
    )

    // Keyed on editState, so faceSelectView is logged once each time the state changes into face
    // selection; faceCount is null when faceList is null.
    LaunchedEffect(uiState.editState) {
        if (uiState.editState == AiPhotoEditUiState.ProcessState.FaceSelectionState) {
            analytics.logEvent("faceSelectView", "faceCount" to uiState.faceList?.size)
        }
    }

    // Shared by the system back handler and the app bar back button
    val onBackClickListener = {
        if (editedImage != null) {
            showLeaveEditorDialog = true
        } else {
            logEditorBack(
                analytics = analytics,
                exitConfirmation = false,
            )
            onBack()
        }
    }

    // Back is always consumed here, but only acts while in the edit state.
    BackHandler {
        if (uiState.editState == AiPhotoEditUiState.ProcessState.EditState) {
            onBackClickListener()
        }
    }

    Box(
        modifier = modifier,
    ) {
        // The image layer is composed only when the original image, the sampled image and its size
        // are all present; the original is checked here but not passed to ImageLayout.
        if (uiState.originalImage != null && uiState.sampledImage != null && uiState.sampledImageSize != null) {
            ImageLayout(
                baseImage = uiState.sampledImage,
                editedImage = editedImage,
                imageSize = uiState.sampledImageSize,
                onMatrixChange = onMatrixChange,
                editedImageAlpha = imageAlpha,
                modifier = Modifier.fillMaxSize(),
                state = uiState.editState,
                onFaceSelect = onFaceSelect,
                faces = uiState.faceList,
                selectedFaceId = uiState.selectedFaceId,
                initialMatrix = uiState.matrix,
            )
        }

        SuperEditorAppBar(
            onFaceChangeClick = onFaceChangeClick,
            onFeedbackClick = {
                showFeedbackModalSheet = true
            },
            onSaveClick = onSaveClick,
            onBackClick = onBackClickListener,
            state = uiState.editState,
            hasMultiFace = uiState.hasMultipleFaces,
            saveButtonEnable = uiState.appliedModules.isNotEmpty(),
            modifier = Modifier.align(Alignment.TopCenter),
        )

        // Shown for as long as undoRedoTooltip is non-null; UndoRedoTip also returns early on
        // null, so it draws nothing whenever the value is missing.
        FadeAnimatedBottomContent(
            visible = uiState.undoRedoTooltip != null,
            modifier = Modifier.align(Alignment.TopCenter),
        ) {
            UndoRedoTip(uiState.undoRedoTooltip)
        }

        Column(modifier = Modifier.align(Alignment.BottomCenter)) {
            EditorBottomActions(
                uiState = uiState,
                onUndo = onUndo,
                onRedo = onRedo,
                onComparePress = { pressed -> showBaseImage = pressed },
            )

            // The Column's own AnimatedVisibility, with AnimatedBottomContent's enter and exit: the
            // Box's version can't be called from inside the Column.
            AnimatedVisibility(
                visible = uiState.menuItems != null,
                enter = fadeIn() + slideInVertically { it },
                exit = fadeOut() + slideOutVertically { it },
            ) {
                // The content can still be composed during the exit animation after menuItems has
                // become null; the let then draws nothing instead of failing.
                uiState.menuItems?.let {
                    SuperEditorMenu(
                        menuItems = it,
                        onMenuItemClick = onMenuItemClick,
                        onProItemClick = onProItemClick,
                    )
                }
            }
        }

        // A full-screen centered spinner covers the image while any AiFilterProcessing state is
        // active.
        FadeAnimatedBottomContent(visible = uiState.editState is AiFilterProcessing) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        }

        AnimatedBottomContent(visible = uiState.editState is AiPhotoEditUiState.ProcessState.FaceSelectionState) {
            FaceSelectionBottomSheet(
                modifier = Modifier.align(Alignment.BottomCenter),
                onContinueClick = onFaceSelectConfirm,
            )
        }
    }

    // LaunchedEffect(Unit) inside the if enters composition each time the sheet opens, so
    // feedbackView is logged once per opening, not once per recomposition.
    if (showFeedbackModalSheet) {
        FeedbackBottomSheet(
            onDismiss = { showFeedbackModalSheet = false },
            onFeedbackClick = {
                onFeedbackClick(it)
                showFeedbackModalSheet = false
            },
        )

        LaunchedEffect(Unit) {
            analytics.logEvent("feedbackView", "source" to "editor")
        }
    }

    // Confirming logs the back event with exitConfirmation set to true, then leaves; dismissing or
    // the negative button only closes the dialog.
    if (showLeaveEditorDialog) {
        LeaveEditConfirmDialog(
            onDismiss = { showLeaveEditorDialog = false },
            onPositiveButtonClick = {
                logEditorBack(
                    analytics = analytics,
                    exitConfirmation = true,
                )
                onBack()
                showLeaveEditorDialog = false
            },
            onNegativeButtonClick = { showLeaveEditorDialog = false },
        )
    }

    // Copying editState into a local val lets the compiler smart-cast it to AiFilterError for the
    // when below.
    val state = uiState.editState
    if (state is AiFilterError) {
        when (state) {
            // A plain no-face error always shows the modified-face sheet, whatever has been
            // applied.
            AiFilterError.NoFaceFoundError -> ModifiedFaceBottomSheet(onNoFaceDialogDismiss)
            is AiFilterError.NoFaceFoundErrorFromTool -> {
                // With no edits applied yet, the no-face dialog names the tool and offers a new
                // photo; once edits exist, the modified-face sheet is shown instead. Each dialog
                // choice logs its own event with the module id.
                if (uiState.appliedModules.isEmpty()) {
                    NoFaceDialog(
                        toolName = stringResource(state.seModule.getTitleResId()),
                        onNewPhoto = {
                            onNewPhoto(state.seModule)
                            analytics.logEvent("chooseNewPhoto", "module" to state.seModule.id)
                        },
                        onDismissRequest = {
                            onNoFaceDialogDismiss()
                            analytics.logEvent("faceNotFoundGoBack", "module" to state.seModule.id)
                        },
                    )
                } else {
                    ModifiedFaceBottomSheet(onNoFaceDialogDismiss)
                }
            }

            else -> CosmoDialog(
                title = R.string.unknown_error,
                positiveButtonText = R.string.ok,
                onDismissRequest = onNoFaceDialogDismiss,
                onPositiveClick = onNoFaceDialogDismiss,
            )
        }
    }

    // The agreement sheet stays composed as long as editState is AgreementState; confirm and
    // dismiss are left to the caller.
    if (uiState.editState is AiPhotoEditUiState.ProcessState.AgreementState) {
        ProcessAgreementBottomSheet(
            onConfirm = onProcessAgreementConfirm,
            onDismiss = onProcessAgreementDismiss,
        )
    }

    // The init-fail dialog receives the network flag so it can tell connection problems apart from
    // other failures.
    if (uiState.showInitFailDialog) {
        InitFailDialog(uiState.isNetWorkConnected, dismissInitFailDialog)
    }

    // ScreenshotDisabler is composed only for users who are not pro.
    if (uiState.isUserPro.not()) {
        ScreenshotDisabler()
    }
}

/**
 * Builds and shows the undo/redo banner text as the action prefix, a colon and the title of the
 * affected module.
 */
@Composable
private fun UndoRedoTip(
    undoRedoTooltip: UndoRedoTooltip?,
    modifier: Modifier = Modifier,
) {
    if (undoRedoTooltip == null) return
    val context = LocalContext.current
    val moduleId = undoRedoTooltip.modId
    // The title is resolved once per module id; an id that matches no SeModule entry throws
    // IllegalStateException during composition.
    val moduleTitle = remember(moduleId) {
        val seModule = SeModule.entries.firstOrNull { it.id == moduleId }
            ?: throw IllegalStateException("Unhandled module: $moduleId")
        context.getString(seModule.getTitleResId())
    }
    val undoRedoAction = undoRedoTooltip.undoRedoAction
    // Example: an UNDO tooltip for a known module gives the undo_tool_prefix string, then ": ",
    // then that module's title; REDO uses redo_tool_prefix the same way. The when has no else
    // branch, so it covers exactly these two actions.
    val text = remember(undoRedoAction, moduleTitle) {
        when (undoRedoAction) {
            UndoRedoAction.UNDO -> context.getString(R.string.undo_tool_prefix) + ": " + moduleTitle
            UndoRedoAction.REDO -> context.getString(R.string.redo_tool_prefix) + ": " + moduleTitle
        }
    }
    // Placed below the status bar with 56dp of extra top padding, in the primary color of the
    // app's color scheme.
    Surface(
        modifier = modifier
            .statusBarsPadding()
            .padding(top = 56.dp)
            .clip(RoundedCornerShape(8.dp)),
        color = LocalCosmoColorScheme.current.primary,
        contentColor = LocalCosmoColorScheme.current.onPrimary,
    ) {
        Text(
            text = text,
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 12.dp),
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Sends one editorBack event tagged with the super editor's module id. exitConfirmation is false
 * for a direct back and true when the user confirmed in the leave dialog.
 */
fun logEditorBack(analytics: Analytics, exitConfirmation: Boolean) = analytics.logEvent(
    "editorBack",
    "appModule" to AppModule.SUPER_EDITOR.id,
    "exitConfirmation" to exitConfirmation,
)
