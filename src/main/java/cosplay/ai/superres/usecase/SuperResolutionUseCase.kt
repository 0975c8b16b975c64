/*
 * Runs an image super-resolution job in two stages on the IO dispatcher. A send request whose
 * success carries an image id starts a polling loop, which ends when a fetch succeeds with a URL.
 * A send error's code passes through unchanged as a domain error, and polling that never succeeds
 * yields code -1. Exceptions are printed and rethrown, so callers must still handle them.
 */
package cosplay.ai.superres.usecase

import cosplay.ai.superres.remote.fetch.model.SuperResolutionFetchResponseWrapper
import cosplay.ai.superres.remote.send.model.SuperResolutionResponseWrapper
import cosplay.ai.superres.usecase.model.SuperResolutionDomainWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class SuperResolutionUseCase {

    suspend fun execute(params: Params): SuperResolutionDomainWrapper =
        try {
            withContext(Dispatchers.IO) {
                when(val result = requestSuperResolution(params = params)) {
                    is SuperResolutionResponseWrapper.Success -> {
                        // A null data or image id becomes an empty string, and polling still goes
                        // ahead with it.
                        fetchData(params = params, image = result.data?.image_id.orEmpty())
                    }
                    is SuperResolutionResponseWrapper.Error -> SuperResolutionDomainWrapper.Error(result.code)
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }

    // Polls for the processed image until it is ready or the retries run out.
    private suspend fun fetchData(params: Params, image: String): SuperResolutionDomainWrapper =
        try {
            withContext(Dispatchers.IO) {
                for (round in 0 until RETRY_TIMES) {
                    // Waits 3000 ms before every attempt, including the first, so 20 rounds wait
                    // at least 60 seconds before giving up.
                    delay(1500 * 2)
                    val result = requestFetch(params = params, image = image)
                    if (result is SuperResolutionFetchResponseWrapper.Success) {
                        return@withContext SuperResolutionDomainWrapper.Success(result.url)
                    }
                }
                return@withContext SuperResolutionDomainWrapper.Error(-1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }

    // Request parameters; the body is never set.
    class Params {
        /**
         * Any two Params are equal, and hashCode depends only on the class, so equal objects hash
         * alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is Params
        }

        override fun hashCode(): Int = javaClass.hashCode()

        override fun toString(): String = "Param(body=null)"
    }

    companion object {
        private const val RETRY_TIMES = 20
    }
}
