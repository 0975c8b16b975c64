/*
 * Pairs a collection id with its people entries; unlike the other models here, it is not
 * Parcelable.
 */
package cosplay.ai.talnerix.common.data.model.galberio.request

import cosplay.ai.talnerix.common.data.model.galberio.collection.PeopleData

data class GalbeRioCollectionBody(
    val collection_id: String?,
    val people: List<PeopleData>?
){
    override fun toString(): String {
        return "GalbeRioCollectionBody(collection_id=$collection_id, people=$people)"
    }
}
