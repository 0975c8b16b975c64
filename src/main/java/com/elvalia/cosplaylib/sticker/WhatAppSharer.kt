/*
 * Builds WhatsApp sticker packs from image sources and hands them to WhatsApp. onCreateSticker
 * loads and downsizes each image with Glide and saves a tray file and sticker WebP files in a
 * per-pack folder under filesDir. It then calls onCreateStickerHelper on the main thread. The
 * helper appends the pack to the JSON holder kept through readSticker and writeSticker, caches
 * that holder in stickerPackHolder and sends an enable-pack intent. getStickerPackIfExist reads
 * the same stored JSON to look up a pack by identifier.
 */
package com.elvalia.cosplaylib.sticker

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.google.gson.Gson
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.sticker.data.Sticker
import com.elvalia.cosplaylib.sticker.data.StickerPack
import com.elvalia.cosplaylib.sticker.data.StickerPackHolder
import com.elvalia.cosplaylib.sticker.extensions.readSticker
import com.elvalia.cosplaylib.sticker.extensions.writeSticker
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import stickerimage.StickerFile
import stickerimage.StickerImageWriter
import stickerprovider.PackageChecker
import stickerprovider.StickerAuthority

class WhatAppSharer(private val activity: Activity) {
    /**
     * Holds the holder most recently written by onCreateStickerHelper; null until that runs.
     */
    var stickerPackHolder: StickerPackHolder? = null
    private val gson: Gson = Gson()

    suspend fun onCreateStickerHelper(
        imageList: ArrayList<String>,
        trayImage: String,
        identifier: String,
        name: String
    ): StickerState {
        // Every sticker gets the same single emoji.
        val stickerList = imageList.map { imageName ->
            Sticker(imageName, listOf("\uD83D\uDE0A"))
        }
        val stickerPack = StickerPack(
            identifier,
            name,
            activity.getString(R.string.cosplaylib_app_identifier),
            trayImage,
            "1",
            true,
            activity.getString(R.string.cosplaylib_mail_link),
            activity.getString(R.string.cosplaylib_web_link),
            activity.getString(R.string.cosplaylib_policy_link),
            activity.getString(R.string.cosplaylib_terms_link),
            stickerList,
            false,
        )

        // Any failure to read or parse the stored JSON, including absent data, gives null, so the
        // branch below creates a fresh holder instead of appending. apply adds the pack to the
        // parsed list in place, and copy then wraps that list in a new holder.
        stickerPackHolder = (try {
            gson.fromJson(activity.readSticker().first().toString(), StickerPackHolder::class.java)
        } catch (e: Exception) {
            null
        })?.let { it.copy(stickerPacks = it.stickerPacks.apply { add(stickerPack) }) }

        // Both branches write the whole holder back as JSON, so each call adds one pack to the
        // stored list.
        stickerPackHolder?.let {
            activity.writeSticker(gson.toJson(it))
        } ?: run {
            val holder = StickerPackHolder(
                activity.getString(R.string.cosplaylib_android_link),
                activity.getString(R.string.cosplaylib_ios_link),
                arrayListOf(stickerPack)
            )
            stickerPackHolder = holder
            activity.writeSticker(gson.toJson(holder))
        }

        return try {
            val isWhatsApp = PackageChecker.isInstalled(activity, identifier, "com.whatsapp")
            val isWhatsAppB = PackageChecker.isInstalled(
                activity, identifier, "com.whatsapp.w4b"
            )

            // When exactly one check is true, the intent goes to the package whose check was
            // false. For example, true for "com.whatsapp" and false for "com.whatsapp.w4b" targets
            // w4b. When both checks are true, EmptyState is returned and nothing is started; when
            // both are false, a chooser is shown.
            if (isWhatsApp || isWhatsAppB) {
                if (isWhatsApp.not()) {
                    startWhatAppPackage("com.whatsapp", identifier, name)
                } else if (isWhatsAppB.not()) {
                    startWhatAppPackage("com.whatsapp.w4b", identifier, name)
                } else {
                    StickerState.EmptyState.INSTANCE
                }
            } else {
                val whatAppIntent = createWhatAppIntent(identifier, name)
                try {
                    activity.startActivity(
                        Intent.createChooser(
                            whatAppIntent,
                            activity.getString(R.string.cosplaylib_app_identifier),
                        )
                    )
                } catch (ignore: ActivityNotFoundException) {
                    // A missing handler is not reported as a failure
                }
                StickerState.ReadyState.INSTANCE
            }
        } catch (e: Exception) {
            // Exceptions other than ActivityNotFoundException, such as any thrown by
            // PackageChecker, end as EmptyState.
            return StickerState.EmptyState.INSTANCE
        }
    }

