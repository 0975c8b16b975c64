/*
 * Presents a bottom sheet telling the user a face was not found after editing, with an icon, a
 * title, a message and a single button. ModifiedFaceBottomSheet wraps the private content in
 * CosmoBottomSheet and passes the same onDismissRequest as both the sheet's dismiss handler and
 * the button's click, so closing the sheet and pressing the button reach the caller through one
 * callback.
 */
package beauty.makeup.cosmo.app.ui.edit.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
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
import beauty.makeup.cosmo.app.ui.components.bottomsheet.CosmoBottomSheet

/**
 * Row-scoped button content that holds only the face-not-found back label as text.
 */
val faceNotFoundBackButtonLambda : @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.face_not_found_sheet_back_text),
    )
}

@Composable
fun ModifiedFaceBottomSheet(onDismissRequest: () -> Unit) {
    CosmoBottomSheet(onDismissRequest = onDismissRequest) {
        ModifiedFaceBottomSheetContent(onConfirmClick = onDismissRequest)
    }
}

@Composable
private fun ModifiedFaceBottomSheetContent(onConfirmClick: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // size sets both width and height, but inside the Column only the 8dp height adds vertical
        // space.
        Spacer(modifier = Modifier.size(8.dp))
        // Decorative icon, hence no content description; it is drawn as a fixed 100dp square.
        Image(
            painter = painterResource(id = R.drawable.ic_face_not_found),
            contentDescription = null,
            modifier = Modifier.size(100.dp)
        )
        Spacer(modifier = Modifier.size(8.dp))
        Text(
            text = stringResource(id = R.string.face_not_found_after_edit_sheet_title),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.size(16.dp))
        // At 70 percent of the column width, for example 252dp on a 360dp-wide sheet, the message
        // wraps into a narrower centered block; the button below uses the same fraction so their
        // edges line up.
        Text(
            text = stringResource(id = R.string.face_not_found_after_edit_sheet_message),
            modifier = Modifier.fillMaxWidth(0.7f),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.size(20.dp))
        // Both entries of the color list are the theme primary, so any blend between them stays
        // that one color, with onPrimary as the second argument; the button click closes the sheet
        // through the same callback as a dismiss.
        PrimaryGradientLargeButton(
            content = {
                Text(text = stringResource(id = R.string.face_not_found_after_edit_sheet_back_text))
            },
            modifier = Modifier.fillMaxWidth(0.7f),
            colors = ComponentDefaults.chipGroup(
                listOf(LocalCosmoColorScheme.current.primary, LocalCosmoColorScheme.current.primary),
                LocalCosmoColorScheme.current.onPrimary
            ),
            onClick = onConfirmClick
        )
        Spacer(modifier = Modifier.size(40.dp))
    }
}
