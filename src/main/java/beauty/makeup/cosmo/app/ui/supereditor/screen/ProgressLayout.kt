package beauty.makeup.cosmo.app.ui.supereditor.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import beauty.makeup.cosmo.app.ui.components.ScrimSurface
import app.ui.theme.rememberWindowDimensions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun ProgressLayout(
    text: String,
    modifier: Modifier = Modifier,
    isCancelable: Boolean = false,
    onCancel: (() -> Unit)? = null
) {
    val dimens = rememberWindowDimensions()
    // rememberSaveable keeps the fraction of a turn across configuration changes, so the spinner
    // does not restart from 0.
    val progress = rememberSaveable { mutableFloatStateOf(0f) }
    // Keyed on Unit, this starts once per composition and is cancelled when the layout leaves it,
    // which ends the loop at delay.
    LaunchedEffect(key1 = Unit) {
        launch(Dispatchers.IO) {
            // Spins the indicator in 20 degree steps
            while (true) {
                // The fraction of a turn stays within 0..1; a full turn wraps back to 0.
                progress.value = (progress.value + 20f / 360f) % 1f

                delay(50)
            }
        }
    }
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        ScrimSurface(onClick = { }) {
            ProgressLayoutContent(dimens, text, isCancelable, onCancel, progress)
        }
    }
}
