/*
 * Renders a paywall row that toggles a free-trial option. The checked state is read from
 * uiState.freeTrialSwitchChecked and is not held locally, so the caller must flip it through
 * onCheckedChange before the text or the switch changes. FreeTrialSwitch places
 * FreeTrialSwitchContent, which shows a title and an optional hint, beside GradientSwitchButton.
 * That button slides its thumb by animating the width of a spacer in front of it.
 */
package beauty.makeup.cosmo.app.ui.components.paywall

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.theme.LocalDarkTheme
import beauty.makeup.cosmo.app.ui.components.ResponsiveText
import beauty.makeup.cosmo.app.ui.paywall.PaywallUiState

@Composable
fun FreeTrialSwitch(
    onCheckedChange: () -> Unit,
    uiState: PaywallUiState,
    modifier: Modifier = Modifier,
    notSureTitleEnable: Boolean = true
) {
    val cosmoColorScheme = LocalCosmoColorScheme.current
    // Clip comes before clickable and background, so both the ripple and the surface fill stay
    // inside the 16dp rounded corners. A tap anywhere on the row fires the same callback as the
    // switch.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .clickable(onClick = onCheckedChange)
            .background(cosmoColorScheme.surface36)

    ) {
        // weight(1f) gives the text all the width left after the fixed 50dp switch and its 16dp
        // padding.
        FreeTrialSwitchContent(
            checked = uiState.freeTrialSwitchChecked,
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .weight(1f),
            notSureTitleEnable = notSureTitleEnable
        )
        GradientSwitchButton(
            modifier = Modifier.padding(16.dp),
            onCheckedChange = onCheckedChange,
            checked = uiState.freeTrialSwitchChecked
        )
    }
}

@Composable
fun FreeTrialSwitchContent(
    checked: Boolean,
    notSureTitleEnable: Boolean,
    modifier: Modifier = Modifier
) {
    // Vertical padding is 12dp when checked and 4dp when unchecked, when the hint line may appear
    // below the title.
    Column(
        modifier = modifier
            .padding(vertical = if (checked) 12.dp else 4.dp),
    ) {
        val colorScheme = LocalCosmoColorScheme.current
        val tvStr = if (checked) {
            // The value 3 is passed as the format argument of the enabled-trial string.
            stringResource(R.string.paywall_enabled_trial, 3)
        } else {
            stringResource(R.string.paywall_enable_trial)
        }
        ResponsiveText(
            text = tvStr,
            style = MaterialTheme.typography.headlineMedium,
            color = colorScheme.onSurface
        )

        // The hint appears only when the caller allows it and the trial is off.
        if (notSureTitleEnable && !checked) {
            NotSureTitle()
        }

    }
}

@Composable
fun GradientSwitchButton(
    checked: Boolean,
    onCheckedChange: () -> Unit,
    modifier: Modifier = Modifier,
) {

    val buttonWidth = 50.dp
    val buttonHeight = 30.dp
    val paddingSize = 2.dp
    // The thumb diameter is the track height minus padding on both sides: 30 - 2 * 2 = 26dp.
    val thumbSize = remember { mutableStateOf(buttonHeight - paddingSize * 2) }
    var interactionSource = remember {
        MutableInteractionSource()
    }

    // Checked gives 50 - 26 - 2 * 2 = 20dp, so the spacer and the 26dp thumb exactly fill the 46dp
    // inner row, pushing the thumb right. Unchecked gives 0dp, which leaves the thumb at the left.
    // Each change animates over 300ms.
    val animatePadding by animateDpAsState(
        targetValue = if (checked) buttonWidth - thumbSize.value - paddingSize * 2 else 0.dp,
        animationSpec = tween(300),
        label = "animatePadding"
    )

    val colorScheme = LocalCosmoColorScheme.current

    // Checked uses the theme's tertiaryContainer color list. Unchecked uses translucent gray on a
    // light theme or translucent white on a dark one. Each unchecked list repeats one color, so
    // the gradient renders flat.
    val gradientColors = if (checked) {
        colorScheme.tertiaryContainer
    } else if (!LocalDarkTheme.current) {
        listOf(Color(0x66565656), Color(0x66565656))
    } else {
        listOf(Color(0x66FFFFFF), Color(0x66FFFFFF))
    }

    val shape = CircleShape

    // indication = null removes the ripple from the track. The callback is the same one the
    // surrounding row uses.
    Box(modifier = modifier
        .width(buttonWidth)
        .height(buttonHeight)
        .clip(shape)
        .background(Brush.linearGradient(gradientColors))
        .clickable(
            interactionSource = interactionSource,
            onClick = { onCheckedChange() },
            indication = null,
        )) {
        Row(modifier = Modifier
            .fillMaxSize()
            .padding(paddingSize)) {
            // This transparent spacer's animated width sets how far right the thumb sits.
            Box(modifier = Modifier
                .fillMaxHeight()
                .width(animatePadding)
                .background(Color.Transparent))
            Box(modifier = Modifier
                .size(thumbSize.value)
                .clip(shape)
                .background(Color.White))
        }

    }
}

@Composable
fun NotSureTitle() {
    val colorScheme = LocalCosmoColorScheme.current
    // The hint is a small 10sp bold line in the dimmed onSurface70 color.
    Text(
        text = stringResource(R.string.paywall_not_sure),
        color = colorScheme.onSurface70,
        fontSize = 10.sp,
        fontWeight = FontWeight.Bold,
    )
}
