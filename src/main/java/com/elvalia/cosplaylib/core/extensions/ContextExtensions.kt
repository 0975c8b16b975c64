/*
 * Standalone Context helpers for copying to the clipboard, opening the store account page, reading
 * the package name, showing short toasts and reading bundled assets; they share no state.
 */
package com.elvalia.cosplaylib.core.extensions

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import app.res2.StringIds

fun Context.copyToClipboard(text: String) {
    // The safe cast yields null if the service is missing or of another type, so nothing is copied
    // and no toast appears.
    val clipboard = this.getSystemService("clipboard") as? ClipboardManager
    if (clipboard != null) {
        // The copied text doubles as the clip's label.
        val clip = ClipData.newPlainText(text, text)
        clipboard.setPrimaryClip(clip)
        showToast(StringIds.cosplaylib_copied_to_clipboard)
    }
}

fun Context.openPlayStoreAccount() {
    try {
        // Any exception here, such as no app handling the view intent, is caught and ignored.
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/account")
            ).addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT
            )
        )
    } catch (_: Exception) {
    }
}

fun Context.getPackageNameOrDefault(): String {
    return try {
        // Falls back to a fixed placeholder name if reading the application context throws.
        applicationContext.packageName
    } catch (e: Exception) {
        "com.acmeapps.unknown"
    }
}

fun Context.showToast(messageId: Int) {
    Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show()
}

/**
 * The text of the bundled asset [fileName]; throws when the asset is missing.
 */
fun Context.readAsset(fileName: String): String {
    return assets.open(fileName).bufferedReader().use { it.readText() }
}
