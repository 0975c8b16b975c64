package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson

import beauty.makeup.cosmo.app.core.ErrorLogger
import beauty.makeup.cosmo.app.data.cosplay.GalbeRioSelectionListType
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.Gender
import beauty.makeup.cosmo.app.utils.ext.readAssetText
import com.elvalia.remoteconfiglib.RemoteConfigHolder
import cosplay.ai.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the list of face swap selections for a collection
 */
internal class CollectionListLoader(
    private val model: EditPersonViewModel,
    private val collectionId: String?,
    private val gender: Gender?
) {

    /**
     * Performs the actual loading operation and returns the selections, filtered by gender when one is given,
     * or null when there is no collection id or the selections could not be read
     */
    suspend operator fun invoke(scope: CoroutineScope): List<GalbeRioSelectionLocal>? {
        val repository = model.avatarCollectionRepository

        if (collectionId != null) {
            // The remote config key and the asset name both come from the id. For example, "abc"
            // gives "abc_selections.json".
            val collectionFileName = "${collectionId}_selections.json"
            // This throw sits outside the try below, so a missing config instance reaches the
            // caller instead of returning null.
            val remoteConfig = RemoteConfigHolder.instance
                ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")
            val remoteCollectionFileContent = remoteConfig.getString(collectionFileName)
            // Fall back to the bundled asset when the remote config has no value
            val collectionFileContent = remoteCollectionFileContent.ifEmpty {
                repository.context.readAssetText(collectionFileName)
            }

            try {
                val selectionListFromJson = repository.gson.fromJson<List<GalbeRioSelectionLocal>>(
                    collectionFileContent,
                    GalbeRioSelectionListType().type
                )

                return if (gender != null) {
                    selectionListFromJson.filter {
                        // Selections are matched on the gender's event name string.
                        it.gender == gender.eventName
                    }
                } else {
                    selectionListFromJson
                }
            } catch (e: Exception) {
                // Parse failures are logged and fall through to the null return.
                ErrorLogger.logThrowable(e)
            }
        }

        return null
    }
}
