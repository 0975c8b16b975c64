package com.elvalia.aifilterslib.core.repository.upload

import java.io.File

/** One file to PUT to a signed upload URL; operationType names it in the network analytics. */
class UploadImageRequest(
    val operationType: String,
    val url: String,
    val file: File
)
