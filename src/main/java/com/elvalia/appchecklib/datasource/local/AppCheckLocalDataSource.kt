package com.elvalia.appchecklib.datasource.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.Serializer
import androidx.datastore.dataStore
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

/** Keeps the last app check result on the device, as JSON. */
class AppCheckLocalDataSource(private val context: Context) {

    private object LocalDataSerializer : Serializer<AppCheckLocalData> {
        override val defaultValue: AppCheckLocalData = AppCheckLocalData()

        override suspend fun readFrom(input: InputStream): AppCheckLocalData = try {
            Json.decodeFromString(AppCheckLocalData.serializer(), input.readBytes().decodeToString())
        } catch (e: SerializationException) {
            defaultValue
        }

        override suspend fun writeTo(t: AppCheckLocalData, output: OutputStream) {
            output.write(Json.encodeToString(AppCheckLocalData.serializer(), t).encodeToByteArray())
        }
    }

    // Reads and writes share one thread, so the collectors that start with app check can't read the
    // old file under a write's new version and miss the result it stores.
    @OptIn(ExperimentalCoroutinesApi::class)
    private val Context.appCheckDataStore: DataStore<AppCheckLocalData> by dataStore(
        fileName = "app_check_data.json",
        serializer = LocalDataSerializer,
        scope = CoroutineScope(Dispatchers.IO.limitedParallelism(1) + SupervisorJob())
    )

    val data: Flow<AppCheckLocalData> get() = context.appCheckDataStore.data

    suspend fun save(data: AppCheckLocalData) {
        context.appCheckDataStore.updateData { data }
    }
}
