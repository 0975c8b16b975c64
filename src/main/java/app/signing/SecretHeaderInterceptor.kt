/*
 * Adds headers to every outgoing OkHttp request: a fixed x-api-version header and, when encryption
 * succeeds, an x-api-secret header. That header holds base64 of a random 16-byte IV followed by
 * the AES-CBC ciphertext of one string, encrypted with a key made from another string's bytes. Any
 * exception is passed to keyGenerator.onError and printed, and the request still proceeds without
 * the secret header.
 */
package app.signing

import android.content.Context
import android.util.Base64
import com.elvalia.securitylib.SecurityLib
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import okhttp3.Interceptor
import okhttp3.Response

class SecretHeaderInterceptor(
    val appContext: Context,
    val keyGenerator: SecretHeaderErrorHandler,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val currentRequest = chain.request()

        val additionalHeaders = currentRequest
            .newBuilder().header("x-api-version", "2")

        val secretHeaderValue: String? = try {
            val stringToEncode: String = SecurityLib.c(appContext)
            val secrets: String = SecurityLib.b(appContext)
            // A fresh IV per request means the same plaintext gives a different header value each
            // time.
            val ivData = ByteArray(16)
            SecureRandom().nextBytes(ivData)
            // The key is the string's UTF-8 bytes. AES accepts only 16, 24 or 32 bytes, so any
            // other length makes init throw, and the catch path then drops the header.
            val keySpec = SecretKeySpec(secrets.toByteArray(), "AES")
            val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, IvParameterSpec(ivData));
            // With PKCS7 padding the ciphertext is rounded up to the next multiple of 16, for
            // example 20 bytes becomes 32, giving 48 bytes with the IV.
            val encrypted: ByteArray = cipher.doFinal(stringToEncode.toByteArray())
            // The random IV is sent in front of the ciphertext.
            val finalData = ByteArray(encrypted.size + ivData.size)
            System.arraycopy(ivData, 0, finalData, 0, ivData.size)
            System.arraycopy(encrypted, 0, finalData, ivData.size, encrypted.size)


            // NO_WRAP keeps the base64 on one line, because a header value can't contain line
            // breaks.
            val encode = Base64.encodeToString(finalData, Base64.NO_WRAP)

            if (encode.isNullOrEmpty())
                keyGenerator.onError?.invoke(IllegalStateException("Empty encoded string is generated."))

            encode
        } catch (e: Exception) {
            keyGenerator.onError?.invoke(e)
            e.printStackTrace()
            null
        }

        if (secretHeaderValue != null) {
            additionalHeaders.header("x-api-secret", secretHeaderValue)
        }

        val newRequest = additionalHeaders.build()
        return chain.proceed(newRequest)
    }
}