    private fun startWhatAppPackage(
        packageName: String,
        identifier: String,
        name: String
    ): StickerState {
        val intent = createWhatAppIntent(identifier, name)
        intent.setPackage(packageName)
        try {
            activity.startActivity(intent)
        } catch (exception: ActivityNotFoundException) {
            // A missing handler is not reported as a failure
        }
        // ReadyState is returned even when no activity handled the intent.
        return StickerState.ReadyState.INSTANCE
    }

    /**
     * The id extra is the same identifier stored in the holder by onCreateStickerHelper; the
     * authority comes from StickerAuthority.
     */
    private fun createWhatAppIntent(identifier: String, name: String): Intent {
        val intent = Intent()
        intent.action = "com.whatsapp.intent.action.ENABLE_STICKER_PACK"
        intent.putExtra("sticker_pack_id", identifier)
        intent.putExtra("sticker_pack_authority", StickerAuthority.authority(activity.applicationContext))
        intent.putExtra("sticker_pack_name", name)
        return intent
    }

    /**
     * The activity parameter shadows the property inside this function, while
     * onCreateStickerHelper still uses the property's activity.
     */
    suspend fun onCreateSticker(
        activity: Activity,
        imageList: List<String>,
        stickerIdentifier: String,
        stickerName: String,
        progress: (Int) -> Unit
    ) {
        // The timestamp suffix makes each call a new pack and folder, e.g. "cats" followed by the
        // current epoch milliseconds.
        val stickerIdentifier = "${stickerIdentifier}${System.currentTimeMillis()}"
        val imageWriter = StickerImageWriter(activity)
        // The first image doubles as the tray source, so an empty list throws
        // IndexOutOfBoundsException here.
        val firstElements = imageList[0]
        val folder = File(activity.filesDir, stickerIdentifier)
        if (!folder.exists()) {
            folder.mkdirs()
        }


        // submit().get() blocks until Glide finishes, and Glide rejects it on the main thread, so
        // this function must run off the main thread. A failed load throws.
        val trayImageBitmap = Glide.with(activity)
            .asBitmap()
            .load(firstElements)
            .downsample(DownsampleStrategy.CENTER_INSIDE)
            .override(96, 96)
            .submit()
            .get()!!


        // CENTER_INSIDE keeps the aspect ratio and may leave one side under 96, so
        // StickerImageWriter.scale is applied with the 96 by 96 target.
        val scaledTray = StickerImageWriter.scale(trayImageBitmap, 96, 96)!!

        val trayImageFile = File(
            File(activity.filesDir, stickerIdentifier), "${System.currentTimeMillis()}.webp"
        )
        // The tray gets a limit argument of 409,600, half the 819,200 passed for each sticker.
        imageWriter.save(scaledTray, trayImageFile, 100 * 1024 * 4)
        val trayImage = StickerFile(trayImageFile.name)

        val fileNames = imageList.mapIndexed { index, imageUrl ->
            val bitmap = Glide.with(activity as Context)
                .asBitmap()
                .load(imageUrl)
                .downsample(DownsampleStrategy.CENTER_INSIDE)
                .override(512, 512)
                .submit()
                .get()!!

            val scaled = StickerImageWriter.scale(bitmap, 512, 512)!!

            val file = File(
                File(activity.filesDir, stickerIdentifier), "${System.currentTimeMillis()}.webp"
            )
            imageWriter.save(scaled, file, 100 * 1024 * 8)
            // Reports a 1-based count after each file is saved, so three images report 1, 2, 3.
            progress(index + 1)
            return@mapIndexed StickerFile(file.name)
        }

        // The helper starts activities, so it runs on the main thread.
        withContext(Dispatchers.Main) {
            val stickerImagePacks =
                fileNames.mapNotNull { it.fileName }.toCollection(ArrayList<String>())
            onCreateStickerHelper(
                stickerImagePacks,
                trayImage.fileName!!,
                stickerIdentifier,
                stickerName
            )
        }
    }

    /**
     * Returns null when the stored JSON is absent or unparsable, or when no pack has the
     * identifier. If identifiers repeat, the first match is returned.
     */
    suspend fun getStickerPackIfExist(identifier: String): StickerPack? {
        return (try {
            gson.fromJson(activity.readSticker().first().toString(), StickerPackHolder::class.java)
        } catch (e: Exception) {
            null
        })?.stickerPacks?.firstOrNull { it.identifier.equals(identifier) }
    }
}
