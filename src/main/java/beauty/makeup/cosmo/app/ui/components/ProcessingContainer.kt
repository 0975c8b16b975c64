/*
 * Puts a boost banner over processing content. The content fills a box, and while the user is not
 * pro, a text button fades in at the bottom centre. ProcessBottomMessage draws that button and
 * passes its clicks to onBoostClick.
 */
package beauty.makeup.cosmo.app.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme

/**
 * Shows the processing content and, for users who are not pro, a banner at the bottom that offers
 * to speed processing up.
 */
@Composable
fun ProcessingContainer(
    isUserPro: Boolean,
    onBoostClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Box(modifier = modifier.fillMaxSize()) {
        // The content is composed first, so the banner, added later in the same Box, is drawn
        // above it.
        content()
        // A change in isUserPro fades the banner in or out instead of adding or removing it at
        // once.
        AnimatedVisibility(
            visible = !isUserPro,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            ProcessBottomMessage(onBoostClick = onBoostClick)
        }
    }
}

@Composable
fun ProcessBottomMessage(
    onBoostClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // navigationBarsPadding lifts the button above the system navigation bar, and 16 dp more space
    // is added beneath it.
    TextButton(
        onClick = onBoostClick,
        modifier = modifier
            .navigationBarsPadding()
            .padding(bottom = 16.dp),
    ) {
        // The label is a string resource drawn in the scheme's tertiary colour at 14 sp, medium
        // weight.
        Text(
            text = stringResource(id = R.string.processing_pro_banner_button_text),
            color = LocalCosmoColorScheme.current.tertiary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}
