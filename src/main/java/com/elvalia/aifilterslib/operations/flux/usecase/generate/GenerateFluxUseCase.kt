/*
 * Turns repository results into either a success value or a thrown GenerateFluxError, so callers
 * can follow a straight-line happy path. getSignedURLOrError reads the current user ID, fetches
 * Flux signed URLs, optionally logs the outcome and maps each SignedURLError case to a matching
 * GenerateFluxError. uploadImageOrError does the same for upload failures. The generate and
 * checkUserToken extensions call these helpers inside a flow and catch what they throw.
 */
package com.elvalia.aifilterslib.operations.flux.usecase.generate

import analytics.signedurl.logSignUrlFinished
import analytics.signedurl.toStatusName
import app.upload.AssetCopier
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadError
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLRepository
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLResult
import com.elvalia.aifilterslib.core.repository.upload.UploadImageResult
import com.elvalia.aifilterslib.core.repository.upload.UploadRepository
import com.elvalia.aifilterslib.operations.flux.usecase.generate.error.GenerateFluxError
import fluxsignedurl.FluxSignedURLResponse
import kotlinx.coroutines.flow.first
import logging.Logger
import net.elvalia.analyticslib.eventbox.EventBoxFacade
import java.io.File

/**
 * The asset copier and logger are internal so that extension functions in the same module can use
 * them.
 */
class GenerateFluxUseCase(
    private val signedURLRepository: SignedURLRepository,
    private val uploadRepository: UploadRepository,
    internal val assetFileProvider: AssetCopier,
    internal val logger: Logger,
) {

    /**
     * Returns only on success, and each UploadError case is rethrown as the GenerateFluxError of
     * the same kind, carrying its message.
     */
    internal suspend fun uploadImageOrError(
        uploadUrl: String,
        file: File
    ): UploadImageResult.UploadImageSuccess {
        return when (val uploadResult = uploadRepository.uploadImage(uploadURL = uploadUrl, file = file)) {
            is UploadImageResult.UploadFailure -> throw when (val uploadErrorResult =
                uploadResult.error) {
                is UploadError.Error -> GenerateFluxError.Error(
                    uploadErrorResult.message
                )

                is UploadError.ExcessiveUseException -> GenerateFluxError.ExcessiveUseError(
                    uploadErrorResult.message
                )
            }

            is UploadImageResult.UploadImageSuccess -> return (uploadResult)
        }
    }

    internal suspend fun getSignedURLOrError(
        request: GenerateFluxRequest,
        shouldLog: Boolean
    ): SignedURLResult.Success<FluxSignedURLResponse> {
        // Suspends until the user ID flow emits its first value, then stops collecting; if the
        // flow completes without a value, first() throws NoSuchElementException.
        val userId = EventBoxFacade.getUserIdFlow().first()

        val signedURLResult = signedURLRepository.getFluxSignedURL(request, userId)

        // generate passes true here and checkUserToken passes false, so only generation records
        // the signed URL outcome.
        if (shouldLog) {
            logSignUrlFinished(signedURLResult.toStatusName(), null)
        }

        // AuthError keeps its type as well as its message, while the other failures keep only the
        // message.
        return when (val signedURLResultTest = signedURLResult) {
            is SignedURLResult.Failed -> throw when (val signedError =
                signedURLResultTest.error) {
                is SignedURLError.UnknownError -> GenerateFluxError.Error(
                    signedError.message
                )

                is SignedURLError.UploadCountryRestrictionError -> GenerateFluxError.CountryRestrictionError(
                    signedError.message
                )

                is SignedURLError.AuthError -> GenerateFluxError.AuthError(
                    signedError.message,
                    signedError.type
                )

                is SignedURLError.ExcessiveUseException -> GenerateFluxError.ExcessiveUseError(
                    signedError.message
                )
            }

            is SignedURLResult.Success -> {
                return signedURLResultTest
            }
        }
    }
}
