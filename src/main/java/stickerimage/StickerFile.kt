package stickerimage

/**
 * One written sticker image, by its file name inside the pack's folder
 * (com.elvalia.cosplaylib.sticker.WhatAppSharer's packs).
 */
data class StickerFile(val fileName: String?)
