/*
 * Hilt module that provides the app-wide DataStore for ProcessingPhoto. The data is stored in
 * "ProcessingPhoto.json" and read and written through ProcessingPhotoSerializer.
 */
package beauty.makeup.cosmo.app.data.photoprocess

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.dataStoreFile
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import beauty.makeup.cosmo.app.core.ErrorLogger
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

@Module
@InstallIn(SingletonComponent::class)
internal object ProcessingPhotoModule {
	/**
	 * DataStore allows only one active instance per file, so this provider is a singleton.
	 */
	@Singleton
	@Provides
	fun provideDataStore(
		@ApplicationContext context: Context,
		ioDispatcher: CoroutineDispatcher,
		serializer: ProcessingPhotoSerializer,
	): DataStore<ProcessingPhoto> {
		return DataStoreFactory.create(
			serializer = serializer,
			corruptionHandler = ReplaceFileCorruptionHandler {
				// A corrupt file is reported and then replaced with the empty value, so reads
				// succeed instead of failing.
				ErrorLogger.report(it)

				ProcessingPhoto.empty
			},
			scope = CoroutineScope(ioDispatcher + SupervisorJob()),
			produceFile = { context.dataStoreFile("ProcessingPhoto.json") },
		)
	}
}
