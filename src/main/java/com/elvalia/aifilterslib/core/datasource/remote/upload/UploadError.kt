package com.elvalia.aifilterslib.core.datasource.remote.upload

/** Why an upload failed; code is the HTTP status, or -1 when no response came. */
sealed class UploadError(override val message: String?, open val code: Int) : Exception(message) {
    data class Error(override val message: String?, override val code: Int) : UploadError(message, code)
    data class ExcessiveUseException(override val message: String?, override val code: Int) : UploadError(message, code)
}
