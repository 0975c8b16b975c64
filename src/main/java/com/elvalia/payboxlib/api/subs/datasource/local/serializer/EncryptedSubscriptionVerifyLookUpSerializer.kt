/*
 * Stores SubscriptionVerifyLookUpData for an androidx DataStore as encrypted JSON. writeTo encodes
 * the data to JSON bytes, encrypts them with a cipher obtained through cryptoManager, then writes
 * the IV length, the IV and the ciphertext. readFrom hands the whole stream to
 * cryptoManager.decryptStream and decodes the returned bytes as JSON.
 */
package com.elvalia.payboxlib.api.subs.datasource.local.serializer

import androidx.datastore.core.Serializer
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionVerifyLookUpData
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import security.crypto.EncryptedFileReader
import java.io.InputStream
import java.io.OutputStream

class EncryptedSubscriptionVerifyLookUpSerializer(val cryptoManager: EncryptedFileReader) :
    Serializer<SubscriptionVerifyLookUpData> {

    override val defaultValue: SubscriptionVerifyLookUpData = SubscriptionVerifyLookUpData()

    override suspend fun readFrom(input: InputStream): SubscriptionVerifyLookUpData {
        return try {
            val decryptedBytes = cryptoManager.decryptStream(input)
            Json.decodeFromString(
                SubscriptionVerifyLookUpData.serializer(),
                decryptedBytes.decodeToString()
            )
        } catch (e: SerializationException) {
            // Only a JSON decoding failure falls back to the empty default. Exceptions thrown by
            // decryptStream are not caught here and reach the caller.
            defaultValue
        }
    }

    override suspend fun writeTo(t: SubscriptionVerifyLookUpData, output: OutputStream) {
        val jsonByteArray = Json.encodeToString(
            SubscriptionVerifyLookUpData.serializer(),
            t
        ).encodeToByteArray()

        // The IV written below is read from this same cipher instance after doFinal, so the stored
        // IV matches the one used for this ciphertext.
        val cipher = cryptoManager.cipher.cipherProvider.get()
        val encryptedBytes = cipher.doFinal(jsonByteArray)

        // Layout: IV length (one byte), IV, ciphertext
        output.write(cipher.iv.size)
        // write(Int) keeps only the low eight bits of the size.
        output.write(cipher.iv)
        output.write(encryptedBytes)
    }
}
