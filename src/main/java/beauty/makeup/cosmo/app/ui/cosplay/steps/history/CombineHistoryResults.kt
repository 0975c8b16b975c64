/*
 * Merges cosplay results and video results into one display list. Cosplay results are sorted with
 * StartTimeComparator, and the whole video list is inserted once, as a single nested entry, at a
 * position set by the video with the highest start time. A missing start time counts as zero
 * throughout.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import beauty.makeup.cosmo.app.data.cosplay.history.AiVideoResult
import beauty.makeup.cosmo.app.data.cosplay.history.CosplayResult

internal fun combineHistoryResults(
    allResults: List<CosplayResult>,
    allAiVideoResults: List<AiVideoResult>
): MutableList<Any> {
    val reversedAiVideoResult = allAiVideoResults.asReversed()

    var aiVideoResultWithTheLaterStartTime: AiVideoResult?

    val startTimeComparator = StartTimeComparator<CosplayResult>()
    val combinedList = allResults.sortedWith(startTimeComparator)

    var aiVideoResultAdded = false

    if (reversedAiVideoResult.isEmpty()) {
        aiVideoResultWithTheLaterStartTime = null
    } else {
        var aiVideoResultWithTheLatestStartTime: AiVideoResult = reversedAiVideoResult[0]
        // Finds the video with the highest start time; on a tie, the strict comparison keeps the
        // first one met in the reversed list.
        var maxTime = aiVideoResultWithTheLatestStartTime.aiVideoResult.startTime ?: 0L
        for (aiVideoResult in reversedAiVideoResult) {
            val currStartTime = aiVideoResult.aiVideoResult.startTime ?: 0L
            if (maxTime < currStartTime) {
                maxTime = currStartTime
                aiVideoResultWithTheLatestStartTime = aiVideoResult
            }
        }
        aiVideoResultWithTheLaterStartTime = aiVideoResultWithTheLatestStartTime

    }

    // The whole video list goes in as a single entry, before the first result that started earlier than the latest video
    val resultList = ArrayList<Any>()
    for (result in combinedList) {
        if (!aiVideoResultAdded && aiVideoResultWithTheLaterStartTime != null) {
            val videoStartTime = aiVideoResultWithTheLaterStartTime.aiVideoResult.startTime ?: 0L
            // The comparison is strict, so a result with an equal start time stays ahead of the
            // videos. For example, results sorted as 300, 200, 100 with a latest video at 250 give
            // 300, videos, 200, 100.
            if (videoStartTime > (result.cosplayResult.startTime ?: 0L)) {
                resultList.add(reversedAiVideoResult)
                aiVideoResultAdded = true
            }
        }
        resultList.add(result)
    }
    // Reached when no result started earlier than the latest video, so the video entry goes last;
    // when there are no videos, nothing is added.
    if (!aiVideoResultAdded && aiVideoResultWithTheLaterStartTime != null) {
        resultList.add(reversedAiVideoResult)
    }

    return resultList
}
