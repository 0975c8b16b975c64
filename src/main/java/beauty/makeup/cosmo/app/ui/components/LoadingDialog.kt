package beauty.makeup.cosmo.app.ui.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * A customizable loading dialog with a circular progress animation
 *
 * @param modifier Modifier for the surface container
 * @param properties Dialog properties controlling dismiss behavior
 */
@Composable
fun LoadingDialog(
    modifier: Modifier = Modifier,
    properties: DialogProperties = DialogProperties()
) {
    Dialog(
        onDismissRequest = {  },
        properties = properties
    ) {
        Surface(
            modifier = modifier
                .padding(16.dp),
            shape = RoundedCornerShape(12.dp)
        ) {
            LoadingAnimation()
        }
    }
}

/*
 * A rotating circular progress indicator with gradient sweep
 *
 * @param indicatorSize Diameter of the indicator in dp
 * @param circleColors List of colors for the gradient sweep
 * @param animationDuration Duration of one complete rotation in milliseconds
 */
@Composable
fun LoadingAnimation(
    indicatorSize: Float = 60f,
    circleColors: List<Color> = listOf(
        Color(0xFFFF7777),
        Color(0x557A77FF),
        Color(0x7A77FF)
    ),
    animationDuration: Int = 1000
) {
    val infiniteTransition = rememberInfiniteTransition(label = "infiniteTransition")
    // Linear 0 to 360 degrees per cycle; with 1000 ms that is 0.36 degrees per ms, and 360 equals
    // 0, so each restart is seamless.
    val rotateAnimation by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = animationDuration, easing = LinearEasing)
        ), label = "rotateAnimation"
    )

    // Padding comes before size, so the default total is 60 + 2 × 20 = 100 dp. graphicsLayer comes
    // before border, so the gradient border rotates too.
    val progressModifier = Modifier
        .padding(20.dp)
        .size(indicatorSize.dp)
        .graphicsLayer { rotationZ = rotateAnimation }
        .border(
            width = 6.dp,
            brush = Brush.sweepGradient(circleColors),
            shape = CircleShape
        )

    // Progress fixed at 1f draws a full static ring; all motion comes from the rotation layer.
    CircularProgressIndicator(
        progress = { 1f },
        modifier = progressModifier,
        color = MaterialTheme.colorScheme.primary,
        strokeWidth = 1.dp
    )
}
