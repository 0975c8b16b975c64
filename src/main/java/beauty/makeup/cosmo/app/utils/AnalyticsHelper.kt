/*
 * Process-wide analytics state and helpers. The mutable fields have no logic of their own: other
 * code reads and writes them directly. The functions send events and screen names to UXCam, pick
 * one interest by fixed rank, or copy an upload result into an event object. UXCam calls happen
 * only while UXCam reports that it is recording. The two fill functions overwrite the same seven
 * event properties in the same way and differ only in the result type they accept.
 */
package beauty.makeup.cosmo.app.utils

import com.uxcam.UXCam
import beauty.makeup.cosmo.app.analytics.AnalyticsEventData as EventInfoSenderData
import cosplay.ai.talnerix.common.data.model.result.AiVideoResultEntity
import cosplay.ai.talnerix.common.data.model.result.CosplayResultEntity
import java.util.Locale
import timber.log.Timber

object AnalyticsHelper {

    var sessionId: String? = null
    var sessionStarted: Boolean = false

    var analyticsEnabled: Boolean = true

    var userId: String? = null

    var currentPage: Int = 0

    /**
     * Both step indexes start at -1, before any index is stored.
     */
    var lastStepIndex: Int = -1
    var pendingStepIndex: Int = -1
    val pendingInterests = ArrayList<String>()

    var resultSelectionIndex: Int = -1
    var lastScreenName: String? = null

    var lastEventName: String? = null

    /**
     * Each entry pairs a name with a callback that receives an event object; no function in this
     * object adds to or drains the list.
     */
    val eventQueue: ArrayList<Pair<String, (EventInfoSenderData) -> Unit>> =
        ArrayList<Pair<String, (EventInfoSenderData) -> Unit>>()

    var pendingEventName: String? = null

    /**
     * The onboarding survey's answers (gender, age, interests, frequency) as its finish event
     * reports them; null or empty while a question is unanswered or skipped.
     */
    var oldciUname: String? = null
    var pEventName: String? = null
    val pCameraModeList = ArrayList<String>()
    var pFrequency: String? = null

    // Returns the known interest with the lowest rank; earlier entries win ties
    fun pickPriorityInterest(allInterests: ArrayList<String>): String? {
        // Interests missing from this map are dropped, so a list that is empty or holds only
        // unknown names gives null. For example, ["aiAvatar", "other", "hairBeard"] keeps ranks 4
        // and 2 and returns "hairBeard".
        val rankByInterest = mapOf(
            "futureBaby" to 0,
            "goldenRatio" to 1,
            "hairBeard" to 2,
            "faceBody" to 3,
            "aiAvatar" to 4,
            "beautyMakeup" to 5,
            "ageGender" to 6
        )

        return allInterests
            .filter { it in rankByInterest }
            .minByOrNull { rankByInterest.getValue(it) }
    }

    /**
     * The purchase flag is sent as the string "true" or "false" under "isAppPro". Any exception
     * from UXCam is swallowed, so a failed event is lost without a trace.
     */
    fun logEvent(event: String, mySessionId: String, purchase: Boolean) {
        try {
            if (UXCam.isRecording()) {
                val params = mapOf(
                    "mSessionId" to mySessionId,
                    "isAppPro" to if (purchase) "true" else "false"
                )
                UXCam.logEvent(event, params)
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Unlike logEvent, exceptions here are not caught. The debug log line is written only when a
     * tag is actually sent.
     */
    fun tagScreenName(name: String) {
        if (UXCam.isRecording()) {
            // The cast picks the Timber overload that takes a Throwable, passing none.
            Timber.d(null as Throwable?, "UxCamScreenName: $name")
            UXCam.tagScreenName(name)
        }
    }

    fun fillAiVideoCreationEvent(
        creationEventProvider: EventInfoSenderData,
        result: AiVideoResultEntity
    ) {

        // A null people list becomes empty, so both persons are null: the text fields come out
        // null and the count comes out 0.
        val people = result.uploadArgument.peopleList.orEmpty()
        val firstPerson = people.getOrNull(0)
        val secondPerson = people.getOrNull(1)

        fun extractName(): String? {

            return result.uploadArgument.route
        }

        fun extractType(): String? {
            return result.uploadArgument.collection_id
        }

        fun extractId(): String? {

            // Lowercasing uses the device locale, so results can differ by locale, as with the
            // dotless i in Turkish.
            return firstPerson?.gender?.lowercase(Locale.getDefault())
        }

        fun extractSource(): String? {

            return secondPerson?.gender?.lowercase(Locale.getDefault())
        }

        fun extractScreen(): String? {
            return firstPerson?.skin_color
        }

        fun extractCampaign(): String? {

            return secondPerson?.skin_color
        }

        fun extractCount(): Int {

            // The sum covers every person, not just the first two, and treats a missing count as
            // 0. For example, counts 3, null and 2 give 5.
            return people.sumOf { it.input_image_count ?: 0 }
        }

        creationEventProvider.name = extractName()
        creationEventProvider.type = extractType()
        creationEventProvider.id = extractId()
        creationEventProvider.source = extractSource()
        creationEventProvider.screen = extractScreen()
        creationEventProvider.campaign = extractCampaign()
        creationEventProvider.count = extractCount()
    }

    /**
     * Uses the same mapping as fillAiVideoCreationEvent, applied to a CosplayResultEntity: route,
     * collection_id, the first two persons' genders and skin colors, and the summed image count.
     */
    fun fillCosplayCreationEvent(
        creationEventProvider: EventInfoSenderData,
        result: CosplayResultEntity
    ) {
        val people = result.uploadArgument.peopleList.orEmpty()
        val firstPerson = people.getOrNull(0)
        val secondPerson = people.getOrNull(1)

        fun extractName(): String? {

            return result.uploadArgument.route
        }

        fun extractType(): String? {
            return result.uploadArgument.collection_id
        }

        fun extractId(): String? {

            return firstPerson?.gender?.lowercase(Locale.getDefault())
        }

        fun extractSource(): String? {

            return secondPerson?.gender?.lowercase(Locale.getDefault())
        }

        fun extractScreen(): String? {
            return firstPerson?.skin_color
        }

        fun extractCampaign(): String? {

            return secondPerson?.skin_color
        }

        fun extractCount(): Int {

            return people.sumOf { it.input_image_count ?: 0 }
        }

        creationEventProvider.name = extractName()
        creationEventProvider.type = extractType()
        creationEventProvider.id = extractId()
        creationEventProvider.source = extractSource()
        creationEventProvider.screen = extractScreen()
        creationEventProvider.campaign = extractCampaign()
        creationEventProvider.count = extractCount()
    }
}
