package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.forms

import androidx.compose.runtime.Composable

// Empty composable slot content
val multipleUserFormEmptyContent: @Composable () -> Unit
    get() = {}
