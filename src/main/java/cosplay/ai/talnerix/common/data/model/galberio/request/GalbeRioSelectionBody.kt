/*
 * Groups one operation's choices: an input image count, gender, skin color, model, and a list of
 * prompt selections.
 */
package cosplay.ai.talnerix.common.data.model.galberio.request

import cosplay.ai.talnerix.common.data.model.galberio.collection.PeopleData

/**
 * Because people defaults to null, callers may leave it out, while selection has to be an
 * ArrayList rather than any List.
 */
data class GalbeRioSelectionBody(
    val input_image_count: Int?,
    val gender: String?,
    val selection: ArrayList<GalbeRioSelection>?,
    val skin_color: String?,
    val model_id: String?,
    val people: List<PeopleData>? = null
)
