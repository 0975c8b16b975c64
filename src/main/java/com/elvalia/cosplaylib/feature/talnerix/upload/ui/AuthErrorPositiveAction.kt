/*
 * A no-argument function object that closes the auth error dialog, resets the upload process to
 * Empty and opens the system date settings through the fragment's launcher.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import android.content.Intent
import android.provider.Settings
import app.dialog.CustomAlertDialog

/**
 * Opens the date settings after an auth error.
 */
private class AuthErrorPositiveAction(
    private val dialog: CustomAlertDialog,
    private val fragment: UploadFragment,
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        fragment.viewModel.processState.value = UploadProcess.Empty
        // This is set before the launch call, so it is already true when the settings screen
        // opens.
        fragment.settingsBackLock = true
        val settingsIntent = Intent(Settings.ACTION_DATE_SETTINGS)
        fragment.settingsLauncher.launch(settingsIntent)
    }
}
