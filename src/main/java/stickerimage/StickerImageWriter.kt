package stickerimage

import android.content.Context
import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * Writes sticker images as WebP files no larger than a given size, and scales bitmaps into the
 * square box a sticker pack asks for, for com.elvalia.cosplaylib.sticker.WhatAppSharer.
 */
class StickerImageWriter(private val context: Context) {

    /**
     * Compresses the bitmap with falling quality until it fits in maxBytes (or the quality reaches
     * its floor) and writes it to file.
     */
    @Suppress("DEPRECATION")
    fun save(bitmap: Bitmap, file: File, maxBytes: Int) {
        file.parentFile?.mkdirs()
        var quality = 100
        var bytes: ByteArray
        do {
            val out = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.WEBP, quality, out)
            bytes = out.toByteArray()
            quality -= 10
        } while (bytes.size > maxBytes && quality > 0)
        file.writeBytes(bytes)
    }

    companion object {
        /**
         * The bitmap centred on a transparent width by height canvas, scaled to fit inside it.
         */
        fun scale(bitmap: Bitmap, width: Int, height: Int): Bitmap? {
            val ratio = minOf(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
            val scaledWidth = maxOf(1, (bitmap.width * ratio).toInt())
            val scaledHeight = maxOf(1, (bitmap.height * ratio).toInt())
            val scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true)
            val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            android.graphics.Canvas(result).drawBitmap(
                scaled,
                ((width - scaledWidth) / 2).toFloat(),
                ((height - scaledHeight) / 2).toFloat(),
                null
            )
            return result
        }
    }
}
