package com.elvalia.cosplaylib.feature.talnerix.upload.ui

/**
 * Dismisses the VPN dialog and retries the upload.
 */
private class VpnDialogRetryAction(
    private val fragment: UploadFragment,
) : () -> Unit {
    override fun invoke() {
        // If vpnDialog or its dialog is null, the retry still runs.
        fragment.vpnDialog?.dialog?.dismiss()
        fragment.postGalbeRio()
    }
}
