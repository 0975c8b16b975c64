/*
 * Builds a compare view that stacks two composables and shows the first one to the left of a
 * movable vertical divider. Progress flows one way. The caller passes it in, and the layout turns
 * it into a width fraction used for the clip, the divider line and the handle. Drags report a new
 * value through onProgressChange for the caller to store and pass back. BeforeLabel and AfterLabel
 * are ready-made corner labels.
 */
package beauty.makeup.cosmo.app.ui.components.beforeafter

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import beauty.makeup.cosmo.app.R

/**
 * How a [BeforeAfterLayout] draws its divider: [isOriginal] false leaves the divider out (a plain
 * picture), [gradientColors] run down the divider line, and the handle with the [swapResId] icon
 * shows while the progress stands at [handShowCenter].
 */
data class BeforeAfterLayoutConfig(
    val isOriginal: Boolean = true,
    val gradientColors: List<Color> = listOf(Color.White, Color.White),
    val handShowCenter: Float? = null,
    @DrawableRes val swapResId: Int? = null,
)

/**
 * Shows [beforeContent] left of the divider and [afterContent] right of it. [progress] is the
 * divider's place in percent of the width: 100 shows only the before content, 0 only the after
 * content. A horizontal drag reports the new place to [onProgressChange].
 */
@Composable
fun BeforeAfterLayout(
    modifier: Modifier = Modifier,
    progress: Float,
    onProgressChange: ((Float) -> Unit)? = null,
    config: BeforeAfterLayoutConfig = BeforeAfterLayoutConfig(),
    beforeContent: @Composable () -> Unit,
    afterContent: @Composable () -> Unit,
    beforeLabelContent: (@Composable () -> Unit)? = null,
    afterLabelContent: (@Composable () -> Unit)? = null,
) {
    /**
     * Out-of-range progress is clamped here: 130 gives fraction 1 and -5 gives 0, so the clip and
     * the line stay inside the box.
     */
    val fraction = progress.coerceIn(0f, 100f) / 100f
    /**
     * Without a callback no pointer input is added, so the view cannot be dragged. Keying on the
     * callback restarts the detector when a new lambda arrives.
     */
    val dragModifier = if (onProgressChange == null) Modifier else Modifier.pointerInput(onProgressChange) {
        // The finger's x as a share of the width becomes the new progress, so x 270 on a 360 px
        // width gives 75. This is reported on every drag step.
        detectHorizontalDragGestures { change, _ ->
            onProgressChange((change.position.x / size.width * 100f).coerceIn(0f, 100f))
        }
    }
    BoxWithConstraints(
        modifier = modifier
            .then(dragModifier)
            .drawWithContent {
                drawContent()
                if (config.isOriginal) {
                    val lineWidth = 2.dp.toPx()
                    // The line is 2 dp wide and centred on the divider's x. An empty colour list
                    // falls back to white on white.
                    drawRect(
                        brush = Brush.verticalGradient(config.gradientColors.ifEmpty { listOf(Color.White, Color.White) }),
                        topLeft = Offset(size.width * fraction - lineWidth / 2, 0f),
                        size = Size(lineWidth, size.height),
                    )
                }
            },
    ) {
        // The after content is composed first, so it lies underneath, and the before content
        // covers it up to the divider.
        afterContent()
        Box(
            modifier = Modifier
                .matchParentSize()
                .drawWithContent {
                    // Clipping at fraction times width shows the before content only left of the
                    // divider, so fraction 0.4 on 1000 px shows x 0 to 400.
                    clipRect(right = size.width * fraction) { this@drawWithContent.drawContent() }
                },
            contentAlignment = Alignment.Center,
        ) {
            beforeContent()
        }
        if (beforeLabelContent != null) {
            Box(modifier = Modifier.align(Alignment.TopStart).padding(8.dp)) { beforeLabelContent() }
        }
        if (afterLabelContent != null) {
            Box(modifier = Modifier.align(Alignment.TopEnd).padding(8.dp)) { afterLabelContent() }
        }
        if (config.isOriginal) {
            val dividerX = maxWidth * fraction
            // handShowCenter is compared with the raw, unclamped progress by exact float equality,
            // so the handle appears only when the two values are identical, such as 50f and 50f.
            if (config.swapResId != null && config.handShowCenter == progress) {
                // The 32 dp handle is shifted left by half its size, so its centre falls on the
                // divider.
                Image(
                    painter = painterResource(config.swapResId),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .offset(x = dividerX - 16.dp)
                        .size(32.dp)
                        .clip(CircleShape)
                        .background(Color.White)
                        .padding(4.dp),
                )
            }
        }
    }
}

@Composable
fun BeforeLabel(onClick: () -> Unit, modifier: Modifier = Modifier) {
    CompareLabel(stringResource(R.string.before_after_label_before), onClick, modifier)
}

@Composable
fun AfterLabel(onClick: () -> Unit, modifier: Modifier = Modifier) {
    CompareLabel(stringResource(R.string.before_after_label_after), onClick, modifier)
}

/**
 * Both public labels share this white-on-translucent-black pill, and the click area includes its
 * padding.
 */
@Composable
private fun CompareLabel(text: String, onClick: () -> Unit, modifier: Modifier) {
    Text(
        text = text,
        color = Color.White,
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(Color.Black.copy(alpha = 0.5f))
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 4.dp),
    )
}
