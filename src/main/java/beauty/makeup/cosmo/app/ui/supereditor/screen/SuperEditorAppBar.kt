/*
 * Draws the super-editor top bar. It holds a back button, a change-face button shown only when
 * there are several faces, and feedback and save actions that are hidden during face selection.
 * Once the save button becomes enabled, the remembered tipVisible flag turns on. The balloon
 * effect reacts to that flag by showing a tip under the change-face button, and a touch outside
 * the balloon clears the flag again. ChangeFaceTipBalloon supplies the shared balloon styling, and
 * then applies the caller's builder block.
 */
package beauty.makeup.cosmo.app.ui.supereditor.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.ui.aifilters.AiPhotoEditUiState
import beauty.makeup.cosmo.app.ui.components.button.SuperEditorActionButton
import beauty.makeup.cosmo.app.utils.ext.alphaFor
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.compose.Balloon
import com.skydoves.balloon.compose.BalloonWindow
import com.skydoves.balloon.compose.rememberBalloonBuilder
import kotlinx.coroutines.delay

@Composable
fun SuperEditorAppBar(
    state: AiPhotoEditUiState.ProcessState,
    hasMultiFace: Boolean,
    saveButtonEnable: Boolean,
    onBackClick: () -> Unit,
    onFaceChangeClick: () -> Unit,
    onFeedbackClick: () -> Unit,
    onSaveClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The flag survives recomposition and starts false, so the tip cannot appear before save is
    // first enabled.
    var tipVisible by remember { mutableStateOf(false) }
    // The effect restarts whenever saveButtonEnable changes, but it only ever sets the flag. Save
    // becoming disabled again does not hide a tip that is already showing.
    LaunchedEffect(saveButtonEnable) {
        if (saveButtonEnable) tipVisible = true
    }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        SuperEditorActionButton(
            R.drawable.ic_appbar_back,
            onBackClick
        )
        // Without multiple faces there is no anchor for the balloon, so setting tipVisible to true
        // shows nothing.
        if (hasMultiFace) {
            Spacer(modifier = Modifier.size(24.dp))
            // The preference name makes the Balloon library persist how often this tip has been
            // shown, so it stops appearing once its show limit is reached.
            ChangeFaceTipBalloon(
                text = "Edit another face",
                builderBlock = {
                    setPreferenceName("changeFaceButtonTip")
                    setOnBalloonOutsideTouchListener { _, _ -> tipVisible = false }
                },
                content = { balloonWindow ->
                    // Show the tip after a short delay while visible, hide it otherwise
                    LaunchedEffect(tipVisible) {
                        // Each change of tipVisible cancels the previous run of this effect. If
                        // the flag turns false during the 500 ms wait, the pending show is
                        // cancelled and never happens.
                        if (tipVisible.not()) balloonWindow.dismiss()
                        else {
                            delay(500)
                            // The balloon is anchored below the change-face button, with no extra
                            // x or y offset.
                            balloonWindow.showAsDropDown(0, 0)
                        }
                    }
                    SuperEditorActionButton(
                        R.drawable.ic_change_face,
                        onFaceChangeClick,
                        selected = state == AiPhotoEditUiState.ProcessState.FaceSelectionState,
                    )
                })
        }
        // The weight(1f) spacer takes all the remaining width, which pushes the feedback and save
        // actions to the right edge.
        if (state != AiPhotoEditUiState.ProcessState.FaceSelectionState) {
            Spacer(modifier = Modifier.weight(1f))

            SuperEditorActionButton(R.drawable.ic_feedback, onFeedbackClick)

            Spacer(modifier = Modifier.size(24.dp))
            // Clipping comes before clickable, so the touch ripple stays inside the circle. When
            // save is disabled, the alpha dims the pill and clickable ignores taps.
            Row(
                modifier = Modifier
                    .clip(CircleShape)
                    .alpha(saveButtonEnable.alphaFor())
                    .clickable(saveButtonEnable, onClick = { onSaveClick() })
                    .background(LocalCosmoColorScheme.current.surface60)
                    .padding(vertical = 4.dp, horizontal = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_save),
                    contentDescription = null,
                    tint = LocalCosmoColorScheme.current.onSurface
                )
                Spacer(modifier = Modifier.size(4.dp))
                Text(
                    text = stringResource(R.string.save),
                    color = LocalCosmoColorScheme.current.onSurface,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }

    }
}

@Composable
fun ChangeFaceTipBalloon(
    text: String,
    builderBlock: Balloon.Builder.() -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable (BalloonWindow) -> Unit
) {
    // The builder is remembered across recompositions. builderBlock runs last, so the caller's
    // settings override any default set above. An arrow position of 0.5 centres the arrow on the
    // balloon's edge.
    val builder = rememberBalloonBuilder {
        setText(text)
        setTextColorResource(android.R.color.black)
        setBackgroundColorResource(android.R.color.white)
        setArrowPosition(0.5F)
        setTextSize(12F)
        setPadding(10)
        setBalloonAnimation(BalloonAnimation.FADE)
        setElevation(1)
        builderBlock()
    }
    Balloon(
        modifier = modifier,
        builder = builder,
        content = content
    )
}
