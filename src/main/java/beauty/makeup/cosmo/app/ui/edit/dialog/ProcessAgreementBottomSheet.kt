/*
 * Asks the user to accept cloud processing in a bottom sheet with an icon, a title, a message and
 * two stacked buttons. The public composable wraps the private content in CosmoBottomSheet; the
 * accept button calls onConfirm, while both the Not now button and any sheet dismiss request call
 * onDismiss, so the caller cannot tell those two apart. Two row-scoped text lambdas hold the cloud
 * processing positive and negative labels.
 */
package beauty.makeup.cosmo.app.ui.edit.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.theme.components.ComponentDefaults
import beauty.makeup.cosmo.app.theme.components.PrimaryGradientLargeButton
import beauty.makeup.cosmo.app.theme.components.PrimaryLargeButton
import beauty.makeup.cosmo.app.ui.components.bottomsheet.CosmoBottomSheet

val positiveButtonLambda : @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.cloud_processing_positive_button_text),
    )
}

val negativeButtonLambda : @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.cloud_processing_negative_button_text),
    )
}

/**
 * Bottom sheet asking the user to agree to cloud processing.
 */

@Composable
fun ProcessAgreementBottomSheet(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    CosmoBottomSheet(onDismissRequest = onDismiss) {
        ProcessAgreementBottomSheetContent(
            onConfirm = onConfirm,
            onDismiss = onDismiss
        )
    }
}


@Composable
private fun ProcessAgreementBottomSheetContent(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // The column fills the sheet width, and the 0.7 fractions of the message and both buttons are
    // measured against it, so on a 400dp-wide sheet they are each 280dp wide and centered.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(8.dp))

        // Icon
        Image(
            painter = painterResource(id = R.drawable.ic_cloud_processing),
            contentDescription = null,
            modifier = Modifier
                .height(100.dp)
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Title
        Text(
            text = stringResource(id = R.string.cloud_processing_title),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth()
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Message
        Text(
            text = stringResource(id = R.string.cloud_processing_msg),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(0.7f)
        )

        Spacer(modifier = Modifier.height(24.dp))

        // The color list repeats the theme primary, so the gradient shows no visible change, with
        // onPrimary as the second color; the label is passed as the trailing content lambda.
        PrimaryGradientLargeButton(
            onClick = onConfirm,
            modifier = Modifier.fillMaxWidth(0.7f),
            colors = ComponentDefaults.gradientButtonColors(
                listOf(LocalCosmoColorScheme.current.primary, LocalCosmoColorScheme.current.primary),
                LocalCosmoColorScheme.current.onPrimary
            )
        ) {
            Text(text = stringResource(id = R.string.accept_and_continue))
        }

        Spacer(modifier = Modifier.height(12.dp))


        // Secondary action styled as a light tint: the background is primary at 8 percent alpha,
        // about 20 of 255, with primary as the second color, on a 12dp rounded shape; its width
        // matches the accept button at 70 percent of the column.
        PrimaryLargeButton(
            onClick = onDismiss,
            modifier = Modifier.fillMaxWidth(0.7f),
            shape = RoundedCornerShape(12.dp),
            colors = ComponentDefaults.buttonColors(
                LocalCosmoColorScheme.current.primary.copy(alpha = 0.08f),
                LocalCosmoColorScheme.current.primary
            )
        ) {
            Text(text = stringResource(id = R.string.not_now))
        }

        // Bottom spacing so the Not now button keeps a 20dp gap above the sheet's lower edge.
        Spacer(modifier = Modifier.height(20.dp))
    }
}
