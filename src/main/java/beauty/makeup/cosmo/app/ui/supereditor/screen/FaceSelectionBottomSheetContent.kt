/*
 * Builds the body of the face selection bottom sheet: a centered column with the face selection
 * prompt and a continue button that calls the given callback.
 */
package beauty.makeup.cosmo.app.ui.supereditor.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import beauty.makeup.cosmo.app.theme.components.PrimaryLargeButton
import androidx.compose.ui.text.TextStyle

/**
 * Returns the sheet body as a ColumnScope lambda rather than drawing it, so the caller decides
 * where it appears; onContinueClick runs each time the button is pressed.
 */
fun faceSelectionBottomSheetContent(onContinueClick: () -> Unit): @Composable ColumnScope.() -> Unit
    = { ->
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(24.dp)
        .navigationBarsPadding(),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally
    ) {Text(text = stringResource(id = beauty.makeup.cosmo.app.R.string.ai_filters_select_face),
    style = TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = 15.sp,
        lineHeight = 18.sp)
    )
        Spacer(modifier = Modifier.height(24.dp))
            // The button's label comes from the shared continueButtonContent lambda, not from a
            // new lambda built here.
            PrimaryLargeButton(onClick = {onContinueClick()}, modifier = Modifier.padding(horizontal = 24.dp),
                content = continueButtonContent)
    }
    }
