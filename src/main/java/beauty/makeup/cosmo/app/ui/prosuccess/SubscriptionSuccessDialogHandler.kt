/*
 * Shows a one-time subscription success dialog, driven by a Boolean flow from the view model. When
 * the flow turns true, the handler copies that into local showDialog state. Dismissing, by the OK
 * button or by the dialog's own dismiss request, clears the flag through the view model and then
 * hides the dialog, both in one coroutine.
 */
package beauty.makeup.cosmo.app.ui.prosuccess

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.ui.components.gradientButton
import beauty.makeup.cosmo.app.ui.edit.dialog.BeautyAlertDialog
import beauty.makeup.cosmo.app.ui.theme.buttonGradient
import kotlinx.coroutines.launch

/**
 * Handler for subscription success dialog
 * Manages dialog visibility and flag disabling
 */
@Composable
fun SubscriptionSuccessDialogHandler(
    model: SubscriptionSuccessDialogViewModel = hiltViewModel()
) {
    val coroutineScope = rememberCoroutineScope()
    val showProSuccessDialog by model.proSuccessFlow.collectAsStateWithLifecycle()
    // The local copy keeps the dialog visible on its own; it becomes false only through onDismiss,
    // not when the flow turns false.
    var showDialog by remember { mutableStateOf(false) }

    // Keyed on the flow value, so the effect runs again each time that value changes; a false
    // value leaves showDialog as it is.
    LaunchedEffect(showProSuccessDialog) {
        if (showProSuccessDialog) {
            showDialog = true
        }
    }

    // Remembered so the same lambda is passed to both the dialog and the button across
    // recompositions; the trailing Unit makes it return Unit instead of the launched Job.
    val onDismiss = remember(model, coroutineScope) {
        {
            coroutineScope.launch {
                // The stored flag is cleared first; because the effect above ignores false, only
                // the next line actually hides the dialog.
                model.setProSuccessDialogShown(false)
                showDialog = false
            }
            Unit
        }
    }

    if (showDialog) {
        BeautyAlertDialog(
            onDismissRequest = onDismiss,
            buttons = {
                gradientButton(
                    text = stringResource(R.string.ok),
                    modifier = Modifier.padding(8.dp),
                    height = 40.dp,
                    onClick = onDismiss,
                    cornerRadius = 8.dp,
                    textStyle = MaterialTheme.typography.button,
                    gradientColors = Color.buttonGradient()
                )
            },
            image = {
                Icon(imageVector = Icons.Filled.CheckCircle, contentDescription = null)
            },
            title = {
                Text(text = stringResource(R.string.subscription_success_title))
            },
            text = {
                Text(text = stringResource(R.string.subscription_success_message))
            }
        )
    }
}
