/*
 * Renders the legal and restore links at the bottom of a paywall as one centered row. Two of the
 * three links use BottomTextButton, separated by small round dots, and the third wraps it in an
 * overlay. The caller owns the isRestoring flag and all three click callbacks. While a restore is
 * running, the restore label is made invisible and a spinner is drawn in its place, so the row
 * keeps the same width.
 */
package beauty.makeup.cosmo.app.ui.components.paywall

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource

import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme

/**
 * Shared footer-link style: a TextButton whose label is small, medium-weight, centered text. The
 * text is drawn in the theme's onBackground color at half opacity, so it reads as secondary to the
 * paywall content above it.
 */
@Composable
fun BottomTextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    TextButton(
        onClick = onClick,
        modifier = modifier
    ) {
        Text(
            text,
            color = LocalCosmoColorScheme.current.onBackground.copy(alpha = .5f),
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun PaywallLinks(
    isRestoring: Boolean,
    onTermsClick: () -> Unit,
    onPolicyClick: () -> Unit,
    onRestoreClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        BottomTextButton(
            text = stringResource(id = R.string.terms_button),
            onClick = onTermsClick
        )
        // Draws the dot between two links: size fixes it at 3dp square, and the circle clip turns
        // the half-opacity fill into a round dot.
        Spacer(
            modifier = Modifier
                .size(3.dp)
                .clip(CircleShape)
                .background(LocalCosmoColorScheme.current.onBackground.copy(alpha = .5f), RectangleShape)
                .padding(horizontal = 4.dp)
        )
        BottomTextButton(
            text = stringResource(id = R.string.privacy_button),
            onClick = onPolicyClick
        )
        Spacer(
            modifier = Modifier
                .size(3.dp)
                .clip(CircleShape)
                .background(LocalCosmoColorScheme.current.onBackground.copy(alpha = .5f), RectangleShape)
                .padding(horizontal = 4.dp)
        )
        // The Box stacks the spinner over the restore button in the same slot. Because of that,
        // swapping between label and spinner does not change the row's width.
        Box(contentAlignment = Alignment.Center) {
            // The button is hidden with alpha 0 instead of being removed, so it still takes up its
            // full width while isRestoring is true. The links beside it therefore do not shift.
            BottomTextButton(
                modifier = Modifier.alpha(if (isRestoring) 0f else 1f),
                text = stringResource(id = R.string.restore_button),
                onClick = onRestoreClick
            )
            if (isRestoring) {
                // The 20dp spinner is centered by the Box over the invisible label, and appears
                // only while isRestoring is true.
                CircularProgressIndicator(
                    modifier = Modifier.size(20.dp)
                )
            }
        }
    }
}
