package stickerprovider

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri

/**
 * Whether a WhatsApp app is installed and already holds the sticker pack of this identifier, as
 * that app's whitelist check provider answers (asked by
 * com.elvalia.cosplaylib.sticker.WhatAppSharer).
 */
object PackageChecker {

    fun isInstalled(context: Context, identifier: String, packageName: String): Boolean {
        try {
            context.packageManager.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
        val uri = Uri.Builder().scheme("content")
            .authority("$packageName.provider.sticker_whitelist_check")
            .appendPath("is_whitelisted")
            .appendQueryParameter("authority", StickerAuthority.authority(context))
            .appendQueryParameter("identifier", identifier)
            .build()
        return context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow("result")) == 1
        } ?: false
    }
}
