/*
 * Saves a chosen photo as the current processing photo by replacing the whole ProcessingPhotoStore
 * DataStore value with a new ProcessingPhoto built from the uri and its source.
 */
package beauty.makeup.cosmo.app.ui.photoregister

import android.app.Application
import android.net.Uri
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import beauty.makeup.cosmo.app.data.photoprocess.ProcessingPhoto
import beauty.makeup.cosmo.app.data.photoprocess.ProcessingPhotoStore
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

@HiltViewModel
class PhotoRegisterViewModel @Inject constructor(
    application: Application,
    val processingPhotoDataSource: ProcessingPhotoStore
) :
    ViewModel() {

    fun registerPhoto(uri: Uri, source: ProcessingPhoto.Source) {
        // runBlocking holds the calling thread until the DataStore write finishes, so a read made
        // after this call returns sees the new photo.
        runBlocking {
            // The current value is ignored: any fields it held are dropped, and fields not passed
            // here take their constructor defaults.
            processingPhotoDataSource.dataStore.updateData { ProcessingPhoto(originalImage = uri, source = source) }
        }
    }
}
