/*
 * Encrypts a value from SecurityLib with AES-CBC and attaches it to each outgoing request as the
 * x-api-secret header. A fresh random 16-byte IV is put in front of the cipher text, and the
 * result is Base64 encoded. Any failure inside the encryption block is reported to
 * ErrorReporterHolder's listener, or logged when none is set. The request then proceeds without
 * the header.
 */
package app.network2

import android.content.Context
import android.util.Base64
import android.util.Log
import blushMeshes.KeyGenerator2
import com.elvalia.securitylib.SecurityLib
import app.log.ErrorReporterHolder
import http.InterceptorChain
import okhttp3.Interceptor
import okhttp3.Response
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.text.Charsets

/**
 * String value (BASE 64) of an encrypted content.
 */
class SecretHeaderInterceptor(val appContext: Context, val keyGenerator: KeyGenerator2) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // The cast sits outside the try, so a chain of another type throws instead of just
        // skipping the header.
        val realChain = chain as InterceptorChain
        val requestBuilder = realChain.request.c()

        var encryptedData: String? = null

        try {
            val plainData = SecurityLib.c(appContext)
            var signatureKey = SecurityLib.b(appContext)

            val initVector = ByteArray(16)

            SecureRandom().nextBytes(initVector)

            // The key is the UTF-8 bytes of the string, so it must encode to 16, 24 or 32 bytes;
            // otherwise init throws and the header is dropped.
            val secretKey: SecretKeySpec = SecretKeySpec(signatureKey.toByteArray(Charsets.UTF_8), "AES")
            var cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, IvParameterSpec(initVector))

            var cipherText = cipher.doFinal(plainData.toByteArray(Charsets.UTF_8))

            // The IV is sent in front of the cipher text
            var combined: ByteArray = ByteArray(initVector.size + cipherText.size)
            System.arraycopy(initVector, 0, combined, 0, initVector.size)
            // Example: a 20-byte plaintext pads to 32 bytes of cipher text, giving 48 combined
            // bytes and 64 Base64 characters.
            System.arraycopy(cipherText, 0, combined, initVector.size, cipherText.size)

            // NO_WRAP keeps the value on one line, because a header value cannot contain line
            // breaks.
            encryptedData = Base64.encodeToString(combined, Base64.NO_WRAP)

            if (encryptedData == null || encryptedData.isEmpty()) {
                val error = IllegalStateException("Empty encoded string is generated.")
                if (ErrorReporterHolder.errorReporterListener == null) {
                    Log.e("LyrebirdErrorReporter", "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?")
                }
                ErrorReporterHolder.errorReporterListener?.reportError(error)
            }
        } catch (ex: Exception) {
            if (ErrorReporterHolder.errorReporterListener == null) {
                Log.e("LyrebirdErrorReporter", "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?")
            }
            ErrorReporterHolder.errorReporterListener?.reportError(ex)
            ex.printStackTrace()
            encryptedData = null
        }

        if (encryptedData != null) {
            requestBuilder.c("x-api-secret", encryptedData)
        }

        return realChain.proceed(requestBuilder.a())
    }

}
