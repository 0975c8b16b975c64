/*
 * Pairs a nullable list of video ids with a nullable list of PeopleData entries in one body.
 */
package cosplay.ai.talnerix.common.data.model.galberio.requestaivideo

import cosplay.ai.talnerix.common.data.model.galberio.collection.PeopleData

data class AiVideoSelectionBody(
    val video_ids: List<String>?,
    val people: List<PeopleData>?,
)
