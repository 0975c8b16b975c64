/*
 * Pairs the destination upload URL with the local file to send.
 */
package com.elvalia.aifilterslib.core.datasource.remote.upload

import java.io.File

class UploadImageRequest(
    val uploadURL: String,
    val file: File
)
