/*
 * Keeps in-app product state on the device in two JSON DataStore files: the latest product data
 * and a lookup record holding one verified product id. Saving replaces the whole stored product
 * data, while verifying stores only the verified product's id. A later verification overwrites the
 * earlier one, so only the last verified id is ever matched.
 */
package com.elvalia.payboxlib.api.inapp.datasource.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import kotlinx.coroutines.flow.first

class InAppProductLocalDataSource(val applicationContext: Context) {

    val context: Context get() = applicationContext

    /**
     * Product data store
     */
    val Context.dataStore: DataStore<InAppProductData> by dataStore(
        fileName = "in_app_data_file_v2.json",
        serializer = InAppProductDataSerializer()
    )

    /**
     * In app product verified data store cache
     */
    private val Context.inAppProductVerifiedLookUpDataStore: DataStore<InAppProductVerifyLookUpData> by dataStore(
        fileName = "in_app_verified_data_file.json",
        serializer = InAppProductVerifyLookUpDataSerializer()
    )

    suspend fun isInAppProductVerified(productId: String): Boolean {
        // Suspends until the lookup store yields its current value, then reports true only if the
        // stored id equals this product's id.
        return applicationContext.inAppProductVerifiedLookUpDataStore.data.first().productId == productId
    }

    internal suspend fun saveInAppProductData(inAppProductData: InAppProductData) {
        // The current value is ignored, so each save fully replaces what was stored before.
        applicationContext.dataStore.updateData {
            inAppProductData
        }
    }

    internal suspend fun verifyInAppProduct(inAppProductData: InAppProductData.Verified) {
        applicationContext.inAppProductVerifiedLookUpDataStore.updateData {
            InAppProductVerifyLookUpData(inAppProductData.inAppProduct.productId)
        }
    }
}
