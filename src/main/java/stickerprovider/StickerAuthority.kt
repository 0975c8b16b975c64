package stickerprovider

import android.content.Context

/**
 * The authority of this app's sticker pack provider, which WhatsApp reads a pack from. Written
 * from its caller (com.elvalia.cosplaylib.sticker.WhatAppSharer).
 */
object StickerAuthority {
    fun authority(context: Context): String = context.packageName + ".stickercontentprovider"
}
