/*
 * Keeps subscription data and a per-token verification map in DataStore files tied to the given
 * context. On construction it launches a move of the map from an encrypted file into a plain file
 * in the supplied scope. After that, reads and writes of the map use only the plain file. Errors
 * during the move go to the optional error listener instead of propagating.
 */
package com.elvalia.payboxlib.api.subs.datasource.local

import android.content.Context
import androidx.datastore.dataStore
import com.elvalia.payboxlib.api.subs.datasource.local.serializer.EncryptedSubscriptionVerifyLookUpSerializer
import com.elvalia.payboxlib.api.subs.datasource.local.serializer.SubscriptionDataSerializer
import com.elvalia.payboxlib.api.subs.datasource.local.serializer.SubscriptionVerifyLookUpDataSerializer
import security.crypto.EncryptedFileReader
import errorcallback.ErrorListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class SubscriptionLocalDataSource(
    applicationContext: Context,
    coroutineScope: CoroutineScope,
    private val errorListener: ErrorListener?
) {

    val context: Context = applicationContext

    /**
     * DATA STORE
     * plain text
     */
    val Context.dataStore by dataStore(
        fileName = "subs_data_file_plain_v2.json",
        serializer = SubscriptionDataSerializer()
    )

    /**
     * ENCRYPTED DATA STORE
     */
    private val Context.verifyLookUpEncryptedDataStore by dataStore(
        fileName = "verify_lookup_file.json",
        serializer = EncryptedSubscriptionVerifyLookUpSerializer(EncryptedFileReader())
    )

    /**
     * PLAIN DATA STORE
     * plain text
     */
    private val Context.verifyLookUpDataStore by dataStore(
        fileName = "verify_lookup_file_plain_v2.json",
        serializer = SubscriptionVerifyLookUpDataSerializer()
    )

    init {
        coroutineScope.launch {
            migrateVerifyLookUp()
        }
    }

    // Moves the lookup from the encrypted store into the plain store, then clears the encrypted one.
    private suspend fun migrateVerifyLookUp() {
        try {
            val data = context.verifyLookUpEncryptedDataStore.data.first()
            // An empty map means there is nothing to move, so both files are left untouched.
            if (data.tokenVerifyLookUp.isEmpty()) {
                return // no need to migrate
            }
            // Replaces the plain map wholesale with the encrypted one. Writing it before clearing
            // the source means a failed write skips the clear, leaving the encrypted copy for a
            // later launch to retry.
            context.verifyLookUpDataStore.updateData {
                data
            }
            context.verifyLookUpEncryptedDataStore.updateData {
                SubscriptionVerifyLookUpData()
            }
        } catch (error: Exception) {
            errorListener?.onError(error)
        }
    }

    suspend fun isVerified(token: String): Boolean {
        val verifyLookUp = context.verifyLookUpDataStore.data.first()
        // Tokens absent from the map count as unverified.
        return verifyLookUp.tokenVerifyLookUp[token] ?: false
    }

    suspend fun saveSubscriptionData(subscriptionData: SubscriptionData) {
        context.dataStore.updateData {
            subscriptionData
        }
    }

    suspend fun verifySubscription(token: String): SubscriptionVerifyLookUpData {
        return context.verifyLookUpDataStore.updateData {
            // Adding a token that is already present just sets it to true again; the returned
            // value is the map as stored after the update.
            SubscriptionVerifyLookUpData(it.tokenVerifyLookUp + (token to true))
        }
    }
}
