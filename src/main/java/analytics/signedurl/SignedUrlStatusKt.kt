/*
 * Maps a signed-URL result to a short status string for analytics.
 */
package analytics.signedurl

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLResult

public fun <T> SignedURLResult<T>.toStatusName(): String {
    // With no else branch, the when must cover every error type, so a new one needs a label here;
    // for example, Failed with AuthError gives authError.
    return when (this) {
        is SignedURLResult.Success -> "success"
        is SignedURLResult.Failed -> when (error) {
            is SignedURLError.AuthError -> "authError"
            is SignedURLError.UnknownError -> "error"
            is SignedURLError.ExcessiveUseException -> "excessiveUsage"
            is SignedURLError.UploadCountryRestrictionError -> "restrictedCountry"
        }
    }
}
