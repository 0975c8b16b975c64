/*
 * Adds fields to each outgoing analytics event before it is sent. It waits for the current
 * processing photo and the onboarding test group from their flows. It adds keys common to all
 * events, then copies the creation fields held on the shared AnalyticsEventData onto creation
 * start and finish events. After copying them, it clears those fields. Null values are never sent.
 */
package beauty.makeup.cosmo.app.analytics

import beauty.makeup.cosmo.app.data.abtest.AbTestRepository
import beauty.makeup.cosmo.app.data.photoprocess.ProcessingPhotoStore
import beauty.makeup.cosmo.app.utils.AnalyticsHelper
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first
import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.internal.interceptor.EventInterceptor

@Singleton
class CosmoEventInterceptor @Inject constructor(
    private val processingPhotoDataSource: ProcessingPhotoStore,
    private val creationEventProvider: AnalyticsEventData,
    private val abTestRepository: AbTestRepository,
) : EventInterceptor {

    override suspend fun intercept(requestBuilder: EventRequest.EventRequestBuilder): EventRequest.EventRequestBuilder {
        // first() suspends until the store has emitted a value, so each event waits for photo
        // data.
        val tempProcessingPhoto = processingPhotoDataSource.data.first()
        // Only paid ad impressions whose format is not app_open receive the pending session id as
        // "source".
        if (requestBuilder.eventName == "paid_ad_impression" && requestBuilder.mutableEventData["format"] != "app_open") {
            AnalyticsHelper.sessionId?.let {
                requestBuilder.addDataItem("source" to it)
                // Clearing the session id means only the first qualifying impression carries it.
                AnalyticsHelper.sessionId = null
            }
        }

        val getAllTests = abTestRepository.getOnboardingTestGroup().first()

        addNonNullPairs(
            requestBuilder,
            "imageId" to tempProcessingPhoto.imageId,
            "pCorrelationId" to creationEventProvider.user,
            "questionnaireOrderTest" to getAllTests.id
        )

        if (requestBuilder.eventName == "creationStart" || requestBuilder.eventName == "creationFinished") {
            addNonNullPairs(
                requestBuilder,
                "path" to creationEventProvider.name,
                "collection" to creationEventProvider.type,
                "gender" to creationEventProvider.id,
                "gender2" to creationEventProvider.source,
                "skin" to creationEventProvider.screen,
                "skin2" to creationEventProvider.campaign,
                "photoCnt" to creationEventProvider.count
            )
            // Clearing after copying means a later creation event gets these keys only if they are
            // set again. Clearing user also removes pCorrelationId from every later event until it
            // is reassigned.
            creationEventProvider.name = null
            creationEventProvider.type = null
            creationEventProvider.id = null
            creationEventProvider.source = null
            creationEventProvider.screen = null
            creationEventProvider.campaign = null
            creationEventProvider.count = null
            creationEventProvider.user = null
        }
        return requestBuilder
    }

    companion object {
        // Adds only the pairs whose value is not null.
        @JvmStatic
        fun addNonNullPairs(
            requestBuilder: EventRequest.EventRequestBuilder,
            vararg pairs: Pair<String, Any?>
        ) {
            // A null value leaves the key absent instead of adding it with no value.
            pairs.forEach { (key, value) -> if (value != null) requestBuilder.addDataItem(key to value) }
        }
    }
}
