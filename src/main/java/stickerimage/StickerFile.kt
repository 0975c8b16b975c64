package stickerimage

/**
 * One written sticker image, by its file name inside the pack's folder. Written from its caller
 * (com.elvalia.cosplaylib.sticker.WhatAppSharer).
 */
data class StickerFile(val fileName: String?)
