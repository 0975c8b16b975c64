package com.elvalia.aifilterslib.operations.animatediff.usecase.generate

import analytics.signedurl.logSignUrlFinished
import analytics.signedurl.toStatusName
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLResult
import com.elvalia.aifilterslib.operations.animatediff.usecase.generate.error.GenerateAnimateDiffError
import kotlinx.coroutines.flow.first
import net.elvalia.analyticslib.eventbox.EventBoxFacade

/**
 * Generate animate diff response
 */
class GenerateAnimateDiffUseCase {

    /**
     * Only a Success is ever returned; every Failed result is thrown as a GenerateAnimateDiffError
     * subtype.
     */
    suspend fun getSignedURLOrError(
        generateAnimateDiffUseCaseRequest: GenerateAnimateDiffUseCaseRequest,
    ): SignedURLResult.Success {
        // Throws NoSuchElementException when imageList is empty; only the first image's name is
        // sent.
        val fileName = generateAnimateDiffUseCaseRequest.imageList.first().name

        // Suspends until the user id flow emits, then uses that first value.
        val userId = EventBoxFacade.getUserId().first()

        val signedUrlResult: SignedURLResult = generateAnimateDiffUseCaseRequest
            .getSignedUrlRequest(
                fileName = fileName,
                userId = userId
            )
            .let {
                dataSourceContext.repository.getSignedURL(it)
            }

        // Logged before the failure is thrown, so failed requests are logged too; failedError is
        // always null here.
        logSignUrlFinished(
            signedUrlResult.toStatusName(),
            null,
        )

        return when (signedUrlResult) {
            // Map the signed URL failure onto the matching generate error and throw it
            is SignedURLResult.Failed -> throw when (val error = signedUrlResult.error) {
                is SignedURLError.UnknownError -> GenerateAnimateDiffError.Error(error.message)
                is SignedURLError.UploadCountryRestrictionError -> GenerateAnimateDiffError.CountryRestrictionError(error.message)
                is SignedURLError.ExcessiveUseException -> GenerateAnimateDiffError.ExcessiveUseError(error.message)
                is SignedURLError.AuthError -> GenerateAnimateDiffError.AuthError(error.message, error.type)
            }
            is SignedURLResult.Success -> signedUrlResult
        }
    }
}
