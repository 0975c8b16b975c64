package security.crypto

import java.io.InputStream
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties

/**
 * Encrypts and decrypts small files with an AES key kept in the Android key store. An encrypted
 * file is the IV's length (one byte), the IV, then the AES/CBC/PKCS7 cipher text.
 */
class EncryptedFileReader(private val keyAlias: String = "verify_lookup_key") {

    /** Gives a fresh cipher, set up to encrypt with the stored key, on each get(). */
    class CipherHolder(val cipherProvider: CipherProvider)

    fun interface CipherProvider {
        fun get(): Cipher
    }

    val cipher = CipherHolder { Cipher.getInstance(TRANSFORMATION).apply { init(Cipher.ENCRYPT_MODE, getKey()) } }

    fun decryptStream(input: InputStream): ByteArray {
        val ivSize = input.read()
        val iv = ByteArray(ivSize)
        input.read(iv)
        val encrypted = input.readBytes()
        val decryptCipher = Cipher.getInstance(TRANSFORMATION)
        decryptCipher.init(Cipher.DECRYPT_MODE, getKey(), IvParameterSpec(iv))
        return decryptCipher.doFinal(encrypted)
    }

    private fun getKey(): SecretKey {
        val keyStore = KeyStore.getInstance(KEY_STORE).apply { load(null) }
        val existing = keyStore.getEntry(keyAlias, null) as? KeyStore.SecretKeyEntry
        return existing?.secretKey ?: KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE).apply {
            init(
                KeyGenParameterSpec.Builder(keyAlias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build()
            )
        }.generateKey()
    }

    private companion object {
        const val KEY_STORE = "AndroidKeyStore"
        const val TRANSFORMATION = "AES/CBC/PKCS7Padding"
    }
}
