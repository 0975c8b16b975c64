/*
 * Injectable singleton that exposes the ProcessingPhoto DataStore and forwards every DataStore
 * call to the wrapped instance through delegation.
 */
package beauty.makeup.cosmo.app.data.photoprocess

import androidx.datastore.core.DataStore

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ProcessingPhotoStore @Inject constructor(
    val dataStore: DataStore<ProcessingPhoto>,
) : DataStore<ProcessingPhoto> by dataStore
