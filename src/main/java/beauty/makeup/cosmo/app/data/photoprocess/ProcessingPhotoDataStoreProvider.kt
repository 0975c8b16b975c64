package beauty.makeup.cosmo.app.data.photoprocess

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.dataStoreFile

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

object ProcessingPhotoDataStoreProvider {

    /**
     * An unreadable file is replaced with ProcessingPhoto.empty, so stored state is dropped rather
     * than reads failing. SupervisorJob keeps one failed job from cancelling the store's scope.
     */
    fun provideDataStore(
        context: Context,
        ioDispatcher: CoroutineDispatcher,
        serializer: ProcessingPhotoSerializer,
    ): DataStore<ProcessingPhoto> = DataStoreFactory.create(
        serializer = serializer,
        corruptionHandler = ReplaceFileCorruptionHandler(
            produceNewData = { ProcessingPhoto.empty }
        ),
        migrations = emptyList(),
        scope = CoroutineScope(ioDispatcher + SupervisorJob()),
        produceFile = { context.dataStoreFile("processing_photo.pb") }
    )
}
